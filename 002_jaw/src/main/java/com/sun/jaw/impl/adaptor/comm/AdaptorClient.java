package com.sun.jaw.impl.adaptor.comm;

import com.sun.jaw.impl.adaptor.comm.internal.EvtRcvClientImpl;
import com.sun.jaw.impl.adaptor.security.AuthInfo;
import com.sun.jaw.impl.adaptor.security.UnauthorizedSecurityException;
import com.sun.jaw.impl.adaptor.security.internal.BASE64Decoder;
import com.sun.jaw.impl.adaptor.security.internal.BASE64Encoder;
import com.sun.jaw.impl.adaptor.security.internal.CharacterDecoder;
import com.sun.jaw.impl.adaptor.security.internal.CharacterEncoder;
import com.sun.jaw.impl.mapper.DefaultMapper;
import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.LocalException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;
import com.sun.jaw.reference.mapper.MapperSrvIf;
import com.sun.jaw.reference.mapper.MappingException;
import com.sun.jaw.reference.query.QueryExp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TooManyListenersException;
import java.util.Vector;

/**
 *  AdaptorClient is the class to connect to an agent and exchange requests
 *  with it.
 *  This class must be inherited by the communication specific class. It can not be used
 *  directly by the application.
 *  This class implements AdaptorMO.
 *
 * AdaptorClient extensively uses the HTTP protocol.
 *
 * @see AdaptorServer
 * @see AdaptorMO
 */

public abstract class AdaptorClient implements AdaptorMO, Serializable {

    /**
     * Service identifier for the Class Mapper.
     */
    private transient MapperSrvIf mapper = null;


    // --------------------------------------------------
    // private members
    // --------------------------------------------------

    private final String CRLF = new String("\r\n");	/*The end of Line seq. for	*/
    /*HTTP header				*/

    private transient Hashtable handles = new Hashtable();	/*Table of handles of		*/
    /*the current instances		*/

    private transient boolean connected = false;		/*Connected or not		*/


    /**
     * When this is null, C-Bean classes are loaded with Class.forName.
     */
    private transient ClassLoader classLoader = null;	/*Class Loader to use		*/
    /*on this AdaptorClient		*/




    private String httpServer;		/*Name of server we are connected*/
    private int httpPort;		/*Port number for the server	*/

    private String proxyName;		/*Name of the proxy server	*/
    /**
     * This is 8081 when setup is given a host without a port.
     */
    private int proxyPort;		/*Port number for the proxy	*/
    private boolean useProxy = false;	/*We are using a proxy server	*/
    private boolean keepAlive = true;	/*Enable HTTP Keep-Alive mech.	*/

    /**
     * This is a clone of the keys given to connect, and disconnect clears it.
     */
    private AuthInfo authInfo = null;	/*User authentication info.	*/
    /**
     * This is refreshed from the Server header of every reply.
     */
    private String serverVersion = null;	/*The version of the JDMK server*/


    /**
     * This is the local address of the first request's socket, passed to the event receiver.
     */
    private InetAddress whereAmI = null;
    private static final String sccs_id = "@(#)AdaptorClient.java 3.8 03/29/99 SMI";

    // --------------------------------------------------
    // protected members
    // --------------------------------------------------

    protected transient AdaptorSocket socket = null ;  /*The socket on which to	*/
    /*wait for response		*/
    protected int receiverPort = 0 ;  /*The local port associated to  */
    /*remote listener               */
    protected transient EvtRcvClientImpl receiver;    /*Process client responses to   */
    /*remote listener               */

    /**
     * The repository of client-specified listeners
     */

    protected transient Hashtable listeners = new Hashtable();


    /**
     * The name under which this AdaptorClient registers with its AdaptorServer
     * for the receipt of event notifications
     */
    protected String eventReceiver = "eventReceiver";


    // --------------------------------------------------
    // constructor
    // --------------------------------------------------

    public AdaptorClient() {

        // createSocket is abstract and runs during this constructor, before a subclass's field
        // initializers and constructor body. An override therefore cannot rely on them. handles,
        // listeners, socket and mapper are transient, and an instance restored by deserialization
        // gets them as null, because neither this constructor nor the field initializers run
        // again.
        mapper = new DefaultMapper();
        socket = createSocket();
    }


    // --------------------------------------------------
    // private methods
    // --------------------------------------------------


    private String HMAC_MD5(byte[] X, byte[] key)    {

        // This computes HMAC over MD5 with a 64-byte block, that is MD5(K xor opad, MD5(K xor
        // ipad, X)), and returns it as lowercase hex. sendHttpRec uses it with the password as key
        // to answer a CRAM-MD5 challenge.
        int i, j;
        // B is the MD5 block size in bytes. Both pads are exactly this long.
        int B = 64;

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {}

        // A key longer than one block is first replaced by its 16-byte MD5 digest. Keys of up to
        // 64 bytes are used as given.
        if (key.length > B)
        key = md.digest(key);

        // New arrays are zero-filled, which supplies the zero padding after the key.
        byte[] K_ipad = new byte[B];
        byte[] K_opad = new byte[B];

        // The net effect of these loops is that each pad holds the key in its first key.length
        // bytes and zeros after it. Example: a 5-byte key fills bytes 0 to 4, and bytes 5 to 63
        // stay 0.
        for (i = 0; i < B; i++) {
            for (j=i; j<key.length; j++) {
                K_ipad[j] = key[j];
                K_opad[j] = key[j];
            }
            if (j < B) {
                K_ipad[j] = 0;
                K_opad[j] = 0;
            }
        }

        // 0x36 and 0x5c are the HMAC inner and outer pad bytes. They are XORed into all 64
        // positions, including the zero padding.
        for (j=0; j<B; j++) {
            K_ipad[j] ^= 0x36;
            K_opad[j] ^= 0x5c;
        }

        // The inner hash runs over the inner pad and then the message. digest() also resets md, so
        // the outer hash below starts from a fresh state.
        md.update(K_ipad);
        md.update(X);
        byte[] Hmsg = md.digest();
        // The outer hash runs over the outer pad and then the 16-byte inner digest.
        md.update(K_opad);
        md.update(Hmsg);
        Hmsg = md.digest();

        // Each byte becomes two hex digits, and values below 16 get a leading '0'. The result is
        // therefore always 32 characters. Example: 0x0a gives "0a" and 0xff gives "ff".
        StringBuffer buf = new StringBuffer();
        for (j=0; j<Hmsg.length; j++) {
            if ( (Hmsg[j]&0xff) < 16) {
                buf.append(new StringBuffer("0"
                ).append(Integer.toHexString(
                Hmsg[j]&0xff)).toString());
            } else {
                buf.append(Integer.toHexString(Hmsg[j]&0xff));
            }
        }
        return buf.toString();
    }



    // --------------------------------------------------
    // public methods
    // --------------------------------------------------

    /**
     * Adds the <CODE>listener</CODE> listener to the container of listeners of
     * the <CODE>mb</CODE> C-Bean.
     * <P>This <CODE>mb</CODE> C-Bean must be connected to this
     * <CODE>AdaptorClient</CODE> for this to succeed.
     * <P>This listener will receive events triggered by the given MBean.
     *
     * @param mb          a reference to the C-Bean.
     * @param listener	  listener to add to the container listeners.
     * @param listenerType	  the type of the listener.
     *
     * @return		  an ObjectName which names the listener registered in the agent.
     *
     * @exception InstanceNotFoundException Raised if <CODE>mb</CODE> is not known by this <CODE>AdaptorClient</CODE>
     * @exception IllegalAccessException Raised if the parameters are invalid or the server returned no name.
     * @exception InstantiationException Raised if instantiation of the listener failed.
     * @exception CommunicationException Raised if an I/O exception occurs.
     * @exception ClassNotFoundException
     * @exception TooManyListenersException if this source cannot unicast the listener.
     *
     */

    public ObjectName addListener(ManagedObject mb, EventListener listener, String listenerType)
    throws InstanceNotFoundException, IllegalAccessException, InstantiationException,
    ClassNotFoundException, TooManyListenersException {

        byte[] retval = null;

        Debug.print(2, "comm.AdaptorClient::addListener" + ":...");

        if ((mb == null) || (listener == null)) {
            Debug.print(2, "comm.AdaptorClient::addListener: Invalid parameters");
            throw new IllegalAccessException("Adaptor client invalid parameters");
        }

        // Check if JDMK much be connected

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::addListener: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }

        // Try to find if the bean is registered in the cache

        ObjectName mbObjectName = mb.getObjectName();
        // Only a C-Bean registered through cb_connect or translateObjects can take listeners. The
        // lookup is by the ObjectName string.
        ManagedObject handle = (ManagedObject)handles.get(mbObjectName.toString());

        if (handle == null) {
            Debug.print(2, "comm.AdaptorClient.addListener" + ": unknown MO");
            throw new InstanceNotFoundException(mbObjectName.toString());
        }

        // Prepare the request

        StringBuffer reqArgs        = new StringBuffer();
        ObjectName	 listenerName = null;

        // The request line is "addListener?ObjectName&ListenerType&EventReceiver". The body holds
        // the same names, each followed by its value, in that order.
        reqArgs.append("addListener");

        try {
            /* SERIALIZATION */
            // object serialization over http
            ByteArrayOutputStream bos            = new ByteArrayOutputStream();
            ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

            // Put ObjectName
            reqArgs.append("?ObjectName");
            objectOutStream.writeObject("ObjectName");
            objectOutStream.writeObject((ObjectName)mb.getObjectName());

            // Put ListenerName
            reqArgs.append("&ListenerType");
            objectOutStream.writeObject("ListenerType");
            // The agent is sent the listener type with "Stub" appended. Example: "FooListener" is
            // sent as "FooListenerStub".
            objectOutStream.writeObject(listenerType+"Stub");

            reqArgs.append("&EventReceiver");
            objectOutStream.writeObject("EventReceiver");
            // eventReceiver holds the service name read back from the receiver in connect.
            objectOutStream.writeObject(eventReceiver);



            retval = sendHttpPost(reqArgs.toString(), bos);

            // An empty reply returns null, and nothing is stored locally.
            if (retval == null) {
                return null;
            }

            /* SERIALIZATION */
            // object deserialization for http
            ByteArrayInputStream bis           = new ByteArrayInputStream(retval);
            ObjectInputStream    objectInStream = new ObjectInputStream(bis);

            String retType = (String) objectInStream.readObject();
            // A wrong tag is only logged. listenerName then stays null, and the
            // IllegalAccessException below is thrown.
            if (!retType.equals("ObjectName")) {
                Debug.print(2,
                        new StringBuffer("comm.AdaptorClient::addListener" +
                ": Received ").append(retType).append(
                " instead of ObjectName").toString());
            } else {
                listenerName = (ObjectName) objectInStream.readObject();
            }

        } catch(InstanceNotFoundException e) {
            throw e;
        } catch(IllegalAccessException e) {
            throw e;
        } catch(InstantiationException e) {
            throw e;
        } catch(ClassNotFoundException e) {
            throw e;
        } catch(TooManyListenersException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::addListener" + ": Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::addListener" + ": Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }

        if (listenerName == null) {
            throw new IllegalAccessException("Null ObjectName from server");
        }

        // Now, lookog for the bean in the repository and if not found
        // we create the hashtable to hold the set of regitered listeners.
        Hashtable clientRecord = (Hashtable)listeners.get(mbObjectName.toString());

        // Listeners are kept per C-Bean name and then per listener name, both as strings. A second
        // listener under the same name replaces the first.
        if (clientRecord == null) {
            clientRecord = new Hashtable();
            listeners.put(mbObjectName.toString(), clientRecord);
        }

        // Register the listener
        clientRecord.put(listenerName.toString(), listener);

        // And send back the listener name
        return listenerName;
    }


    /**
     * This method is only called when an object is registered in the
     * <CODE>TreeNode</CODE>.
     * <P><CODE>AdaptorClient</CODE> then keeps this pointer in its
     * repository of MBean handles.
     *
     * @param mb          a reference to the C-Bean.
     *
     * @exception CommunicationException if mb is already registered.
     *
     */

    public void cb_connect(ManagedObject mb) {

        Debug.print(2, "comm.AdaptorClient::cb_connect:...");

        // The duplicate check runs before setAdaptorMO. A rejected bean is left untouched, and the
        // cached one keeps its binding.
        String objNameStr = ((ManagedObject)mb).getObjectName().toString();

        /*
         * Before registering the MBean, be sure that we don't have it
         * in the handles Hashtable.
         */

        Object bean = (MOIf)handles.get(objNameStr);

        if (bean != null) {
            throw new CommunicationException("c-bean already registered");
        }

        /*
         * Set the current AdaptorMO instance.
         * This is necessary to get the c-bean able to comunicate
         * with this AdaptorMO.
         */

        ((MOIf)mb).setAdaptorMO(this);

        /*
         * Store the c-bean in the repository using the ObjectName.
         */

        handles.put(objNameStr, mb);
    }

    /**
     * This method is only called when an object is un-registered from the
     * <CODE>TreeNode</CODE>.
     * <P><CODE>AdaptorClient</CODE> then removes this pointer from its
     * list of managed handles (thus the garbage collector collects it).
     *
     * @param mb          a reference to the C-Bean.
     */

    public void cb_disconnect(ManagedObject mb) {

        Debug.print(2, "comm.AdaptorClient::cb_disconnect:...");

        // Removing a name that is not cached is harmless. The bean is unbound either way.
        String objNameStr = mb.getObjectName().toString();

        /*
         * Remove the c-bean from the repository using the ObjectName.
         */

        handles.remove(objNameStr);

        ((MOIf)mb).setAdaptorMO(null);
    }



    /**
     * Creates a new instance of the class <CODE>className</CODE>
     * in the <CODE>ObjectName</CODE> MBean in order to be
     * persisted in a directory.
     * <P><CODE>AdaptorClient</CODE> newDBMO implementation
     * creates an instance of <CODE>className</CODE> and
     * adds it in the <CODE>TreeNode</CODE> using <CODE>mml</CODE>
     * contents in order to initialize some of its attributs.
     *
     * @param className   the implementation class name of the MBean.
     * If null, the mapper is asked for it.
     * @param mb     the objectName of the MBean to be created.
     * If null, a default name is built from the domain and the class name.
     * @param mml    A list of initial modifications one would to put in the MBean.
     *
     * @return A C-BEAN implement of the created instance.
     *
     * @exception IllegalAccessException	if the requesting
     * 						principal has not the permission
     * 						to add the object to the <CODE>TreeNode</CODE> or
     * 						to set an attribute value.
     * @exception ClassNotFoundException	if the <CODE>className</CODE> is not found
     * @exception InstanceAlreadyExistException	if the MBean is already in the <CODE>TreeNode</CODE>
     * @exception InstantiationException	if the creation of the instance failed.
     * @exception LocalException		if it cannot construct the returned C-Bean.
     * @exception InvocationTargetException	if the attributes initialisation failed.
     *
     * @see ModificationList
     */

    public Object cb_newDBMO(String className, ObjectName mb, ModificationList mml)
    throws IllegalAccessException, ClassNotFoundException,
    InstanceAlreadyExistException, InstantiationException,
    LocalException, InvocationTargetException {
        Object retval = null;

        Debug.print(2, "comm.AdaptorClient::cb_newDBMO:...");

        try {
            // A null loader name selects the plain newDBMO request. The reply becomes a cached
            // C-Bean.
            byte[] retBlock = post_newDBMO_req(className, mb, mml, null);
            if (retBlock == null) {
                return null;
            }
            retval = (Object) readCreateObjectValue(retBlock);
        } catch(IllegalAccessException e) {
            throw e;
        } catch(ClassNotFoundException e) {
            throw e;
        } catch(InstanceAlreadyExistException e) {
            throw e;
        } catch(InstantiationException e) {
            throw e;
        } catch(LocalException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::cb_newDBMO: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::cb_newDBMO: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }

        return retval;
    }



    /**
     * Creates a new instance of the class <CODE>className</CODE>
     * in the <CODE>ObjectName</CODE> MBean in order to be
     * persisted in a directory using a specific ClassLoader in order to instanciate <CODE>className</CODE>.
     * <P><CODE>AdaptorClient</CODE> newDBMO implementation
     * creates an instance of <CODE>className</CODE> and
     * adds it in the <CODE>TreeNode</CODE> using <CODE>mml</CODE>
     * contents in order to initialize some of its attributs.
     *
     * @param className   the implementation class name of the MBean.
     * If null, the mapper is asked for it.
     * @param mb     the objectName of the MBean to be created.
     * If null, a default name is built from the domain and the class name.
     * @param mml    A list of initial modifications one would to put in the MBean.
     * @param objectName the ObjectName of the MBean providing the ClassLoader.
     *
     * @return A C-BEAN implement of the created instance.
     *
     * @exception IllegalAccessException	if the requesting
     * 						principal has not the permission
     * 						to add the object to the <CODE>TreeNode</CODE> or
     * 						to set an attribute value.
     * @exception ClassNotFoundException	if the <CODE>className</CODE> is not found
     * @exception InstanceAlreadyExistException	if the MBean is already in the <CODE>TreeNode</CODE>
     * @exception InstantiationException	if the creation of the instance failed.
     * @exception LocalException		if it cannot construct the returned C-Bean.
     * @exception InvocationTargetException	if the attributes initialisation failed.
     *
     * @see ModificationList
     */
    public Object cb_newDBMO(String className, ObjectName mb, ModificationList mml, ObjectName objectName)
    throws IllegalAccessException, ClassNotFoundException,
    InstanceAlreadyExistException, InstantiationException,
    LocalException, InvocationTargetException {
        Object retval = null;

        Debug.print(2, "comm.AdaptorClient::cb_newDBMO:...");

        try {
            byte[] retBlock = post_newDBMO_req(className, mb, mml, objectName);
            if (retBlock == null) {
                return null;
            }
            retval = (Object) readCreateObjectValue(retBlock);
        } catch(IllegalAccessException e) {
            throw e;
        } catch(ClassNotFoundException e) {
            throw e;
        } catch(InstanceAlreadyExistException e) {
            throw e;
        } catch(InstantiationException e) {
            throw e;
        } catch(LocalException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::cb_newDBMO: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::cb_newDBMO: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }

        return retval;
    }



    /**
     * Creates a new instance of the class <CODE>className</CODE>
     * in the <CODE>ObjectName</CODE> MBean.
     * <P><CODE>AdaptorClient</CODE> newMO implementation
     * creates an instance of <CODE>className</CODE> and
     * adds it in the <CODE>TreeNode</CODE> using <CODE>mml</CODE>
     * contents in order to initialize some of its attributs.
     *
     * @param className   the implementation class name of the MBean.
     * If null, the mapper is asked for it.
     * @param mb     the objectName of the MBean to be created.
     * If null, a default name is built from the domain and the class name.
     * @param mml    A list of initial modifications one would to put in the MBean.
     *
     * @return A C-BEAN implement of the created instance.
     *
     * @exception IllegalAccessException	if the requesting
     * 						principal has not the permission
     * 						to add the object to the <CODE>TreeNode</CODE> or
     * 						to set an attribute value.
     * @exception ClassNotFoundException	if the <CODE>className</CODE> is not found
     * @exception InstanceAlreadyExistException	if the MBean is already in the <CODE>TreeNode</CODE>
     * @exception InstantiationException	if the creation of the instance failed.
     * @exception LocalException		if it cannot construct the returned C-Bean.
     * @exception InvocationTargetException	if the attributes initialisation failed.
     *
     * @see ModificationList
     */

    public Object cb_newMO(String className, ObjectName mb, ModificationList mml)
    throws IllegalAccessException, ClassNotFoundException,
    InstanceAlreadyExistException, InstantiationException,
    LocalException, InvocationTargetException {
        Object retval = null;

        Debug.print(2, "comm.AdaptorClient::cb_newMO:...");

        try {
            // An empty reply gives null. Otherwise the created MBean comes back as a cached
            // C-Bean.
            byte[] retBlock = post_newMO_req(className, mb, mml, null);
            if (retBlock == null) {
                return null;
            }
            retval = (Object) readCreateObjectValue(retBlock);
        } catch(IllegalAccessException e) {
            throw e;
        } catch(ClassNotFoundException e) {
            throw e;
        } catch(InstanceAlreadyExistException e) {
            throw e;
        } catch(InstantiationException e) {
            throw e;
        } catch(LocalException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::cb_newMO: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::cb_newMO: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }
        return retval;
    }



    /**
     * Creates a new instance of the class <CODE>className</CODE>
     * in the <CODE>ObjectName</CODE> MBean using a specific ClassLoader in order to
     * instanciate <CODE>className</CODE>.
     * <P><CODE>AdaptorClient</CODE> newMO implementation
     * creates an instance of <CODE>className</CODE> and
     * adds it in the <CODE>TreeNode</CODE> using <CODE>mml</CODE>
     * contents in order to initialize some of its attributs.
     *
     * @param className   the implementation class name of the MBean.
     * If null, the mapper is asked for it.
     * @param mb     the objectName of the MBean to be created.
     * If null, a default name is built from the domain and the class name.
     * @param mml    A list of initial modifications one would to put in the MBean.
     * @param objectName the ObjectName of the MBean providing the ClassLoader.
     *
     * @return A C-BEAN implement of the created instance.
     *
     * @exception IllegalAccessException	if the requesting
     * 						principal has not the permission
     * 						to add the object to the <CODE>TreeNode</CODE> or
     * 						to set an attribute value.
     * @exception ClassNotFoundException	if the <CODE>className</CODE> is not found
     * @exception InstanceAlreadyExistException	if the MBean is already in the <CODE>TreeNode</CODE>
     * @exception InstantiationException	if the creation of the instance failed.
     * @exception LocalException		if it cannot construct the returned C-Bean.
     * @exception InvocationTargetException	if the attributes initialisation failed.
     *
     * @see ModificationList
     */

    public Object cb_newMO(String className, ObjectName mb, ModificationList mml, ObjectName objectName)
    throws IllegalAccessException, ClassNotFoundException,
    InstanceAlreadyExistException, InstantiationException,
    LocalException, InvocationTargetException {
        Object retval = null;

        Debug.print(2, "comm.AdaptorClient::cb_newMO:...");

        try {
            byte[] retBlock = post_newMO_req(className, mb, mml, objectName);
            if (retBlock == null) {
                return null;
            }
            retval = (Object) readCreateObjectValue(retBlock);
        } catch(IllegalAccessException e) {
            throw e;
        } catch(ClassNotFoundException e) {
            throw e;
        } catch(InstanceAlreadyExistException e) {
            throw e;
        } catch(InstantiationException e) {
            throw e;
        } catch(LocalException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::cb_newMO: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::cb_newMO: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }

        return retval;
    }


    /**
     * This method is to switch-on the communication part implementation.
     * <P>This <CODE>AdaptorClient</CODE> implentation extracts the keys
     * from the input <CODE>keys</CODE>. These keys are a couple of a login and a password.
     *
     * @param keys        some keys as authorization requester.
     * @param host        the name of the host the adaptorClient must be
     *                    connected to.
     * @param port        the port of the server.
     * @param object      the name of the remote object (used in messages only).
     * @see #disconnect
     */

    public void connect(Object keys, String host, int port, String object) {

        Debug.print(2, "comm.AdaptorClient::connect:...");
        Debug.print(2, "comm.AdaptorClient::connect" +
        ": Connect with: \n" +
        "\thost = " + host + "\n" +
        "\tport = " + port + "\n" +
        "\tname = " + object + "\n");

        // A second connect requires disconnect first.
        if (connected == true) {
            throw new CommunicationException("Already connected to remote management server at host " + host + ", port " + port + ", name " + object);
        }

        // Initialize HTTP request options
        authInfo  = null;
        // The AuthInfo is cloned, so later changes to the caller's object do not affect this
        // connection. Keys of any other kind leave authInfo null, and a 401 then fails at once.
        if ((keys != null) && (keys instanceof AuthInfo)) {
            authInfo = (AuthInfo) ((AuthInfo)keys).clone();
        }

        // set HTTP request header info
        httpServer  = new String(host);
        httpPort    = port;

        // connected must be true before getDomain, which refuses to run otherwise. Both failure
        // paths below set it back to false.
        connected	= true;

        // to authenticate against server
        // if getDomain fails, it means name or passwd are wrong,
        // so disconnect and re-throw an UnauthorizedSecurityException
        // if getDomain fails for other reason (e.g. typo in host or port)
        // then disconnect and throw CommunicationException.
        try {
            // getDomain is the first request and doubles as the login check. A rejected login
            // surfaces as UnauthorizedSecurityException, and any other failure as
            // CommunicationException carrying the cause's message.
            getDomain();
        } catch(UnauthorizedSecurityException e) {
            connected = false;
            throw e;
        } catch(Exception e) {
            connected = false;
            throw new CommunicationException("Adaptor Client : Connection refused (" + e.getMessage() +")");
        }

        if (whereAmI.isAnyLocalAddress()) {
            try {
                whereAmI = InetAddress.getLocalHost();
            } catch (UnknownHostException ex) {
                Debug.print(2, "comm.AdaptorClient::connect" +
                ":cannot resolve IP address");
                Debug.print(2, "comm.AdaptorClient::connect" +
                ":sending 0.0.0.0 to the agent");
            }
        }

        // Start the event receiver, falling back to any free port

        try {
            // The first attempt uses the port kept from an earlier connection, or 0 if there is
            // none. If that attempt fails for any reason, port 0 lets the system pick a free one.
            // An exception from the second attempt propagates to the caller.
            receiver = new EvtRcvClientImpl(this, socket.createServerSocket(this.receiverPort), whereAmI);
        } catch(Exception e) {
            this.receiverPort = 0;
            receiver = new EvtRcvClientImpl(this, socket.createServerSocket(this.receiverPort), whereAmI);
        }

        // The receiver's service name and actual port are read back. addListener sends
        // eventReceiver to the agent, and a later connect tries receiverPort first.
        this.eventReceiver = receiver.getServiceName();
        this.receiverPort = receiver.getLocalPort();

        // The receiver is started only after the fields above are set.
        receiver.start();
    }

    protected abstract AdaptorSocket createSocket();


    /**
     * Deletes the MBean from the <CODE>TreeNode</CODE>
     * <P>The MBean to be deleted is designated by its
     * <CODE>ObjectName</CODE>.
     *
     * @param mb          the objectName of the MBean to delete.
     *
     * @exception InstanceNotFoundException Raised if <CODE>mb</CODE> is not found in the
     * <CODE>TreeNode</CODE>.
     * @exception InvocationTargetException Raised if the removal failed in the agent.
     *
     */

    public void deleteMO(ObjectName mb)
    throws InstanceNotFoundException, InvocationTargetException {

        byte[] retBlock = null;

        Debug.print(2, "comm.AdaptorClient::deleteMO:...");

        if (mb == null) {
            Debug.print(2, "comm.AdaptorClient::deleteMO: Invalid parameters");
            throw new NullPointerException("Adaptor client invalid parameters");
        }

        // Check if JDMK much be connected

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::deleteMO: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }

        // Prepare the request

        StringBuffer reqArgs = new StringBuffer();
        Object retVal = null;

        reqArgs.append("deleteMO");

        try {
            /* SERIALIZATION */
            // object serialization over http
            ByteArrayOutputStream bos            = new ByteArrayOutputStream();
            ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

            // Put ObjectName
            reqArgs.append("?ObjectName");
            objectOutStream.writeObject("ObjectName");
            objectOutStream.writeObject((ObjectName) mb);



            // The reply body is not read, so success here just means no exception was raised.
            retBlock = sendHttpPost(reqArgs.toString(), bos);

        } catch(InstanceNotFoundException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::deleteMO: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::deleteMO: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }
    }


    /**
     * End the event processing and forget the C-Beans known by this
     * <CODE>AdaptorClient</CODE>.
     */

    public void disconnect() {
        // Stop the responses processing.

        if (receiver != null) {
            // The receiver is stopped first, so no event arrives while the C-Beans are being
            // unbound.
            receiver.stopListening();
            receiver = null;
        }
        Debug.print(2, "comm.AdaptorClient::disconnect:...");
        // The credentials are dropped, so a later connect must pass the keys again.
        authInfo    = null;
        connected 	= false;

        /*
         * Detach each C-bean from this adaptor as if they were
         * unregistered, then start again with an empty Hashtable.
         */

        Enumeration e = handles.elements();
        while(e.hasMoreElements()) {
            ((MOIf)e.nextElement()).setAdaptorMO(null);
        }
        // handles starts empty again after every C-Bean has been unbound. The listeners table is
        // not cleared here.
        handles = new Hashtable();
    }


    /**
     * Opens the connection on the given socket.
     * Subclasses may override this method.
     */

    public void doConnect(String host, int port, AdaptorSocket socket)
    throws UnknownHostException, IOException, CommunicationException {
        socket.doConnect(host, port);
    }


    /**
     * Closes the connection on the given socket.
     * Subclasses may override this method.
     */

    protected void doDisconnect(AdaptorSocket socket)
    throws IOException, CommunicationException {
        socket.doDisconnect();
    }


    /**
     * Returns the stream on which the reply is read.
     * Subclasses may override this method.
     */

    protected InputStream doReceive(AdaptorSocket socket, boolean aborted)
    throws IOException {

        Debug.print(2, "comm.AdaptorClient::sendHttp: Waiting for the reply");

        return socket.doReceive();
    }

    /**
     * Sends the request header and content on the given socket.
     * Subclasses may override this method.
     */

    public void doSend(String requestContent, byte[] content, AdaptorSocket socket)
    throws IOException {
        Debug.print(2, "comm.AdaptorClient::sendHttp: Send HTTP Request:\n\n---\n"
        + requestContent.toString()
        + "---\n");

        socket.doSend(requestContent, content);
    }


    /**
     * Method that sends and receives
     */
    protected InputStream doSendAndReceive(String requestContent,
    byte[] content,
    AdaptorSocket socket,
    boolean aborted)
    throws IOException {
        // Sending and receiving are separate hooks, so a subclass can override either one.
        doSend(requestContent, content, socket);
        return doReceive(socket, aborted);
    }


    /**
     * Return the Adaptor version.
     *
     */
    public String getAdaptorVersion() {
        return "JDMK/3.2";
    }


    /**
     * Returns the current ClassLoader for the ManagedObject.
     * This ClassLoader can be used by the implementation class to use
     * other classes which are not in the current Class repository.
     *
     * @return    a reference to the ClassLoader.
     * @see AdaptorClient#setClassLoader
     *
     * @see java.lang.ClassLoader
     */
    public ClassLoader getClassLoader(){
        Debug.print(2, "comm.AdaptorClient::getClassLoader:...");
        return classLoader;
    }

    /**
     * This method which is static is to get the module specific version.
     * This is the version of the adaptorClient that sends requests to the
     * AdaptorServer.
     * This in no way is related to the JDMK version.
     */
    public static String getClassVersion() {
        return "@(#)AdaptorClient.java 3.8 03/29/99 SMI";
    }


    /**
     * Returns the JDMK version of this client, which is also sent
     * as the User-Agent of the requests.
     */
    public String getClientVersion()
    {
        // The same string is written literally as the User-Agent in sendHttpRec, so the two must
        // change together.
        return "JDMK/3.2";
    }


    /**
     * Retrieves the Domain name of the <CODE>TreeNode</CODE>.
     *
     * @return A string representing the Domain name.
     *
     * @exception UnauthorizedSecurityException denotes when a login
     *                                     name and/or password is incorrect
     * @exception CommunicationException   Raised if not connected or if the answer is empty.
     *
     */

    public String getDomain()
    {
        return getDomainRec(true);
    }


    /**
     * This sends "GET /Request/getDomain". aborted is passed through to doReceive only and does
     * not select the Authorization header. It throws CommunicationException when not connected or
     * when no body comes back.
     */
    protected String getDomainRec(boolean aborted)
    {
        Debug.print(2, "comm.AdaptorClient::getDomain:...");

        // Check if JDMK much be connected
        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::getDomain: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }



        byte[] retBlock = null;
        String dom = null;

        // Argument
        String arg = new String("getDomain");


        // send http request
        try {
            // Only UnauthorizedSecurityException escapes here. Any other failure is swallowed and
            // shows up as the "Empty answer" error below, which connect uses to tell a bad login
            // from an unreachable server.
            retBlock = sendHttpGet(arg, aborted);
        }
        catch(UnauthorizedSecurityException e) {
            throw e;
        } catch(Exception e) {
        }
        if ( retBlock == null ) {
            Debug.print(2, "comm.AdaptorClient::getDomain: Domain is null");
            throw new CommunicationException("Empty answer from " + httpServer);
        } else {
            // Convert bytes to String
            ByteArrayInputStream bis           = new ByteArrayInputStream(retBlock);
            StringBuffer bf  = new StringBuffer();
            char c;
            // Bytes are mapped one to one to chars. Reading stops at the end of the stream or at
            // the first zero byte.
            int j = bis.read();
            while (j > 0) {
                c = (char) j;
                bf.append(c);
                j = bis.read();
            }
            // Extract domain
            String tmp = bf.toString();
            // The domain is the text before the first ':'. Example: a body "D1:x" gives "D1".
            int indComa = tmp.indexOf(':');
            dom = tmp.substring(0,indComa);
        }
        // Domain name
        Debug.print(2, "comm.AdaptorClient::getDomain: Returned [" + dom + "]");
        return dom;
    }






    /**
     * Get an element of an indexed attribute from the Managed Object
     * named by <CODE>mb</CODE>.
     * <P>The name of the attribute is given by <CODE>attr</CODE>.
     *
     * @param mb          the ObjectName of the C-Bean.
     * @param attr        the name of the attribute to retrieve.
     * @param index       the position of the element to retrieve.
     *
     * @return		  the object which will be <I>get</I>.
     *
     * @exception InstanceNotFoundException
     * @exception PropertyNotFoundException Raised if <CODE>property</CODE> is not registered in the agent.
     * @exception InvocationTargetException
     */

    public Object getIndexedValue(ObjectName mb, String attr, int index)
    throws InstanceNotFoundException, PropertyNotFoundException,
    InvocationTargetException {

        Object reLoc = null;

        Debug.print(2, "comm.AdaptorClient::getIndexedValue:...");

        if ((mb == null) || (attr == null)) {
            Debug.print(2, "comm.AdaptorClient::getIndexedValue: Invalid parameters");
            throw new NullPointerException("Adaptor client invalid parameters");
        }

        // Check if JDMK much be connected

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::getIndexedValue: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }

        // Prepare the request

        StringBuffer reqArgs = new StringBuffer();
        Object retVal = null;

        // The request line is "getIndexedValue?ObjectName&Position&Property", and the index
        // travels as an Integer.
        reqArgs.append("getIndexedValue");

        try {
            /* SERIALIZATION */
            // object serialization over http
            ByteArrayOutputStream bos            = new ByteArrayOutputStream();
            ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

            // Put ObjectName
            reqArgs.append("?ObjectName");
            objectOutStream.writeObject("ObjectName");
            objectOutStream.writeObject((ObjectName) mb);

            // Put the index
            Integer indexWrapper = new Integer(index);
            reqArgs.append("&Position");
            objectOutStream.writeObject("Position");
            objectOutStream.writeObject(indexWrapper);


            // Put Property
            reqArgs.append("&Property");
            objectOutStream.writeObject("Property");
            objectOutStream.writeObject((String) attr);



            byte[] retBlock;

            retBlock = sendHttpPost(reqArgs.toString(), bos);

            // IllegalAccessException is not among the rethrown types. Both null cases therefore
            // reach the final catch and surface as CommunicationException.
            if (retBlock == null) {
                throw new IllegalAccessException("Null object from server");
            }

            reLoc = (Object) this.readObjectValue(retBlock);

            if (reLoc == null) {
                throw new IllegalAccessException("Null object from server");
            }

        } catch(InstanceNotFoundException e) {
            throw e;
        } catch(PropertyNotFoundException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::getIndexedValue: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::getIndexedValue: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }

        return reLoc;
    }


    /**
     * This method will return the MapperSrvIf.
     *
     * @return		this AdaptorClient MapperSrvIf.
     */

    public MapperSrvIf getMapperSrv() {

        Debug.print(2, "comm.AdaptorClient::getMapperSrv:...");
        return mapper;
    }

    /**
     * Returns the references to all the Managed Objects that have name satisfying the specified name pattern (<CODE>ObjectName</CODE>)
     * and matching the specified object pattern (<CODE>QueryExp</CODE>).
     *
     * @param pi          the ObjectName pattern to use when searching.
     * @param qe          the QueryExp specifying the object conditions.
     *
     * @return		a vector of the C-Beans which match the specified object name pattern and object pattern.
     *
     * @exception InstanceNotFoundException Raised if a C-Bean cannot be created.
     * @exception LocalException	raised if a C-Bean class cannot be found or the reply cannot be deserialized.
     * @exception InvocationTargetException
     *
     * @see QueryExp
     * @see ObjectName
     */

    public Vector getObject(ObjectName pi, QueryExp qe)
    throws InstanceNotFoundException, LocalException,
    InvocationTargetException {

        Vector resultObj = null;

        Debug.print(2, "comm.AdaptorClient::getObject:...");

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::getObject: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }

        // nbc false means the names found are turned into cached C-Beans.
        resultObj = getObject(false, pi, qe);

        return resultObj;
    }



    /**
     * This is shared by getObject and getOnlyNames and does no connected check itself. nbc true
     * returns the raw ObjectNames, and false returns the C-Beans.
     */
    private Vector getObject(boolean nbc, ObjectName objName, QueryExp queryExp)
    throws InstanceNotFoundException, LocalException {

        byte[] retBlock = null;
        StringBuffer reqArgs = new StringBuffer();
        reqArgs.append("getObject");

        try {
            /* SERIALIZATION */
            // object serialization over http
            if ((objName == null) && (queryExp == null)) {
                // With neither a pattern nor a query, the request line is just "getObject" and no
                // body is sent.
                retBlock = sendHttpPost(reqArgs.toString(), null);
            } else {
                ByteArrayOutputStream bos            = new ByteArrayOutputStream();
                ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

                // Put ObjectName
                if (objName != null) {
                    reqArgs.append("?ObjectName");
                    objectOutStream.writeObject("ObjectName");
                    objectOutStream.writeObject((ObjectName) objName);
                }
                // Put Query expression
                if (queryExp != null) {
                    reqArgs.append("&QueryExp");
                    objectOutStream.writeObject("QueryExp");
                    objectOutStream.writeObject((QueryExp) queryExp);
                }


                retBlock = sendHttpPost(reqArgs.toString(), bos);
            }

        } catch(InstanceNotFoundException e) {
            throw e;
        } catch(LocalException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::getObject: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::getObject: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }


        // An empty reply gives null, not an empty Vector.
        if (retBlock == null)	return null;


        Vector objList = null;


        try {
            /* SERIALIZATION */
            // object deserialization for http
            ByteArrayInputStream bis           = new ByteArrayInputStream(retBlock);
            ObjectInputStream    objectInStream = new ObjectInputStream(bis);


            // The reply carries the tag "Integer", a count, then that many pairs of the tag
            // "ObjectName" and a name. Any unexpected tag makes the whole call return null, even
            // after some names were read.
            String retType = (String) objectInStream.readObject();
            if (!retType.equals("Integer")) {
                Debug.print(2,
                        new StringBuffer("comm.AdaptorClient::getObject" +
                ": Received ").append(retType).append(
                " instead of Integer").toString());
                return null;
            }

            // Read number of types
            Integer index = (Integer) objectInStream.readObject();
            Debug.print(2, "comm.AdaptorClient::getObject" +
            ": Got "+index.intValue()+" object(s).");

            ObjectName name = null;
            objList = new Vector();
            // Example: a count of 2 means four more objects follow: "ObjectName", a name,
            // "ObjectName", a name.
            for(int i=0;i<index.intValue();i++) {
                retType = (String) objectInStream.readObject();
                if (retType.equals("ObjectName")) {
                    name = (ObjectName) objectInStream.readObject();
                    objList.addElement(name);
                } else {
                    Debug.print(2, "comm.AdaptorClient::getObject" +
                    ": Received "+retType +
                    " instead of ObjectName at pos "+i);
                    return null;
                }
            }

        } catch(ClassNotFoundException e) {
            Debug.print(2, "comm.AdaptorClient::getObject" +
            ": Cannot deserialize object");
            Debug.printException(e);
            throw new LocalException(e);
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::getObject"+
            ": Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        }



        if (nbc == true)  return (Vector) objList;

        // Now transfer the Vector of ObjectName into a Vector
        // of C-Beans, reusing those already in the cache.

        return (Vector) translateObjects(objList);
    }



    /**
     * Returns the C-Bean cached under the given ObjectName.
     *
     * @param mb        the ObjectName of the C-Bean.
     *
     * @return the cached C-Bean, or null if there is none.
     */

    public ManagedObject getObjectFromCache(ObjectName mb)
    {
        ManagedObject object = (ManagedObject)handles.get(mb.toString());

        return object;
    }

    /**
     * Return the list of the ObjectName of the MBean which satisfy <CODE>mb</CODE> and <CODE>qe</CODE>.
     *
     * @param mb	the object name pattern to use when searching.
     * @param qe	the query expression to restrict the objects to find.
     *
     * @return the vector of ObjectName, or null on failure.
     *
     * @exception InstanceNotFoundException	raised by the agent.
     *
     */

    public Vector getOnlyNames(ObjectName mb, QueryExp qe)
    throws InstanceNotFoundException
    {
        Vector onlyNames = null;

        Debug.print(2, "comm.AdaptorClient::getOnlyNames:...");

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::getOnlyNames: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }


        onlyNames = new Vector();

        try {
            // A LocalException gives null. The Vector created just above is replaced by the result
            // in every case.
            onlyNames = getObject(true, mb, qe);
        } catch(LocalException e) {
            Debug.print(2, "comm.AdaptorClient::getOnlyNames: Got unexpected exception");
            Debug.printException(e);
            onlyNames = null;
        }

        return onlyNames;
    }

    /**
     * This issues a getDomain request, so serverVersion is refreshed from that reply's Server
     * header, and it needs a live connection. The result is null if no reply has carried a Server
     * header.
     */
    public String getServerVersion() {
        String reply = null;

        Debug.print(2, "comm.AdaptorClient::getJdmkVersion:...");

        // We just need to get the Server field
        // from a getDomain request (after the auth retry)
        getDomain();

        reply = serverVersion;

        return reply;
    }




    /**
     * The value is read from the socket created in the constructor. setTimeoutMilliSeconds only
     * changes it locally.
     */
    public int getTimeoutMilliSeconds()
    {
        return socket.getTimeout();
    }




    /**
     * Return the value of an attribute in the <CODE>mb</CODE> MBean.
     *
     * @param mb          The objectName of the MBean to get its attribute value.
     * @param attr		The attribute to get its value.
     *
     * @return An object which is the attribute value or <i>null</i> if the server returned nothing.
     *
     * @exception PropertyNotFoundException Raised if <CODE>attr</CODE> is not defined in
     *               the <CODE>mb</CODE> MBean.
     * @exception InstanceNotFoundException Raised if <CODE>mb</CODE> is not found
     *               in the <CODE>TreeNode</CODE>.
     * @exception InvocationTargetException Raised if the getter failed in the agent.
     *
     */

    public Object getValue(ObjectName mb, String attr)
    throws InstanceNotFoundException, PropertyNotFoundException,
    InvocationTargetException {

        Object reLoc = null;

        Debug.print(2, "comm.AdaptorClient::getValue:...");

        if ((mb == null) || (attr == null)) {
            Debug.print(2, "comm.AdaptorClient::getValue: Invalid parameters");
            throw new NullPointerException("Adaptor client invalid parameters");
        }

        // Check if JDMK much be connected

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::getValue: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }

        // Prepare the request

        StringBuffer reqArgs = new StringBuffer();
        Object retVal = null;

        reqArgs.append("getOneValue");

        try {
            /* SERIALIZATION */
            // object serialization over http
            ByteArrayOutputStream bos            = new ByteArrayOutputStream();
            ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

            // Put ObjectName
            reqArgs.append("?ObjectName");
            objectOutStream.writeObject("ObjectName");
            objectOutStream.writeObject((ObjectName) mb);

            // Put Property
            reqArgs.append("&Property");
            objectOutStream.writeObject("Property");
            objectOutStream.writeObject((String) attr);



            byte[] retBlock;

            retBlock = sendHttpPost(reqArgs.toString(), bos);

            // An empty reply gives null, just like a reply whose tag is not "Object".
            if (retBlock == null) {
                return null;
            }

            reLoc = (Object) this.readObjectValue(retBlock);

        } catch(InstanceNotFoundException e) {
            throw e;
        } catch(PropertyNotFoundException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::getValue: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::getValue: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }

        return reLoc;
    }


    /**
     * Get the values of the attributes of a C-Bean.
     *
     * @param mb          the ObjectName of the C-Bean.
     * @param attr        the names of attributes to retrieve.
     *
     * @exception InstanceNotFoundException
     *
     * @return The list of attributes retrieved and their values.
     */

    public PropertyList getValues(ObjectName mb, Vector attr)
    throws InstanceNotFoundException {

        Debug.print(2, "comm.AdaptorClient::getValues:...");

        if ((mb == null) || (attr == null)) {
            Debug.print(2, "comm.AdaptorClient::getValues: Invalid parameters");
            throw new NullPointerException("Adaptor client invalid parameters");
        }

        // Check if JDMK much be connected

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::getValues: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }

        // Prepare the request

        StringBuffer reqArgs = new StringBuffer();
        Object retVal = null;

        reqArgs.append("getValues");

        try {
            /* SERIALIZATION */
            // object serialization over http
            ByteArrayOutputStream bos            = new ByteArrayOutputStream();
            ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

            // Put ObjectName
            reqArgs.append("?ObjectName");
            objectOutStream.writeObject("ObjectName");
            objectOutStream.writeObject((ObjectName) mb);

            // Put Property
            reqArgs.append("&propertyIdList");
            objectOutStream.writeObject("propertyIdList");
            objectOutStream.writeObject((Vector) attr);



            byte[] retBlock;

            retBlock = sendHttpPost(reqArgs.toString(), bos);

            if (retBlock == null) {
                return null;
            }

            Object reLoc = null;


            /* SERIALIZATION */
            // object deserialization for http
            ByteArrayInputStream bis           = new ByteArrayInputStream(retBlock);
            ObjectInputStream    objectInStream = new ObjectInputStream(bis);


            // The reply must start with the tag "PropertyList". Any other tag gives null.
            String retType = (String) objectInStream.readObject();
            if (!retType.equals("PropertyList")) {
                Debug.print(2,
                        new StringBuffer("comm.AdaptorClient::getValues" +
                ": Received ").append(retType).append(
                " instead of PropertyList").toString());
                return null;
            }

            // Read return value
            reLoc = (PropertyList) objectInStream.readObject();

            return (PropertyList) reLoc;

        } catch(InstanceNotFoundException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::getValues: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::getValues: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }

    }


    /**
     * Retrieves the listener named after <CODE>listener</CODE> and registered for the
     * C-Bean named after <CODE>mb</CODE>
     *
     * @param mb the ObjectName of the C-Bean.
     * @param listener The name of the listener.
     *
     * @return the EventListener registered in the <CODE>AdaptorClient</CODE>,
     * or null if there is none.
     */

    public EventListener giveListener(ObjectName mb, ObjectName listener) {
        Hashtable clientRecord = (Hashtable)listeners.get(mb.toString());

        if (clientRecord == null) {
            return null;
        }

        EventListener el = (EventListener)clientRecord.get(listener.toString());

        return el;
    }


    /**
     * This method will be usefull to retrieve some MIME sections.
     *
     * @return		the value of the parameter.
     */

    private String httpGetMimeValue(String content, String parameter)
    {
        // This returns the value of the header named by parameter. It returns null when either
        // argument is null or when the header is absent. Example: content "...\r\nContent-Length:
        // 42\r\n" with the parameter "Content-Length: " gives "42".
        if (parameter == null || content == null)	return null;

        // Position the content to the parameter.
        int   index    = 0;
        String paramCmp = new String(parameter);
        String contCmp  = new String(content);
        // The search ignores case and is anchored on a preceding CRLF. Only the start of a header
        // line after the status line can match, never text inside a value.
        int posi = contCmp.toLowerCase().indexOf(new StringBuffer(CRLF).append(paramCmp.toLowerCase()).toString());

        if (posi < 0)	return null;

        contCmp = contCmp.substring(posi);
        // Skip the parameter.
        index   = contCmp.indexOf(':');
        // The cut is made at the first ':' after the match, which is the header's own colon.
        contCmp = contCmp.substring(index+1);

        // returns the first token.
        StringTokenizer st = new StringTokenizer(contCmp, CRLF);
        // If no token is found, header keeps the whole remainder.
        String   header = contCmp;

        try {
            // Skipp the first blank.
            if (st.hasMoreTokens() == true)	header = st.nextToken();
        } catch (NoSuchElementException e) { }

        // This drops the single blank after the colon. All callers pass a name ending in ": ", so
        // a match guarantees that the blank is there.
        return header.substring(1);
    }



    /**
     * Invoke a performing function (<CODE>pf</CODE>) on an object (<CODE>mb</CODE>) MBean with parameter list (<CODE>args</CODE>).
     *
     * @param mb          the objectName of the MBean to invoke.
     * @param pf          the performing function to invoke. The C-Bean must implement a method named <CODE>pf</CODE> and the
     *                    access of this method MUST be <I>public</I>.
     * @param args        the parameter values.
     *
     * @param signature	  the class names of the parameters.
     *
     * @return		  the object which is return be the performing function <CODE>pf</CODE>.
     *
     * @exception InstanceNotFoundException
     * @exception NoSuchMethodException if no meet performing function has been met.
     * @exception InvocationTargetException if the called performing function raised an exception.
     * @exception IllegalAccessException if the parameters are invalid, if not connected or if the call of <CODE>pf</CODE> failed.

     */

    public Object invokePerform(ObjectName mb, String pf, Object[] args, String[] signature)
    throws InstanceNotFoundException, NoSuchMethodException,
    InvocationTargetException, IllegalAccessException {

        Object reLoc = null;

        Debug.print(2, "comm.AdaptorClient::invokePerform:...");

        if ((mb == null) || (pf == null)) {
            Debug.print(2, "comm.AdaptorClient::invokePerform: Invalid parameters");
            throw new IllegalAccessException("Adaptor client invalid parameters");
        }

        // Check if JDMK much be connected

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::invokePerform: Not connected");
            // Unlike the other calls, not being connected is reported here as
            // IllegalAccessException.
            throw new IllegalAccessException("Adaptor client not connected");
        }

        // Prepare the request

        StringBuffer reqArgs = new StringBuffer();
        Object retVal = null;

        reqArgs.append("invokePerform");

        try {
            /* SERIALIZATION */
            // object serialization over http
            ByteArrayOutputStream bos            = new ByteArrayOutputStream();
            ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

            // Put ObjectName
            reqArgs.append("?ObjectName");
            objectOutStream.writeObject("ObjectName");
            objectOutStream.writeObject((ObjectName) mb);

            // Put Performing Function name
            reqArgs.append("&pfName");
            objectOutStream.writeObject("pfName");
            objectOutStream.writeObject((String) pf);

            // Put parameters if any
            if (args != null) {
                reqArgs.append("&ObjectArray");
                objectOutStream.writeObject("ObjectArray");
                objectOutStream.writeObject((Object[]) args);
            }

            // Put signature if any
            if (signature != null) {
                reqArgs.append("&Signature");
                objectOutStream.writeObject("Signature");
                objectOutStream.writeObject((String[]) signature);
            }


            byte[] retBlock;

            retBlock = sendHttpPost(reqArgs.toString(), bos);

            if (retBlock == null) {
                return null;
            }

            reLoc = (Object) this.readObjectValue(retBlock);

        } catch(InstanceNotFoundException e) {
            throw e;
        } catch(NoSuchMethodException e) {
            throw e;
        } catch(IllegalAccessException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::invokePerform: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::invokePerform: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }

        return reLoc;
    }




    /**
     * Check weither an <CODE>AdaptorClient</CODE> is connected to its low level comm. protocol.
     *
     * @return   Boolean.TRUE if connected, Boolean.FALSE otherwise.
     */

    public Boolean isConnected() {
        Debug.print(2, "comm.AdaptorClient::isConnected:...");
        // This reflects connect and disconnect only. Each request opens its own socket.
        return new Boolean(this.connected);
    }



    /**
     * Creates a new instance of the class <CODE>className</CODE>
     * in the <CODE>ObjectName</CODE> MBean in order to be
     * persisted in a directory.
     * <P><CODE>AdaptorClient</CODE> newDBMO implementation
     * creates an instance of <CODE>className</CODE> and
     * adds it in the <CODE>TreeNode</CODE> using <CODE>mml</CODE>
     * contents in order to initialize some of its attributs.
     *
     * @param className   the implementation class name of the MBean.
     * If null, the mapper is asked for it.
     * @param mb     the objectName of the MBean to be created.
     * If null, a default name is built from the domain and the class name.
     * @param mml    A list of initial modifications one would to put in the MBean.
     *
     * @exception IllegalAccessException	if the requesting
     * 						principal has not the permission
     * 						to add the object to the <CODE>TreeNode</CODE> or
     * 						to set an attribute value.
     * @exception ClassNotFoundException	if the <CODE>className</CODE> is not found
     * @exception InstanceAlreadyExistException	if the MBean is already in the <CODE>TreeNode</CODE>
     * @exception InstantiationException	if the creation of the instance failed.
     * @exception InvocationTargetException	if the attributes initialisation failed.
     *
     * @see ModificationList
     */
    public void newDBMO(String className, ObjectName mb, ModificationList mml)
    throws IllegalAccessException, ClassNotFoundException,
    InstanceAlreadyExistException, InstantiationException,
    InvocationTargetException {

        Debug.print(2, "comm.AdaptorClient::newDBMO:...");

        try {
            post_newDBMO_req(className, mb, mml, null);
        } catch(IllegalAccessException e) {
            throw e;
        } catch(ClassNotFoundException e) {
            throw e;
        } catch(InstanceAlreadyExistException e) {
            throw e;
        } catch(InstantiationException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::newDBMO: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::newDBMO: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }

    }


    /**
     * Creates a new instance of the class <CODE>className</CODE>
     * in the <CODE>ObjectName</CODE> MBean in order to be
     * persisted in a directory, using a specific ClassLoader in order to instanciate <CODE>className</CODE>.
     * <P><CODE>AdaptorClient</CODE> newDBMO implementation
     * creates an instance of <CODE>className</CODE> and
     * adds it in the <CODE>TreeNode</CODE> using <CODE>mml</CODE>
     * contents in order to initialize some of its attributs.
     *
     * @param className   the implementation class name of the MBean.
     * If null, the mapper is asked for it.
     * @param mb     the objectName of the MBean to be created.
     * If null, a default name is built from the domain and the class name.
     * @param mml    A list of initial modifications one would to put in the MBean.
     * @param objectName  the ObjectName of the MBean providing the ClassLoader.
     *
     * @exception IllegalAccessException	if the requesting
     * 						principal has not the permission
     * 						to add the object to the <CODE>TreeNode</CODE> or
     * 						to set an attribute value.
     * @exception ClassNotFoundException	if the <CODE>className</CODE> is not found
     * @exception InstanceAlreadyExistException	if the MBean is already in the <CODE>TreeNode</CODE>
     * @exception InstantiationException	if the creation of the instance failed.
     * @exception InvocationTargetException	if the attributes initialisation failed.
     *
     * @see ModificationList
     */

    public void newDBMO(String className, ObjectName mb, ModificationList mml, ObjectName objectName)
    throws IllegalAccessException, ClassNotFoundException,
    InstanceAlreadyExistException, InstantiationException,
    InvocationTargetException {

        Debug.print(2, "comm.AdaptorClient::newDBMO:...");

        try {
            post_newDBMO_req(className, mb, mml, objectName);
        } catch(IllegalAccessException e) {
            throw e;
        } catch(ClassNotFoundException e) {
            throw e;
        } catch(InstanceAlreadyExistException e) {
            throw e;
        } catch(InstantiationException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::newDBMO: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::newDBMO: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }

    }



    /**
     * Creates a new instance of the class <CODE>className</CODE>
     * in the <CODE>ObjectName</CODE> MBean.
     * <P><CODE>AdaptorClient</CODE> newMO implementation
     * creates an instance of <CODE>className</CODE> and
     * adds it in the <CODE>TreeNode</CODE> using <CODE>mml</CODE>
     * contents in order to initialize some of its attributs.
     *
     * @param className   the implementation class name of the MBean.
     * If null, the mapper is asked for it.
     * @param mb     the objectName of the MBean to be created.
     * If null, a default name is built from the domain and the class name.
     * @param mml    A list of initial modifications one would to put in the MBean.
     *
     * @exception IllegalAccessException	if the requesting
     * 						principal has not the permission
     * 						to add the object to the <CODE>TreeNode</CODE> or
     * 						to set an attribute value.
     * @exception ClassNotFoundException	if the <CODE>className</CODE> is not found
     * @exception InstanceAlreadyExistException	if the MBean is already in the <CODE>TreeNode</CODE>
     * @exception InstantiationException	if the creation of the instance failed.
     * @exception InvocationTargetException	if the attributes initialisation failed.
     *
     * @see ModificationList
     */

    public void newMO(String className, ObjectName mb, ModificationList mml)
    throws IllegalAccessException, ClassNotFoundException,
    InstanceAlreadyExistException, InstantiationException,
    InvocationTargetException {

        Debug.print(2, "comm.AdaptorClient::newMO:...");

        try {
            // The reply is discarded. Use cb_newMO to obtain the C-Bean.
            post_newMO_req(className, mb, mml, null);
        } catch(IllegalAccessException e) {
            throw e;
        } catch(ClassNotFoundException e) {
            throw e;
        } catch(InstanceAlreadyExistException e) {
            throw e;
        } catch(InstantiationException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::newMO: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::newMO: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }
    }



    /**
     * Creates a new instance of the class <CODE>className</CODE>
     * in the <CODE>ObjectName</CODE> MBean, using a specific ClassLoader in order to
     * instanciate <CODE>className</CODE>.
     * <P><CODE>AdaptorClient</CODE> newMO implementation
     * creates an instance of <CODE>className</CODE> and
     * adds it in the <CODE>TreeNode</CODE> using <CODE>mml</CODE>
     * contents in order to initialize some of its attributes.
     *
     * @param className   the implementation class name of the MBean.
     * If null, the mapper is asked for it.
     * @param mb     the objectName of the MBean to be created.
     * If null, a default name is built from the domain and the class name.
     * @param mml    A list of initial modifications one would to put in the MBean.
     * @param objectName  the ObjectName of the MBean providing the ClassLoader.
     *
     * @exception IllegalAccessException	if the requesting
     * 						principal has not the permission
     * 						to add the object to the <CODE>TreeNode</CODE> or
     * 						to set an attribute value.
     * @exception ClassNotFoundException	if the <CODE>className</CODE> is not found
     * @exception InstanceAlreadyExistException	if the MBean is already in the <CODE>TreeNode</CODE>
     * @exception InstantiationException	if the creation of the instance failed.
     * @exception InvocationTargetException	if the attributes initialisation failed.
     *
     * @see ModificationList
     */

    public void newMO(String className, ObjectName mb, ModificationList mml, ObjectName objectName)
    throws IllegalAccessException, ClassNotFoundException,
    InstanceAlreadyExistException, InstantiationException,
    InvocationTargetException {

        Debug.print(2, "comm.AdaptorClient::newMO:...");

        try {
            post_newMO_req(className, mb, mml, objectName);
        } catch(IllegalAccessException e) {
            throw e;
        } catch(ClassNotFoundException e) {
            throw e;
        } catch(InstanceAlreadyExistException e) {
            throw e;
        } catch(InstantiationException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::newMO: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::newMO: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }

    }


    /**
     * Creates a new instance of the class <CODE>className</CODE> in the agent.
     *
     * @param className   the class name of the object to create.
     *
     * @exception IllegalAccessException	if <CODE>className</CODE> is null or the creation is not permitted.
     * @exception InstantiationException	if the creation of the instance failed.
     * @exception ClassNotFoundException	if the <CODE>className</CODE> is not found
     * @exception InvocationTargetException	if the constructor failed.
     */

    public void newObj(String className)
    throws IllegalAccessException, InstantiationException,
    ClassNotFoundException, InvocationTargetException {

        Debug.print(2, "comm.AdaptorClient::newObj:...");

        if (className == null) {
            Debug.print(2, "comm.AdaptorClient::newObj: Invalid parameters");
            throw new IllegalAccessException("Adaptor client invalid parameters");
        }

        // Check if JDMK much be connected

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::newObj: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }

        // Prepare the request

        StringBuffer reqArgs = new StringBuffer();
        Object retVal = null;

        reqArgs.append("newObj");

        try {
            /* SERIALIZATION */
            // object serialization over http
            ByteArrayOutputStream bos            = new ByteArrayOutputStream();
            ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

            // Put Class name
            reqArgs.append("?className");
            objectOutStream.writeObject("className");
            objectOutStream.writeObject((String) className);

            // The reply body is not read, so success means no exception was raised.
            sendHttpPost(reqArgs.toString(), bos);

        } catch(IllegalAccessException e) {
            throw e;
        } catch(ClassNotFoundException e) {
            throw e;
        } catch(InstantiationException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::newObj: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::newObj: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }
    }


    /**
     * Creates a new instance of the class <CODE>className</CODE> in the agent,
     * using the ClassLoader provided by the <CODE>loaderName</CODE> MBean.
     *
     * @param className   the class name of the object to create.
     * @param loaderName  the ObjectName of the MBean providing the ClassLoader.
     *
     * @exception IllegalAccessException	if <CODE>className</CODE> is null or the creation is not permitted.
     * @exception InstantiationException	if the creation of the instance failed.
     * @exception ClassNotFoundException	if the <CODE>className</CODE> is not found
     * @exception InvocationTargetException	if the constructor failed.
     */

    public void newObj(String className, ObjectName loaderName)
    throws IllegalAccessException, InstantiationException,
    ClassNotFoundException, InvocationTargetException {

        Debug.print(2, "comm.AdaptorClient::newObj:...");

        if (className == null) {
            Debug.print(2, "comm.AdaptorClient::newObj: Invalid parameters");
            throw new IllegalAccessException("Adaptor client invalid parameters");
        }

        // Check if JDMK much be connected

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::newObj: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }

        // Prepare the request

        StringBuffer reqArgs = new StringBuffer();
        Object retVal = null;

        reqArgs.append("newObjWithLoader");

        try {
            /* SERIALIZATION */
            // object serialization over http
            ByteArrayOutputStream bos            = new ByteArrayOutputStream();
            ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

            // Put Class name
            reqArgs.append("?className");
            objectOutStream.writeObject("className");
            objectOutStream.writeObject((String) className);

            // Put Class loader
            reqArgs.append("&Loader");
            objectOutStream.writeObject("Loader");
            objectOutStream.writeObject((ObjectName) loaderName);

            sendHttpPost(reqArgs.toString(), bos);

        } catch(IllegalAccessException e) {
            throw e;
        } catch(ClassNotFoundException e) {
            throw e;
        } catch(InstantiationException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::newObj: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::newObj: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }
    }


    /**
     * Turns a vector of ObjectName into a vector of C-Beans.
     * C-Beans already in the cache are reused; the others are
     * created, connected to this AdaptorClient and cached.
     *
     * @param oNamelist		the ObjectNames to translate.
     *
     * @return 		            the vector of C-Beans.
     */
    private Vector translateObjects(Vector oNamelist)
    throws InstanceNotFoundException, LocalException {

        // Each ObjectName is turned into a C-Bean, keyed in handles by ObjectName.toString().
        // Cached entries are returned as they are, and the others are created, cached and bound to
        // this AdaptorClient. The output keeps the input order.
        Vector objReturned = new Vector();

        Enumeration enume = oNamelist.elements();

        while (enume.hasMoreElements()) {
            ObjectName objN = (ObjectName)enume.nextElement();

            Debug.print(2,
                    new StringBuffer(
            "comm.AdaptorClient::translateObjects: Got object = ").
            append(objN.toString()).
            toString());


            Object objReturn = null;

            String classObjectToCreateName = null;

            Object objGarbage = null;



            // First of all, lookup for the object to see
            // if it's already created

            objReturn = (Object)handles.get(objN.toString());

            // A cache hit is reused, so repeated queries return the same C-Bean instance for a
            // given name.
            if (objReturn != null) {
                Debug.print(2,
                        new StringBuffer(
                "comm.AdaptorClient::translateObjects: Object already in cache").
                toString());
                objReturned.addElement(objReturn);
                continue;
            }

            // Has to retrieve the class to create

            try {
                // The mapper picks the C-Bean class from the name. A mapping failure becomes
                // LocalException.
                classObjectToCreateName = mapper.cbeanToUse(objN);
            } catch(MappingException e) {
                // Have to pass the message
                throw new LocalException(e);
            }

            Debug.print(2,
                    new StringBuffer(
            "comm.AdaptorClient::translateObjects: Has to create object with class ").
            append(classObjectToCreateName).
            toString());

            Class obj2Create = null;
            try {
                // A class loader set with setClassLoader takes precedence over Class.forName.
                if (classLoader == null)	obj2Create = Class.forName(classObjectToCreateName);
                else 			obj2Create = classLoader.loadClass(classObjectToCreateName);
            } catch(ClassNotFoundException e) {
                // Have to pass the message
                throw new LocalException(e);
            }

            // Create the objects not in cache
            try {
                // The class needs an accessible no-argument constructor and must implement MOIf
                // for the casts below. InstantiationException is reported as
                // InstanceNotFoundException, and IllegalAccessException as LocalException.
                objReturn = (Object)obj2Create.newInstance();
            } catch(InstantiationException e) {
                Debug.printException(e);
                throw new InstanceNotFoundException(
                        new StringBuffer(
                "Cannot create object ").
                append(obj2Create.toString()).
                toString());
            } catch(IllegalAccessException e) {
                Debug.printException(e);
                throw new LocalException(e,
                        new StringBuffer(
                "Cannot create object ").
                append(obj2Create.toString()).
                toString());
            }

            // Must lad the object in cache
            handles.put(objN.toString(), objReturn);

            // Must set the adaptorMO for each ManagedObject.
            ((MOIf)objReturn).setAdaptorMO(this);
            // Must set the objectName attribute.
            ((MOIf)objReturn).setObjectName(objN);

            // Add it to the object returned
            objReturned.addElement(objReturn);
            Debug.print(2,
                    new StringBuffer(
            "comm.AdaptorClient::translateObjects: ").
            append(objReturn.toString()).
            append(" added to result").
            toString());

        }

        return (Vector) objReturned;
    }






    /**
     * Send a <CODE>HTTP</CODE> request to the connected JDMKServer.
     * <P>If a proxy service is used, the request line carries the
     * full address of the real server.
     *
     * @param request		the request line to send.
     * @param content		the body of the request, or null.
     * @param aborted 		passed on to the receiving method.
     *
     * @return			the body of the reply.
     *
     * @see AdaptorClient#sendHttpPost
     *
     * @exception CommunicationException like wrong request or server does not run
     * @exception UnauthorizedSecurityException is a user security exception.
     *
     */
    private byte[] sendHttp(String request, byte[] content, boolean aborted)
    throws Exception
    {
        // The first attempt never carries an Authorization header. The caller's flag goes into
        // sendHttpRec's last parameter, which only reaches doReceive; it has no effect on
        // authentication.
        return sendHttpRec(request, content, false, null, aborted);
    }

    private byte[] sendHttpGet(String arg, boolean aborted)
    throws Exception
    {
        StringBuffer httpreq = new StringBuffer();

        // Add the proxy prefix if necessary
        if (useProxy == true) {
            httpreq.append(new StringBuffer(
            "GET http://").
            append(httpServer).
            append(":").
            append(httpPort).toString());
        } else {
            httpreq.append("GET ");
        }

        // Add the object name
        httpreq.append(new StringBuffer(
        "/Request/").
        append(arg).
        toString());

        return sendHttp(httpreq.toString(), null, aborted);
    }


    /**
     * The layout is the same as for GET, with POST. arg carries the operation and the argument
     * names, for example "POST /Request/getOneValue?ObjectName&Property". The last flag passed on
     * is always false here.
     */
    private byte[] sendHttpPost(String arg, ByteArrayOutputStream bos)
    throws Exception
    {
        StringBuffer httpreq = new StringBuffer();

        // Add the proxy prefix if necessary
        if (useProxy == true) {
            httpreq.append(new StringBuffer(
            "POST http://").
            append(httpServer).
            append(":").
            append(httpPort).toString());
        } else {
            httpreq.append("POST ");
        }

        // Add the object name
        httpreq.append(new StringBuffer(
        "/Request/").
        append(arg).
        toString());

        // A null stream sends no body and no Content-Length.
        if (bos == null)	return sendHttp(httpreq.toString(), null, false);
        else 			return sendHttp(httpreq.toString(), bos.toByteArray(), false);
    }


    /**
     * Performs one HTTP exchange on a new client socket and returns the reply body. The aborted
     * flag decides whether an Authorization header carrying mdresp is sent. isObjectValue is only
     * handed on to doSendAndReceive. A 401 on a call with aborted false leads to exactly one
     * recursive retry with aborted true, so a second 401 ends in UnauthorizedSecurityException and
     * the exchange does not loop.
     */
    private byte[] sendHttpRec(String requestLine, byte[] content, boolean aborted, String mdresp, boolean isObjectValue)
    throws Exception
    {
        // The header is plain HTTP/1.0 text with CRLF line ends. The body bytes are passed
        // separately to the socket, after the header.
        StringBuffer request = new StringBuffer();
        String auth_header = null;


        // Build up the request
        request.append(new StringBuffer(
        requestLine).
        append(" ").
        append("HTTP/1.0").
        append(CRLF).
        append("User-Agent: ").
        append("JDMK/3.2").
        append(CRLF).
        append("Accept: text/html, */*").
        append(CRLF).
        toString());

        // This is true only on the retry after a 401. mdresp is then the base64 text built from
        // the login and the HMAC of the server challenge.
        if (aborted) {
            request.append(new
            StringBuffer("Authorization: CRAM-MD5 ").
            append(mdresp).
            append(CRLF).
            toString());
        }

        // GET requests pass null content, so they carry no Content-Length line and the server must
        // not expect a body.
        if (content != null) {
            request.append(new StringBuffer(
            "Content-Length: ").
            append(content.length).
            append(CRLF).
            toString());
        }

        // Request keep-alive if enabled
        if (keepAlive == true) {
            // The header is sent whenever keepAlive is true. A new client socket is still created
            // for every request below.
            request.append(new StringBuffer(
            "Connection: Keep-Alive").
            append(CRLF).
            toString());
        }

        // The empty line ends the header. Anything written after it is the body.
        request.append(CRLF);
        // end of http request



        // open a socket and wait for the answer

        AdaptorSocket s = socket.createClientSocket();

        // When setup configured a proxy, the connection goes to the proxy. The request line then
        // carries the absolute server address built in sendHttpGet or sendHttpPost.
        try {
            if (useProxy == true) {
                Debug.print(2,
                        new StringBuffer(
                "comm.AdaptorClient::sendHttp: Open connection with proxy [").
                append(proxyName).
                append(":").
                append(proxyPort).
                append("]").
                toString());

                doConnect(proxyName, proxyPort, s);

            } else {

                Debug.print(2,
                        new StringBuffer(
                "comm.AdaptorClient::sendHttp: Open connection with server [").
                append(httpServer).
                append(":").
                append(httpPort).
                append("]").
                toString());

                doConnect(httpServer, httpPort, s);
            }


            Debug.print(2, "comm.AdaptorClient::sendHttp: Sending and waiting for the reply");
            InputStream is = doSendAndReceive(request.toString(),
            content, s, isObjectValue);

            // This is remembered from the first exchange only. connect reads it after getDomain
            // and passes it to the event receiver as the address the agent should call back.
            if (whereAmI == null) {
                whereAmI = s.getLocalAddress();
                Debug.print(2,"comm.AdaptorClient::sendHttp" +
                ": my address is " + whereAmI);
            }

            // responseCode serves as an end-of-stream marker inside the read loop. It is reused
            // for the numeric status code further down.
            int responseCode = 0;
            // If the reply has no Content-Length header, or its value does not parse as a number,
            // replyBody keeps this initial value. That value is the request body passed in, and it
            // is null for a GET.
            byte[] replyBody = content;
            boolean finalCharDetected = false;
            StringBuffer response = new StringBuffer();

            // Wait for the answer. As soon as we have two /r/n, we have received
            // the full reply containing the header so we have to read the body
            // according to the size in the header

            for (; (1 != responseCode) && (false == finalCharDetected); ) {
                // The header is read one byte at a time, so nothing past it is consumed before
                // Content-Length is known. The body is then read in one block into replyBody and
                // never enters response. An end of stream before the blank line raises
                // IOException, which becomes CommunicationException at the bottom.
                int c = is.read();
                if (c < 0) {
                    responseCode = 1;
                    throw new IOException("End of stream detected during read");
                }

                // Check if we have received the double CR LF
                // the first time we hit CR LF, the buffer
                // contains only one LF, thereby, we can
                // check the character two elements before the
                // end of the buffer to see if it is a new line
                // character.

                if (('\n' == (char)c) && ('\n' == response.charAt(response.length()-2)))	{
                    // This is reached on the LF that ends the empty line. At that moment response
                    // ends with LF CR, so the character two places back is the LF of the last
                    // header line. On an ordinary line end that position holds a header character
                    // instead. Example: after "200 OK\r\n\r" the byte two back from the end is
                    // '\n'.
                    finalCharDetected = true;

                    // Check the MD5 response header. WWW-Authenticate. This is
                    // useful when using CRAM authnetication scheme

                    String mds = httpGetMimeValue(response.toString(),
                            "WWW-Authenticate: ");

                    if (mds != null) {
                        Debug.print(2,
                                new StringBuffer(
                        "comm.AdaptorClient::sendHttp: WWW-Authenticate = [").
                        append(mds.toString()).
                        append("]").
                        toString());

                        // mds has the form "CRAM-MD5 <challenge>". substring(9) drops the nine
                        // characters "CRAM-MD5 " and keeps the base64 challenge that the 401
                        // branch decodes.
                        auth_header = mds.substring(9);
                    }


                    // Check the Server response header.

                    String http_Server = httpGetMimeValue(response.toString(),
                            "Server: ");

                    if (http_Server != null) {
                        Debug.print(2,
                                new StringBuffer(
                        "comm.AdaptorClient::sendHttp: Server = [").
                        append(http_Server.toString()).
                        append("]").
                        toString());

                        // Any reply that carries a Server header refreshes serverVersion, and
                        // getServerVersion reads that value.
                        serverVersion = http_Server;
                    }


                    // Reading now the body of the HTTP response
                    // If content-length exists, then read the exact
                    // number of bytes to avoid leaving residual
                    // bytes in the buffer that will be use for
                    // subsequent dialogs


                    String hcon = httpGetMimeValue(response.toString(),
                            "Content-Length: ");

                    if (hcon != null) {
                        Debug.print(2,
                                new StringBuffer(
                        "comm.AdaptorClient::sendHttp: Content-Length = [").
                        append(hcon.toString()).
                        append("]").toString());

                        int contentLength = 0;
                        // lengthParsed separates a numeric Content-Length from one that failed to
                        // parse. In the failing case the body is not read at all.
                        boolean lengthParsed = false;
                        try {
                            contentLength = (new Integer(hcon.toString())).intValue();
                            lengthParsed = true;
                        } catch (NumberFormatException e) {
                            Debug.print(2,
                                    new StringBuffer(
                            "NumberFormatException ").
                            append(e).
                            toString());
                            Debug.printException(e);
                        }

                        if (lengthParsed) {

                            // Initialize the number of characters to read
                            int charsToRead = contentLength;
                            int charsRead = 0;
                            Debug.print(2,
                                    new StringBuffer(
                            "comm.AdaptorClient::sendHttp: Reading ").
                            append(charsToRead).
                            append(" bytes for Entity-body").
                            toString());

                            // The buffer is allocated to the announced size. If the stream ends
                            // early the loop stops, the trailing bytes stay zero, and the shorter
                            // count is only logged.
                            replyBody = new byte[charsToRead];
                            // read may return fewer bytes than asked, so the offset advances by
                            // each result. Example: a Content-Length of 1000 read as 600 and then
                            // 400 bytes uses offsets 0 and 600.
                            while (charsRead < charsToRead) {
                                int res = is.read(replyBody,
                                charsRead,
                                charsToRead - charsRead);
                                if (res < 0) {
                                    Debug.print(2,
                                            "comm.AdaptorClient::sendHttp: " +
                                            "EOT detected before "+
                                            " reading the number of bytes specified by Content-Length");
                                    break;
                                }
                                charsRead += res;
                            }

                            Debug.print(2,
                                    new StringBuffer(
                            "comm.AdaptorClient::sendHttp: Content to read ").
                            append(charsToRead).
                            append(" bytes, effectively read ").
                            append(charsRead).
                            append(" bytes.").
                            toString());
                        }
                    }
                }

                // The LF that ended the header is appended after the body has been read. response
                // therefore holds the header text only.
                response.append((char)c);
            }
            String resp = response.toString();
            responseCode = 0;

            // The socket is closed before the status is examined. Every branch below, including
            // the 401 retry, works only from the bytes already read.
            doDisconnect(s);

            Debug.print(2,
                    new StringBuffer(
            "comm.AdaptorClient::sendHttp: Process HTTP Response:\n\n---\n").
            append(response.toString()).
            append("---\n").
            toString());

            String statusLine = null;
            String status     = null;
            int indexOf      = 0;

            // To retrieve the status code
            // The syntax is: HTTPRESPONSE 200 OK
            indexOf    = resp.indexOf(CRLF);
            // The status line runs up to the first CRLF, for example "HTTP/1.0 200 OK".
            statusLine    = resp.substring(0, indexOf);

            Debug.print(2, new StringBuffer(
            "comm.AdaptorClient::sendHttp: Status-Line = [").
            append(statusLine).
            append("]").
            toString());

            // Skip the HTTPRESPONSE
            indexOf  = statusLine.indexOf(' ');
            // status is everything after the first blank, for example "200 OK". Only its first
            // three characters are compared and parsed, so trailing text is tolerated.
            status   = statusLine.substring(indexOf+1);

            Debug.print(2, new StringBuffer(
            "comm.AdaptorClient::sendHttp: Status = [").
            append(status).
            append("]").
            toString());

            // Notice, we don't do an equal after the match because there is often
            // a troing character at the end.

            if (status.regionMatches(0, "200", 0, "200".length())) {
                Debug.print(2, "comm.AdaptorClient::sendHttp: Got successful status code");

                return replyBody;
            }

            Debug.print(2, "comm.AdaptorClient::sendHttp: Got unsuccessful status code");

            // Status code treatment.
            String code = status.substring(0, "200".length());
            // Example: "401 Unauthorized" gives 401. Codes other than 400 and 401 end in
            // CommunicationException.
            responseCode = Integer.parseInt(code);
            switch(responseCode) {
                // A 400 body is read as an "Object" reply and its value is thrown as the
                // exception. The public methods rethrow the checked types they declare and wrap
                // the others in CommunicationException.
                case 400:		// The body carries the exception raised in the agent
		    throw (Exception) readObjectValue(replyBody);

                case 401:		//Unauthorized

		    // A second 401, on the call that already sent credentials, is final.
		    if (aborted == true)
		    throw new UnauthorizedSecurityException("401 Unauthorized");
		    else {
		    // Without an AuthInfo, or without a login or a password, there is nothing to answer
		    // the challenge with. The 401 is reported at once and no retry is made.
		    if (authInfo == null) {
		    Debug.print(2,
		    "comm.AdaptorClient::sendHttp"+
		    ": Authorization: Warning: Uninitialized AuthInfo object");
		    throw new UnauthorizedSecurityException("401 Unauthorized");
		    }

		    if (authInfo.getLogin() == null ||
		    authInfo.getPassword() == null) {
		    Debug.print(2,
		    "comm.AdaptorClient::sendHttp"+
		    ": Authorization: Warning: Uninitialized login/password");
		    throw new UnauthorizedSecurityException("401 Unauthorized");
		    }

		    String md_response = new String();

		    try {
		    CharacterDecoder decoder = new BASE64Decoder();
		    // auth_header is the challenge taken from the WWW-Authenticate header of this same
		    // reply.
		    byte[] md_chain = decoder.decodeBuffer(auth_header);
		    String part1 = authInfo.getLogin();
		    // The password bytes are the HMAC key and the decoded challenge is the message. The
		    // result is always 32 lowercase hex characters.
		    String part2 = HMAC_MD5(md_chain,authInfo.getPassword().getBytes());
		    // The token before encoding is the login, one blank, then the hex digest. Example: the
		    // login "adm" gives 3 + 1 + 32 = 36 characters.
		    String b64auth = new StringBuffer(
		    part1).
		    append(" ").
		    append(part2).
		    toString();
		    CharacterEncoder e = new BASE64Encoder();

		    // we got to break up the token if it is too long
		    int bl = 57;
		    byte buf[] = null;

		    // The token is encoded in chunks of 57 characters. 57 is a multiple of 3, so each full
		    // chunk encodes to 76 characters with no '=' padding, and only the last chunk may end
		    // in padding. Example: a 70-character token is encoded as one 57-character chunk
		    // followed by one 13-character chunk.
		    int len            = b64auth.length();
		    int integer_part   = len / bl;
		    int remaining_part = len % bl;

		    for (int i=0;i<integer_part;i++) {
		    String chunk = b64auth.substring(i*bl,(i+1)*bl);
		    md_response = new StringBuffer(
		    md_response).
		    append(e.encode(chunk.getBytes())).
		    toString();
		    }
		    if (remaining_part > 0) {
		    String chunk = b64auth.substring(integer_part*bl);
		    md_response = new StringBuffer(
		    md_response).
		    append(e.encode(chunk.getBytes())).
		    toString();
		    }

		    }
		    catch (IOException e) {}

		    doDisconnect(s);

		    // The retry resends the same request line and body with aborted true and the computed
		    // response. A 401 at this point is final.
		    return sendHttpRec(requestLine, content, true, md_response,
		    isObjectValue);
		    }

                default:
		    throw new CommunicationException("Unknown Status Code");
            }


        } catch(IOException e) {
            try {
                // This is reached on an IOException from connect, send, read or close. The socket
                // is closed quietly, and the message is rethrown as CommunicationException.
                doDisconnect(s);
            } catch(IOException ex) {}
            Debug.print(2, "comm.AdaptorClient::sendHttp: IOException");
            throw new CommunicationException(e.getMessage());
        }
    }


    /**
     * Sets the ClassLoader used to load the C-Bean classes.
     *
     * @param cl        the ClassLoader specific to the AdaptorClient.
     * @see AdaptorClient#getClassLoader
     *
     * @see java.lang.ClassLoader
     */
    public void setClassLoader(ClassLoader cl){
        Debug.print(2, "comm.AdaptorClient::setClassLoader:...");
        classLoader = cl;
    }

    /**
     * Set an element of an indexed attribute of the <CODE>mb</CODE> MBean.
     *
     * @param mb          the ObjectName of the C-Bean to affect.
     * @param attr        the name of the attribute.
     * @param value       the value to set.
     * @param op          the operation to apply, or null.
     * @param index       the position of the element to set.
     *
     * @return the value returned by the agent.
     *
     * @exception InstanceNotFoundException	Raised if <code>mb</code> is not found.
     * @exception IllegalAccessException	Raised if the parameters are invalid.
     * @exception PropertyNotFoundException	raised if <code>attr</code> is not found.
     * @exception InvalidPropertyValueException	raised when try to set an invalid value to an attribute.
     *
     */

    public Object setIndexedValue(ObjectName mb, String attr, Object value, String op, int index)
    throws InstanceNotFoundException, IllegalAccessException,
    PropertyNotFoundException, 	InvalidPropertyValueException,
    ClassNotFoundException, InstantiationException, InvocationTargetException {

        Object reLoc = null;

        Debug.print(2, "comm.AdaptorClient::setIndexedValue:...");

        if ((mb == null) || (attr == null) || (value == null)) {
            Debug.print(2, "comm.AdaptorClient::setIndexedValue: Invalid parameters");
            throw new IllegalAccessException("Adaptor client invalid parameters");
        }

        // Check if JDMK much be connected

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::setIndexedValue: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }

        // Prepare the request

        StringBuffer reqArgs = new StringBuffer();
        Object retVal = null;

        reqArgs.append("setIndexedValue");

        try {
            /* SERIALIZATION */
            // object serialization over http
            ByteArrayOutputStream bos            = new ByteArrayOutputStream();
            ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

            // Put ObjectName
            reqArgs.append("?ObjectName");
            objectOutStream.writeObject("ObjectName");
            objectOutStream.writeObject((ObjectName) mb);

            // Put Value
            reqArgs.append("&ObjectValue");
            objectOutStream.writeObject("ObjectValue");
            objectOutStream.writeObject((Object) value);

            // Put Operator
            if (op != null) {
                reqArgs.append(new StringBuffer(
                "&Operator").
                append(op).
                toString());
                objectOutStream.writeObject("Operator");
                objectOutStream.writeObject((String) op);
            }

            // Put the index
            Integer indexWrapper = new Integer(index);
            reqArgs.append("&Position");
            objectOutStream.writeObject("Position");
            objectOutStream.writeObject(indexWrapper);

            // Put Property
            reqArgs.append("&Property");
            objectOutStream.writeObject("Property");
            objectOutStream.writeObject((String) attr);


            byte[] retBlock;
            retBlock = sendHttpPost(reqArgs.toString(), bos);

            if (retBlock == null) {
                return null;
            }

            reLoc = (Object) this.readObjectValue(retBlock);

        } catch(InstanceNotFoundException e) {
            throw e;
        } catch(IllegalAccessException e) {
            throw e;
        } catch(PropertyNotFoundException e) {
            throw e;
        } catch(InvalidPropertyValueException e) {
            throw e;
        } catch(InstantiationException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::setIndexedValue: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::setIndexedValue: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }


        return reLoc;

    }



    /**
     * This method will set the MapperSrvIf.
     *
     */

    public void setMapperSrv(MapperSrvIf mapper) {

        Debug.print(2, "comm.AdaptorClient::setMapperSrv:...");
        this.mapper = mapper;
    }


    public void setTimeoutMilliSeconds(int timeout)
    {
        // Notice there is no network call associated with this method
        // This method only sets the local property and is available
        // only on the associated AdaptorClient object.

        socket.setTimeout(timeout);
    }


    /**
     * Set the value of an attribute <code>attr</code> of an object <code>mb</code>
     *
     * @param mb          the objectName of the object to change attribute value.
     * @param attr		the attribute name.
     * @param value		the value to set the <code>attr</code> attribute.
     * @param op		the operation to apply, or null.
     *
     * @return the value returned by the agent.
     *
     * @exception InstanceNotFoundException	Raised if <code>mb</code> is not found.
     * @exception IllegalAccessException	Raised if the parameters are invalid.
     * @exception PropertyNotFoundException	raised if <code>attr</code> is not found.
     * @exception InvalidPropertyValueException	raised when try to set an invalid value to an attribute.
     *
     */

    public Object setValue(ObjectName mb, String attr, Object value, String op)
    throws InstanceNotFoundException, IllegalAccessException,
    PropertyNotFoundException, 	InvalidPropertyValueException,
    ClassNotFoundException, InstantiationException, InvocationTargetException {

        Object reLoc = null;

        Debug.print(2, "comm.AdaptorClient::setValue:...");

        if ((mb == null) || (attr == null) || (value == null)) {
            Debug.print(2, "comm.AdaptorClient::setValue: Invalid parameters");
            throw new IllegalAccessException("Adaptor client invalid parameters");
        }

        // Check if JDMK much be connected

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::setValue: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }

        // Prepare the request

        StringBuffer reqArgs = new StringBuffer();
        Object retVal = null;

        reqArgs.append("setOneValue");

        try {
            /* SERIALIZATION */
            // object serialization over http
            ByteArrayOutputStream bos            = new ByteArrayOutputStream();
            ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

            // Put ObjectName
            reqArgs.append("?ObjectName");
            objectOutStream.writeObject("ObjectName");
            objectOutStream.writeObject((ObjectName) mb);

            // Put Value
            reqArgs.append("&ObjectValue");
            objectOutStream.writeObject("ObjectValue");
            objectOutStream.writeObject((Object) value);

            // Put Operator
            if (op != null) {
                reqArgs.append("&Operator");
                objectOutStream.writeObject("Operator");
                objectOutStream.writeObject((String) op);
            }

            // Put Property
            reqArgs.append("&Property");
            objectOutStream.writeObject("Property");
            objectOutStream.writeObject((String) attr);


            byte[] retBlock;

            retBlock = sendHttpPost(reqArgs.toString(), bos);

            if (retBlock == null) {
                return null;
            }

            reLoc = (Object) this.readObjectValue(retBlock);

        } catch(InstanceNotFoundException e) {
            throw e;
        } catch(IllegalAccessException e) {
            throw e;
        } catch(PropertyNotFoundException e) {
            throw e;
        } catch(InvalidPropertyValueException e) {
            throw e;
        } catch(ClassNotFoundException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::setValue: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::setValue: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }


        return reLoc;

    }





    /**
     * Set the values of an object.
     *
     * @param mb          the ObjectName of the object to change attribute value.
     * @param mml         the names of the attributes and the values to set.
     *
     * @exception InstanceNotFoundException	Raised if <code>mb</code> is not found.
     * @exception IllegalAccessException	Raised if the parameters are invalid.
     *
     * @return  the list of the attributes set, as returned by the agent.
     *
     */

    public PropertyList setValues(ObjectName mb, ModificationList mml)
    throws InstanceNotFoundException, IllegalAccessException,
    InvocationTargetException {

        PropertyList plToReturn = null;

        Debug.print(2, "comm.AdaptorClient::setValues:...");

        if ((mb == null) || (mml == null)) {
            Debug.print(2, "comm.AdaptorClient::setValues: Invalid parameters");
            throw new IllegalAccessException("Adaptor client invalid parameters");
        }

        // Check if JDMK much be connected

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::setValues: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }

        // Prepare the request

        StringBuffer reqArgs = new StringBuffer();
        Object retVal = null;

        reqArgs.append("setValues");

        try {
            /* SERIALIZATION */
            // object serialization over http
            ByteArrayOutputStream bos            = new ByteArrayOutputStream();
            ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

            // Put ObjectName
            reqArgs.append("?ObjectName");
            objectOutStream.writeObject("ObjectName");
            objectOutStream.writeObject((ObjectName) mb);

            // Put ModificationList
            reqArgs.append("&ModificationList");
            objectOutStream.writeObject("ModificationList");
            objectOutStream.writeObject((ModificationList) mml);





            byte[] retBlock;

            retBlock = sendHttpPost(reqArgs.toString(), bos);

            if (retBlock == null) {
                return null;
            }

            Object reLoc = null;


            /* SERIALIZATION */
            // object deserialization for http
            ByteArrayInputStream bis           = new ByteArrayInputStream(retBlock);
            ObjectInputStream    objectInStream = new ObjectInputStream(bis);


            // The reply must start with the tag "PropertyList". Any other tag gives null.
            String retType = (String) objectInStream.readObject();
            if (!retType.equals("PropertyList")) {
                Debug.print(2,
                        new StringBuffer("comm.AdaptorClient::setValues" +
                ": Received ").append(retType).append(
                " instead of PropertyList").toString());
                return null;
            }

            // Read return value
            reLoc = (PropertyList) objectInStream.readObject();

            return (PropertyList) reLoc;

        } catch(InstanceNotFoundException e) {
            throw e;
        } catch(IllegalAccessException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::setValues: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::setValues: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }

    }



    /**
     * Must be called before the call of the method connect().
     * A String of the form <CODE>host[:port]</CODE> sets the proxy to use.
     *
     * @param info specific info.
     * @return -1 if the proxy port is not a valid number, 0 otherwise.
     */

    public int setup(Object info) {

        Debug.print(2, "comm.AdaptorClient::setup:...");


        // Example: "proxyhost:3128" gives the name "proxyhost" and port 3128, while "proxyhost"
        // alone uses port 8081. Anything other than a String leaves the proxy settings as they
        // were.
        if ( info != null  && info instanceof String ) {

            String tmp = (String)info;
            int indC = tmp.indexOf(':');
            if (indC < 0) {
                proxyPort = 8081;	// By default
                proxyName = new String(tmp);
            } else {				// Otherwise, we know the port number.
                proxyName = new String(tmp.substring(0, indC));
                String tport = tmp.substring(indC+1);
                try {
                    proxyPort = (new Integer(tport)).intValue();
                } catch (NumberFormatException e) {
                    // A bad port turns the proxy off, but proxyName has already been overwritten
                    // at this point.
                    useProxy = false;
                    Debug.print(2,
                            new StringBuffer(
                    "comm.AdaptorClient::setup: Error (").
                    append(tport).
                    append(")").
                    append(" not a valid number").
                    toString());
                    return -1;
                }
            }
            // Each request reads useProxy when it builds its request line.
            useProxy = true;

            Debug.print(2,
                    new StringBuffer(
            "comm.AdaptorClient::setup: Use proxy ").
            append(proxyName).
            append(":").
            append(proxyPort).
            toString());
        }

        return 0;
    }


    /** Transfers an object to the agent under the given ObjectName.
     *
     * @param obj        the object to transfer
     * @param oneSA      the ObjectName to register the object with
     *
     * @exception InstanceAlreadyExistException Raised if the ObjectName is already used.
     * @exception InvocationTargetException
     */

    public void transferObject(Object obj, ObjectName oneSA)
    throws InstanceAlreadyExistException, InvocationTargetException {
        Object reLoc = null;

        Debug.print(2, "comm.AdaptorClient::transferObject:...");

        if ((obj == null) || (oneSA == null)) {
            Debug.print(2, "comm.AdaptorClient::transferObject: Invalid parameters");
            throw new NullPointerException("Adaptor client invalid parameters");
        }

        // Check if JDMK much be connected

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::transferObject: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }

        // Prepare the request

        StringBuffer reqArgs = new StringBuffer();
        Object retVal = null;

        reqArgs.append("transferObject");

        try {
            /* SERIALIZATION */
            // object serialization over http
            ByteArrayOutputStream bos            = new ByteArrayOutputStream();
            ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

            // Put Value
            reqArgs.append("?ObjectValue");
            objectOutStream.writeObject("ObjectValue");
            objectOutStream.writeObject(obj);

            // Put ObjectName
            reqArgs.append("&ObjectName");
            objectOutStream.writeObject("ObjectName");
            objectOutStream.writeObject((ObjectName) oneSA);

            // The value is written before the name, the reverse of most calls. The request line
            // follows the same order.
            byte[] retBlock = sendHttpPost(reqArgs.toString(), bos);

        } catch(InstanceAlreadyExistException e) {
            throw e;
        } catch(InvocationTargetException e) {
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(IOException e) {
            Debug.print(2, "comm.AdaptorClient::transferObject: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new CommunicationException(e.toString());
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::transferObject: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }

    }


    //***************************************************************************
    // private methods
    //***************************************************************************

    private byte[] post_newDBMO_req(String className, ObjectName mb, ModificationList mml, ObjectName objectName)
    throws Exception {

        // This is shared by newDBMO and cb_newDBMO. At least one of className and mb is needed,
        // and the other is derived. It returns the raw reply body, which is null when empty.
        StringBuffer reqArgs = new StringBuffer();
        Object retVal = null;


        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::cb_newMO: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }

        if ((className == null) && (mb == null)) {
            Debug.print(2, "comm.AdaptorClient::cb_newMO: Invalid parameters");
            throw new IllegalArgumentException("Adaptor client invalid parameters");
        }

        // some normalization first
        String classNameCopy = className;

        if (className == null) {
            Debug.print(2, "comm.AdaptorClient:post_newDBMO_req:: call mapper to get java class name");
            try {
                // The class is derived from the name through the mapper. A MappingException
                // becomes ClassNotFoundException with the same message.
                classNameCopy = mapper.mbeanToUse(mb);
            }
            catch (MappingException e) {
                Debug.print(2, new StringBuffer(
                "comm.AdaptorClient:post_newDBMO_req:: get exception ").
                append(e.getMessage()).toString());

                throw new ClassNotFoundException(e.getMessage());
            }
        }

        // Build a default ObjectName if none is given
        ObjectName mbCopy = mb;
        if (mbCopy == null) {
            Debug.print(2, "comm.AdaptorClient:post_newDBMO_req:: build default object name");
            // The default name is the domain, a ':' and the class name, and it costs an extra
            // getDomain round trip. Example: domain "D" and class "a.B" give "D:a.B".
            mbCopy = new ObjectName(new StringBuffer().append(getDomain()).append(":").append(classNameCopy).toString());
        }

        Debug.print(2, new StringBuffer("comm.AdaptorClient:post_newMO_req:: java class  = ").append(classNameCopy).toString());
        Debug.print(2, new StringBuffer("comm.AdaptorClient:post_newMO_req:: object name = ").append(mbCopy).toString());

        reqArgs.append("newDBMO");

        // With a loader name the operation becomes "newDBMOWithLoader", and "&Loader" comes last.
        // Example: "newDBMOWithLoader?Implementation&ObjectName&ModificationList&Loader".
        if (objectName!= null) {
            reqArgs.append("WithLoader");
        }

        /* SERIALIZATION */
        // object serialization over http
        ByteArrayOutputStream bos            = new ByteArrayOutputStream();
        ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

        // Put Class name
        reqArgs.append("?Implementation");
        objectOutStream.writeObject("Implementation");
        objectOutStream.writeObject((String) classNameCopy);

        // Put ObjectName
        reqArgs.append("&ObjectName");
        objectOutStream.writeObject("ObjectName");
        objectOutStream.writeObject((ObjectName) mbCopy);

        // Put ModificationList
        if (mml != null) {
            reqArgs.append("&ModificationList");
            objectOutStream.writeObject("ModificationList");
            objectOutStream.writeObject((ModificationList) mml);
        }

        // Put Class loader
        if (objectName != null) {
            reqArgs.append("&Loader");
            objectOutStream.writeObject("Loader");
            objectOutStream.writeObject((ObjectName) objectName);
        }

        return (sendHttpPost(reqArgs.toString(), bos));
    }


    /**
     * This is the same as post_newDBMO_req except for the operation name, "newMO" or
     * "newMOWithLoader".
     */
    private byte[] post_newMO_req(String className, ObjectName mb, ModificationList mml, ObjectName objectName)
    throws Exception {

        StringBuffer reqArgs = new StringBuffer();
        Object retVal = null;

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::post_newMO_req: Not connected");
            throw new CommunicationException("Adaptor client not connected");
        }

        if ((className == null) && (mb == null)) {
            Debug.print(2, "comm.AdaptorClient::post_newMO_req: Invalid parameters");
            throw new IllegalArgumentException("Adaptor client invalid parameters");
        }

        // some normalization first
        String classNameCopy = className;

        if (className == null) {
            Debug.print(2, "comm.AdaptorClient:post_newMO_req:: call mapper to get java class name");
            try {
                classNameCopy = mapper.mbeanToUse(mb);
            }
            catch (MappingException e) {
                Debug.print(2, new StringBuffer(
                "comm.AdaptorClient:post_newMO_req:: get exception ").
                append(e.getMessage()).toString());

                throw new ClassNotFoundException(e.getMessage());
            }
        }

        // Build a default ObjectName if none is given
        ObjectName mbCopy = mb;
        if (mbCopy == null) {
            Debug.print(2, "comm.AdaptorClient:post_newMO_req:: build default object name");
            // The default name is the domain, a ':' and the class name, and it costs an extra
            // getDomain round trip.
            mbCopy = new ObjectName(new StringBuffer().append(getDomain()).append(":").append(classNameCopy).toString());
        }

        Debug.print(2, new StringBuffer("comm.AdaptorClient:post_newMO_req:: java class  = ").append(classNameCopy).toString());
        Debug.print(2, new StringBuffer("comm.AdaptorClient:post_newMO_req:: object name = ").append(mbCopy).toString());

        reqArgs.append("newMO");

        if (objectName!= null) {
            reqArgs.append("WithLoader");
        }

        /* SERIALIZATION */
        // object serialization over http
        ByteArrayOutputStream bos            = new ByteArrayOutputStream();
        ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

        // Put Class name
        reqArgs.append("?Implementation");
        objectOutStream.writeObject("Implementation");
        objectOutStream.writeObject((String) classNameCopy);

        // Put ObjectName
        reqArgs.append("&ObjectName");
        objectOutStream.writeObject("ObjectName");
        objectOutStream.writeObject((ObjectName) mbCopy);

        // Put ModificationList
        if (mml != null) {
            reqArgs.append("&ModificationList");
            objectOutStream.writeObject("ModificationList");
            objectOutStream.writeObject((ModificationList) mml);
        }

        // Put Class loader
        if (objectName != null) {
            reqArgs.append("&Loader");
            objectOutStream.writeObject("Loader");
            objectOutStream.writeObject((ObjectName) objectName);
        }

        return (sendHttpPost(reqArgs.toString(), bos));
    }

    /**
     * This decodes a creation reply: the tag "Object" followed by a Vector whose first element is
     * turned into a C-Bean through translateObjects. Any other tag gives null.
     * InstanceNotFoundException from the translation becomes InstantiationException, and
     * ClassNotFoundException becomes LocalException.
     */
    private Object readCreateObjectValue(byte[] retBlock)
    throws IllegalAccessException, IOException,
    InstantiationException, LocalException {
        Object retval = null;

        if (retBlock == null)	return null;

        try {
            /* SERIALIZATION */
            // object deserialization for http
            ByteArrayInputStream bis           = new ByteArrayInputStream(retBlock);
            ObjectInputStream    objectInStream = new ObjectInputStream(bis);

            String retType = (String) objectInStream.readObject();
            if (!retType.equals("Object")) {
                Debug.print(2,
                        new StringBuffer("comm.AdaptorClient" +
                "::readCreateObjectValue: Received ").
                append(retType).
                append(" instead of Object").toString());
                return null;
            }

            // Read vector with one value
            Vector vect = (Vector) objectInStream.readObject();
            // Reduce the vector to the first element
            Vector rvect = new Vector();
            // Only the first element of the Vector is kept. Any further elements are ignored.
            rvect.addElement(vect.firstElement());
            // Get the Object in adaptor object registry and set the name
            rvect = (Vector) translateObjects(rvect);
            retval = (Object)rvect.firstElement();

        } catch(InstanceNotFoundException e) {
            Debug.print(2, "comm.AdaptorClient" +
            "::readCreateObjectValue: Cannot get ObjectInputStream");
            Debug.printException(e);
            throw new  InstantiationException(e.getMessage());
        } catch(ClassNotFoundException e) {
            Debug.print(2, "comm.AdaptorClient" +
            "::readCreateObjectValue: Cannot deserialize object");
            Debug.printException(e);
            throw new LocalException(e);
        }

        return retval;
    }


    /**
     * This is the reply format shared by most calls: a String tag, then the value. Only the tag
     * "Object" is accepted. Any other tag returns null with the value left unread.
     */
    private Object readObjectValue(byte[] retBlock)
    throws IOException, ClassNotFoundException {
        Object retval = null;

        if (retBlock == null)	return null;

        /* SERIALIZATION */
        // object deserialization for http
        ByteArrayInputStream bis           = new ByteArrayInputStream(retBlock);
        ObjectInputStream    objectInStream = new ObjectInputStream(bis);

        String retType = (String) objectInStream.readObject();
        if (!retType.equals("Object")) {
            Debug.print(2,
                    new StringBuffer("comm.AdaptorClient" +
            "::readObjectValue: Received ").append(retType).append
            (" instead of Object").toString());
            return null;
        }

        // Read the returned value
        Object obj = (Object) objectInStream.readObject();

        return obj;
    }


    /**
     * This returns quietly without contacting the agent when an argument is null, when not
     * connected, or when mb is not cached. Only the listener's name is sent, under the key
     * "ObjectName".
     */
    public void removeListener(ManagedObject mb, ObjectName listener) {

        Debug.print(2, "comm.AdaptorClient::removeListener" + ":...");

        if ((mb == null) || (listener == null)) {
            Debug.print(2, "comm.AdaptorClient::removeListener: Invalid parameters");
            return;
        }

        // Check if JDMK much be connected

        if (!connected) {
            Debug.print(2, "comm.AdaptorClient::removeListener: Not connected");
            return;
        }

        // Try to find if the bean is registered in the cache

        ObjectName mbObjectName = mb.getObjectName();
        ManagedObject handle = (ManagedObject)handles.get(mbObjectName.toString());

        if (handle == null) {
            return;
        }

        // Prepare the request

        StringBuffer reqArgs        = new StringBuffer();
        reqArgs.append("removeListener");

        try {
            /* SERIALIZATION */
            // object serialization over http
            ByteArrayOutputStream bos            = new ByteArrayOutputStream();
            ObjectOutputStream    objectOutStream = new ObjectOutputStream(bos);

            // Put ObjectName
            reqArgs.append("?ObjectName");
            objectOutStream.writeObject("ObjectName");
            objectOutStream.writeObject((ObjectName)listener);

            // The local entry is removed only after the request went through. A failure leaves the
            // listener registered here.
            sendHttpPost(reqArgs.toString(), bos);

        } catch(RuntimeException e) {
            throw e;
        } catch (Exception e) {
            Debug.print(2, "comm.AdaptorClient::removeListener: Unexpected exception");
            Debug.printException(e);
            throw new CommunicationException(e);
        }

        // Now, lookog for the bean in the repository and if not found
        // we do nothing.
        Hashtable clientRecord = (Hashtable)listeners.get(mbObjectName.toString());

        if (clientRecord == null) {
            return;
        }

        // Right now, we just need to unregister the listener
        clientRecord.remove(listener.toString());
    }

}
