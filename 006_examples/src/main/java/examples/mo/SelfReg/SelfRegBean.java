/*
 * Serializable bean that holds a state string and counts setState calls; performReset zeroes the
 * count but keeps the state. initCmf registers the bean with a Framework under a given or derived
 * object name. deleteCmf writes the whole bean, counter included, to a fixed file in the default
 * temporary directory.
 */
package examples.mo.SelfReg;

import com.sun.jaw.impl.common.DefaultPaths;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class SelfRegBean implements java.io.Serializable
{
  public SelfRegBean() {
  } // End of SelfRegBean

  // ---------------------------------------------------------------------------
  // ---   P R O P E R T I E S                                               ---
  // ---------------------------------------------------------------------------

  private String state = "initial state";
  /**
   * Each setState call adds one, even when the value does not change, so two identical sets give
   * 2.
   */
  private int nbChanges = 0;

  public String getState() {
    return state;
  }
  public void setState(String newvalue)  {
    state = newvalue;
    nbChanges++;
  }
  /**
   * Boxes the current count in a new Integer on each call.
   */
  public Integer getNbChanges() {
    return new Integer(nbChanges);
  }

  // ---------------------------------------------------------------------------
  // ---   A C T I O N S                                                     ---
  // ---------------------------------------------------------------------------

  public void performReset() {
    nbChanges = 0;
  }

  // ---------------------------------------------------------------------------
  // ---   M A N A G E M E N T   Iterface                                    ---
  // ---------------------------------------------------------------------------

  private String name = "SelfRegBean.ser";
  /**
   * key and value only feed the default object name in initCmf; name is the file that deleteCmf
   * writes.
   */
  private String key = "id";
  private Integer value = new Integer(1);

  public void initCmf(Framework f, ObjectName objectname)
         throws IllegalAccessException, ServiceNotFoundException,
                InstanceAlreadyExistException, IllegalArgumentException {

    // A null name becomes one built from the framework's domain, this class's full name and the
    // pair id, 1, so every instance registered without a name gets the same name.
    if (objectname == null) {
      objectname = new ObjectName(f.getDomain(),
                                  this.getClass().getName(), key, value);
    }

    System.out.println("\nSelfRegBean: Register with object name -> "+
                       objectname.toString());
    // Any failure from addObject propagates to the caller, so the success message prints only if
    // registration returned.
    f.addObject(this, objectname);
    System.out.println("SelfRegBean: Registeration ok\n");
  }

  public void deleteCmf() {

    //
    // Serialize on disk
    //
    try {
      String tmp=(DefaultPaths.getTmpDir());

      File file = new File(tmp, name);

      System.out.println("\nSelfRegBean: Serialize in -> "+ 
                         file.toString());

      // FileOutputStream truncates an existing file, so each call replaces the previous serialized
      // copy.
      FileOutputStream fos = new FileOutputStream(file);
      ObjectOutputStream oos = new ObjectOutputStream(fos);
      // Writes every field, counter and naming fields included, so a restored bean keeps its
      // count.
      oos.writeObject(this);
      oos.flush();
      fos.close();

      System.out.println("SelfRegBean: Serialization ok\n");
    }
    catch (IOException e) {
      // An IOException is only printed here and is not passed on to the caller.
      System.out.println("SelfRegBean: Could not serialize -> "+
                         e.getMessage() + "\n");
    }
  }

} // End of SelfRegBean
