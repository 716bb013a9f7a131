/*
 * Prints a message for each monitor event type. For events the existing comments describe as bad
 * settings or observation errors, it also stops the monitor that sent the event. Threshold events
 * only print the observed property and the derived gauge value, and they leave the monitor
 * running. The listener keeps no state of its own: each call finds its monitor through the event
 * source.
 */
package examples.mo.Monitor;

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
      // The cast through EventObject to MonitorMO happens before the try block, so a source of
      // another type throws ClassCastException back to the caller instead of being printed by the
      // catch below.
      MonitorMO monitor = (MonitorMO) ((EventObject) event).getSource();

      try
      {
          // Get the event type
          switch(event.getMonitorEventType())
          {
            // Each error case prints two lines and then calls performStop() on the monitor taken
            // from the event, not on a fixed monitor, so whichever monitor reported the problem is
            // the one stopped.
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

            case 5 : // comparison level is negative
                System.out.println(
                "\nClientlistener: monitor event -> Comparison Level " +
                "is negative");
                System.out.println(
                "Clientlistener: Deactivates the Monitor service\n");
                monitor.performStop() ;
              break;

            case 7 : // modulus value is negative
                System.out.println(
                "\nClientlistener: Monitor event -> Modulus Value is " +
                "negative");
                System.out.println(
                "Clientlistener: Deactivates the Monitor service\n");
                monitor.performStop() ;
                break ;

            case 6 : // offset value is negative
                System.out.println(
                "\nClientlistener: Monitor event -> Offset value " +
                "is negative");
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

            // The message embeds the observed property name and the derived gauge value taken from
            // the event; the second line is fixed text that is printed whatever that value is, and
            // no performStop() follows, so the monitor keeps observing.
            case 8 : // threshold has been reached
                System.out.println("\nClientlistener: Monitor event -> " +
                                   event.getMonitorEventObservedProperty() +
                                   " Has Reached The Threshold >> " +
                    "Value " + event.getMonitorEventDerivedGauge()) ;
                System.out.println("Clientlistener: FIVE new objects in agent") ;
                break ;

            // Like the threshold-high case below, this only prints; the 'Free memory LOW' line
            // does not depend on the gauge value the event carries.
            case 12 : // threshold low has been exceeded
                System.out.println("\nClientlistener: Monitor event -> " +
                                   event.getMonitorEventObservedProperty() + 
                                   " Has Exceeded The Threshold Low >> " +
                "Value = " + event.getMonitorEventDerivedGauge()) ;
                System.out.println("Clientlistener: Free memory LOW") ;
                break ;

            case 11 : // threshold high has been exceeded
                System.out.println("\nClientlistener: Monitor event -> " +
                                   event.getMonitorEventObservedProperty() + 
                                   " Has Exceeded The Threshold High >> " +
                    "Value = " + event.getMonitorEventDerivedGauge()) ;
                System.out.println("Clientlistener: Free memory HIGH") ;
                break ;

            // The observed object's class name is read before performStop(); if
            // getMonitorEventObservedObject() returns null, the NullPointerException jumps to the
            // catch block and the monitor is not stopped.
            case 2 : // observed object is not registered
                System.out.println("\nClientlistener: Monitor event -> " +
                    event.getMonitorEventObservedObject().getClass().getName() + 
                    " is not registered in the cmf");
                System.out.println(
                "Clientlistener: Deactivates the Monitor service\n");
                monitor.performStop() ;
                break ;


            // Both the property name and the observed object's class name are read before
            // performStop(), so a failure in either getter skips the stop.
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

            // Any event type not listed above only prints a notice and leaves the monitor running.
            default:
                System.out.println("\nClientlistener: Unknown event Type (?)") ;
        }
      }  // end try
      catch (Exception e)
      {
        // Exceptions thrown inside the try, from the event getters or from performStop(), end here
        // and are printed, so handleMonitor() does not pass them back to the monitor that
        // delivered the event.
        System.out.println("Got An Exception !");
        System.out.println(e);
      } //end catch

    }
}
