package com.sun.jaw.tools.internal.mibgen;

/**
* An exception to signal semantic breakdowns in the parse and/or tree
* traversals.
**/
public
class SemanticException extends ParseException {
        /**
         * Returned by getClassVersion.
         */
        private static String sccs_id =
        "@(#)SemanticException.java 3.1 09/29/98 SMI";

        /**
         * Extends ParseException, so any handler that catches ParseException also catches this.
         */
        public SemanticException (String msg) {
                super(msg);
        }

        public String getClassVersion () {
                return sccs_id;
        }

}
