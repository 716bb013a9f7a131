/*
 * Acts as a client-side proxy for one remote managed object with forty-two Integer attributes,
 * reached through an AdaptorMO and identified by an ObjectName. Each getter either fetches its
 * attribute at once with adaptor.getValue and caches it in a field, or, in group mode, only queues
 * the attribute name in currIdList and returns the cached field. readObject(true) then fetches
 * every queued name in one adaptor.getValues call. handlePropertyList copies the returned values
 * into the fields, and readAll does the same for all names in propertyList. modifyObject sends
 * currModifList through adaptor.setValues. The object name and the adaptor must be set before any
 * remote call, or the call dereferences null.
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

/**
 * This class is meant to act as a S-bean for other java applications.
 **/


public class hme0MOStub implements hme0MO,  MOIf
{
    /**
     * Cached attribute values, null until first fetched. In the shown code only the non-group
     * branch of each getter and handlePropertyList write them, so in group mode a getter may
     * return a value that is stale or still null.
     */
    private Integer no_tbufs;
    private Integer framing;
    private Integer rx_parity_error;
    private Integer retry_error;
    private Integer opackets;
    private Integer no_rbufs;
    private Integer jabber;
    private Integer tx_error_ack;
    private Integer rx_error_ack;
    private Integer missed;
    private Integer ierrors;
    private Integer slv_error_ack;
    private Integer eop_error;
    private Integer tmd_error;
    private Integer code_violations;
    private Integer buff;
    private Integer inits;
    private Integer tx_parity_error;
    private Integer babble;
    private Integer ipackets;
    private Integer crc;
    private Integer defer;
    private Integer rx_late_collisions;
    private Integer first_collisions;
    private Integer len_errors;
    private Integer tx_tag_error;
    private Integer rx_late_error;
    private Integer slv_parity_error;
    private Integer drop;
    private Integer no_tmds;
    private Integer uflo;
    private Integer nocarrier;
    private Integer tx_late_error;
    private Integer oflo;
    private Integer collisions;
    private Integer nocanput;
    private Integer rx_tag_error;
    private Integer allocbfail;
    private Integer tx_late_collisions;
    private Integer sqe;
    private Integer oerrors;
    private Integer runt;

    /**
     * In group mode the caller gets the old cached value, not the current remote one, and the
     * fresh value appears only after readObject(true). Calling this twice in group mode queues
     * "no_tbufs" twice, because Vector keeps duplicates, so the name is sent twice in the batch.
     */
    public Integer getno_tbufs()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        // The mode is read on each call, so toggling setGroupOper between getters mixes queued
        // reads with immediate ones.
        if(group) {
          currIdList.addElement("no_tbufs");
        } else {
          // A blocking remote read on every call. The cast throws ClassCastException if the
          // adaptor returns a non-Integer, and the field is then left unchanged.
          no_tbufs = (Integer)adaptor.getValue(objectName, "no_tbufs"); 
        } 

        return no_tbufs;
    }

    /**
     * Same pattern as getno_tbufs. The literal "framing" must match the entry added in the
     * constructor and the test in handlePropertyList, or a grouped read fetches the value but
     * never stores it.
     */
    public Integer getframing()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("framing");
        } else {
          framing = (Integer)adaptor.getValue(objectName, "framing"); 
        } 

        return framing;
    }

    public Integer getrx_parity_error()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("rx_parity_error");
        } else {
          rx_parity_error = (Integer)adaptor.getValue(objectName, "rx_parity_error"); 
        } 

        return rx_parity_error;
    }

    public Integer getretry_error()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("retry_error");
        } else {
          retry_error = (Integer)adaptor.getValue(objectName, "retry_error"); 
        } 

        return retry_error;
    }

    public Integer getopackets()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("opackets");
        } else {
          opackets = (Integer)adaptor.getValue(objectName, "opackets"); 
        } 

        return opackets;
    }

    /**
     * Each getter passes its own literal name to both currIdList and getValue, so renaming an
     * attribute means changing it here, in the constructor and in handlePropertyList together.
     */
    public Integer getno_rbufs()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("no_rbufs");
        } else {
          no_rbufs = (Integer)adaptor.getValue(objectName, "no_rbufs"); 
        } 

        return no_rbufs;
    }

    public Integer getjabber()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("jabber");
        } else {
          jabber = (Integer)adaptor.getValue(objectName, "jabber"); 
        } 

        return jabber;
    }

    public Integer gettx_error_ack()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("tx_error_ack");
        } else {
          tx_error_ack = (Integer)adaptor.getValue(objectName, "tx_error_ack"); 
        } 

        return tx_error_ack;
    }

    public Integer getrx_error_ack()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("rx_error_ack");
        } else {
          rx_error_ack = (Integer)adaptor.getValue(objectName, "rx_error_ack"); 
        } 

        return rx_error_ack;
    }

    public Integer getmissed()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("missed");
        } else {
          missed = (Integer)adaptor.getValue(objectName, "missed"); 
        } 

        return missed;
    }

    public Integer getierrors()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("ierrors");
        } else {
          ierrors = (Integer)adaptor.getValue(objectName, "ierrors"); 
        } 

        return ierrors;
    }

    public Integer getslv_error_ack()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("slv_error_ack");
        } else {
          slv_error_ack = (Integer)adaptor.getValue(objectName, "slv_error_ack"); 
        } 

        return slv_error_ack;
    }

    public Integer geteop_error()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("eop_error");
        } else {
          eop_error = (Integer)adaptor.getValue(objectName, "eop_error"); 
        } 

        return eop_error;
    }

    public Integer gettmd_error()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("tmd_error");
        } else {
          tmd_error = (Integer)adaptor.getValue(objectName, "tmd_error"); 
        } 

        return tmd_error;
    }

    public Integer getcode_violations()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("code_violations");
        } else {
          code_violations = (Integer)adaptor.getValue(objectName, "code_violations"); 
        } 

        return code_violations;
    }

    public Integer getbuff()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("buff");
        } else {
          buff = (Integer)adaptor.getValue(objectName, "buff"); 
        } 

        return buff;
    }

    public Integer getinits()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("inits");
        } else {
          inits = (Integer)adaptor.getValue(objectName, "inits"); 
        } 

        return inits;
    }

    public Integer gettx_parity_error()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("tx_parity_error");
        } else {
          tx_parity_error = (Integer)adaptor.getValue(objectName, "tx_parity_error"); 
        } 

        return tx_parity_error;
    }

    public Integer getbabble()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("babble");
        } else {
          babble = (Integer)adaptor.getValue(objectName, "babble"); 
        } 

        return babble;
    }

    /**
     * With adaptor null, as on a fresh stub, the non-group branch throws NullPointerException,
     * while the group branch succeeds and only queues the name.
     */
    public Integer getipackets()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("ipackets");
        } else {
          ipackets = (Integer)adaptor.getValue(objectName, "ipackets"); 
        } 

        return ipackets;
    }

    public Integer getcrc()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("crc");
        } else {
          crc = (Integer)adaptor.getValue(objectName, "crc"); 
        } 

        return crc;
    }

    public Integer getdefer()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("defer");
        } else {
          defer = (Integer)adaptor.getValue(objectName, "defer"); 
        } 

        return defer;
    }

    public Integer getrx_late_collisions()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("rx_late_collisions");
        } else {
          rx_late_collisions = (Integer)adaptor.getValue(objectName, "rx_late_collisions"); 
        } 

        return rx_late_collisions;
    }

    public Integer getfirst_collisions()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("first_collisions");
        } else {
          first_collisions = (Integer)adaptor.getValue(objectName, "first_collisions"); 
        } 

        return first_collisions;
    }

    public Integer getlen_errors()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("len_errors");
        } else {
          len_errors = (Integer)adaptor.getValue(objectName, "len_errors"); 
        } 

        return len_errors;
    }

    public Integer gettx_tag_error()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("tx_tag_error");
        } else {
          tx_tag_error = (Integer)adaptor.getValue(objectName, "tx_tag_error"); 
        } 

        return tx_tag_error;
    }

    public Integer getrx_late_error()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("rx_late_error");
        } else {
          rx_late_error = (Integer)adaptor.getValue(objectName, "rx_late_error"); 
        } 

        return rx_late_error;
    }

    public Integer getslv_parity_error()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("slv_parity_error");
        } else {
          slv_parity_error = (Integer)adaptor.getValue(objectName, "slv_parity_error"); 
        } 

        return slv_parity_error;
    }

    public Integer getdrop()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("drop");
        } else {
          drop = (Integer)adaptor.getValue(objectName, "drop"); 
        } 

        return drop;
    }

    public Integer getno_tmds()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("no_tmds");
        } else {
          no_tmds = (Integer)adaptor.getValue(objectName, "no_tmds"); 
        } 

        return no_tmds;
    }

    public Integer getuflo()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("uflo");
        } else {
          uflo = (Integer)adaptor.getValue(objectName, "uflo"); 
        } 

        return uflo;
    }

    public Integer getnocarrier()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("nocarrier");
        } else {
          nocarrier = (Integer)adaptor.getValue(objectName, "nocarrier"); 
        } 

        return nocarrier;
    }

    public Integer gettx_late_error()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("tx_late_error");
        } else {
          tx_late_error = (Integer)adaptor.getValue(objectName, "tx_late_error"); 
        } 

        return tx_late_error;
    }

    public Integer getoflo()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("oflo");
        } else {
          oflo = (Integer)adaptor.getValue(objectName, "oflo"); 
        } 

        return oflo;
    }

    public Integer getcollisions()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("collisions");
        } else {
          collisions = (Integer)adaptor.getValue(objectName, "collisions"); 
        } 

        return collisions;
    }

    public Integer getnocanput()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("nocanput");
        } else {
          nocanput = (Integer)adaptor.getValue(objectName, "nocanput"); 
        } 

        return nocanput;
    }

    public Integer getrx_tag_error()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("rx_tag_error");
        } else {
          rx_tag_error = (Integer)adaptor.getValue(objectName, "rx_tag_error"); 
        } 

        return rx_tag_error;
    }

    public Integer getallocbfail()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("allocbfail");
        } else {
          allocbfail = (Integer)adaptor.getValue(objectName, "allocbfail"); 
        } 

        return allocbfail;
    }

    public Integer gettx_late_collisions()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("tx_late_collisions");
        } else {
          tx_late_collisions = (Integer)adaptor.getValue(objectName, "tx_late_collisions"); 
        } 

        return tx_late_collisions;
    }

    public Integer getsqe()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("sqe");
        } else {
          sqe = (Integer)adaptor.getValue(objectName, "sqe"); 
        } 

        return sqe;
    }

    public Integer getoerrors()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("oerrors");
        } else {
          oerrors = (Integer)adaptor.getValue(objectName, "oerrors"); 
        } 

        return oerrors;
    }

    /**
     * Last of the forty-two getters. Every getter declares the same three checked exceptions,
     * which come only from the non-group remote read.
     */
    public Integer getrunt()
        throws InstanceNotFoundException,
               PropertyNotFoundException,
               InvocationTargetException
    {
        if(group) {
          currIdList.addElement("runt");
        } else {
          runt = (Integer)adaptor.getValue(objectName, "runt"); 
        } 

        return runt;
    }




    /**
     * variables used within the context of the C-Bean 
     */
    protected ObjectName objectName;
    /**
     * Remote access point used by every read, write and delete. setAdaptorMO assigns it directly,
     * and connect refuses to run while it is non-null.
     */
    protected AdaptorMO adaptor;
    /**
     * Pending modifications for modifyObject, which clears it after each attempt. No method shown
     * here adds to it.
     */
    protected ModificationList currModifList = new ModificationList();
    /**
     * Names queued by getters in group mode. readObject clears it on every path except the one
     * where it is already empty.
     */
    protected Vector currIdList = new Vector();

    /**
     * Fixed list of all forty-two attribute names, filled once by the constructor. readAll uses it
     * as the request list.
     */
    protected Vector propertyList = new Vector();    

    /**
     * Starts false, so getters read immediately unless setGroupOper(TRUE) is called first.
     */
    protected boolean group = false;

    /**
     * hme0MOStub constructor
     */
    public hme0MOStub()
    {
    	// The order of these names is the order readAll sends them. Each name also needs a
    	// matching test in handlePropertyList, or readAll fetches the value and drops it.
    	propertyList.addElement("no_tbufs");
    	propertyList.addElement("framing");
    	propertyList.addElement("rx_parity_error");
    	propertyList.addElement("retry_error");
    	propertyList.addElement("opackets");
    	propertyList.addElement("no_rbufs");
    	propertyList.addElement("jabber");
    	propertyList.addElement("tx_error_ack");
    	propertyList.addElement("rx_error_ack");
    	propertyList.addElement("missed");
    	propertyList.addElement("ierrors");
    	propertyList.addElement("slv_error_ack");
    	propertyList.addElement("eop_error");
    	propertyList.addElement("tmd_error");
    	propertyList.addElement("code_violations");
    	propertyList.addElement("buff");
    	propertyList.addElement("inits");
    	propertyList.addElement("tx_parity_error");
    	propertyList.addElement("babble");
    	propertyList.addElement("ipackets");
    	propertyList.addElement("crc");
    	propertyList.addElement("defer");
    	propertyList.addElement("rx_late_collisions");
    	propertyList.addElement("first_collisions");
    	propertyList.addElement("len_errors");
    	propertyList.addElement("tx_tag_error");
    	propertyList.addElement("rx_late_error");
    	propertyList.addElement("slv_parity_error");
    	propertyList.addElement("drop");
    	propertyList.addElement("no_tmds");
    	propertyList.addElement("uflo");
    	propertyList.addElement("nocarrier");
    	propertyList.addElement("tx_late_error");
    	propertyList.addElement("oflo");
    	propertyList.addElement("collisions");
    	propertyList.addElement("nocanput");
    	propertyList.addElement("rx_tag_error");
    	propertyList.addElement("allocbfail");
    	propertyList.addElement("tx_late_collisions");
    	propertyList.addElement("sqe");
    	propertyList.addElement("oerrors");
    	propertyList.addElement("runt");
    }

    /**
     * Set objectName. The S-bean will be associated to
     * its remote corresponding M-bean through this method.
     * Only the first non-null name is kept.
     */
    public void setObjectName(ObjectName objectName) 
    {
        // Once a name is set, later calls are ignored, so a stub cannot be re-pointed at another
        // object. A null argument on a fresh stub leaves it unset, and connect then throws.
        if (this.objectName == null) 
            this.objectName = objectName;
    }

    /**
     * Set AdaptorMO. 
     */
    public void setAdaptorMO(AdaptorMO adaptor) 
    {
        // Unlike connect, this assigns without checks and can replace a live adaptor or set it to
        // null. With null, disconnect throws and remote calls fail with NullPointerException.
        this.adaptor = adaptor;
    }

    /**
     * Handle a property list. This is useful to
     * set the local variables in the C-Bean when new values are retrieved
     * from the remote M-bean.
     */

    public void handlePropertyList(PropertyList param) 
    {
        // Receives results from readAll, readObject and modifyObject and is the only place batch
        // results reach the fields.
        Property iProperty;

        // A null or empty list leaves every field untouched, so a batch that returns nothing
        // changes no cached value.
        if ( param == null) return;
        // The PropertyList is treated as a Vector through a cast, so its elements must be Property
        // objects or the loop throws ClassCastException.
        if( ((Vector)param).isEmpty() == true) return;

        Enumeration iList = ((Vector)param).elements();

        // Each property is compared against all forty-two names. An unknown name matches none and
        // is skipped silently. If a name appears twice, the later value wins, because each match
        // overwrites the field.
        while ( iList.hasMoreElements() )   {
            // Properties are applied one at a time, so an exception part way through, such as a
            // bad cast, keeps the updates already made and skips the rest.
            iProperty = (Property)iList.nextElement();

            // Matching is exact and case-sensitive. getProperty() returning null throws
            // NullPointerException here.
            if (iProperty.getProperty().equals("no_tbufs"))
                no_tbufs = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("framing"))
                framing = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("rx_parity_error"))
                rx_parity_error = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("retry_error"))
                retry_error = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("opackets"))
                opackets = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("no_rbufs"))
                no_rbufs = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("jabber"))
                jabber = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("tx_error_ack"))
                tx_error_ack = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("rx_error_ack"))
                rx_error_ack = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("missed"))
                missed = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("ierrors"))
                ierrors = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("slv_error_ack"))
                slv_error_ack = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("eop_error"))
                eop_error = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("tmd_error"))
                tmd_error = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("code_violations"))
                code_violations = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("buff"))
                buff = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("inits"))
                inits = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("tx_parity_error"))
                tx_parity_error = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("babble"))
                babble = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("ipackets"))
                ipackets = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("crc"))
                crc = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("defer"))
                defer = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("rx_late_collisions"))
                rx_late_collisions = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("first_collisions"))
                first_collisions = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("len_errors"))
                len_errors = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("tx_tag_error"))
                tx_tag_error = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("rx_late_error"))
                rx_late_error = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("slv_parity_error"))
                slv_parity_error = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("drop"))
                drop = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("no_tmds"))
                no_tmds = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("uflo"))
                uflo = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("nocarrier"))
                nocarrier = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("tx_late_error"))
                tx_late_error = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("oflo"))
                oflo = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("collisions"))
                collisions = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("nocanput"))
                nocanput = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("rx_tag_error"))
                rx_tag_error = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("allocbfail"))
                allocbfail = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("tx_late_collisions"))
                tx_late_collisions = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("sqe"))
                sqe = (Integer) iProperty.getValue();

            if (iProperty.getProperty().equals("oerrors"))
                oerrors = (Integer) iProperty.getValue();

            // Last comparison. Comparisons do not stop at the first match, so every property costs
            // all forty-two string comparisons.
            if (iProperty.getProperty().equals("runt"))
                runt = (Integer) iProperty.getValue();

        }

    }

    /** 
     * get Object Name 
     */
    public ObjectName getObjectName() 
    {
        // Returns null until setObjectName receives a non-null name.
        return objectName;
    }

    /** 
     * get Adaptor Object Manager
     */
    public AdaptorMO getAdaptorMO() 
    {
        // May be null before setAdaptorMO or connect has set it.
        return adaptor;
    }

    /** 
     * get Boolean representing grouped operation mode
     */
    public Boolean getGroupOper() 
    {
        // Builds a new Boolean from the primitive flag on each call, so callers should compare
        // values, not identity.
        return (new Boolean(group));
    }
    
    /** 
     * set grouped operation mode
     */
    public void setGroupOper(Boolean grOper) 
    {
        // Unboxing a null argument throws NullPointerException and leaves the mode unchanged.
        group = grOper.booleanValue();
    }
    
    /** 
     * Read All attributes  
     */
    public void readAll() throws InstanceNotFoundException
    {
        // Guard against an empty request. The constructor fills the list with forty-two names.
        if (propertyList.isEmpty()){
            return;
        }
    
        PropertyList list = null;

        // Fetches every attribute in one call whatever the group mode, and leaves currIdList
        // alone, so names queued by getters stay pending. An exception here propagates before any
        // field changes.
        list = adaptor.getValues(objectName, propertyList);
        // Only names that come back in the result update fields. An attribute the adaptor leaves
        // out keeps its old cached value.
        handlePropertyList(list);

    }
    
    /** 
     * Read group of attributes  
     */
    public void readObject(boolean operation) throws InstanceNotFoundException
    {
        // Passing false cancels a group read: the queued names are discarded with no remote call
        // and the fields stay as they were.
        if (operation == false) {
            currIdList.removeAllElements();
            return;
        }
    
        // No queued names means no round trip, for example when group mode was set but no getter
        // ran since the last read.
        if (currIdList.isEmpty()){
            return;
        }
    
        PropertyList list = null;

        try {
            // Sends the queue as is, including any duplicate names from repeated getter calls.
            list = adaptor.getValues(objectName, currIdList);
    
        } finally {
             // The queue is cleared even when getValues throws, so a failed batch is not retried
             // on the next readObject. The caller must call the getters again to queue the names.
             currIdList.removeAllElements();
        }
    
        // Reached only if getValues returned. On an exception the fields keep their previous
        // values.
        handlePropertyList(list);
    
    }

    /**
     * apply pending modifications
     */
    public void modifyObject(boolean operation) 
    throws InstanceNotFoundException, IllegalAccessException,
    InvocationTargetException
    {
        // false discards all pending modifications without contacting the remote object.
        if (operation == false) {
            currModifList.removeAllElements();
            return;
        }
    
    
        // Skips the round trip when nothing is pending.
        if (currModifList.isEmpty()){
            return;
        }
    
        Object theValue = null;
    
        PropertyList list = null;

        try {
            // The adaptor's result, not the values that were sent, is what gets copied into the
            // fields, so the cache shows what the remote side reports after the write.
            list = adaptor.setValues(objectName, currModifList);
    
        } finally {
    
             // Cleared on success and on failure alike. If setValues throws, the pending
             // modifications are lost and must be rebuilt before a retry.
             currModifList.removeAllElements();
        }
    
        // Runs only after setValues returns normally. A null result leaves every field unchanged.
        handlePropertyList(list);
    
    }
  
    /**
     * delete Object
     */
    public void deleteObject() 
    throws InstanceNotFoundException, 
    InvocationTargetException
    {
        // Asks the adaptor to remove the remote object named by objectName. The cached fields, the
        // queues and the adaptor reference stay as they are, so later getters reach a name that
        // may no longer exist.
        adaptor.deleteMO(objectName);
    }
    
    /**
     * delete Self 
     */
    public void deleteCmf() 
    throws InstanceNotFoundException, 
    InvocationTargetException
    {
        // Same effect as deleteObject, with no extra local cleanup.
        deleteObject();
    }

    /**
     * disconnect
     */  
    public void disconnect()
    {
        // The only check is whether an adaptor is held. The adaptor itself does the unregistering
        // through cb_disconnect. This method does not reset the adaptor field to null.
        if (adaptor != null) {
            adaptor.cb_disconnect(this);
        } else {
            // CommunicationException is thrown with no throws clause, so it is unchecked. Calling
            // disconnect on a stub that never had an adaptor fails here.
            throw new CommunicationException("C-bean not connected");
        }
    }

    /**
     * connect
     */  
    public void connect(AdaptorMO adaptor) 
    {
        // Checks run in a fixed order, and the first failure wins. A stub with a name, no adaptor
        // and a null argument gets past the first two and fails on the third, "null adaptor". A
        // stub without a name fails on the first check whatever the argument.
        if (objectName == null) {
            throw new CommunicationException("C-bean with no object name");
        } else if (this.adaptor != null) {
            // Blocks connecting a second time while an adaptor is held, including one set directly
            // with setAdaptorMO.
            throw new CommunicationException("C-bean not disconnected");
        } else if (adaptor == null) {
            throw new CommunicationException("C-bean can not connect to null adaptor");
        }
        // Registration is left to the given adaptor. This method never assigns this.adaptor
        // itself, so whether the stub ends up bound depends on cb_connect.
        adaptor.cb_connect(this);
    }
}
