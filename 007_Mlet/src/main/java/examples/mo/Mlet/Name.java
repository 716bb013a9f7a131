package examples.mo.Mlet;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.Serializable;

public class Name
    implements Serializable{

    /**
     * Retrieve  a state.
     */
    public String getState(){
	return state;
    }
  
    /**
     * Registers this object with the framework (cmf), using a default
     * object name when none is given.
     */
    public void initCmf(Framework framework, ObjectName name)
	throws ServiceNotFoundException,
		InstanceAlreadyExistException,
		IllegalAccessException{
	
	if(name == null){
	    state = "NO MLET NAME -> NO object name given";
	    
	    // Default name is the domain, a colon, the runtime class name and ".id=NONAME", so every
	    // unnamed instance of one class gets the same name.
	    name = new ObjectName
	    (framework.getDomain() + ":" + getClass().getName() + ".id=NONAME");
	}
	
	framework.addObject(this, name);		    
    }
    
    /**
     * Kept unless initCmf receives a null name; getState then shows which case occurred.
     */
    private String state = "MLET NAME OK -> Object name given";
}
