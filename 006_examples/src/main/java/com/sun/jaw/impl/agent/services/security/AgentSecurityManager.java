package com.sun.jaw.impl.agent.services.security;

import java.security.Permission;

/**
 * The security manager that the example agents install before they
 * create their framework.
 * <P>
 * It lets the agent do all that it needs: load native code, open the
 * sockets of its adaptors, load classes from the network, and call the
 * framework, whose entry points check a <CODE>FrameworkPermission</CODE>.
 * Every check goes through {@link #checkPermission(Permission)}, which
 * grants the permission asked for. An agent that needs a stricter policy
 * installs its own security manager instead.
 * <P>
 * On Java 17, <CODE>System.setSecurityManager</CODE> is only allowed when
 * the virtual machine is started with
 * <CODE>-Djava.security.manager=allow</CODE>.
 */
public class AgentSecurityManager extends SecurityManager {

    /**
     * Creates the security manager.
     */
    public AgentSecurityManager() {
	// Installing it is left to the caller through System.setSecurityManager. Both checkPermission
	// methods return without throwing, so the other SecurityManager check methods, which delegate
	// to them, pass too.
	super();
    }

    /**
     * Grants the permission: returns without throwing.
     *
     * @param perm the permission asked for.
     */
    public void checkPermission(Permission perm) {
    }

    /**
     * Grants the permission in the given security context: returns
     * without throwing.
     *
     * @param perm the permission asked for.
     * @param context the security context of the caller.
     */
    public void checkPermission(Permission perm, Object context) {
    }
}
