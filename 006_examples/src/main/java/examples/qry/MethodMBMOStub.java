package examples.qry;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyName;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

/**
 *The stub of the ManagedObject interface with the properties of a method.
 */
public class MethodMBMOStub implements MethodMBMO, MOIf{

  private String[] PackageHierarchy;
   private String ClassName;
   private String Name;
   private Boolean Static;
   private Integer NbParams;
   private Boolean Public;
   private String Params;
   private String[] ParamType;
   /**
    * Both indexed caches start with this many slots, and any growth adds this many beyond the
    * index that is needed.
    */
   private int _granularity = 10;
   protected ObjectName objectName;
   protected AdaptorMO adaptor;
   protected ModificationList currModifList = new ModificationList();
   protected Vector currIdList = new Vector();
   /**
    * These are the property names readAll asks for in a single getValues call, so a new property
    * must be added here as well.
    */
   protected Vector propertyList = new Vector();
   /**
    * When true, the getters only queue property names, and readObject(true) fetches the queued
    * values later.
    */
   protected boolean group = false;


   /**
    *Creates a Remote C-bean.
    */
   public MethodMBMOStub() {
     PackageHierarchy = new String[_granularity];
     ParamType = new String[_granularity];
     propertyList.addElement("PackageHierarchy");
     propertyList.addElement("ClassName");
     propertyList.addElement("Name");
     propertyList.addElement("Static");
     propertyList.addElement("NbParams");
     propertyList.addElement("Public");
     propertyList.addElement("Params");
     propertyList.addElement("ParamType");
   }

   
/** 
   *
   * Get PackageHierarchy.
   *
   */
   public String getPackageHierarchy(int param) 
     throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      // In group mode the returned value is whatever is already cached, which may be null or
      // stale, until readObject(true) runs. The array grows first in either mode, so an index at
      // or beyond the current length does not overflow. A negative index still throws.
      controlPackageHierarchy(param);
      if (group != false) {
        currIdList.addElement(new PropertyName("PackageHierarchy", param));
      }
      else {
        PackageHierarchy[param] = (String)adaptor.getIndexedValue(objectName, "PackageHierarchy", param); 
      }
      return PackageHierarchy[param];
   }
   
/** 
   *
   * Get ClassName.
   *
   */
   public String getClassName() 
     throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group != false) {
        currIdList.addElement("ClassName");
      }
      else {
        ClassName = (String)adaptor.getValue(objectName, "ClassName");
      }
      return ClassName;
   }
   
/** 
   *
   * Get Name.
   *
   */
   public String getName() 
     throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group != false) {
        currIdList.addElement("Name");
      }
      else {
        Name = (String)adaptor.getValue(objectName, "Name");
      }
      return Name;
   }
   
/** 
   *
   * Get Static.
   *
   */
   public Boolean getStatic() 
     throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group != false) {
        currIdList.addElement("Static");
      }
      else {
        Static = (Boolean)adaptor.getValue(objectName, "Static");
      }
      return Static;
   }
   
/** 
   *
   * Get NbParams.
   *
   */
   public Integer getNbParams() 
     throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group != false) {
        currIdList.addElement("NbParams");
      }
      else {
        NbParams = (Integer)adaptor.getValue(objectName, "NbParams");
      }
      return NbParams;
   }
   
/** 
   *
   * Get Public.
   *
   */
   public Boolean getPublic() 
     throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group != false) {
        currIdList.addElement("Public");
      }
      else {
        Public = (Boolean)adaptor.getValue(objectName, "Public");
      }
      return Public;
   }
   
/** 
   *
   * Get Params.
   *
   */
   public String getParams() 
     throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group != false) {
        currIdList.addElement("Params");
      }
      else {
        Params = (String)adaptor.getValue(objectName, "Params");
      }
      return Params;
   }
   
/** 
   *
   * Get ParamType.
   *
   */
   public String getParamType(int param) 
     throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      controlParamType(param);
      if (group != false) {
        currIdList.addElement(new PropertyName("ParamType", param));
      }
      else {
        ParamType[param] = (String)adaptor.getIndexedValue(objectName, "ParamType", param); 
      }
      return ParamType[param];
   }
   
   //MOIf methods
   /**Sets the C-bean's ObjectName.This must only be called once.
    *@param objectName The C-bean's ObjectName.
    */
   public void setObjectName(ObjectName objectName) {
      // Only the first non-null name is kept, and later calls change nothing.
      if (this.objectName == null)
	 this.objectName = objectName;
   }
   
   /** 
    * Sets the C-bean's AdaptorMO.This must only be called once.
    * @param adaptor The C-bean's AdaptorMO.
    */
   public void setAdaptorMO(AdaptorMO adaptor) {
      // Unlike setObjectName, this replaces the adaptor every time it is called.
      this.adaptor = adaptor;
   }

   /**
    *Updates C-bean fields according to the values of the Property list.
    *@param propertyList The new PropertyList.
    */
   public void handlePropertyList(PropertyList propertyList) {
   
      if (propertyList == null)
	 return;
     
      if (propertyList.isEmpty())
	 return;
     
      Enumeration e=propertyList.elements();
         for (; e.hasMoreElements(); ){
            Property property = (Property)e.nextElement();
            if (property.getProperty().equals("PackageHierarchy")) {
              int param = property.getPosition();
              // A position of -1 means the whole array was sent, and it replaces the cached array
              // rather than being merged into it.
              if (param != -1) {
                controlPackageHierarchy(param);
                PackageHierarchy[param] = (String) property.getValue();
              }
              else {
                // The replacement array may be shorter than _granularity, and
                // controlPackageHierarchy grows it again when needed.
                PackageHierarchy = (String [])property.getValue();
              }
              }
            if (property.getProperty().equals("ClassName")) {
              ClassName = (String) property.getValue();
              }
            if (property.getProperty().equals("Name")) {
              Name = (String) property.getValue();
              }
            if (property.getProperty().equals("Static")) {
              Static = (Boolean) property.getValue();
              }
            if (property.getProperty().equals("NbParams")) {
              NbParams = (Integer) property.getValue();
              }
            if (property.getProperty().equals("Public")) {
              Public = (Boolean) property.getValue();
              }
            if (property.getProperty().equals("Params")) {
              Params = (String) property.getValue();
              }
            if (property.getProperty().equals("ParamType")) {
              int param = property.getPosition();
              if (param != -1) {
                controlParamType(param);
                ParamType[param] = (String) property.getValue();
              }
              else {
                // The replacement array may be shorter than _granularity, and controlParamType
                // grows it again when needed.
                ParamType = (String [])property.getValue();
              }
              }
         }
   }

   /**Returns the C-bean object name.
    *@return The ObjectName of the C-bean.
    */
   public ObjectName getObjectName() {
      return objectName;
   }
   
   /**
    *Returns the AdaptorMO interface used.
    *@return The AdaptorMO.
    */
   public AdaptorMO getAdaptorMO() {
      return adaptor;
   }
   
   /**
    * Operation on a set of properties.
    */
   public Boolean getGroupOper() {
      return new Boolean(group);
   }
   
   
   /**
    * Operation on a set of properties.
    */
   public void setGroupOper(Boolean value) {
      group=value.booleanValue();
   }
   
   /**
    *Read all the attributes of the C-bean.
    */
   public void readAll() throws com.sun.jaw.reference.common.InstanceNotFoundException {

      if (propertyList.isEmpty())
         return;

      PropertyList response = null;
      response = adaptor.getValues(objectName, propertyList);
      handlePropertyList(response);

   }
   
   /**
    *Commits or rollbacks the current object and read operations done on the C-bean.
    *@param commit If commit is true, the method commits the C-bean, 
    *if false, rolls back the C-bean.
    */
   public void readObject(boolean commit) throws com.sun.jaw.reference.common.InstanceNotFoundException {
      // The finally block clears the queued names even when commit is false or the fetch throws,
      // so a rollback drops them.
      try {
         if (commit==false)
            return;

         if (currIdList.isEmpty())
            return;
         PropertyList response = null;
         response = adaptor.getValues(objectName, currIdList);
         handlePropertyList(response);
      }
      finally {
         currIdList.removeAllElements();
      }
   }

   /**
    *Commits or rollbacks the current object and write operations done on the C-bean.
    *@param commit If commit is true, the method commits the C-bean, 
    *if false, rolls back the C-bean.
    */
   public void modifyObject(boolean commit) throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.IllegalAccessException, java.lang.reflect.InvocationTargetException {

      // Queued modifications are discarded whether the call commits, rolls back, or fails.
      try {
         if (commit==false)
            return;

         if (currModifList.isEmpty())
            return;
         PropertyList response = null;
         response = adaptor.setValues(objectName, currModifList);
         handlePropertyList(response);
      }
      finally {
         currModifList.removeAllElements();
      }
   }
   
   
   /**
    * Deletes the C-bean. (Calls deleteMO() on AdaptorMO)
    */
   public void deleteObject() throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.reflect.InvocationTargetException {

      adaptor.deleteMO(objectName);
   }
   
   /**
    * Deletes the C-bean. (Calls deleteMO() on AdaptorMO)
    */
   public void deleteCmf() throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.reflect.InvocationTargetException {

      deleteObject();
   }


   /*
    * DISCONNECT
    */

   /**Disconnects the Remote C-bean from Adaptor server.*/
   public void disconnect() {
      // Calling this when no adaptor is set raises an exception instead of doing nothing.
      if (adaptor != null)
	 adaptor.cb_disconnect(this);
      else
	 throw new com.sun.jaw.reference.common.CommunicationException("C-bean not connected");
   }


   /*
    * CONNECT
    */

   /**
    *Connect the C-bean to the selected Adaptor.
    *@param adaptor The AdaptorMO interface used.
    */
   public void connect(AdaptorMO adaptor) {
      // The checks run in this order: a name must be set, there must be no current adaptor, and
      // the new one must not be null.
      if (this.objectName == null) 
	 throw new com.sun.jaw.reference.common.CommunicationException("C-bean with no object name");
      if (this.adaptor != null)
	 throw new com.sun.jaw.reference.common.CommunicationException("C-bean not disconnected");
      if (adaptor == null)
	 throw new com.sun.jaw.reference.common.CommunicationException("C-bean can not connect to null adaptor");
      // The adaptor field is not set here, so cb_connect is relied on to attach it.
      adaptor.cb_connect(this);
   }


 protected void controlPackageHierarchy(int param) {
   if (param >= PackageHierarchy.length) {
     String[] list;
     // The new length is param plus _granularity. For example, index 12 on a 10-slot array gives
     // 22 slots, and the existing entries are copied over.
     list = new String[param + _granularity];
     System.arraycopy(PackageHierarchy,0,list,0,PackageHierarchy.length);
     PackageHierarchy = list;
   }
 }
 protected void controlParamType(int param) {
   if (param >= ParamType.length) {
     String[] list;
     list = new String[param + _granularity];
     System.arraycopy(ParamType,0,list,0,ParamType.length);
     ParamType = list;
   }
 }

 
}
