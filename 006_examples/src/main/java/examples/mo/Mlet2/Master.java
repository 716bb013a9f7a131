package examples.mo.Mlet2;

import com.sun.jaw.impl.agent.services.mlet.MLetClassLoader;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

/**
 * Master m-bean that creates two Sub m-beans: one instantiated directly, the other
 * created through the framework with the m-let class loader that loaded the master.
 */
public class Master implements Serializable {

// Reported as long as the corresponding sub m-bean has not been created
    String stateA = "Creation Failed";
    String stateB = "Creation Failed";

    /**
     * Once the sub exists, each read refreshes the cached state; otherwise the failure text stays
     * in place.
     */
    public String getStateA() { if( subA != null ) { stateA = subA.getState();} return stateA; }
    public String getStateB() { if( subB != null ) { stateB = subB.getState();} return stateB; }

    private ObjectName subNameA;
    private ObjectName subNameB;
    private Sub subA;
    private Sub subB;
    private Framework cmf;

// Creates the m-bean
    public void initCmf(Framework framework, ObjectName name)
        throws ServiceNotFoundException, InstanceAlreadyExistException, IllegalAccessException, InstantiationException,
        InvocationTargetException, ClassNotFoundException
    {
        // Without a name, the class name becomes the object name in the framework's domain.
        if( name == null ) { name = new ObjectName(framework.getDomain(), getClass().getName()); }
        framework.addObject(this,name);
        // Kept so that deleteCmf can remove the subs later.
        cmf = framework;
        subNameA = new ObjectName(cmf.getDomain()+":examples.mo.Mlet2.Sub.id=A");
        subA = new Sub();
        cmf.addObject(subA, subNameA);
        // The second sub m-bean is loaded by the class loader registered for the master's codebase
        String mletCodebase = ((MLetClassLoader)(getClass().getClassLoader())).getCodeBase().toString();
        subNameB = new ObjectName(cmf.getDomain()+":examples.mo.Mlet2.Sub.id=B");
        // Because the class loader is named by codebase, Sub is resolved from the same location as
        // the master.
        subB = (Sub)cmf.newObject("examples.mo.Mlet2.Sub", subNameB, new ObjectName(cmf.getDomain()+":"+"com.sun.jaw.impl.agent.services.mlet.MLetClassLoaderMO"+".codebase="+mletCodebase), null);
    }

// Removes the sub m-beans
    public void deleteCmf() {
        try {
            // Only subs that were created are deleted; a failure on A skips B, and cmf then stays
            // set.
            if( subA != null ) { cmf.delObject(subNameA); }
            if( subB != null ) { cmf.delObject(subNameB); }
            cmf = null;
        } catch( Exception e) {
            System.out.println("Master: Got an exception !");
            e.printStackTrace();
        }
    }
}
