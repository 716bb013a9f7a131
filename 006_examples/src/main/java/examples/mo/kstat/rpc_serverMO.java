/*
 * Declares the client-side view of a managed object with seven read-only Integer properties. Each
 * getter can fail with InstanceNotFoundException, PropertyNotFoundException or
 * InvocationTargetException, and rpc_serverMOStub implements them by reading the values through an
 * AdaptorMO.
 */
package examples.mo.kstat;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

public interface rpc_serverMO extends ManagedObject {

    /**
     * The property names the stub uses match the getter names without the get prefix, for example
     * dupreqs for getdupreqs.
     */
    public Integer getdupreqs() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public Integer getbadlen() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public Integer getxdrcall() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public Integer getnullrecv() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public Integer getdupchecks() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public Integer getbadcalls() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public Integer getcalls() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;

}
