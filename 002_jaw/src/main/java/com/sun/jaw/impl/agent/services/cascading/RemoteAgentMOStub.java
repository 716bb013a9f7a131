/*
 * Acts as a client proxy for a remote agent managed object, reaching it through an AdaptorMO under
 * its ObjectName. Each getter either fetches its property at once and caches it in a private
 * field, or, while group mode is on, queues the property name and returns the cached value;
 * setters likewise write at once or queue a Modification. readObject and modifyObject later flush
 * the queued names or changes in one adaptor call and pass the returned PropertyList to
 * handlePropertyList, which refreshes the cached fields. An object name must be set before
 * connect, and an adaptor must be held before any call that reaches it.
 */
package com.sun.jaw.impl.agent.services.cascading;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.Modification;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class RemoteAgentMOStub implements RemoteAgentMO, MOIf
{

    /**
     * Cached copies of the remote properties; each is written by its direct getter or by
     * handlePropertyList and stays null (false for Active) until the first successful read.
     */
    private Integer NbOfRemoteObjects;
    private String Host;
    private String AdpName;
    private Boolean Connected;
    private String Protocol;
    private String ServerAdpName;
    private boolean Active;
    private String ClassVersion;
    private Integer Port;
    protected ObjectName objectName=null;
    protected AdaptorMO adaptor=null;
    /**
     * Pending changes and property names gathered in group mode; modifyObject and readObject empty
     * them whether or not the remote call succeeds.
     */
    protected ModificationList currModifList=new ModificationList();
    protected Vector currIdList=new Vector();
    /**
     * Names of all nine properties, filled once by the constructor so readAll can fetch every one
     * in a single getValues call.
     */
    protected Vector propertyList=new Vector();
    /**
     * When true, getters and setters queue their work instead of calling the adaptor.
     */
    protected boolean group=false;

    public RemoteAgentMOStub()
    {
        propertyList.addElement("NbOfRemoteObjects");
        propertyList.addElement("Host");
        propertyList.addElement("AdpName");
        propertyList.addElement("Connected");
        propertyList.addElement("Protocol");
        propertyList.addElement("ServerAdpName");
        propertyList.addElement("Active");
        propertyList.addElement("ClassVersion");
        propertyList.addElement("Port");
    }

    /**
     * In group mode the change is only recorded and takes effect at modifyObject(true); otherwise
     * it is written straight away.
     */
    public void SetServerAdpName(String originalValue,String currentValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        if (group)
            currModifList.addElement(new Modification("ServerAdpName", currentValue, originalValue));
        else
            adaptor.setValue(objectName, "ServerAdpName", currentValue, originalValue);
    }

    /**
     * Checks run in order: missing object name, adaptor already held, then null argument, each
     * raising CommunicationException. The adaptor field is not assigned here; setAdaptorMO is the
     * only method in this class that assigns it, so whether it becomes set depends on cb_connect.
     */
    public void connect(AdaptorMO adp)
    {
        if (objectName==null)
            throw new CommunicationException("C-bean with no object name");
        if (adaptor!=null)
            throw new CommunicationException("C-bean not disconnected");
        else
            if (adp==null)
                throw new CommunicationException("C-bean can not connect to null adaptor");
            else
                adp.cb_connect(this);
    }

    public void deleteCmf() throws InstanceNotFoundException, InvocationTargetException
    {
        deleteObject();
    }

    public void deleteObject() throws InstanceNotFoundException, InvocationTargetException
    {
        adaptor.deleteMO(objectName);
    }

    /**
     * Fails with CommunicationException when no adaptor is held; otherwise hands the disconnect to
     * that adaptor.
     */
    public void disconnect()
    {
        if (adaptor!=null)
            adaptor.cb_disconnect(this);
        else
            throw new CommunicationException("C-bean not connected");
    }

    public AdaptorMO getAdaptorMO()
    {
        return adaptor;
    }

    /**
     * Pattern for every getter: in group mode the name is queued and the old cached value (null
     * before any read) is returned, so the real value only shows after readObject(true); otherwise
     * the fetched value is cached and returned. Calling a getter twice in group mode queues its
     * name twice.
     */
    public String getAdpName() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (group)
        {
            currIdList.addElement("AdpName");
        }
        else
        {
            AdpName = (String)adaptor.getValue(objectName, "AdpName");
        }
        return AdpName;
    }

    public String getClassVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (group)
        {
            currIdList.addElement("ClassVersion");
        }
        else
        {
            ClassVersion = (String)adaptor.getValue(objectName, "ClassVersion");
        }
        return ClassVersion;
    }

    public Boolean getConnected() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (group)
        {
            currIdList.addElement("Connected");
        }
        else
        {
            Connected = (Boolean)adaptor.getValue(objectName, "Connected");
        }
        return Connected;
    }

    public Boolean getGroupOper()
    {
        return new Boolean(group);
    }

    public String getHost() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (group)
        {
            currIdList.addElement("Host");
        }
        else
        {
            Host = (String)adaptor.getValue(objectName, "Host");
        }
        return Host;
    }

    public Integer getNbOfRemoteObjects() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (group)
        {
            currIdList.addElement("NbOfRemoteObjects");
        }
        else
        {
            NbOfRemoteObjects = (Integer)adaptor.getValue(objectName, "NbOfRemoteObjects");
        }
        return NbOfRemoteObjects;
    }

    public ObjectName getObjectName()
    {
        return objectName;
    }

    public Integer getPort() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (group)
        {
            currIdList.addElement("Port");
        }
        else
        {
            Port = (Integer)adaptor.getValue(objectName, "Port");
        }
        return Port;
    }

    public String getProtocol() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (group)
        {
            currIdList.addElement("Protocol");
        }
        else
        {
            Protocol = (String)adaptor.getValue(objectName, "Protocol");
        }
        return Protocol;
    }

    public String getServerAdpName() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (group)
        {
            currIdList.addElement("ServerAdpName");
        }
        else
        {
            ServerAdpName = (String)adaptor.getValue(objectName, "ServerAdpName");
        }
        return ServerAdpName;
    }

    /**
     * Copies each returned Property into the field of the same name; unknown names are skipped
     * and, if a name appears twice, the later value wins. A null or empty list leaves every field
     * unchanged.
     */
    public void handlePropertyList(PropertyList ret)
    {
        if ((ret == null) || ((Vector)ret).isEmpty())
            return;
        for (Enumeration f=((Vector)ret).elements();
            f.hasMoreElements();)
        {
            Property prop=(Property)f.nextElement();
            if (prop.getProperty().equals("NbOfRemoteObjects"))
                NbOfRemoteObjects=(Integer)prop.getValue();
            if (prop.getProperty().equals("Host"))
                Host=(String)prop.getValue();
            if (prop.getProperty().equals("AdpName"))
                AdpName=(String)prop.getValue();
            if (prop.getProperty().equals("Connected"))
                Connected=(Boolean)prop.getValue();
            if (prop.getProperty().equals("Protocol"))
                Protocol=(String)prop.getValue();
            if (prop.getProperty().equals("ServerAdpName"))
                ServerAdpName=(String)prop.getValue();
            // Unboxed into the primitive field, so this entry's value must be a non-null Boolean.
            if (prop.getProperty().equals("Active"))
                Active=((Boolean)prop.getValue()).booleanValue();
            if (prop.getProperty().equals("ClassVersion"))
                ClassVersion=(String)prop.getValue();
            if (prop.getProperty().equals("Port"))
                Port=(Integer)prop.getValue();
        }

    }

    /**
     * Same pattern as the other getters, but the cache is a primitive, so in group mode before any
     * read it returns false.
     */
    public boolean isActive() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
    {
        if (group)
        {
            currIdList.addElement("Active");
        }
        else
        {
            Active = ((Boolean)adaptor.getValue(objectName, "Active")).booleanValue();
        }
        return Active;
    }

    /**
     * commit false drops every queued change without contacting the adaptor, and an empty queue
     * also returns early. Example: two queued setServerAdpName calls go out as one setValues
     * request, and whatever properties it returns refresh the cache.
     */
    public void modifyObject(boolean commit) throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException
    {
        if (commit==false)
        {
            currModifList.removeAllElements();
            return;
        }
        if (currModifList.isEmpty())
            return;
        PropertyList ret=null;
        try  {
            ret=adaptor.setValues(objectName,currModifList);
        } finally {
            currModifList.removeAllElements();
        }
        handlePropertyList(ret);
    }

    /**
     * Wraps the single argument in one-element parameter and signature arrays so the adaptor can
     * invoke Setup by signature.
     */
    public void performSetup(Object p0) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {
        java.lang.Object[] opParams = new java.lang.Object[1];
        String[] opSignature = new String[1];
        opParams[0]=p0;
        opSignature[0]="java.lang.Object";
        adaptor.invokePerform(objectName,"Setup",opParams,opSignature);
    }

    public void performStart() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {
        // Null arrays stand for an operation with no arguments.
        adaptor.invokePerform(objectName,"Start",null,null);
    }

    public void performStop() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {
        adaptor.invokePerform(objectName,"Stop",null,null);
    }

    /**
     * Reads all nine properties at once regardless of group mode.
     */
    public void readAll() throws InstanceNotFoundException
    {
        if (propertyList.isEmpty())
            return;
        PropertyList ret=null;
        ret=adaptor.getValues(objectName,propertyList);
        handlePropertyList(ret);
    }

    /**
     * Mirror of modifyObject for reads: commit false discards queued names, an empty queue does
     * nothing, and the queue is cleared even when getValues throws.
     */
    public void readObject(boolean commit) throws InstanceNotFoundException
    {
        if (commit==false)
        {
            currIdList.removeAllElements();
            return;
        }
        if (currIdList.isEmpty())
            return;
        PropertyList ret=null;
        try  {
            ret=adaptor.getValues(objectName,currIdList);
        } finally {
            currIdList.removeAllElements();
        }
        handlePropertyList(ret);
    }

    public void setAdaptorMO(AdaptorMO a)
    {
        adaptor=a;
    }

    /**
     * Unboxes its argument, so a null Boolean throws NullPointerException.
     */
    public void setGroupOper(Boolean value)
    {
        group=value.booleanValue();
    }

    /**
     * Only takes effect while objectName is still null; once a name is set, later ones are
     * ignored.
     */
    public void setObjectName(ObjectName name)
    {
        if (objectName==null)
        objectName=name;
    }

    /**
     * Unlike SetServerAdpName, supplies a fixed empty string in the original-value position.
     */
    public void setServerAdpName(String value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException
    {
        if (group)
            currModifList.addElement(new Modification("ServerAdpName", value, ""));
        else

            adaptor.setValue(objectName, "ServerAdpName", value, "");
    }

}
