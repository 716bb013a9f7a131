package examples.mo.Mlet2;

import com.sun.jaw.impl.agent.services.mlet.MLetClassLoader;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

public class Master implements Serializable {

  /**
   * Copies the live sub's state into the cached field; with no sub, returns the last cached value
   * or the creation-failure default.
   */
  public String getStateA() {
    if (subA != null) {
      stateA = subA.getState();
    }
    return stateA;
  }

  public String getStateB() {
    if (subB != null) {
      stateB = subB.getState();
    }
    return stateB;
  }

  public void initCmf(Framework cmf, ObjectName objectname) throws ServiceNotFoundException, InstanceAlreadyExistException, IllegalAccessException, InstantiationException, InvocationTargetException, ClassNotFoundException {
    if (objectname == null) {
      objectname = new ObjectName(cmf.getDomain(), getClass().getName());
    }
    cmf.addObject(this, objectname);
    this.cmf = cmf;

    // Case 1/ Sub is instantiated directly, by the same class loader as this class.
    subNameA = new ObjectName(this.cmf.getDomain()+":"+"examples.mo.Mlet2.Sub.id=A");
    subA = new Sub();
    this.cmf.addObject(subA, subNameA);

    // Case 2/ Sub is created through the framework, using the
    // MLetClassLoaderMO instance that loaded this class.

    // First retrieve the codebase of the MLet class loader that loaded this class.
    // We assume there is only ONE MBean loaded in this MLet.
    String codebase = ((MLetClassLoader) getClass().getClassLoader()).getCodeBase().toString(); 

    subNameB = new ObjectName(this.cmf.getDomain()+":"+"examples.mo.Mlet2.Sub.id=B");
    // The framework instantiates Sub through the class loader named by this codebase, and the
    // result is cast back to Sub.
    subB = (Sub)this.cmf.newObject("examples.mo.Mlet2.Sub", subNameB,
				   new ObjectName(this.cmf.getDomain()+":"+"com.sun.jaw.impl.agent.services.mlet.MLetClassLoaderMO.codebase="+codebase), null);
  }

  /**
   * Any exception from the first delObject skips the second deletion and leaves cmf set; it is
   * printed, not rethrown.
   */
  public void deleteCmf() {
    try {
      if (subA != null) {
	cmf.delObject(subNameA);
      }
      if (subB != null) {
	cmf.delObject(subNameB);
      }
      cmf = null;
    } catch (Exception e) {
      System.out.println("Master: Got an exception !");
      e.printStackTrace();
    }
  }

  /**
   * Returned by the getters until the matching sub exists.
   */
  String stateA = "Creation Failed";
  String stateB = "Creation Failed";

  private ObjectName subNameA;
  private ObjectName subNameB;
  private Sub subA;
  private Sub subB;
  private Framework cmf;
}
