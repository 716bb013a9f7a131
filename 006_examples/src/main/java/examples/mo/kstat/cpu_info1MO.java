/*
 * Declares a second client-side view with the same five read-only Integer properties, extending
 * ManagedObject. Each getter may fail on a missing instance or property, or when the remote call
 * throws.
 */
package examples.mo.kstat;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

public interface cpu_info1MO extends ManagedObject
{
    /**
     * The matching stub returns a cached value here, and that value stays null until a read has
     * succeeded.
     */
    Integer getfpu_type()
        throws InstanceNotFoundException,
	       PropertyNotFoundException,
	       InvocationTargetException;

    Integer getstate_begin()
        throws InstanceNotFoundException,
	       PropertyNotFoundException,
	       InvocationTargetException;

    Integer getstate()
        throws InstanceNotFoundException,
	       PropertyNotFoundException,
	       InvocationTargetException;

    Integer getcpu_type()
        throws InstanceNotFoundException,
	       PropertyNotFoundException,
	       InvocationTargetException;

    Integer getclock_MHz()
        throws InstanceNotFoundException,
	       PropertyNotFoundException,
	       InvocationTargetException;
}
