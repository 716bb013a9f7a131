package com.sun.jaw.reference.agent.cmf;

/**
 * CheckFrameworkPermission enforces "FrameworkPermission" on CMF
 * entry points for users of the Java DMK agent.
**/
class CheckFrameworkPermission {

    /**
     * Checks access to CMF through specified permission name.
    **/
    static void checkPermission(String name) {
  		// Only checked when a security manager is installed.
  		final SecurityManager sm = System.getSecurityManager();

  		// With no security manager installed, every caller passes this check.
  		if (sm != null)
  	    sm.checkPermission(new FrameworkPermission(name));
  }
}
