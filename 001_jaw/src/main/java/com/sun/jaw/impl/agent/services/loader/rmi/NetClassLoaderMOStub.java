/*
 * Client-side proxy for a remote object with three properties (LoaderName, Active, LibPaths) and
 * the operations Start and Stop, forwarding each access through an AdaptorMO to the object
 * identified by objectName. Every property accessor works in one of two modes chosen by the group
 * flag. When the flag is off, it calls the adaptor at once and caches the answer in a private
 * field. When it is on, it only queues the property name in currIdList or a Modification in
 * currModifList. readObject(true) and modifyObject(true) later send each queue in a single adaptor
 * call and pass the returned PropertyList to handlePropertyList, which refreshes the cached
 * fields; setObjectName must come before connect.
 */
package com.sun.jaw.impl.agent.services.loader.rmi;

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

public class NetClassLoaderMOStub
    implements NetClassLoaderMO, MOIf
{
    /**
     * Write-once: setObjectName ignores any call once this is non-null, and connect refuses to run
     * while it is still null.
     */
    protected ObjectName objectName = null;
    protected AdaptorMO adaptor = null;
    /**
     * Writes queued in group mode, sent or discarded by modifyObject.
     */
    protected ModificationList currModifList = new ModificationList();
    /**
     * Property names queued by getters in group mode, fetched or discarded by readObject.
     */
    protected Vector currIdList = new Vector();
    /**
     * Every property name, filled by the constructor and fetched all at once by readAll.
     */
    protected Vector propertyList = new Vector();
    protected boolean group = false;
    /**
     * Local copies of the remote values, updated by direct getter calls and by handlePropertyList;
     * in group mode the getters return these copies, which may be stale or null.
     */
    private ObjectName LoaderName;
    private boolean Active;
    private Vector LibPaths;

    public NetClassLoaderMOStub()
    {
        
        
        propertyList.addElement("LoaderName");
        
        
        propertyList.addElement("Active");
        
        
        propertyList.addElement("LibPaths");
        
    }

    /**
     * Variant of setLibPaths that also sends the caller's old value; the Modification constructor
     * takes the new value before the old one.
     */
    public void SetLibPaths( String _oldVal_, Vector _newVal_ )
        throws InstanceNotFoundException, IllegalAccessException, 
        PropertyNotFoundException, InvalidPropertyValueException, 
        ClassNotFoundException, InstantiationException, 
        InvocationTargetException
    {
        if( group == true ) {
            currModifList.addElement( new Modification( "LibPaths",  _newVal_, _oldVal_ ) );
        }
        else {
            adaptor.setValue( objectName, "LibPaths", _newVal_, _oldVal_ );
        }
    }

    public void connect( AdaptorMO var_adp )
    {
        // Checks run in a fixed order (name set, no adaptor held, argument not null), and the
        // attachment itself is left to the adaptor's cb_connect.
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
        // Requires an adaptor; with none, this throws NullPointerException.
        adaptor.deleteMO( objectName );
    }

    public void disconnect()
    {
        if( adaptor != null )
        {
            // Detaching is delegated to the adaptor; calling this while no adaptor is held throws
            // CommunicationException.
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
        // Wraps the flag in a new Boolean on every call.
        return new Boolean( group );
    }

    public Vector getLibPaths()
        throws InstanceNotFoundException, PropertyNotFoundException, 
        InvocationTargetException
    {
        if( group == true )
        {
	    // Only queues the name and returns the cached value, which is null until a read has filled
	    // it; the real value arrives after readObject(true).
	    currIdList.addElement( "LibPaths" );
        }
        else
        {
	    if( true )
		{
                // The cast expects a Vector from the adaptor; any other type throws
                // ClassCastException.
                LibPaths = (Vector)adaptor.getValue( objectName, "LibPaths" );
            }
        }
        return LibPaths;
    }

    public ObjectName getLoaderName()
        throws InstanceNotFoundException, PropertyNotFoundException, 
        InvocationTargetException
    {
        if( group == true )
        {
	    currIdList.addElement( "LoaderName" );
        }
        else
        {
	    if( true )
		{
                LoaderName = (ObjectName)adaptor.getValue( objectName, "LoaderName" );
            }
        }
        return LoaderName;
    }

    public ObjectName getObjectName()
    {
        return objectName;
    }

    public void handlePropertyList( PropertyList var_props )
    {
        // A null or empty list leaves every cached field unchanged.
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
                      
                      // Names match exactly and case-sensitively; names not tested here are
                      // ignored, and if a name repeats, the last value wins.
                      if( p.getProperty().equals( "LoaderName" ) )
                      {
                          LoaderName = (ObjectName)( p.getValue() );
                      }
                      
                      if( p.getProperty().equals( "Active" ) )
                      {
                          // Unboxing means a null value for Active throws NullPointerException.
                          Active = ((Boolean)( p.getValue() )).booleanValue();
                      }
                      
                      if( p.getProperty().equals( "LibPaths" ) )
                      {
                          LibPaths = (Vector)( p.getValue() );
                      }
                      
                  }
	      }
        }
    }

    public boolean isActive()
        throws InstanceNotFoundException, PropertyNotFoundException, 
        InvocationTargetException
    {
        if( group == true )
        {
	    // In group mode returns the cached flag, which stays false until a read fills it.
	    currIdList.addElement( "Active" );
        }
        else
        {
	    if( true )
		{
                Active = ((Boolean)adaptor.getValue( objectName, "Active" )).booleanValue();
            }
        }
        return Active;
    }

    public void modifyObject( boolean execute )
        throws InstanceNotFoundException, IllegalAccessException, 
        InvocationTargetException
    {
        PropertyList tmp_props = null;
        // With execute false, all queued writes are dropped without contacting the adaptor.
        if( execute == false )
        {
            currModifList.removeAllElements();
        }
        else
        {
	      // An empty queue causes no remote call.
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
              // Clearing in finally empties the queue even when setValues throws, so a failed
              // batch is not sent again on the next flush.
              currModifList.removeAllElements();
	      }
              // The adaptor's reply refreshes the cache; handlePropertyList accepts a null reply.
              handlePropertyList( tmp_props );
        }
    }

    public void performStart()
        throws InstanceNotFoundException, NoSuchMethodException, 
        InvocationTargetException, IllegalAccessException
    {
        // Invokes the remote operation Start, passing null for both remaining arguments.
        adaptor.invokePerform( objectName, "Start", null, null );
    }

    public void performStop()
        throws InstanceNotFoundException, NoSuchMethodException, 
        InvocationTargetException, IllegalAccessException
    {
        adaptor.invokePerform( objectName, "Stop", null, null );
    }

    public void readAll()
        throws InstanceNotFoundException
    {
        PropertyList tmp_props = null;
        if( propertyList.isEmpty() )
        {
            return ;
        }
        // Fetches every property whatever the group flag is, and leaves currIdList untouched.
        tmp_props = adaptor.getValues( objectName, propertyList );
        handlePropertyList( tmp_props );
    }

    public void readObject( boolean execute )
        throws InstanceNotFoundException
    {
        PropertyList tmp_props = null;
        if( execute == false )
        {
            // With execute false, the queued names are dropped unread.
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
              // Cleared in finally, so the names are not fetched again after a failed getValues.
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
        // A null argument throws NullPointerException; switching modes neither sends nor drops
        // anything already queued.
        group = var_grp.booleanValue();
    }

    public void setLibPaths( Vector var_val )
        throws InstanceNotFoundException, IllegalAccessException, 
        PropertyNotFoundException, InvalidPropertyValueException, 
        ClassNotFoundException, InstantiationException, 
        InvocationTargetException
    {
        if( group == true ) {
            // With no known old value, an empty string is sent in its place.
            currModifList.addElement( new Modification( "LibPaths", var_val, "" ) );
        }
        else {
	    adaptor.setValue( objectName, "LibPaths", var_val, "" );
        }
    }

    public void setObjectName( ObjectName oname )
    {
        // Later calls are ignored, so a named stub cannot be renamed.
        if( objectName == null )
        {
	    objectName = oname;
        }
    }

}
