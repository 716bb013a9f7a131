package com.sun.jaw.reference.common;

/**

 * ServiceName provides canonical names of services.<br>

 */

public class ServiceName

{

// Service names --------------------------------------------



  /**

   * meta-data service name.

   **/

  public static final String META = 

  "com.sun.jaw.impl.agent.services.light.MetaDataSrvMO";



  /**

   * MLet ClassLoader service name.

   **/

  public static final String MLETLOADER = "com.sun.jaw.impl.agent.services.mlet.MLetClassLoaderMO";



  /**

   * Filter Service name.

   **/

  public static final String FILTER = "com.sun.jaw.reference.agent.services.FilterSrvIfMO";



  /**

   * ObjectRepository Service name.

   **/

  public static final String OBJREP = "com.sun.jaw.reference.agent.services.MoRepSrvIfMO";



  /**

   * EventHandler Service name.

   **/

  public static final String EVENT = "com.sun.jaw.reference.agent.services.EventHandlerIfMO";



  /**

   * Framework client service name.

   **/

  public static final String FRAME = "com.sun.jaw.reference.client.mo.FrameworkMO";



  /**

   * Relation Service name.

   **/

  public static final String RELATION = "com.sun.jaw.impl.agent.services.light.RelationSrvMO";



  /**

   * Thread Allocator Service name.

   **/

  public static final String THREADSRV = "com.sun.jaw.impl.agent.services.light.ThreadAllocatorSrvMO";



  /**

   * Adaptor client service name.

   **/

  public static final String ADAPTOR = "com.sun.jaw.reference.client.adaptor.AdaptorMO";



  /**

   * Mapper client service name.

   **/

  public static final String MAPPER = "com.sun.jaw.reference.mapper.MapperMO";



  /**
    * RMI adaptor server service name.
   **/
  public static final String APT_RMI = "com.sun.jaw.impl.adaptor.rmi.AdaptorServer";

  /**
   * HTML adaptor server service name.
   **/
  public static final String APT_HTML = "com.sun.jaw.impl.adaptor.html.AdaptorServerImpl";

  /**
   * HTTP adaptor server service name.
   **/
  public static final String APT_HTTP = "com.sun.jaw.impl.adaptor.http.AdaptorServerImpl";


  /**
   * HTTPS adaptor server service name.
   **/
  public static final String APT_HTTPS = "com.sun.jaw.impl.adaptor.https.AdaptorServerImpl";

  /**
   * UDP adaptor server service name.
   **/
  public static final String APT_UDP = "com.sun.jaw.impl.adaptor.udp.AdaptorServerImpl";

  /**
    * IIOP adaptor server service name.
   **/
  public static final String APT_IIOP = "com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl";

  /**
   * Default domain.
   **/
  public static final String DOMAIN = "defaultDomain";


  /**
   * JDMK version string.
   **/
  public static final String JDMKVERSION="JDMK/3.2";

}
