/*
 * Saves an object's properties to a file and loads them back onto an object. To save, insp turns
 * the object into a Properties set and fmgr writes it to the file. To load, fmgr reads the file
 * and insp applies the result to the object. The perform variants first look the object up by name
 * in the framework, so initCmf must have stored a framework before they are called.
 */
package com.sun.jaw.impl.agent.services.persistent;

import com.sun.jaw.impl.agent.services.persistent.internal.PropertyFmgr;
import com.sun.jaw.impl.agent.services.persistent.internal.PropertyInsp;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

public class PersistentPropertySrv
  implements Serializable {
    
  protected Framework cmf = null;
  private PropertyInsp insp = null;
  private PropertyFmgr fmgr = null;
  
  public PersistentPropertySrv() {
                            
    insp = new PropertyInsp();
    fmgr = new PropertyFmgr();

  }

  /**
   * Delegates to insp to build a Properties set from obj. The save path writes this set to the
   * file.
   */
  protected Properties allocateProperties(Object obj) {
                                                          
    return insp.allocateProperties(obj);
    
  }

  protected void applyProperties(Properties props, Object obj) {
                                                                     
    insp.applyProperties(props, obj);
    
  }
  
  /**
   * Stores the framework that both perform methods need, then registers this service under name.
   * It goes into the persistent dictionary when persistent is true and the plain one otherwise.
   * modlist is never read.
   */
  public void initCmf(Framework theCmf, ObjectName name, boolean persistent, ModificationList modlist) throws InstanceAlreadyExistException {

    cmf = theCmf;

    if(!persistent) {
	cmf.addObject(this, name);
    } else {
	cmf.addDBObject(this, name);
    }
  }
  
  public void loadProperties(Object obj, 
                             String filename)
    throws IOException, FileNotFoundException
    {
                                                      
    Debug.print(128, "\nPersistentPropertySrv::loadProperties: Load properties of the object=" + obj);
    Debug.print(128, "PersistentPropertySrv::loadProperties: Load properties from the file=" + filename);
    // The file is read in full while the argument is evaluated, before applyProperties runs, so a
    // missing or unreadable file throws before obj is changed.
    applyProperties(loadPropertyFile(filename), obj);
    
  }

  protected Properties loadPropertyFile(String filename) 
  throws IOException, FileNotFoundException {
                                                           
    return fmgr.loadPropertyFile(filename);
    
  }
      
  public void performLoadProperties(ObjectName name, String filename)  
    throws InstanceNotFoundException, IOException, FileNotFoundException
    {                             
                                                         
    Debug.print(128, "\nPersistentPropertySrv::performLoadProperties: Load properties of the object=" + name);
    // Without an earlier initCmf there is no framework to search, so the call fails here before
    // any file is touched.
    if (cmf == null) {
      throw new ServiceNotFoundException("Can't find the Framework.");
    } 
    Vector objVector = cmf.getObject(name, null);  

    // An empty result from the lookup means no object is registered under name.
    if (objVector.isEmpty()) {
      throw new InstanceNotFoundException("Can't find the m-bean: " + name);
    }
    
    // When several objects match name, only the first one is loaded.
    loadProperties(((NamedObject) objVector.firstElement()).getObject(), filename);

      
  }
    
  public void performSaveProperties(ObjectName name, String filename)
    throws InstanceNotFoundException, IOException
    {                                  
                               
    Debug.print(128, "\nPersistentPropertySrv::performSaveProperties: Save properties of the object=" + name);
    if (cmf == null) {
      throw new ServiceNotFoundException("Can't find the Framework.");
    } 
    Vector objVector = cmf.getObject(name, null);    

    if (objVector.isEmpty()) {
      throw new InstanceNotFoundException("Can't find the m-bean: " + name);
    }
    
    // As with loading, only the first matching object is saved.
    saveProperties(((NamedObject) objVector.firstElement()).getObject(), filename);
    
  }
  
  /**
   * Takes the object itself rather than a name, so it works without a framework.
   */
  public void saveProperties(Object obj, 
                             String filename)
    throws IOException
    {
                                                      
    Debug.print(128, "\nPersistentPropertySrv::saveProperties: Save properties of the object=" + obj);
    Debug.print(128, "PersistentPropertySrv::saveProperties: Save properties in the file=" + filename);
    savePropertyFile(allocateProperties(obj), filename);

  }

  protected void savePropertyFile(Properties props,
                                  String filename)
    throws IOException
    {
                                                      
    fmgr.savePropertyFile(props, filename);
    
  }

  
}
