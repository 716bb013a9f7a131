/*
 * Declares the client-side view of the counters that le0 exposes: one Integer getter per counter,
 * with the same method names as le0's getters, on top of the ManagedObject contract. le0MOStub,
 * shown here, implements it by turning each call into a lookup through an adaptor, done either at
 * once or queued for a grouped read. Every getter declares InstanceNotFoundException,
 * PropertyNotFoundException and InvocationTargetException, and callers must handle all three
 * because they are checked. The declaration order follows the order in which the stub registers
 * names in its property list, not the order of le0's methods.
 */
package examples.mo.kstat;

/**
   Management interface of the CMF bean for holding Kernel Statistics le0.
   The interface lists the attributes that can be accessed and handled.
*/

public interface le0MO extends com.sun.jaw.reference.client.mo.ManagedObject {

   /**
    * In the stub, calling this in group mode only queues "framing" for the next readObject(true)
    * and returns the cached value, which is null before any read.
    */
   public Integer getframing() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getobytes() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getretry_error() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getnotmds() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getopackets() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getmissed() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getierrors() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getnorcvbuf() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getinits() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   /**
    * The attribute string the stub sends is this method name minus the get prefix, so le0, this
    * interface and the stub must keep the same spelling.
    */
   public Integer getipackets() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getcrc() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getdefer() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   /**
    * Underscored names such as late_collisions are kept verbatim in the attribute string and are
    * not converted to camel case.
    */
   public Integer getlate_collisions() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getuflo() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getrbytes() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getnotbufs() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getnocarrier() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getoflo() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getcollisions() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getbrdcstrcv() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getnorbufs() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getnocanput() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getbrdcstxmt() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getallocbfail() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getnoxmtbuf() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getmultircv() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   public Integer getmultixmt() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;
   
   /**
    * Adding a counter means adding a method here, a field, a constructor entry, a getter and a
    * handlePropertyList branch in le0MOStub, and a getter in le0.
    */
   public Integer getoerrors() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
   com.sun.jaw.reference.common.PropertyNotFoundException,java.lang.reflect.InvocationTargetException;

}
