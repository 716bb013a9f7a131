/*
 * Implements rpc_serverMO as a client-side proxy that reads seven Integer properties of one remote
 * object, named by objectName, through an AdaptorMO and caches the last value of each in a private
 * field. In direct mode each getter asks the adaptor for one value. In group mode the getters only
 * queue property names in currIdList, and a later readObject(true) fetches them all in one
 * getValues call and stores the answers through handlePropertyList. readAll does the same for
 * every name in propertyList. The stub needs an object name before connect, and an adaptor before
 * any read, write or delete.
 */
package examples.mo.kstat;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class rpc_serverMOStub implements rpc_serverMO, MOIf {

    /**
     * Cached values, written by the direct getters and by handlePropertyList; each stays null
     * until its property has been read once.
     */
    private Integer dupreqs;
    private Integer badlen;
    private Integer xdrcall;
    private Integer nullrecv;
    private Integer dupchecks;
    private Integer badcalls;
    private Integer calls;

    protected ObjectName objectName;
    protected AdaptorMO adaptor;

    /**
     * Pending writes sent by modifyObject(true) and cleared after each send or discard.
     */
    protected ModificationList currModifList = new ModificationList();
    /**
     * Property names queued by the getters while group is true, waiting for readObject.
     */
    protected Vector currIdList = new Vector();
    /**
     * Every property name of this object, filled once by the constructor and sent as a whole by
     * readAll.
     */
    protected Vector propertyList = new Vector();
    /**
     * Chooses queueing (true) over a direct adaptor call (false) in every getter; changed through
     * setGroupOper.
     */
    protected boolean group = false;
    
    public rpc_serverMOStub() {
        propertyList.addElement("dupreqs");
        propertyList.addElement("badlen");
        propertyList.addElement("xdrcall");
        propertyList.addElement("nullrecv");
        propertyList.addElement("dupchecks");
        propertyList.addElement("badcalls");
        propertyList.addElement("calls");
    };
    
    /**
     * In group mode this returns the cached value, which is stale or null until readObject(true)
     * runs; the same holds for every getter below.
     */
    public Integer getdupreqs() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group)
            currIdList.addElement("dupreqs");
        else
            dupreqs = (Integer) adaptor.getValue(objectName,"dupreqs");

        return dupreqs;
    }
    
    public Integer getbadlen() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group)
            currIdList.addElement("badlen");
        else
            badlen = (Integer) adaptor.getValue(objectName,"badlen");

        return badlen;
    }
    
    public Integer getxdrcall() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group)
            currIdList.addElement("xdrcall");
        else
            xdrcall = (Integer) adaptor.getValue(objectName,"xdrcall");

        return xdrcall;
    }
    
    public Integer getnullrecv() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group)
            currIdList.addElement("nullrecv");
        else
            nullrecv = (Integer) adaptor.getValue(objectName,"nullrecv");

        return nullrecv;
    }
    
    public Integer getdupchecks() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group)
            currIdList.addElement("dupchecks");
        else
            dupchecks = (Integer) adaptor.getValue(objectName,"dupchecks");

        return dupchecks;
    }
    
    public Integer getbadcalls() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group)
            currIdList.addElement("badcalls");
        else
            badcalls = (Integer) adaptor.getValue(objectName,"badcalls");

        return badcalls;
    }
    
    public Integer getcalls() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group)
            currIdList.addElement("calls");
        else
            calls = (Integer) adaptor.getValue(objectName,"calls");

        return calls;
    }
    
    
    
    /* ManagedObject interface methods */

    
    public void setObjectName(ObjectName objectName) {
        // The first non-null name sticks and later calls are ignored, so a stub cannot be renamed
        // once named.
        if (this.objectName == null)
            this.objectName = objectName;
    }
    
    public void setAdaptorMO(AdaptorMO adaptor) {
            this.adaptor = adaptor;
    }

    /**
     * Copies each returned Property into the matching field by exact name; unknown names are
     * skipped, and a value that is not an Integer makes the cast throw ClassCastException.
     */
    public void handlePropertyList(PropertyList pl) {
        
        if (pl == null || pl.isEmpty())
            return;
        
        for (Enumeration vl=pl.elements(); vl.hasMoreElements();) {
            Property p = (Property)vl.nextElement();
        
            // The checks are separate ifs, not else-ifs, so every name is compared against all
            // seven fields even after a match.
            if ( p.getProperty().equals("dupreqs") )
                this.dupreqs = (Integer) p.getValue();
            if ( p.getProperty().equals("badlen") )
                this.badlen = (Integer) p.getValue();
            if ( p.getProperty().equals("xdrcall") )
                this.xdrcall = (Integer) p.getValue();
            if ( p.getProperty().equals("nullrecv") )
                this.nullrecv = (Integer) p.getValue();
            if ( p.getProperty().equals("dupchecks") )
                this.dupchecks = (Integer) p.getValue();
            if ( p.getProperty().equals("badcalls") )
                this.badcalls = (Integer) p.getValue();
            if ( p.getProperty().equals("calls") )
                this.calls = (Integer) p.getValue();
        }
            
    }
    
    public ObjectName getObjectName() {
        return objectName;
        }
    
    public AdaptorMO getAdaptorMO() {
        return adaptor;
    }
    
    public Boolean getGroupOper() {
        return (new Boolean(this.group));
    }

    public void setGroupOper(Boolean br) {
        this.group = br.booleanValue();
    }
    
    /**
     * Fetches all seven properties in one adaptor call whatever the group mode, and leaves
     * currIdList untouched.
     */
    public void readAll() throws InstanceNotFoundException {
        
        PropertyList plr = null;
    
        if (propertyList.isEmpty())
            return;
        
        plr = this.adaptor.getValues(objectName,this.propertyList);
        this.handlePropertyList(plr);
    
    }
    
    /**
     * Passing false drops the queued names without contacting the adaptor, so a caller can abandon
     * a group read.
     */
    public void readObject(boolean all) throws InstanceNotFoundException {
        PropertyList plr = null;
        
        if (!all) {
            this.currIdList.removeAllElements();
            return;
        }

        if (this.currIdList.isEmpty())
            return;
 
        // The finally clears the queue even when getValues throws, so a failed batch is not resent
        // by the next readObject(true).
        try {
            plr = this.adaptor.getValues(objectName, this.currIdList);
        } finally {
            this.currIdList.removeAllElements();
        }
            
        this.handlePropertyList(plr);
    }
    
    /**
     * Mirrors readObject for writes: setValues sends the queued modifications, and the returned
     * PropertyList refreshes the cached fields.
     */
    public void modifyObject(boolean all) throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException {
        PropertyList plr = null;
        if (!all) {
            this.currModifList.removeAllElements();
            return;
            }
        if (this.currModifList.isEmpty())
            return;
        try {
            plr = this.adaptor.setValues(objectName,this.currModifList);
            } finally {
                this.currModifList.removeAllElements();
            }

        this.handlePropertyList(plr);
    }
    
    public void deleteObject() throws InstanceNotFoundException, InvocationTargetException {
        adaptor.deleteMO(this.objectName);
        }

    public void deleteCmf() throws InstanceNotFoundException, InvocationTargetException {
        this.deleteObject();
    }
    
    /**
     * Fails with CommunicationException when no adaptor is set; otherwise it hands the stub to the
     * adaptor's cb_disconnect.
     */
    public void disconnect() {
    if (this.adaptor != null) {
        adaptor.cb_disconnect(this);
        return;
        }
    throw new CommunicationException("C-bean not connected");
    }
            
    /**
     * Checks the name first, then that no adaptor is set, then that the argument is non-null, and
     * throws CommunicationException at the first that fails; it does not set adaptor itself but
     * passes the stub to cb_connect.
     */
    public void connect(AdaptorMO ad) {
    if (this.objectName == null)
        throw new CommunicationException("C-bean with no object name");
    if (this.adaptor != null)
        throw new CommunicationException("C-bean not disconnected");
    if (ad == null)
        throw new CommunicationException("C-bean can not connect to null adaptor");
    
    ad.cb_connect(this);
    }

}
