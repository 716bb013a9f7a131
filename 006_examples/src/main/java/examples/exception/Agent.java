/*
 * Starts an agent framework and registers four objects in "defaultDomain" by class name: a
 * metadata service and adaptor servers for rmi, http and html. The three adaptor names differ only
 * in their protocol key. Any exception prints a message and stack trace and exits with status 1.
 */
package examples.exception;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.JawException;

public class Agent {

  public static void main(String args[]) {

    try {

      Framework fw = new Framework();

    fw.newObject("com.sun.jaw.impl.agent.services.light.MetaDataSrv",
      "defaultDomain:com.sun.jaw.impl.agent.services.light.MetaDataSrvMO",null);

    fw.newObject("com.sun.jaw.impl.adaptor.rmi.AdaptorServerImpl",
      "defaultDomain:com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=rmi",null);

    fw.newObject("com.sun.jaw.impl.adaptor.http.AdaptorServerImpl",
      "defaultDomain:com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=http",null);

    fw.newObject("com.sun.jaw.impl.adaptor.html.AdaptorServerImpl",
      "defaultDomain:com.sun.jaw.reference.client.adaptor.AdaptorMO.protocol=html",null);


    } catch(JawException je) {

      // Framework errors are caught before the general Exception handler so they get their own
      // message.
      System.out.println("\n>>> Got a jaw exception !");
      je.printStackTrace();
      System.exit(1);

    } catch (Exception e) {

      System.out.println("\n>>> Got a java exception !");
      e.printStackTrace();
      System.exit(1);
    }
  }
}
