package examples.mo.Monitor2;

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
 * This class is the C-Bean of the Weather Managed Object. This
 * class implements the Weather MOs data structure interface as
 * well as the C-Bean MOIf interface common to all C-Beans,
 * for use by the AdaptorClient class.
 *
 *
 */

public class  WeatherMOStub implements WeatherMO, MOIf
{
  // Private Attributes
  private Float   Temp ;
  private String  State ;

  /*
  * Specific Common Stub Class section
  * -- BEGIN:
  */
  protected ObjectName     objectName;
  protected AdaptorMO      adaptor;
  protected ModificationList currModifList = new ModificationList() ;
  protected Vector         currIdList      = new Vector() ;
  protected Vector         propertyList    = new Vector() ;
  protected  boolean       group           = false ;

  // Constructor
  public WeatherMOStub() {
     propertyList.addElement("Temp") ;
     propertyList.addElement("State") ;
  }


  // Method to get property values
  public Float getTemp()
    throws InstanceNotFoundException,
    PropertyNotFoundException,
    InvocationTargetException
  {
    // In group mode the name is only queued, and the cached value from the last read is returned,
    // which is null before any read. Fresh values arrive after readObject(true).
    if (group)
    {
      this.currIdList.addElement("Temp");
    }
    else
    {
      this.Temp = (Float)this.adaptor.getValue(this.objectName,"Temp");
    }
    return this.Temp;
  }

  // Method to get property values
  public String getState()
    throws InstanceNotFoundException,
    PropertyNotFoundException,
    InvocationTargetException
  {
    if (group)
    {
      this.currIdList.addElement("State");
    }
    else
    {
      this.State = (String)this.adaptor.getValue(this.objectName,"State");
    }
    return this.State;
  }


  public void setObjectName(ObjectName objectName)
  {
    // The object name can be set only once; later calls are ignored.
    if (this.objectName == null)
    {
      this.objectName = objectName;
    }
  }


 
  public void setAdaptorMO(AdaptorMO adaptor)
  {
    this.adaptor = adaptor;
  }

  public void handlePropertyList(PropertyList list)
  {
    // A null or empty list leaves the cached values unchanged.
    if ((list == null) || (list.isEmpty())) return ;

    for (Enumeration i = list.elements();  i.hasMoreElements() ;  )
    {
      Property prop;
      prop = ((Property)i.nextElement()) ;

      // Names other than Temp and State are ignored. A value of another type throws
      // ClassCastException.
      if ((prop.getProperty()).equals("Temp"))
      { this.Temp = (Float) prop.getValue();}

      if ((prop.getProperty()).equals("State"))
      { this.State = (String) prop.getValue();}

    }
  }

  public ObjectName getObjectName()
  {
    return this.objectName;
  }

  public AdaptorMO getAdaptorMO()
  {
    return this.adaptor;
  }

  /*
   * Tests if group operations are used.
  */
  public Boolean getGroupOper()
  {
    return new Boolean(group);
  }

  /*
   * Requests group operations.
  */
  public void setGroupOper(Boolean groupOper)
  {
     // groupOper must not be null.
     this.group = groupOper.booleanValue();
  }


  public void readAll() throws InstanceNotFoundException
  {
    if (propertyList.isEmpty())
    {
      return;
    }

    PropertyList list = null;
    list = this.adaptor.getValues(this.objectName, this.propertyList);
    this.handlePropertyList(list);
  }

  public void readObject(boolean run)
    throws InstanceNotFoundException
  {
    // Passing false discards the queued names without a remote call.
    if (!run)
    {
      this.currIdList.removeAllElements();
      return;
    }

    if (this.currIdList.isEmpty())
    {
      return;
    }

    PropertyList list = null;
    // The finally block clears the queue even if getValues throws, so failed names are not resent
    // on the next read.
    try
    {
       list = this.adaptor.getValues(this.objectName, this.currIdList);
    }
    finally
    {
      this.currIdList.removeAllElements();
    }

    this.handlePropertyList(list);
  }


  public void modifyObject(boolean run)
    throws InstanceNotFoundException,
           IllegalAccessException,
           InvocationTargetException
  {
    // Passing false discards queued modifications without a remote call.
    if (!run)
    {
      this.currModifList.removeAllElements();
      return;
    }

    if (this.currModifList.isEmpty())
    {
      return;
    }

    PropertyList list = null;
    // The modification list is cleared even when setValues throws.
    try
    {
      list = this.adaptor.setValues(this.objectName, this.currModifList);
    }
    finally
    {
      this.currModifList.removeAllElements();
    }

    this.handlePropertyList(list);
  }

  public void deleteObject()
    throws InstanceNotFoundException,
           InvocationTargetException
  {
    this.adaptor.deleteMO(objectName);
  }

  /**
   * Deletes the managed object in the agent.
   */
  public void deleteCmf()
    throws InstanceNotFoundException,
    InvocationTargetException
  {
    deleteObject(); // no specific behaviour -- just call the
                   // generic deleteObject()
  }

  public void disconnect()
  {
    // Disconnecting a c-bean that has no adaptor throws CommunicationException.
    if (this.adaptor != null)
    {
      this.adaptor.cb_disconnect(this);
    }
    else
    {
      throw new CommunicationException
        ("C-bean not connected");
    }
  }

  /**
   * Connect this C-bean to adaptor proxy.
   *
   * @param adaptor Instance of the AdaptorMO interface connecting
   * a remote client and the agent.
   */
  public void connect(AdaptorMO adaptor)
  {
    // The checks run in order: object name present, not already connected, non-null adaptor. This
    // method does not assign this.adaptor itself; in this class only setAdaptorMO does.
    if (this.objectName == null)
    {
      throw new CommunicationException
        ("C-bean with no object name");
    }
    if (this.adaptor != null)
    {
      throw new CommunicationException
        ("C-bean not disconnected");
    }
    if (adaptor == null)
    {
      throw new CommunicationException
        ("C-bean can not connect to null adaptor");
    }

    // Connect to interface adaptor.
    adaptor.cb_connect(this);
  }
 
  /**
   * Specific Common Stub Class section
   * -- END
  */

}
