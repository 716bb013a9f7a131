package com.sun.jaw.reference.agent.cmf;

import java.security.BasicPermission;

/**
 * <p>Corresponds to the access permissions checked by the security manager when
 * invoking CMF functionality. A FrameworkPermission is a named permission
 * (e.g. "AgentManagedObject") without actions.</p>
**/

public class FrameworkPermission extends BasicPermission {
    /**
     * Creates a new FrameworkPermission object with the specified name.  The
     * name is the symbolic name of the FrameworkPermission, such as "*", or
     * "AgentManagedObject".
     * @param name the name of the FrameworkPermission.
    **/
    public FrameworkPermission(String name) {
	// BasicPermission rejects a null or empty name, and a trailing "*" acts as a wildcard, as in
	// "*" alone.
	super(name);
    }

    /**
     * Creates a new FrameworkPermission object with the specified name.  The
     * name is the symbolic name of the FrameworkPermission, and the actions
     * String is unused and should be null.
     * @param name the name of the FrameworkPermission.
     * @param actions should be null.
    **/
    public FrameworkPermission(String name, String actions) {
	// BasicPermission ignores the actions string, so this builds the same permission as the
	// one-argument constructor.
	super(name, actions);
    }
};
