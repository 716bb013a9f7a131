package examples.jdbc;

import com.sun.jaw.reference.agent.cmf.Framework;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Converts the objects stored by the JDBCRepositorySrv to and from the bytes
 * kept in the database. The Framework met in an object graph is written as a
 * SerializationMarker and read back as the current Framework.
 */
public class SerializationConvertion
{
  // The Framework handed to the objects read back
  //
  private Framework cmf;

  /**
   * Sets the Framework that replaces the markers of the objects read back.
   */
  public void setFramework(Framework cmf) {
    // Set this before fromBytes; the input stream gets whatever value is held at that call, null
    // included.
    this.cmf = cmf;
  }

  /**
   * Serializes the object into bytes.
   *
   * @exception IllegalArgumentException if the object cannot be serialized.
   */
  public byte[] toBytes(Object obj) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      SerializationOutputStream out = new SerializationOutputStream(bytes);
      out.writeObject(obj);
      // Closed before the bytes are taken, so that any data still buffered in the stream reaches
      // the array.
      out.close();
      return bytes.toByteArray();
    } catch (IOException x) {
      // Checked I/O failures become an unchecked exception that carries the cause's text only.
      throw new IllegalArgumentException("Failed to serialize the object: " + x);
    }
  }

  /**
   * Deserializes the object from bytes.
   *
   * @exception IllegalArgumentException if the object cannot be deserialized.
   */
  public Object fromBytes(byte[] data) {
    try {
      SerializationInputStream in = new SerializationInputStream(new ByteArrayInputStream(data), cmf);
      Object obj = in.readObject();
      in.close();
      return obj;
    } catch (IOException x) {
      // Both failure kinds become the same IllegalArgumentException, so callers catch one
      // unchecked type.
      throw new IllegalArgumentException("Failed to deserialize the object: " + x);
    } catch (ClassNotFoundException x) {
      throw new IllegalArgumentException("Failed to deserialize the object: " + x);
    }
  }
}
