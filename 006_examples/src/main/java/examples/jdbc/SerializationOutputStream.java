package examples.jdbc;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.Debug;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializationOutputStream extends ObjectOutputStream
{
  // The SerializationMarker is put in place of the Framework object
  // The same SerializationMarker instance is used for all
  // replacements.
  //
  private SerializationMarker mark;

  // If enableReplaceObject on ObjectOutputStream fails then replaceObject
  // will not work
  //
  public SerializationOutputStream(OutputStream out) throws IOException{
    super(out);
    // One marker instance serves every replacement within this stream.
    mark = new SerializationMarker();
    try {
      // If this throws SecurityException, Framework objects are written as they are instead of
      // being replaced.
      super.enableReplaceObject(true);
    }
    catch (SecurityException x) {
      System.err.println("Object replacement disabled !!");
      Debug.printException(x);
    }
    Debug.println("Object replacement enabled !!");
  }

  /**
   * Every Framework instance in the graph becomes the same marker, so the receiving side binds all
   * of them to its own current Framework.
   */
  protected Object replaceObject(Object obj) throws IOException {
    // If the object is the Framework object then the Serialization
    // Marker must be substituted in its place.
    // This way, the Framework instance in the object graph will not be
    // serialized as is, but will be substituted by a marker denoting the
    // current Framework
    //
    if (obj instanceof Framework)
      return(mark);
    else
      return(obj);
  }
}
