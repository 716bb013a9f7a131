/*
 * Declares the client-side view of a managed object with an indexed String property read by
 * position, a String name and a Boolean flag; ClassMBMOStub implements it through an AdaptorMO.
 */
package examples.qry;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

public interface ClassMBMO extends ManagedObject {

    public String getPackageHierarchy(int index) throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public String getName() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public Boolean getPublic() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;

}
