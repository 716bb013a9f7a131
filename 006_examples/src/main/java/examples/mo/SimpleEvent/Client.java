package examples.mo.SimpleEvent;

import com.sun.jaw.impl.adaptor.rmi.AdaptorClient;
import com.sun.jaw.reference.common.ObjectName;

import java.net.InetAddress;

/**
 * The SimpleEvent Client:
 + The goal of the client is to create an instance of the Simple object in
 + a remote object server and receive notifications when it changes.
 */
public
class Client
	implements Runnable
{
	public static void main(String[] args)
	{
		System.exit(new Client().execute(args));
	}

	public void run()
	{
		execute(new String[0]);
	}

	private int execute(String[] args)
	{
		try
		{
			//
			// Client parameters:
			//
			String host = InetAddress.getLocalHost().getHostName();
			// Default RMI registry port, used when no second argument is given.
			int port = 1099;

			//
			// Following code is just to handle parameters...
			//
			if (args.length == 1 ||
						    args.length >= 2) host = args[0];
			if (args.length >= 2)
			{
			  // Integer.decode accepts decimal, 0x hex or leading-zero octal; a malformed value
			  // throws NumberFormatException, which is caught below and gives exit code 1.
			  Integer portNum = Integer.decode(args[1]);
			  port = portNum.intValue();
			}

			System.out.println(">>> Connecting to " + host +
				" using port number " + port);
			AdaptorClient adaptor = new AdaptorClient();
			String serverName = "com.sun.jaw.impl.adaptor.rmi." +
								  "AdaptorServer";
			// The server name must match the class name of the remote adaptor server bound on that
			// host and port.
			adaptor.connect(null, host, port, serverName);
            String JawDomain = adaptor.getDomain();

			//
			// Create an instance of the SimpleMO in the remote object server:
			// getDomain() is included in the name
			// ID number is: 1
			//
			ObjectName objectName =
                new ObjectName(JawDomain +
                    ":examples.mo.SimpleEvent.SimpleMO.id=1");
			System.out.println("\nCreate an instance of Simple " +
							   "in the remote object server");
			System.out.println("with the object name -> " +
							   objectName.toString());
			// The object is built remotely from the Simple class and the returned reference is
			// cast to the SimpleMO interface, so the stub must implement SimpleMO.
			SimpleMO simpleMO = (SimpleMO)adaptor.
              cb_newMO("examples.mo.SimpleEvent.Simple", objectName, null);
			System.out.println("Creation ok\n");
			
			//
			// Create instance of listener, and add listener on SimpleMO object
			//
			ClientListener listener = new ClientListener();
			// The listener has to be registered before setState, otherwise the change event is
			// never seen.
			simpleMO.addSimpleListenerMO(listener);

			//
			// Initial state...
			//
			System.out.println("\n>>> Initial state...");
			System.out.println("simple.state     = " + simpleMO.getState());
			System.out.println("simple.nbChanges = " + simpleMO.getNbChanges());

			//
			// Change state to see the Listener being called
			//
			System.out.println("\n>>> Changing state... " +
							   "<We should receive an event>");
			simpleMO.setState("New state");
			
			//
			// Remove listener and delete instance of SimpleMO in the object server
			//
			System.out.println("\nPress <Enter> to clean up and terminate...");
			// Blocks until one byte is read so that the asynchronous event has time to arrive
			// before cleanup.
			System.in.read();
			
			System.out.println("\nRemoving listener");
			// Remove the listener before deleting the object, so the server no longer holds a
			// listener for an object that is gone.
			simpleMO.removeSimpleListenerMO(listener);
			System.out.println("Removal ok");
			
			System.out.println("\nDelete an instance of Simple " +
							   "in the remote object server");
			System.out.println("with the object name -> " +
								objectName.toString());
			adaptor.deleteMO(objectName);
			System.out.println("Deletion ok\n");
            
            adaptor.disconnect();

			// Exit status 0 on success; any exception at any step gives 1, and the remaining
			// cleanup is skipped.
			return 0;
		}
		catch (Exception e)
		{
			System.out.println("Got an exception !");
			e.printStackTrace();
			return 1;
		}
	}
}
