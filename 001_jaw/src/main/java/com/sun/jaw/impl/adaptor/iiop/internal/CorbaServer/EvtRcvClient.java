package com.sun.jaw.impl.adaptor.iiop.internal.CorbaServer;

/**
 * Remote interface of a client side event receiver as seen over IIOP: the one operation of the
 * CorbaServer/EvtRcvClient IDL interface. The agent gets it through EvtRcvClientHelper.narrow.
 */
public interface EvtRcvClient extends org.omg.CORBA.Object
{
  /**
   * Delivers one serialized event, with the names of its source, of the listener method to call
   * and of the listener.
   */
  void handleEvent( byte[] event, java.lang.String source, java.lang.String method, java.lang.String listener ) throws JdmkInvalidSerializedListException, JdmkCommunicationException;
}
