/*
 * Implements le0MO on the client by forwarding each counter read to an AdaptorMO under this stub's
 * ObjectName and keeping the last value in a per-counter field. In the default mode a getter calls
 * adaptor.getValue and returns the fresh value. In group mode a later readObject(true) fetches
 * every queued name in one getValues call. readAll fetches every registered name. readObject,
 * readAll and modifyObject all pass their PropertyList results to handlePropertyList, which is the
 * only place besides the getters that updates the cached fields. The object name must be set
 * before connect, and the adaptor before any read that reaches it.
 */
package examples.mo.kstat;

public class le0MOStub implements le0MO, com.sun.jaw.reference.client.mo.internal.MOIf {
    /**
     * Cache of the last value received for each counter. It is null until a getter or
     * handlePropertyList assigns it, and since each getter returns its field, a caller in group
     * mode sees the previous value.
     */
    private Integer framing;
    private Integer obytes;
    private Integer retry_error;
    private Integer notmds;
    private Integer opackets;
    private Integer missed;
    private Integer ierrors;
    private Integer norcvbuf;
    private Integer inits;
    private Integer ipackets;
    private Integer crc;
    private Integer defer;
    private Integer late_collisions;
    private Integer uflo;
    private Integer rbytes;
    private Integer notbufs;
    private Integer nocarrier;
    private Integer oflo;
    private Integer collisions;
    private Integer brdcstrcv;
    private Integer norbufs;
    private Integer nocanput;
    private Integer brdcstxmt;
    private Integer allocbfail;
    private Integer noxmtbuf;
    private Integer multircv;
    private Integer multixmt;
    private Integer oerrors;

    /**
     * Names the remote object in every adaptor call. setObjectName assigns it only while it is
     * still null.
     */
    protected com.sun.jaw.reference.common.ObjectName objectName;
    /**
     * Used for all reads, writes and deletes. Default-mode getters, readAll and deleteObject
     * dereference it without a null check, so they throw NullPointerException until setAdaptorMO
     * supplies one.
     */
    protected com.sun.jaw.reference.client.adaptor.AdaptorMO adaptor;
    /**
     * Pending modifications for modifyObject. They are cleared after a call with commit false, and
     * after setValues returns or throws.
     */
    protected com.sun.jaw.reference.common.ModificationList currModifList=new com.sun.jaw.reference.common.ModificationList();
    /**
     * Names queued by getters in group mode, in call order. A name queued twice is kept twice,
     * because addElement does not check for duplicates.
     */
    protected java.util.Vector currIdList=new java.util.Vector();
    /**
     * Every counter name this stub knows. The constructor fills it once, and readAll sends it
     * whole.
     */
    protected java.util.Vector propertyList = new java.util.Vector();
    // in group mode the getters only queue property names; readObject fetches them
    protected boolean group=false;

    /**
     * Registers the names in the same order as le0MO declares its getters. A name left out here
     * would never be fetched by readAll, though its getter would still work in default mode.
     */
    public le0MOStub()		
    {
       
	propertyList.addElement("framing");
   
	propertyList.addElement("obytes");
   
	propertyList.addElement("retry_error");
   
	propertyList.addElement("notmds");
   
	propertyList.addElement("opackets");
   
	propertyList.addElement("missed");
   
	propertyList.addElement("ierrors");
   
	propertyList.addElement("norcvbuf");
   
	propertyList.addElement("inits");
   
	propertyList.addElement("ipackets");
   
	propertyList.addElement("crc");
   
	propertyList.addElement("defer");
   
	propertyList.addElement("late_collisions");
   
	propertyList.addElement("uflo");
   
	propertyList.addElement("rbytes");
   
	propertyList.addElement("notbufs");
   
	propertyList.addElement("nocarrier");
   
	propertyList.addElement("oflo");
   
	propertyList.addElement("collisions");
   
	propertyList.addElement("brdcstrcv");
   
	propertyList.addElement("norbufs");
   
	propertyList.addElement("nocanput");
   
	propertyList.addElement("brdcstxmt");
   
	propertyList.addElement("allocbfail");
   
	propertyList.addElement("noxmtbuf");
   
	propertyList.addElement("multircv");
   
	propertyList.addElement("multixmt");
   
	propertyList.addElement("oerrors");
   

    }

    /**
     * The Integer cast throws ClassCastException if the adaptor returns any other type. A null
     * result is stored and returned as null.
     */
    public java.lang.Integer getframing() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("framing");
	else
	    framing=(Integer)adaptor.getValue(objectName,"framing");
	// Returns the field rather than a local, so the fresh default-mode value and the older
	// group-mode value come back by the same path.
	return(framing);
    }

    public java.lang.Integer getobytes() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("obytes");
	else
	    obytes=(Integer)adaptor.getValue(objectName,"obytes");
	return(obytes);
    }

    public java.lang.Integer getretry_error() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("retry_error");
	else
	    retry_error=(Integer)adaptor.getValue(objectName,"retry_error");
	return(retry_error);
    }

    public java.lang.Integer getnotmds() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("notmds");
	else
	    notmds=(Integer)adaptor.getValue(objectName,"notmds");
	return(notmds);
    }

    public java.lang.Integer getopackets() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("opackets");
	else
	    opackets=(Integer)adaptor.getValue(objectName,"opackets");
	return(opackets);
    }

    public java.lang.Integer getmissed() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("missed");
	else
	    missed=(Integer)adaptor.getValue(objectName,"missed");
	return(missed);
    }

    public java.lang.Integer getierrors() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("ierrors");
	else
	    ierrors=(Integer)adaptor.getValue(objectName,"ierrors");
	return(ierrors);
    }

    public java.lang.Integer getnorcvbuf() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("norcvbuf");
	else
	    norcvbuf=(Integer)adaptor.getValue(objectName,"norcvbuf");
	return(norcvbuf);
    }

    public java.lang.Integer getinits() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("inits");
	else
	    inits=(Integer)adaptor.getValue(objectName,"inits");
	return(inits);
    }

    /**
     * Example: with group on, calling getipackets and then getcrc leaves currIdList as
     * ["ipackets", "crc"]. readObject(true) then asks the adaptor for both in one call, and
     * handlePropertyList fills both fields.
     */
    public java.lang.Integer getipackets() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("ipackets");
	else
	    ipackets=(Integer)adaptor.getValue(objectName,"ipackets");
	return(ipackets);
    }

    public java.lang.Integer getcrc() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("crc");
	else
	    crc=(Integer)adaptor.getValue(objectName,"crc");
	return(crc);
    }

    public java.lang.Integer getdefer() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("defer");
	else
	    defer=(Integer)adaptor.getValue(objectName,"defer");
	return(defer);
    }

    public java.lang.Integer getlate_collisions() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("late_collisions");
	else
	    late_collisions=(Integer)adaptor.getValue(objectName,"late_collisions");
	return(late_collisions);
    }

    public java.lang.Integer getuflo() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("uflo");
	else
	    uflo=(Integer)adaptor.getValue(objectName,"uflo");
	return(uflo);
    }

    public java.lang.Integer getrbytes() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("rbytes");
	else
	    rbytes=(Integer)adaptor.getValue(objectName,"rbytes");
	return(rbytes);
    }

    public java.lang.Integer getnotbufs() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("notbufs");
	else
	    notbufs=(Integer)adaptor.getValue(objectName,"notbufs");
	return(notbufs);
    }

    public java.lang.Integer getnocarrier() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("nocarrier");
	else
	    nocarrier=(Integer)adaptor.getValue(objectName,"nocarrier");
	return(nocarrier);
    }

    public java.lang.Integer getoflo() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("oflo");
	else
	    oflo=(Integer)adaptor.getValue(objectName,"oflo");
	return(oflo);
    }

    public java.lang.Integer getcollisions() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("collisions");
	else
	    collisions=(Integer)adaptor.getValue(objectName,"collisions");
	return(collisions);
    }

    public java.lang.Integer getbrdcstrcv() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("brdcstrcv");
	else
	    brdcstrcv=(Integer)adaptor.getValue(objectName,"brdcstrcv");
	return(brdcstrcv);
    }

    public java.lang.Integer getnorbufs() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("norbufs");
	else
	    norbufs=(Integer)adaptor.getValue(objectName,"norbufs");
	return(norbufs);
    }

    public java.lang.Integer getnocanput() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("nocanput");
	else
	    nocanput=(Integer)adaptor.getValue(objectName,"nocanput");
	return(nocanput);
    }

    public java.lang.Integer getbrdcstxmt() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("brdcstxmt");
	else
	    brdcstxmt=(Integer)adaptor.getValue(objectName,"brdcstxmt");
	return(brdcstxmt);
    }

    public java.lang.Integer getallocbfail() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("allocbfail");
	else
	    allocbfail=(Integer)adaptor.getValue(objectName,"allocbfail");
	return(allocbfail);
    }

    public java.lang.Integer getnoxmtbuf() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("noxmtbuf");
	else
	    noxmtbuf=(Integer)adaptor.getValue(objectName,"noxmtbuf");
	return(noxmtbuf);
    }

    public java.lang.Integer getmultircv() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("multircv");
	else
	    multircv=(Integer)adaptor.getValue(objectName,"multircv");
	return(multircv);
    }

    public java.lang.Integer getmultixmt() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("multixmt");
	else
	    multixmt=(Integer)adaptor.getValue(objectName,"multixmt");
	return(multixmt);
    }

    /**
     * Last getter. A new counter needs a getter shaped like this one, plus matching entries in the
     * constructor and in handlePropertyList.
     */
    public java.lang.Integer getoerrors() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException{
	
	if(group)
	    currIdList.addElement("oerrors");
	else
	    oerrors=(Integer)adaptor.getValue(objectName,"oerrors");
	return(oerrors);
    }

	


    /**
     * Write-once: after a name is set, later calls are silently ignored, even ones passing a
     * different name, so the stub cannot be pointed at another object. Passing null while the
     * field is null leaves it null.
     */
    public void setObjectName(com.sun.jaw.reference.common.ObjectName objectName){
	if(this.objectName==null)
	    this.objectName = objectName;
    }

    /**
     * Unlike setObjectName, this overwrites freely and accepts null. connect refuses to run while
     * this field is non-null.
     */
    public void setAdaptorMO(com.sun.jaw.reference.client.adaptor.AdaptorMO adaptor){
	this.adaptor = adaptor;
    }

    /**
     * Copies values from a PropertyList into the cache fields by matching each property's name
     * against every counter name. Names that match none are skipped, and if a name appears twice
     * the later entry wins.
     */
    public void handlePropertyList(com.sun.jaw.reference.common.PropertyList values)
    {
	com.sun.jaw.reference.common.Property property=null;
	

	// Null or empty input leaves every cached field as it was.
	if(values==null || values.isEmpty())
	    return;
	
	// Each property is tested with separate if statements, not else-if, so a match does not stop
	// the remaining comparisons. The outcome is the same because the names are distinct.
	for(java.util.Enumeration e = values.elements(); e.hasMoreElements();){
	    property = (com.sun.jaw.reference.common.Property)e.nextElement();
	    
	    // A null name from getProperty throws NullPointerException here. A non-Integer value for a
	    // known name throws ClassCastException. Either one stops the loop and leaves the later
	    // properties unapplied.
	    if(property.getProperty().equals("framing"))
		framing=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("obytes"))
		obytes=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("retry_error"))
		retry_error=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("notmds"))
		notmds=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("opackets"))
		opackets=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("missed"))
		missed=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("ierrors"))
		ierrors=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("norcvbuf"))
		norcvbuf=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("inits"))
		inits=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("ipackets"))
		ipackets=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("crc"))
		crc=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("defer"))
		defer=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("late_collisions"))
		late_collisions=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("uflo"))
		uflo=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("rbytes"))
		rbytes=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("notbufs"))
		notbufs=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("nocarrier"))
		nocarrier=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("oflo"))
		oflo=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("collisions"))
		collisions=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("brdcstrcv"))
		brdcstrcv=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("norbufs"))
		norbufs=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("nocanput"))
		nocanput=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("brdcstxmt"))
		brdcstxmt=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("allocbfail"))
		allocbfail=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("noxmtbuf"))
		noxmtbuf=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("multircv"))
		multircv=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("multixmt"))
		multixmt=(Integer)property.getValue();
	    
	    if(property.getProperty().equals("oerrors"))
		oerrors=(Integer)property.getValue();
	    
	}
    }

    public com.sun.jaw.reference.common.ObjectName getObjectName(){
	return(objectName);
    }

    public com.sun.jaw.reference.client.adaptor.AdaptorMO getAdaptorMO(){
	return(adaptor);
    }
	
    /**
     * Wraps the current mode in a new Boolean on each call.
     */
    public Boolean getGroupOper(){
	return(new Boolean(group));
    }

    /**
     * Unboxes at once, so passing null throws NullPointerException. Switching the mode does not
     * clear names already queued in currIdList.
     */
    public void setGroupOper(Boolean group){
	this.group=group.booleanValue();
    }

    /**
     * Fetches every registered counter in one getValues call and stores the results. It ignores
     * group mode and leaves currIdList untouched.
     */
    public void readAll()  throws  com.sun.jaw.reference.common.InstanceNotFoundException{
	com.sun.jaw.reference.common.PropertyList values=null;

	// Guards against an empty name list, which the constructor never produces.
	if(propertyList.isEmpty())
	    return;
	values=adaptor.getValues(objectName,propertyList);
	handlePropertyList(values);

    }

    /**
     * Commits or discards the group-mode queue. With commit false it only drops the queued names.
     * With commit true and a non-empty queue it fetches them in one call and stores the results.
     */
    public void readObject(boolean commit)  throws  com.sun.jaw.reference.common.InstanceNotFoundException{
	com.sun.jaw.reference.common.PropertyList values=null;

	try{
	    // Returning inside try still runs the finally block, which clears the list again at no
	    // cost.
	    if(!commit){
		currIdList.removeAllElements();
		return;
	    }
	    
	    // With nothing queued there is no adaptor call, so a stub without an adaptor can still
	    // commit an empty group.
	    if(currIdList.isEmpty())
		return;
	    values = adaptor.getValues(objectName,currIdList);
	}finally{
	    // Because the list is cleared in finally, a failed getValues, for example one that throws
	    // InstanceNotFoundException, also drops the queue. The caller must queue the names again
	    // before retrying.
	    currIdList.removeAllElements();
	}
	// Runs after finally, so it only receives values from a fetch that succeeded. The early-return
	// paths never reach it.
	handlePropertyList(values);
    }

    /**
     * Has the same commit-or-discard shape as readObject, but for currModifList. It sends the
     * pending modifications with setValues and stores the PropertyList that call returns.
     */
    public void modifyObject(boolean commit)  throws  com.sun.jaw.reference.common.InstanceNotFoundException, 
    java.lang.IllegalAccessException, java.lang.reflect.InvocationTargetException{
	com.sun.jaw.reference.common.PropertyList values=null;
	
	if(!commit)
	    {
		currModifList.removeAllElements();
		return;
	    }
	// With nothing pending there is no adaptor call.
	if(currModifList.isEmpty())
	    return;
	try{
	    values=adaptor.setValues(objectName,currModifList);
	}finally{
	    // As in readObject, the pending list is emptied even when setValues throws.
	    currModifList.removeAllElements();
	}
	// The returned values go through handlePropertyList, so any counter the adaptor reports back
	// refreshes the cache.
	handlePropertyList(values);        
	
    }

    /**
     * Asks the adaptor to remove the object named by objectName. The stub's own name, cache and
     * adaptor field are left as they are.
     */
    public void deleteObject() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
    java.lang.reflect.InvocationTargetException{
	adaptor.deleteMO(objectName);
    }
   
    /**
     * Delegates to deleteObject and throws the same exceptions.
     */
    public void deleteCmf() throws com.sun.jaw.reference.common.InstanceNotFoundException, 
    java.lang.reflect.InvocationTargetException{
	deleteObject();
    }

    /**
     * Hands the stub to adaptor.cb_disconnect. This method does not clear the adaptor field
     * itself.
     */
    public void disconnect()  {
	if(adaptor!=null)
	    adaptor.cb_disconnect(this);
	else{
	    // CommunicationException is thrown here without a throws clause, so it is unchecked and
	    // callers are not forced to catch it.
	    throw(new com.sun.jaw.reference.common.CommunicationException("C-bean not connected"));
	}
    }


    /**
     * Checks three conditions in order: an object name is set, no adaptor is held, and the target
     * is non-null. It throws CommunicationException on the first one that fails, then hands the
     * stub to the target's cb_connect.
     */
    public void connect(com.sun.jaw.reference.client.adaptor.AdaptorMO adaptor_mo)     {
	if(objectName ==null){
	    throw(new com.sun.jaw.reference.common.CommunicationException("C-bean with no object name"));
	}
	if(adaptor!=null){
	    throw(new com.sun.jaw.reference.common.CommunicationException("C-bean not disconnected"));
	}
	if(adaptor_mo==null){
	    throw(new com.sun.jaw.reference.common.CommunicationException("C-bean can not connect to null adaptor"));
	}
	// The adaptor field is not assigned here. In the code shown, only setAdaptorMO changes it.
	adaptor_mo.cb_connect(this);
    }


}
