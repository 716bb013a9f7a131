/*
 * Registers the object with the framework under the given name, or a default one ending in
 * ".id=NONAME", and keeps a state string telling whether initCmf has run.
 */
package examples.mo.Mlet2;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.Serializable;

/**
 * A very small com.sun.jaw MBean.
 */

public class Sub implements Serializable {

  public String getState() {
    return state;
  }

  public void initCmf(Framework cmf, ObjectName objectname) throws ServiceNotFoundException, InstanceAlreadyExistException, IllegalAccessException {
    if (objectname == null) {
      objectname = new ObjectName(cmf.getDomain()+":"+this.getClass().getName()+".id=NONAME");
    }
    cmf.addObject(this, objectname);
    // Set only after addObject succeeds, so a failed registration leaves the initial state string.
    state = "initCmf HAS been called";
  }

  private String state = "initCmf HAS NOT been called";
}
