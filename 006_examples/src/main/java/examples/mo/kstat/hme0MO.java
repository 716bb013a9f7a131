/*
 * Declares, as a subtype of the client ManagedObject interface, 42 getters whose names and Integer
 * return types match hme0's one for one, though listed in a different order. Every getter declares
 * the same three checked exceptions: InstanceNotFoundException, PropertyNotFoundException and
 * InvocationTargetException. Each call site must therefore catch or propagate all three. No
 * setters or other operations are declared, so through this interface the counters can only be
 * read.
 */
package examples.mo.kstat;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

/**
 * Any implementation must provide whatever ManagedObject declares, on top of the 42 getters below.
 */
public interface hme0MO extends ManagedObject {
    /**
     * The declaration order here differs from hme0's, so match getters between the two by name,
     * not by position.
     */
    Integer getno_tbufs() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getframing() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getrx_parity_error() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getretry_error() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getopackets() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getno_rbufs() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getjabber() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer gettx_error_ack() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getrx_error_ack() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getmissed() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    /**
     * All 42 declarations carry the same three exceptions, so code written to handle one getter's
     * failures works unchanged for any other.
     */
    Integer getierrors() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getslv_error_ack() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer geteop_error() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer gettmd_error() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    /**
     * Names keep the underscores of the stat names used in hme0, so getcode_violations here pairs
     * with getcode_violations there.
     */
    Integer getcode_violations() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getbuff() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getinits() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer gettx_parity_error() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getbabble() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    /**
     * InvocationTargetException is the java.lang.reflect type that wraps an exception thrown from
     * an invoked method. The wrapped exception is available from its getCause or
     * getTargetException.
     */
    Integer getipackets() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getcrc() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getdefer() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getrx_late_collisions() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getfirst_collisions() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getlen_errors() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer gettx_tag_error() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getrx_late_error() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getslv_parity_error() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getdrop() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getno_tmds() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getuflo() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getnocarrier() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    /**
     * This is separate from gettx_late_collisions below, because in hme0 the two read different
     * stat names and so are not interchangeable.
     */
    Integer gettx_late_error() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getoflo() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getcollisions() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getnocanput() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getrx_tag_error() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getallocbfail() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer gettx_late_collisions() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getsqe() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    Integer getoerrors() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
    /**
     * Last of the 42 declarations. The getters here and in hme0 match name for name, so a counter
     * added to one without the other leaves them out of step.
     */
    Integer getrunt() throws InstanceNotFoundException,
        PropertyNotFoundException, java.lang.reflect.InvocationTargetException;
}
