/*
 * Implements ClassMBMO as a client-side proxy that reads the PackageHierarchy, Name and Public
 * properties of one remote object through an AdaptorMO and caches them locally. Direct getters
 * call the adaptor at once. Group mode queues requests in currIdList for a single
 * readObject(true), and handlePropertyList writes the returned values into the cache.
 * PackageHierarchy is indexed, so its cache is an array that controlPackageHierarchy grows on
 * demand before an element is read or stored.
 */
package examples.qry;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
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

public class ClassMBMOStub implements ClassMBMO, MOIf {

    /**
     * Both the starting length of the array and the number of extra slots added past a requested
     * index when it grows.
     */
    private int _granularity = 10;
    
    /**
     * Cache of indexed values; slots never read stay null, and handlePropertyList may replace the
     * whole array.
     */
    private String PackageHierarchy[] = new String[_granularity];
    private String Name;
    private Boolean Public;

    protected ObjectName objectName;
    protected AdaptorMO adaptor;

    protected ModificationList currModifList = new ModificationList();
    protected Vector currIdList = new Vector();
    protected Vector propertyList = new Vector();
    protected boolean group = false;
    
    public ClassMBMOStub() {
        propertyList.addElement("PackageHierarchy");
        propertyList.addElement("Name");
        propertyList.addElement("Public");
    };
    
    /**
     * The array is grown first in either mode, so any index within it can be read.
     */
    public String getPackageHierarchy(int index) throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        // A negative index passes the growth check unchanged and then fails on the array access
        // with ArrayIndexOutOfBoundsException.
        controlPackageHierarchy(index);
        // Group mode queues a PropertyName carrying the index, so readObject(true) can fetch just
        // that element.
        if (group)
            currIdList.addElement(new PropertyName("PackageHierarchy",index));
        else {
            PackageHierarchy[index] = (String) adaptor.getIndexedValue(objectName,"PackageHierarchy",index);
        }
        // In group mode this is the cached element, null until a batch read has filled that slot.
        return PackageHierarchy[index];
    }
    
    public String getName() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group)
            currIdList.addElement("Name");
        else
            Name = (String) adaptor.getValue(objectName,"Name");

        return Name;
    }
    
    public Boolean getPublic() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group)
            currIdList.addElement("Public");
        else
            Public = (Boolean) adaptor.getValue(objectName,"Public");

        return Public;
    }
    
    
    
    /* ManagedObject interface methods */

    
    public void setObjectName(ObjectName objectName) {
        if (this.objectName == null)
            this.objectName = objectName;
    }
    
    public void setAdaptorMO(AdaptorMO adaptor) {
            this.adaptor = adaptor;
    }

    /**
     * Unknown names are skipped, and a value of the wrong type makes its cast throw
     * ClassCastException.
     */
    public void handlePropertyList(PropertyList pl) {
        
        if (pl == null || pl.isEmpty())
            return;
        
        for (Enumeration vl=pl.elements(); vl.hasMoreElements();) {
            Property p = (Property)vl.nextElement();
        
            if ( p.getProperty().equals("PackageHierarchy") ) {
                int position = p.getPosition();
                // Position -1 means the value is the whole array, which replaces the cache as is,
                // so its length can differ; a later indexed access grows it again as needed.
                if (position != -1) {
                    // Growing first lets a reply store an index past the current end, for example
                    // position 12 when the length is 10.
                    controlPackageHierarchy(position);
                    this.PackageHierarchy[position] = (String) p.getValue();
                }
                else
                    this.PackageHierarchy = (String[]) p.getValue();
            }
            if ( p.getProperty().equals("Name") )
                this.Name = (String) p.getValue();
            if ( p.getProperty().equals("Public") )
                this.Public = (Boolean) p.getValue();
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
     * Requests all three names in one getValues call and leaves currIdList untouched.
     */
    public void readAll() throws InstanceNotFoundException {
        
        PropertyList plr = null;
    
        if (propertyList.isEmpty())
            return;
        
        plr = this.adaptor.getValues(objectName,this.propertyList);
        this.handlePropertyList(plr);
    
    }
    
    public void readObject(boolean all) throws InstanceNotFoundException {
        PropertyList plr = null;
        
        if (!all) {
            this.currIdList.removeAllElements();
            return;
        }

        if (this.currIdList.isEmpty())
            return;
 
        // The queue is cleared in finally, so a failed getValues does not leave requests for the
        // next batch.
        try {
            plr = this.adaptor.getValues(objectName, this.currIdList);
        } finally {
            this.currIdList.removeAllElements();
        }
            
        this.handlePropertyList(plr);
    }
    
    /**
     * Passing false discards the pending modifications. Passing true sends them with setValues,
     * clears them even on failure and stores whatever the adaptor returns.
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
    
    public void disconnect() {
    if (this.adaptor != null) {
        adaptor.cb_disconnect(this);
        return;
        }
    throw new CommunicationException("C-bean not connected");
    }
            
    /**
     * Requires a name, no current adaptor and a non-null argument, checked in that order, before
     * handing the stub to cb_connect.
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

    // Grows the cache array so that it can hold the given index
    protected void controlPackageHierarchy(int index) {
    // The array grows only when index is at or past the end, and the new length is index plus
    // _granularity: with length 10, index 10 gives 20 and index 25 gives 35.
    if (index < PackageHierarchy.length)
        return;
    String tmp[] = new String[index+_granularity];
    // Copies every existing entry so cached values survive the resize; the new slots start as
    // null.
    System.arraycopy(PackageHierarchy,0,tmp,0,PackageHierarchy.length  );
    PackageHierarchy = tmp;
}
}
