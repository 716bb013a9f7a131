/*
 * Declares the client-side view of an SNMP adaptor server as property accessors and operations
 * layered on ManagedObject, so a caller reads and changes the adaptor's settings and counters
 * through typed methods. Properties come in three shapes: read-only getters (the SNMP counters,
 * the MIB list, state, port and client counts), two boolean properties with both an is and a get
 * form, and six writable properties that each pair a lower-case set taking the value with an
 * upper-case Set taking an extra String name ahead of the value. Three perform methods stand for
 * operations rather than properties. Getters and setters declare different exception sets, so any
 * write must handle the wider setter list.
 */
package com.sun.jaw.impl.adaptor.snmp;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * Extending ManagedObject means any reference typed by this interface can also be handled through
 * the generic ManagedObject methods.
 */
public interface AdaptorServerImplMO extends ManagedObject {

    /**
     * isAuthTrapEnabled and getAuthTrapEnabled declare the same return type and exceptions, so
     * either spelling of the boolean read may be used.
     */
    public boolean isAuthTrapEnabled () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;


    public boolean getAuthTrapEnabled () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;


    /**
     * Writes declare IllegalAccessException, InvalidPropertyValueException, ClassNotFoundException
     * and InstantiationException on top of the three exceptions that reads declare.
     */
    public void setAuthTrapEnabled (boolean authTrapEnabled) 
		throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, 
				ClassNotFoundException, InstantiationException, InvocationTargetException;


    /**
     * Differs from setAuthTrapEnabled only by the leading String name parameter; the same pairing
     * recurs for EnterpriseOid, AuthRespEnabled, BufferSize, MaxActiveClientCount and TrapPort.
     */
    public void SetAuthTrapEnabled (String name, boolean authTrapEnabled) 
		throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, 
				ClassNotFoundException, InstantiationException, InvocationTargetException;





    /**
     * Read-only, since no setter for Mibs is declared; the result is an array of strings rather
     * than a single value.
     */
    public String[] getMibs () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    public String getEnterpriseOid () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;


    /**
     * The object identifier is passed and returned as a String, so this interface does not split
     * it into numeric parts.
     */
    public void setEnterpriseOid (String enterpriseOid) 
		throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, 
				ClassNotFoundException, InstantiationException, InvocationTargetException;


    public void SetEnterpriseOid (String name, String enterpriseOid) 
		throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, 
				ClassNotFoundException, InstantiationException, InvocationTargetException;





    public boolean isAuthRespEnabled () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;


    public boolean getAuthRespEnabled () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;


    public void setAuthRespEnabled (boolean authRespEnabled) 
		throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, 
				ClassNotFoundException, InstantiationException, InvocationTargetException;


    public void SetAuthRespEnabled (String name, boolean authRespEnabled) 
		throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, 
				ClassNotFoundException, InstantiationException, InvocationTargetException;





    /**
     * The SNMP counter getters from here down return boxed Long values and have no setters, so
     * they can be read but not reset through this interface.
     */
    public Long getSnmpOutPkts () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    public Long getSnmpInASNParseErrs () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    public Long getSnmpInTotalSetVars () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;








    public Long getSnmpInBadCommunityNames () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    public Long getSnmpInBadCommunityUses () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;












    public Long getSnmpInTotalReqVars () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    public Long getSnmpOutTooBigs () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;








    public Long getSnmpInSetRequests () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    public Long getSnmpInPkts () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    public Long getSnmpOutNoSuchNames () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    public Long getSnmpInBadVersions () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;








    public Long getSnmpOutGetResponses () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;








    public Long getSnmpOutBadValues () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    public Long getSnmpInGetRequests () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    public Long getSnmpInGetNexts () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    public Long getSnmpOutGenErrs () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    public Long getSnmpOutTraps () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;














    /**
     * Unlike the two auth properties, Active has only the is form and no get or set method.
     */
    public boolean isActive () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;












    /**
     * Numeric settings such as BufferSize use a boxed Integer for both the read and the write.
     */
    public Integer getBufferSize () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;


    public void setBufferSize (Integer bufferSize) 
		throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, 
				ClassNotFoundException, InstantiationException, InvocationTargetException;


    public void SetBufferSize (String name, Integer bufferSize) 
		throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, 
				ClassNotFoundException, InstantiationException, InvocationTargetException;





    /**
     * MaxActiveClientCount is writable, while ActiveClientCount and ServedClientCount further down
     * are read-only.
     */
    public Integer getMaxActiveClientCount () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;


    public void setMaxActiveClientCount (Integer maxActiveClientCount) 
		throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, 
				ClassNotFoundException, InstantiationException, InvocationTargetException;


    public void SetMaxActiveClientCount (String name, Integer maxActiveClientCount) 
		throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, 
				ClassNotFoundException, InstantiationException, InvocationTargetException;





    public Integer getServedClientCount () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;












    /**
     * TrapPort is writable, whereas getPort below has no setter.
     */
    public Integer getTrapPort () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;


    public void setTrapPort (Integer trapPort) 
		throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, 
				ClassNotFoundException, InstantiationException, InvocationTargetException;


    public void SetTrapPort (String name, Integer trapPort) 
		throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, 
				ClassNotFoundException, InstantiationException, InvocationTargetException;





    public String getClassVersion () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    /**
     * State is offered both as an Integer code here and as text through getStateString.
     */
    public Integer getState () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    public String getStateString () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;








    public Integer getActiveClientCount () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    public String getProtocol () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;




    /**
     * Port is read-only here, unlike TrapPort.
     */
    public Integer getPort () 
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;











    //
    // Operations
    //

    public void performStart ()
	throws  InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;

    /**
     * Operations declare NoSuchMethodException and IllegalAccessException in place of the
     * PropertyNotFoundException that property reads declare.
     */
    public void performStop ()
	throws  InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;

    /**
     * Takes the state as a plain int although getState returns an Integer, together with a long
     * timeout, and returns a boolean result.
     */
    public boolean performWaitState (int state, long timeout)
	throws  InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
}
