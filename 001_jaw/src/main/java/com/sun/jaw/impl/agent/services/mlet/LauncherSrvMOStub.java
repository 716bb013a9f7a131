/*
 * Client-side proxy for a remote object with two string properties, MLetSrvObjectName and Path,
 * and a Launch operation, reaching that object through an AdaptorMO under objectName. Each getter
 * and setter either calls the adaptor immediately and caches the value, or, when the group flag is
 * set, only records the request. Requested names go to currIdList and writes go as Modification
 * entries to currModifList. readObject(true) and modifyObject(true) flush those queues in one
 * remote call each and hand the returned PropertyList to handlePropertyList to update the cached
 * strings; connect needs objectName to be set first.
 */
package com.sun.jaw.impl.agent.services.mlet;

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

public class LauncherSrvMOStub
    implements LauncherSrvMO, MOIf
{
    /**
     * Assigned once by setObjectName; connect throws while it is null.
     */
    protected ObjectName objectName = null;
    protected AdaptorMO adaptor = null;
    /**
     * Pending writes recorded in group mode; modifyObject sends or discards them.
     */
    protected ModificationList currModifList = new ModificationList();
    /**
     * Pending property names recorded in group mode; readObject fetches or discards them.
     */
    protected Vector currIdList = new Vector();
    /**
     * All property names, filled in the constructor and fetched together by readAll.
     */
    protected Vector propertyList = new Vector();
    /**
     * Selects queued (true) or immediate (false) behaviour for every property accessor.
     */
    protected boolean group = false;
    /**
     * Cached remote values, refreshed by direct getter calls and by handlePropertyList; group-mode
     * getters return them unchanged, null before any read.
     */
    private String MLetSrvObjectName;
    private String Path;

    public LauncherSrvMOStub()
    {
        
        
        propertyList.addElement("MLetSrvObjectName");
        
        
        propertyList.addElement("Path");
        
    }

    /**
     * Two-argument setter that sends an explicit old value; note the argument order new-then-old
     * inside Modification.
     */
    public void SetMLetSrvObjectName( String _oldVal_, String _newVal_ )
        throws InstanceNotFoundException, IllegalAccessException, 
        PropertyNotFoundException, InvalidPropertyValueException, 
        ClassNotFoundException, InstantiationException, 
        InvocationTargetException
    {
        if( group == true ) {
            currModifList.addElement( new Modification( "MLetSrvObjectName",  _newVal_, _oldVal_ ) );
        }
        else {
            adaptor.setValue( objectName, "MLetSrvObjectName", _newVal_, _oldVal_ );
        }
    }

    /**
     * Same pattern as SetMLetSrvObjectName, for Path.
     */
    public void SetPath( String _oldVal_, String _newVal_ )
        throws InstanceNotFoundException, IllegalAccessException, 
        PropertyNotFoundException, InvalidPropertyValueException, 
        ClassNotFoundException, InstantiationException, 
        InvocationTargetException
    {
        if( group == true ) {
            currModifList.addElement( new Modification( "Path",  _newVal_, _oldVal_ ) );
        }
        else {
            adaptor.setValue( objectName, "Path", _newVal_, _oldVal_ );
        }
    }

    public void connect( AdaptorMO var_adp )
    {
        // The name check comes first, then the held-adaptor check, then the argument check;
        // attaching is done by the adaptor's cb_connect.
        if( objectName == null )
        {
            throw new CommunicationException( "C-bean with no object name" );
        }
        else
        {
            if( adaptor != null )
            {
                throw new CommunicationException( "C-bean not disconnected" );
            }
            else
            {
                if( var_adp == null )
                {
                    throw new CommunicationException( "C-bean can not connect to null adaptor" );
                }
                else
                {
                    var_adp.cb_connect( this );
                }
            }
        }
    }

    public void deleteCmf()
        throws InstanceNotFoundException, InvocationTargetException
    {
        
        deleteObject();
    }

    public void deleteObject()
        throws InstanceNotFoundException, InvocationTargetException
    {
        // Needs an adaptor; if none is set, this throws NullPointerException.
        adaptor.deleteMO( objectName );
    }

    public void disconnect()
    {
        // Delegates to the adaptor; with no adaptor held, this throws CommunicationException
        // instead of returning quietly.
        if( adaptor != null )
        {
            adaptor.cb_disconnect( this );
        }
        else
        {
            throw new CommunicationException( "C-bean not connected" );
        }
    }

    public AdaptorMO getAdaptorMO()
    {
        return adaptor;
    }

    public Boolean getGroupOper()
    {
        return new Boolean( group );
    }

    public String getMLetSrvObjectName()
        throws InstanceNotFoundException, PropertyNotFoundException, 
        InvocationTargetException
    {
        if( group == true )
        {
	    // Group mode: record the name and return the current cached string, possibly null or
	    // stale.
	    currIdList.addElement( "MLetSrvObjectName" );
        }
        else
        {
	    if( true )
		{
                // A non-String reply throws ClassCastException.
                MLetSrvObjectName = (String)adaptor.getValue( objectName, "MLetSrvObjectName" );
            }
        }
        return MLetSrvObjectName;
    }

    public ObjectName getObjectName()
    {
        return objectName;
    }

    public String getPath()
        throws InstanceNotFoundException, PropertyNotFoundException, 
        InvocationTargetException
    {
        if( group == true )
        {
	    currIdList.addElement( "Path" );
        }
        else
        {
	    if( true )
		{
                Path = (String)adaptor.getValue( objectName, "Path" );
            }
        }
        return Path;
    }

    public void handlePropertyList( PropertyList var_props )
    {
        // Nothing is updated for a null or empty list.
        if( (var_props == null) || (var_props.isEmpty()) )
        {
        }
        else
        {
	      if( var_props != null )
	      {
              Enumeration e = var_props.elements();
              while( e.hasMoreElements() )
                  {
                      Property p = (Property)e.nextElement();
                      
                      // Exact, case-sensitive match; unknown names are skipped, and a duplicated
                      // name keeps its last value.
                      if( p.getProperty().equals( "MLetSrvObjectName" ) )
                      {
                          MLetSrvObjectName = (String)(p.getValue( ));
                      }
                      
                      if( p.getProperty().equals( "Path" ) )
                      {
                          Path = (String)(p.getValue( ));
                      }
                      
                  }
	      }
        }
    }

    public void modifyObject( boolean execute )
        throws InstanceNotFoundException, IllegalAccessException, 
        InvocationTargetException
    {
        PropertyList tmp_props = null;
        // With execute false, the queued writes are thrown away with no remote call.
        if( execute == false )
        {
            currModifList.removeAllElements();
        }
        else
        {
	      // No queued writes means the adaptor is not contacted.
	      if( currModifList.isEmpty() )
	      {
            return ;
	      }
	      try
	      {
              tmp_props = adaptor.setValues( objectName, currModifList );
	      }
	      finally
	      {
              // Emptied in finally, so a batch that failed in setValues is not replayed by the
              // next flush.
              currModifList.removeAllElements();
	      }
              // Applies whatever the adaptor returned; a null reply changes nothing.
              handlePropertyList( tmp_props );
        }
    }

    public void performLaunch()
        throws InstanceNotFoundException, NoSuchMethodException, 
        InvocationTargetException, IllegalAccessException
    {
        // Invokes the remote operation Launch with null for both remaining arguments.
        adaptor.invokePerform( objectName, "Launch", null, null );
    }

    public void readAll()
        throws InstanceNotFoundException
    {
        PropertyList tmp_props = null;
        if( propertyList.isEmpty() )
        {
            return ;
        }
        // Fetches all properties regardless of the group flag, bypassing currIdList.
        tmp_props = adaptor.getValues( objectName, propertyList );
        handlePropertyList( tmp_props );
    }

    public void readObject( boolean execute )
        throws InstanceNotFoundException
    {
        PropertyList tmp_props = null;
        if( execute == false )
        {
            // With execute false, the queued names are discarded.
            currIdList.removeAllElements();
        }
        else
        {
	      if( currIdList.isEmpty() )
	      {
            return ;
	      }
	      try
	      {
              tmp_props = adaptor.getValues( objectName, currIdList );
	      }
	      finally
	      {
              // Emptied in finally, so a failed getValues does not leave names queued for the next
              // call.
              currIdList.removeAllElements();
	      }
              handlePropertyList( tmp_props );
        }
    }

    public void setAdaptorMO( AdaptorMO adp )
    {
        adaptor = adp;
    }

    public void setGroupOper( Boolean var_grp )
    {
        // Throws NullPointerException on a null argument; queued work is kept across mode changes.
        group = var_grp.booleanValue();
    }

    public void setMLetSrvObjectName( String var_val )
        throws InstanceNotFoundException, IllegalAccessException, 
        PropertyNotFoundException, InvalidPropertyValueException, 
        ClassNotFoundException, InstantiationException, 
        InvocationTargetException
    {
        if( group == true ) {
            // The empty string stands for the unknown old value.
            currModifList.addElement( new Modification( "MLetSrvObjectName", var_val, "" ) );
        }
        else {
	    adaptor.setValue( objectName, "MLetSrvObjectName", var_val, "" );
        }
    }

    public void setObjectName( ObjectName oname )
    {
        // Once a name is set, further calls have no effect.
        if( objectName == null )
        {
	    objectName = oname;
        }
    }

    public void setPath( String var_val )
        throws InstanceNotFoundException, IllegalAccessException, 
        PropertyNotFoundException, InvalidPropertyValueException, 
        ClassNotFoundException, InstantiationException, 
        InvocationTargetException
    {
        if( group == true ) {
            // As with the other one-argument setter, the old value is sent as an empty string.
            currModifList.addElement( new Modification( "Path", var_val, "" ) );
        }
        else {
	    adaptor.setValue( objectName, "Path", var_val, "" );
        }
    }

}
