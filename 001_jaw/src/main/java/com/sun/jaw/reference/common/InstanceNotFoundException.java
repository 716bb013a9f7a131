package com.sun.jaw.reference.common;

/**
 * Thrown when some management action or service is invoked on an
 * object name that either is not registered or does not correspond
 * to a managed resource. This exception has essentially the same
 * signification as ObjectNotFoundException except that we have a way
 * to print out a corrective message.
 */
public class InstanceNotFoundException extends JawException {
/**
 * Constructs the InstanceNotFoundException.
 *
 * @param msg an <tt>String</tt>, a corrective message
 */
    public InstanceNotFoundException(String msg) {
        // The message is passed through unchanged.
        super(msg);
    }

/**
 * Constructs the InstanceNotFoundException.
 * Invoking this construction is equivalent to:
 * <code><b>super</b>( "class= " + clName + ", inst= " + instName )</code>
 *
 * @param clName a <tt>String</tt>, the class name
 * @param instName a <tt>String</tt>, the instance name
 */
    public InstanceNotFoundException(String clName, String instName) {
        // Example: clName "A" and instName "b" give the message "class= A, inst= b"; null
        // arguments appear as "null".
        super( "class= " + clName + ", inst= " + instName );
    }

}
