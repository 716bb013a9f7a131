package examples.jdbc;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.LoaderRepository;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;

public class SerializationInputStream extends ObjectInputStream
{
  // A SerializationMarker object in an object graph means that this object
  // denotes the current Framework
  //
  private transient Framework cmf;

  // If enableResolveObject on ObjectInputStream fails then resolveObject
  // will not work
  //
  public SerializationInputStream(InputStream in, Framework cmf)
    throws IOException, StreamCorruptedException
  {
    // enableResolveObject may throw SecurityException; in that case reading continues, but markers
    // are no longer swapped back into the Framework.
    super(in);
    try {
      super.enableResolveObject(true);
    }
    catch (SecurityException x) {
      System.err.println("Object replacement disabled !!");
      Debug.printException(x);
    }
    this.cmf = cmf;
    Debug.println("Object replacement enabled !!");
  }

  /**
   * Every SerializationMarker read back becomes the cmf given to the constructor, which may be
   * null.
   */
  protected Object resolveObject(Object obj) throws IOException {
    // If the object is the serialization marker then the current Framework
    // instance must be returned.
    //
    if (obj instanceof SerializationMarker)
	return(cmf);
    else
	return(obj);
  }


  /**
   * Classes are looked up in this order: the default resolution, then the Framework's class
   * loader, then LoaderRepository.
   */
  protected Class resolveClass(ObjectStreamClass osc)
  throws IOException, ClassNotFoundException {
    try {
      // give precedence to the default ClassLoader
      //
      return super.resolveClass(osc);
    } catch(ClassNotFoundException cnfe) {
      // if class wasn't located try using ClassLoader from the
      // Framework object
      //
      Debug.printException(cnfe);

      ClassLoader loader;
      if (cmf != null && (loader = cmf.getClassLoader()) != null) {
        try {
	  return loader.loadClass(osc.getName());
        } catch(ClassNotFoundException cnfe1) {
      	  // if class wasn't located try using the LoaderRepository
     	  //
          Debug.printException(cnfe1);
	}
      }
    }

    // This is also reached directly when cmf or its class loader is null.
    return LoaderRepository.loadClass(osc.getName());
  }

}
