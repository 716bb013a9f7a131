/*
 * Prints temperature alerts for the two gauge threshold events that Client's gauge monitor emits
 * on the Weather Temp property. For events the existing comments describe as errors, it stops the
 * monitor that sent the event. The monitor is found from the event source on each call, and the
 * listener keeps no state between calls.
 */
package examples.mo.Monitor2;

import com.sun.jaw.impl.agent.services.monitor.MonitorEventMO;
import com.sun.jaw.impl.agent.services.monitor.MonitorListenerMO;
import com.sun.jaw.impl.agent.services.monitor.MonitorMO;

import java.util.EventObject;

/**
 * This class implements the Monitor Listener.
 *
 */
public class ClientListener implements MonitorListenerMO
{
    /**
     * Capture a MonitorEventMO and process it
     */
    public void handleMonitor(MonitorEventMO event )
    {
      // This cast runs outside the try block, so a source that is not a MonitorMO raises
      // ClassCastException to the caller rather than reaching the catch below.
      MonitorMO monitor = (MonitorMO) ((EventObject) event).getSource();

      try
      {
          // Get the event type
          switch(event.getMonitorEventType())
          {
            // Error cases print two lines and call performStop() on the sending monitor, so the
            // gauge monitor Client started stops producing events.
            case 10 : // threshold high value is less than threshold low value
                System.out.println(
                "\nClientlistener: Monitor event -> Threshold High " +
                "Value Is Less Than Threshold Low Value");
                System.out.println(
                "Clientlistener: Deactivates the Monitor service\n");
                monitor.performStop() ;
                break ;

            case 9 : // thresholds are not of the same type
                System.out.println(
                "\nClientlistener: Monitor event -> Threshold High " +
                "And Threshold Low Are Not Of The Same Type");
                System.out.println(
                "Clientlistener: Deactivates the Monitor service\n");
                monitor.performStop() ;
                break ;

            // The alert text matches the -10 low threshold Client sets with difference mode on,
            // where Client's comments describe the gauge as the change between two successive Temp
            // readings; for example, 12.0 followed by -3.0 gives -15.0, and that value is printed
            // from the event.
            case 12 : // threshold low has been exceeded
                System.out.println("\nClientlistener: Monitor event -> " +
                                   event.getMonitorEventObservedProperty() + 
                                   " Has Exceeded The Threshold Low >> " +
                "Value = " + event.getMonitorEventDerivedGauge()) ;
                System.out.println("Clientlistener: TEMP ALERT !! Temperature drop <= 10 degrees") ;
                break ;

            // The matching alert for the +10 high threshold; neither threshold case stops the
            // monitor.
            case 11 : // threshold high has been exceeded
                System.out.println("\nClientlistener: Monitor event -> " +
                                   event.getMonitorEventObservedProperty() + 
                                   " Has Exceeded The Threshold High >> " +
                    "Value = " + event.getMonitorEventDerivedGauge()) ;
                System.out.println("Clientlistener: TEMP ALERT !! Temperature rise >= 10 degrees") ;
                break ;

            case 3 : // observed property is unknown
                System.out.println("\nClientlistener: Monitor event -> " +
                               event.getMonitorEventObservedProperty() + 
                               " Property is not contained in " +
                           event.getMonitorEventObservedObject().getClass().getName()) ;
                System.out.println(
                "Clientlistener: Deactivates the Monitor service\n");
                monitor.performStop() ;
                break ;

            case 4 : // observed property type is not correct
                System.out.println("\nClientlistener: Monitor event -> Type of " +
                               event.getMonitorEventObservedProperty() + 
                               " Property is not correct");
                System.out.println(
                "Clientlistener: Deactivates the Monitor service\n");
                monitor.performStop() ;
                break ;

            case 1 : // granularity period is negative or zero
                System.out.println(
                "\nClientlistener: Monitor event -> Granularity Period is " +
                "negative or zero");
                System.out.println(
                "Clientlistener: Deactivates the Monitor service\n");
                monitor.performStop() ;
                break ;

            // The observed object's class name is read before performStop(); a null observed
            // object throws NullPointerException into the catch block, and the monitor stays
            // running.
            case 2 : // observed object is not registered
                System.out.println("\nClientlistener: Monitor event -> " +
                    event.getMonitorEventObservedObject().getClass().getName() + 
                    " is not registered in the cmf");
                System.out.println(
                "Clientlistener: Deactivates the Monitor service\n");
                monitor.performStop() ;
                break ;

            // Unlisted event types only print a notice.
            default:
                System.out.println("\nClientlistener: Unknown event Type (?)") ;
        }
      }  // end try
      catch (Exception e)
      {
        // Exceptions raised inside the try end here and are printed, so handleMonitor() does not
        // throw them back to the monitor.
        System.out.println("Got An Exception !");
        System.out.println(e);
      } //end catch

    }
}
