/*
 * Declares read-only getters for a method's properties, reached through a managed-object
 * interface. In the stub implementation, each getter reads the value from the adaptor, or in group
 * mode queues its name and returns the cached value.
 */
package examples.qry;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 *The ManagedObject interface with the properties of a method.
 */
public interface MethodMBMO extends ManagedObject {

   /**
    * The int picks one element of an indexed property; the stub first grows its array to fit that
    * position, so a negative position still throws.
    */
   public String getPackageHierarchy(int param) 
     throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException; 
   public String getClassName()  throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   public String getName()  throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   public Boolean getStatic()  throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   public Integer getNbParams()  throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   public Boolean getPublic()  throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   public String getParams()  throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   /**
    * Indexed like getPackageHierarchy, with the same growth rule in the stub.
    */
   public String getParamType(int param) 
     throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException; 
}
