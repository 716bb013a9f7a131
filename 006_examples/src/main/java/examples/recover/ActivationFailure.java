package examples.recover;

import com.sun.jaw.reference.common.ObjectName;

import java.io.Serializable;

/**
 *  Container class for Activatability failure info.
 *
 *
 */

public class ActivationFailure implements Serializable   {

        /**
         * Pairs the name of an object that could not be activated with the exception raised for
         * it; both are kept exactly as given, null included.
         */
        private ObjectName name;
	private Exception  exp;

        /**
         *
         * Constructor.
         *
         */
        public ActivationFailure(ObjectName name, Exception exp) {
                this.name = name;
		this.exp = exp;
        }

        /**
         *
         * Gets the name of the object, which could not be activated.
	 *
         */
        public ObjectName getName() {
                return name;
        }

	/**
         *
         * Gets the thowable, which indicates the activation failure reason.
	 *
         */
        public Exception getException() {
                return exp;
        }

}
