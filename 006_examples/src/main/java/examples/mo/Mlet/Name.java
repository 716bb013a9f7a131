package examples.mo.Mlet;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.Serializable;

/**
 * This example does very little. Its state tells whether an object name was given
 * at creation; without one it registers itself with the id NONAME, so we can
 * distinguish it from other instances.
 */
public class Name implements Serializable {
    private String state = "MLET NAME OK -> Object name given";

    public String getState() { return state; }

// Creates the m-bean
    public void initCmf(Framework framework, ObjectName name)
        throws ServiceNotFoundException, InstanceAlreadyExistException, IllegalAccessException
    {
        // Without a name the state records that fact and the NONAME id is used, so repeated
        // unnamed loads collide on the same name.
        if( name == null ) {
            state = "NO MLET NAME -> NO object name given";
            name = new ObjectName(framework.getDomain()+":"+getClass().getName()+".id=NONAME");
        }
        // Registration failures, such as a duplicate name, propagate to the framework caller.
        framework.addObject(this, name);
    }
}
