package examples.mo.Mlet;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * This is the management interface of the Name m-bean, the Name managed object definition.
 */
public interface NameMO extends ManagedObject
{
// Attribute operations
    public String getState()
        throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
}
