package examples.mo.Mlet2;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * This is the management interface of the Master m-bean, the Master managed object definition.
 */
public interface MasterMO extends ManagedObject
{
// Attribute operations
    public String getStateB() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    /**
     * The declaration order does not matter; each getter reads its property separately from the
     * remote agent.
     */
    public String getStateA() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
}
