package com.sun.jaw.snmp.agent;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpVarBind;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements the management object associated to a Mib.
 * <p>
 */
public abstract class SnmpMibAgent implements Serializable {

    // Protected variables.
    //

    protected String mibName;
    /**
     * Null until a Framework is supplied; setSnmpAdaptorName refuses to resolve names while it is
     * null.
     */
    protected Framework  cmf;

    // Private variables.
    //

    private transient SnmpMibHandlerSrvIf adaptor;
    /**
     * Starts empty and changes only after an adaptor lookup and bind both succeed.
     */
    private String adaptorName = "";

    /**
     * Despite the parameter names, entries are read from dest and appended as copies to src.
     */
    private void concatVector(Vector src, Vector dest) {
        for (Enumeration i = dest.elements(); i.hasMoreElements();) {
            SnmpVarBind var = (SnmpVarBind)i.nextElement();
            src.addElement(new SnmpVarBind(var.oid, var.value));
        }
    }
        
    /**
     * Meta operation <CODE>check()</CODE>.
     *
     * This method checks a list of variables to register 
     * before modifying the value of the Mib.
     *
     * @param varlist  list of variables to check.
     *
     * @exception com.sun.jaw.snmp.common.SnmpStatusException The value for this variable should not be set.
     */
    public abstract void check(Vector varlist) throws SnmpStatusException;
    
    /**
     * Meta operation <CODE>get()</CODE>.
     *
     * This method retrieves a list of variables from the Mib.
     *
     * @param varlist  list of variables to get.
     * @param version  Indicates the protocol version, <UL>
     *          <LI>0 for SNMPv1</LI>
     *          <LI>1 for SNMPv2</LI>
     *    </UL>
     *
     * @exception com.sun.jaw.snmp.common.SnmpStatusException The value for this variable cannot be read.
     */
    public abstract void get(Vector varlist, int version) throws SnmpStatusException;

    /**
     * Reports whether an adaptor object is currently attached, not whether a name has been set.
     */
    public Boolean getBindingState() {
        if (adaptor != null)
            return new Boolean(true);
        else
            return new Boolean(false);
    }
    
    /**
     * Meta operation <CODE>getBulk()</CODE>.
     *
     * This method retrieves all variables of specified table
     * contiguously.
     *
     * @param varlist  list of variables to get.
     * @param nonRepeaters  allows a non repetitive mib access
     * (a GetNext access)
     * @param maxRepetitions  mibs
     * @param version  Indicates the protocol version, <UL>
     *          <LI>0 for SNMPv1</LI>
     *          <LI>1 for SNMPv2</LI>
     *    </UL>
     *
     * @exception com.sun.jaw.snmp.common.SnmpStatusException The
     * value for this variable cannot be read.
     */
    public abstract void getBulk(Vector varlist, int nonRepeaters, int maxRepetitions, int version)
        throws SnmpStatusException;

    /**
     * Implements GetBulk as repeated getNext calls; results for later repetitions are appended to
     * the end of varlist.
     */
    public void getBulkWithGetNext(Vector varlist, int nonRepeaters, int maxRepetitions, int version) throws SnmpStatusException {
        int varlist_size = varlist.size();
        
        // nonRepeaters is clamped to the range 0 to the list size, so a negative or oversized
        // value cannot break splitFrom.
        int repeaters = Math.min(nonRepeaters, varlist_size);
        repeaters = Math.max(repeaters, 0);
        
        // A negative maxRepetitions is treated as 0, which still performs the first getNext pass.
        maxRepetitions = Math.max(maxRepetitions, 0);
        
        // Computed for clarity only; the split below uses repeaters directly.
        int repeatingVars = varlist_size - repeaters;

        Vector reps = null;
        
        // An empty list returns with nothing appended, whatever the other arguments say.
        if (varlist_size == 0)
            return;
        
        // first, perform getNext on all vars
        getNext(varlist, 1);
        // Copies only the repeating varbinds, already advanced once. With 3 varbinds and
        // nonRepeaters 1, the last 2 are copied.
        reps = splitFrom(varlist, repeaters);
        // The first repetition came from the first getNext pass, so repetitions start at 2;
        // maxRepetitions 3 adds 2 more rounds of 2 varbinds each.
        for(int i=2; i<=maxRepetitions; i++) {
            // Version 1 is forced so a varbind past the end is marked endOfMibView instead of
            // aborting the request.
            getNext(reps, 1);
            concatVector(varlist, reps);
        }
    }

    private Vector splitFrom(Vector v, int nb) {
        int varlist_size = v.size();
        // nb is already clamped to at most the list size by the caller, so the initial capacity is
        // never negative.
        Vector moreThan = new Vector(varlist_size-nb);
        for(Enumeration e=v.elements(); e.hasMoreElements();) {
            SnmpVarBind var = (SnmpVarBind)e.nextElement();
            // Skips the first nb varbinds and copies the rest, so changes to the copies leave
            // varlist untouched.
            if (nb <= 0)
                moreThan.addElement(new SnmpVarBind(var.oid, var.value));
            nb--;
        }
        return moreThan;
    }
    
    /**
     * Returns the <CODE>Framework</CODE> attached to this SnmpMibAgent.
     *
     * @return The <CODE>Framework</CODE> associated to this object. 
     */
    public Framework getFramework() {
        return cmf;
    }

    /**
     * Returns the name of the current Mib.
     *
     * @return The Mib name.
     */
    public String getMibName() {
        return mibName;
    }

    /**
     * Meta operation <CODE>getNext()</CODE>.
     *
     * This method retrieves the next list of variables from the Mib.
     *
     * @param varlist  list of variables to get.
     * @param version  Indicates the protocol version, <UL>
     *          <LI>0 for SNMPv1</LI>
     *          <LI>1 for SNMPv2</LI>
     *    </UL>
     *
     * @exception com.sun.jaw.snmp.common.SnmpStatusException The value for this variable cannot be read.
     */
    public abstract void getNext(Vector varlist, int version) throws SnmpStatusException;
    
    /**
     * Returns the root OID of this Mib.
     *
     * @return The root OID.
     */
    public abstract long[] getRootOid();
    
    /**
     * Returns the object containing the protocol the Mib is bound to.
     *
     * @return The SNMP protocol adaptor.
     */
    public SnmpMibHandlerSrvIf getSnmpAdaptor() {
        return adaptor;
    }

    /**
     * Returns the name of the object containing the protocol adaptor.
     *
     * @return The object name of the SNMP protocol adaptor.
     */
    public String getSnmpAdaptorName() {
        return adaptorName;
    }

    // Public methods.
    //
    public abstract void init() throws IllegalAccessException;

    /**
     * Initializes the Mib with a specified <CODE>Framework</CODE> and the
     * name of the service with which this Mib is reistered.
     *
     * @param cmf The <CODE>Framework</CODE> the Mib is registered to.
     * @param mibName The name of the service obtained during the registration.
     *
     * @exception IllegalAccessException The Mib cannot be initialized.
     * @exception com.sun.jaw.reference.common.ServiceNotFoundException The service is not known by the CMF. 
     * @exception com.sun.jaw.reference.common.InstanceAlreadyExistException An object with the same name already exists.
     */
    public abstract void initCmf(Framework cmf, ObjectName mibName)
        throws IllegalAccessException, ServiceNotFoundException, InstanceAlreadyExistException;

    /**
     * Meta operation <CODE>set()</CODE>.
     *
     * This method sets a list of variables to the Mib.
     *
     * @param varlist  list of variables to set.
     * @param version  Ignored parameter.
     *
     * @exception com.sun.jaw.snmp.common.SnmpStatusException The value for this variable cannot be written.
     */
    public abstract void set(Vector varlist, int version) throws SnmpStatusException;

    /**
     * Sets the protocol adaptor this Mib is bound to.
     *
     * Once bound, the adaptor's {@link com.sun.jaw.snmp.agent.SnmpMibHandlerSrvIf#addMib addMib()} is called.
     *
     * @param adaptor  The adaptor used by the Mib to communicate with 
     *            the remote manager.
     * @see com.sun.jaw.snmp.agent.SnmpMibHandlerSrvIf#addMib
     */
    public void setSnmpAdaptor(SnmpMibHandlerSrvIf adaptor) {
        // Unbind if already bound
        //
        if (this.adaptor != null)
            this.adaptor.removeMib(this);

        // Bind this Mib to new agent
        //
        this.adaptor = adaptor;
        // Passing null unbinds the Mib from its previous adaptor without binding a new one.
        if (this.adaptor != null)
            this.adaptor.addMib(this);
    }

    /**
     * Sets the name of the protocol adaptor the Mib must be bound to.
     *
     * @param name The object name of the SNMP protocol adaptor.
     *
     * @exception InstanceNotFoundException Adaptor is not found.
     * @exception ServiceNotFoundException There is no CMF loaded, or the object found is not an SNMP adaptor.
     */
    public void setSnmpAdaptorName(String name) throws InstanceNotFoundException, IllegalAccessException, ServiceNotFoundException {
	ObjectName on = new ObjectName(name);

	// A name cannot be resolved without a Framework.
	if (cmf == null) {
	    throw new ServiceNotFoundException(on.toString());
	}

	Vector v = cmf.getObject(on, null);
	// Exactly one match is required; zero or several matches are both reported as not found.
	if (v.size() == 1) {
	    try {
		// Any object that is not an SNMP adaptor causes a ClassCastException, which is reported as
		// ServiceNotFoundException.
		setSnmpAdaptor((SnmpMibHandlerSrvIf)((NamedObject)v.firstElement()).getObject());
		// Set only after the bind has succeeded, so a failed lookup leaves the previous name
		// unchanged.
		adaptorName = on.toString();
	    } catch (ClassCastException e) {
		throw new ServiceNotFoundException(on.toString());
	    }

	} else {
	    throw new InstanceNotFoundException(on.toString());
	}
    }
}
