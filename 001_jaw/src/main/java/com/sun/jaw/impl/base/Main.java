/*
 * Starts a Java DMK agent. It turns on debug output from properties and, if a first argument is
 * given, loads it as a property file. It then builds the thread allocator and repository services
 * by reflection and creates a Framework around them. Every further service is registered in that
 * framework under the framework's domain: metadata, thread allocator, MLet, launcher, discovery
 * and three protocol adaptors. Finally it checks each adaptor's state and warns about any that
 * does not reach it.
 */
package com.sun.jaw.impl.base;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponder;
import com.sun.jaw.impl.agent.services.mlet.LauncherSrv;
import com.sun.jaw.impl.agent.services.mlet.MLetSrv;
import com.sun.jaw.impl.common.JawProperties;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.MetaDataSrvIf;
import com.sun.jaw.reference.agent.services.MoRepSrvIf;
import com.sun.jaw.reference.agent.services.ThreadAllocatorSrvIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.util.Vector;

/**
 * This class is the JMX agent 'loader'
 *
 */
public class Main {

    public static void main(String args[])
    {
        // First of all, set debug mode from properties
        Debug.parseDebugProperties();
        Debug.println("Default debug is on");

        // The first argument is an optional path to a property file. If loading it throws, the
        // error is printed and startup goes on with whatever properties are already set.
        if (args.length > 0) {
            try {
                // Read all the properties used by Java DMK
                JawProperties.load(args[0]);
                Debug.println("Java DMK property list loaded through file " + args[0]);
            } catch (Exception e) {
                System.err.println(
                    "Error reading file containing the properties used by Java DMK. Use default values."
                );
                e.printStackTrace();
            }
        }

        // Every step from here on sits in one try. An exception from reflection, a cast or
        // newObject is printed at the end, and all later steps are skipped.
        try {

        ThreadAllocatorSrvIf tasi = null;
        MoRepSrvIf mrsi = null;
        Framework cmf = null;

        // Name of different classes
        final String RES="com.sun.jaw.impl.agent.services.light";
        final String REPOSITORY_SRV_NAME =(RES + ".RepositorySrv");
        final String METADATA_SRV_NAME =(RES + ".MetaDataSrv");
        final String METADATA_SRV_MO_NAME = (RES + ".MetaDataSrvMO");
        final String MLETSRV = "com.sun.jaw.impl.agent.services.mlet.MLetSrv";
        // The Launcher service
        final String LAUNCHER_SRV = "com.sun.jaw.impl.agent.services.mlet.LauncherSrv";

        final String DISCOVERY_SRV = "com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponder";

        final String THREAD_ALLOCATOR_SRV_NAME =(RES + ".ThreadAllocatorSrv");

        // Class.forName plus newInstance needs a public no-argument constructor. If the class does
        // not implement the expected interface, the cast throws into the outer catch.
        tasi = (ThreadAllocatorSrvIf) Class.forName(THREAD_ALLOCATOR_SRV_NAME).newInstance();
        mrsi = (MoRepSrvIf) Class.forName(REPOSITORY_SRV_NAME).newInstance();

        // Set the configuration information, if any, for the repository server
        Vector config = new Vector(5);
        // The repository receives an empty Vector, whose capacity is 5 but which holds no
        // elements. A ServiceNotFoundException here ends the whole JVM with status 1 instead of
        // falling through to the outer catch.
        try {
            mrsi.setConfig(config);
        } catch(ServiceNotFoundException ure) {
            System.err.println("Cannot configure JDBC");
            ure.printStackTrace();
            System.exit(1);
        } 
        Debug.println("Repository configuration done");

        // Create the CMF
        cmf = new Framework(mrsi , tasi ,null);

        // The domain prefixes every object name built below. For a domain D, the MLet service is
        // named "D:com.sun.jaw.impl.agent.services.mlet.MLetSrvMO".
        final String domain = cmf.getDomain();
        Debug.println("Got domain = " + domain);
        try {
            MetaDataSrvIf mdsi = cmf.getMetaDataSrvIf();
            // A metadata service is created only when the framework reports none. In both cases
            // the result is set back on the framework. Failures in this block are printed and
            // startup continues.
            if (mdsi == null) {
                Debug.println("Metadata service not found, adding " + METADATA_SRV_NAME);
                    mdsi = 
                        (MetaDataSrvIf) cmf.newObject(
                            METADATA_SRV_NAME, domain + ":" + METADATA_SRV_MO_NAME, null);
             } else {
                Debug.println("Found a metadata service");
            }
            cmf.setMetaDataSrvIf(mdsi);
        } catch(IllegalAccessException ic){
            System.err.println("Cannot check for metadata service");
            ic.printStackTrace();
        }catch(ServiceNotFoundException ic){
            System.err.println("Cannot check for metadata service");
            ic.printStackTrace();
        }

        // add the Thread Allocator service
        cmf.addObject(tasi, new ObjectName(domain + ":" + THREAD_ALLOCATOR_SRV_NAME + "MO"));


        /** MLet service instantiation **/
        String name = new String (domain + ":com.sun.jaw.impl.agent.services.mlet.MLetSrvMO");
        Debug.println("Adding " + MLETSRV + " to CMF with name " + name);
        // newObject takes a class name, an object name string and null. The cast assumes the
        // created object is of that class.
        MLetSrv mlstmp = (MLetSrv) cmf.newObject(MLETSRV, name, null);


        /** LoaderSrv service INSTANTIATION **/
        String loaderName = new String (domain + ":com.sun.jaw.impl.agent.services.mlet.LauncherSrvMO");
        Debug.println("Adding " + LAUNCHER_SRV + " to CMF with name " + loaderName);
        LauncherSrv srv = (LauncherSrv) cmf.newObject(LAUNCHER_SRV, loaderName,null); 
        // The launch is performed right after the launcher is created, before discovery and the
        // adaptors are registered.
        srv.performLaunch();

        // this is the DISCOVERY Service instantiation block
        String discoveryServiceName = new String (domain +":"+ DISCOVERY_SRV);
        Debug.println("Adding " + DISCOVERY_SRV + " to CMF with name " + discoveryServiceName);
        DiscoveryResponder discoveryService = (DiscoveryResponder)cmf.newObject(DISCOVERY_SRV, discoveryServiceName,null); 

        // turn on the adaptors
        String[] protocols = new String[] { "http", "html",  "rmi" };
        // protocols and ports are paired by index. The loop bound comes from protocols.length, so
        // both arrays must keep the same length.
        int[]    ports     = new int[]    {  8081,   8082,   1099 };
        int adaptorNumber  = protocols.length;
        int i;
        AdaptorServer[] adaptorList = new AdaptorServer[protocols.length];

        for (i=0; i<adaptorNumber; i++) {

            // For i = 0 this builds the class "com.sun.jaw.impl.adaptor.http.AdaptorServerImpl"
            // and the object name
            // "D:com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=http,port=8081".
            String adaptorName = "com.sun.jaw.impl.adaptor." + protocols[i]
                + ".AdaptorServerImpl";

            String objectName = new String(domain + ":"
                                           + "com.sun.jaw.reference.client.adaptor.AdaptorMO"
                                           + ".protocol=" + protocols[i]
                                           + ",port=" + ports[i]);

            Debug.println("Adding " + adaptorName + " to CMF with name \n\t" + objectName);
            adaptorList[i] =
                (AdaptorServer) cmf.newObject(adaptorName, objectName, null);
        }

        // Loop on all the adaptors, if one does not reach the state, warn the user.
        long waitTime = 5000;
        int state = 0;
        // Each adaptor is asked in turn with state 0 and a wait time of 5000. An adaptor that
        // returns false only produces a warning naming its protocol and port, and the loop moves
        // on to the next one.
        for (i=0; i<adaptorNumber; i++) {
            boolean reached = adaptorList[i].performWaitState(state, waitTime);
            if (!reached)
                System.err.println("Adaptor " + protocols[i] + " is OFFLINE. "
                                   + "Please check port: " + ports[i]
                                   + ", it may be busy.");
        }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
