package examples.jdbc;

import java.io.Serializable;

/**
 * This has no state; it stands in the stream for the Framework object, which is written by
 * SerializationOutputStream and resolved by SerializationInputStream.
 */
public class SerializationMarker implements Serializable 
{
  // Marks an object graph as denoting the current Framework object
  //
  public SerializationMarker() {}
}
