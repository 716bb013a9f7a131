package examples.mo.Monitor2;

import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;
import com.sun.jaw.impl.agent.services.monitor.GaugeMonitorMO;
import com.sun.jaw.impl.agent.services.monitor.MonitorMO;
import com.sun.jaw.reference.common.ObjectName;

import java.net.InetAddress;

/**
 * This client of the Weather m-bean example program creates an instance of 
 * the Gauge Monitor service; assigns the Weather m-bean to it as the observed
 * m-bean: ObservedObject = the name of the Weather m-bean, ObservedProperty =
 * Temp. The monitor observes the difference between successive temperature
 * values and emits events when the temperature rises by 10 degrees or more,
 * or drops by 10 degrees or more.
 *
 *
 */
public class Client implements Runnable
{
  /**
  * Runs the client alone and terminates it with a System.exit() call.
  */
  public static void main(String arg[])
  {
    Client client = new Client();
    // The process exit status is execute's result: 0 on success, 1 after any exception.
    java.lang.System.exit(client.execute(arg));
  }

  /**
  * Runs the client. Can be used to run the client in a separate thread.
  */
  public  void run()
  {
    // No arguments are passed, so the local host name and port 1099 are always used.
    this.execute(new String[0]);
  }

  /**
  * Exercises access to the server
  */
  private int execute(String arg[])
  {
    try
    {
      // Get host name
      String host = InetAddress.getLocalHost().getHostName();

      // Get port number
      int port = 1099;

      // Interpret command line arguments
      if (arg.length >= 1)
      {
        host = arg[0];  // override default host with arg[0]
      }

      if (arg.length >= 2)
      {
        // Integer.decode accepts decimal, 0x hex and leading-zero octal. A malformed value throws
        // NumberFormatException and execute returns 1.
        port = Integer.decode(arg[1]).intValue();  // override default port with arg[1]
      }

      // Creates an instance of the default adaptor client and
      // initializes the communication with the remote
      // host and port.
      trace(">>> CREATE and INITIALIZE communication with the remote agent,");
      trace("HOST     = " + host);
      trace("PORT     = " + port);
      trace("PROTOCOL = RMI");
      trace("SERVER   = com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
      AdaptorClient adaptor = new AdaptorClient();
      adaptor.connect(null,host,port,"com.sun.jaw.impl.adaptor.rmi.AdaptorServer");
      trace("Communication ok\n");

      // Retrieve the user domain on the remote agent
      String domain = adaptor.getDomain();

      // Create a monitor listener
      ClientListener listener = new ClientListener(); 

      // Create an instance of the Weather m-bean in the remote m-bean server and
      // get a reference to the m-bean proxy. This reference is used for setting and
      // getting the m-bean properties.
      ObjectName weatherMBeanObjName = new ObjectName(domain + ":examples.mo.Monitor2.WeatherMO.id=1");
      trace(">>> CREATE an instance of an m-bean in the remote agent,");
      trace("M-BEAN      = " + "examples.mo.Monitor2.Weather");
      trace("OBJECT NAME = " + weatherMBeanObjName);
      // The returned reference is cast to WeatherMO, and its getters read properties through the
      // adaptor.
      WeatherMO weatherMBean = (WeatherMO)adaptor.cb_newMO("examples.mo.Monitor2.Weather", weatherMBeanObjName, null);
      trace("Creation ok\n");

      // Get the initial - values of the properties Temp and State of the Weather m-bean.
      trace(">>> GET the initial property values of an m-bean from the remote agent,");
      trace("OBJECT NAME = " + weatherMBeanObjName);
      trace("PROPERTY \"Temp\"  = " + weatherMBean.getTemp());
      trace("PROPERTY \"State\" = " + weatherMBean.getState());
      trace("Get ok\n");


      // Create an instance of a gauge monitor MBean to monitor the property
      // Temp of the Weather MBean in the remote agent.
      ObjectName gaugeMonitorMBeanObjName =
        new ObjectName(domain + ":" + "com.sun.jaw.impl.agent.services.monitor.GaugeMonitor" +
                       ".id=" + "Temp");
      trace(">>> CREATE an instance of a gauge monitor in the remote agent,");
      trace("M-BEAN      =" + "com.sun.jaw.impl.agent.services.monitor.GaugeMonitor");
      trace("OBJECT NAME = " + gaugeMonitorMBeanObjName);

      // Get a reference to the gauge monitor MBean proxy. This reference
      // is used for setting/getting the gauge monitor MBean properties.
      GaugeMonitorMO gaugeMonitorMBean = (GaugeMonitorMO)adaptor.cb_newMO("com.sun.jaw.impl.agent.services.monitor.GaugeMonitor",
                                                                          gaugeMonitorMBeanObjName, null);
      trace("Creation ok\n");

      // A monitor event is emitted when the monitor detects that the observed
      // property moves from one area to another.
      Float DiffThresNegative = new Float(-10) ;
      // In difference mode these bound the change between successive samples. For example, 5.0
      // then 17.0 gives a gauge of 12.0, at or above 10, which triggers a high event (11). 20.0
      // then 8.0 gives -12.0, at or below -10, which triggers a low event (12).
      Float DiffThresPositive = new Float(10) ;
      // The Boolean(String) constructor is true only for "true", ignoring case.
      Boolean DiffMode = new Boolean("true") ;


      // Set the property values of the gauge monitor.
      // ObservedObject is set with the Weather m-bean name in the remote agent,
      // ObservedProperty is set to Temp,
      // GaugeDifferenceOnOff is set to true, which means that the monitor observes
      // the difference between two successive values.
      // NotifyLowOnOff is set to true, which means that an event is sent when the
      // difference drops to DiffThresNegative degree or below.
      // NotifyHighOnOff is set to true, which means that an event is sent when the
      // difference rises to DiffThresPositive degree or above.
      // ThresholdLowValue is set to DiffThresNegative degree.
      // ThresholdHighValue is set to DiffThresPositive degree.
      // The granularity period is set to 5 seconds, which means that
      // the monitor attempt to check the value every 5 seconds.
      trace(">>> SET the property values of the gauge monitor,");
      // All properties are set before performStart below, so the first check runs with the full
      // configuration.
      trace("PROPERTY \"ObservedObject\"       = " + weatherMBeanObjName);
      ((MonitorMO)gaugeMonitorMBean).setObservedObject(weatherMBeanObjName);
      trace("PROPERTY \"ObservedProperty\"     = " + "Temp");
      ((MonitorMO)gaugeMonitorMBean).setObservedProperty("Temp") ;
      trace("PROPERTY \"GaugeDifferenceOnOff\" = " + DiffMode);
      gaugeMonitorMBean.setGaugeDifferenceOnOff(DiffMode);
      trace("PROPERTY \"NotifyLowOnOff\"       = true");
      gaugeMonitorMBean.setNotifyLowOnOff(Boolean.TRUE);
      trace("PROPERTY \"NotifyHighOnOff\"      = true");
      gaugeMonitorMBean.setNotifyHighOnOff(Boolean.TRUE);
      trace("PROPERTY \"ThresholdLowValue\"    = " + DiffThresNegative );
      gaugeMonitorMBean.setThresholdLowValue(DiffThresNegative) ;
      trace("PROPERTY \"ThresholdHighValue\"   = " + DiffThresPositive) ;
      gaugeMonitorMBean.setThresholdHighValue(DiffThresPositive) ;
      // 5000 ms is twice the Weather m-bean's 2500 ms update timeout, so successive samples can
      // span more than one temperature change.
      trace("PROPERTY \"GranularityPeriod\"    = 5 seconds");
      ((MonitorMO)gaugeMonitorMBean).setGranularityPeriod(new Integer(5000)) ;
      // The monitor starts before the listener is added, so events emitted in between never reach
      // this listener.
      gaugeMonitorMBean.performStart();
      trace("Set ok\n");

      // Add a monitor listener to the gauge monitor. This enables the
      // client to receive monitor events.
      trace(">>> ADD a monitor listener to the gauge monitor,");
      trace("enabling the client to receive monitor events.");
      ((MonitorMO)gaugeMonitorMBean).addMonitorListenerMO(listener);
      trace("Add ok\n");

      // These actions lead to the gauge monitor emitting events,
      // and in response to the client message being handled by the
      // bean's implementation of handleMonitor(...)
      trace("Let the example run for a few minutes, giving the" );
      trace("Weather m-bean time to change its property values");
      trace("to enable the gauge monitor to emit events.");
      trace("Press <Enter> to clean up and terminate...");
      // Blocks until input arrives, keeping the monitor and listener active meanwhile.
      System.in.read();

      // Remove the monitor listener from the gauge monitor.
      trace(">>> REMOVE the monitor listener from the gauge monitor.");
      ((MonitorMO)gaugeMonitorMBean).removeMonitorListenerMO(listener);
      trace("Removal ok\n");

      // Delete the instance of the gauge monitor MBean.
      trace(">>> DELETE an instance of a gauge monitor in the remote agent,");
      trace("OBJECT NAME = " + gaugeMonitorMBeanObjName);
      // The monitor is deleted before the Weather m-bean, while its observed object is still
      // registered.
      adaptor.deleteMO(gaugeMonitorMBeanObjName);
      trace("Deletion ok\n");

      // Delete the instance of the Weather MBean.
      trace(">>> DELETE an instance of an m-bean in the remote agent,");
      trace("OBJECT NAME = " + weatherMBeanObjName);
      adaptor.deleteMO(weatherMBeanObjName);
      trace("Deletion ok\n");

      // Disconnect from AdaptorServer
      adaptor.disconnect();
    }
    catch (Exception e)
    {
      // An exception anywhere skips the remaining cleanup, including disconnect, and returns 1.
      trace("Got an exception !");
      e.printStackTrace();
      return 1;
    }
    return 0;
  }
  /**
  * Prints out trace helpful for debugging example
  */
  private void trace(String message)
  {
    System.out.println(message);
  }
}
