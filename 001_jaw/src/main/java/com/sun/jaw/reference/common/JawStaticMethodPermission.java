package com.sun.jaw.reference.common;

import java.security.BasicPermission;

/**
 * Permission checked when calling static methods of the framework.
 * Permissions are supported with the format
 * <code>&lt;method-called>[.&lt;module-name>] </code>.<br>
 * The calling class must be granted by the security manager
 * the permission as implemented by this class:
 * <code>JawStaticMethodPermission</code>
 * <P>
 */
public class JawStaticMethodPermission extends BasicPermission {
  
/**
 * Constructs with the full permission name as used in text format.
 */
    public JawStaticMethodPermission(String name) {
        // BasicPermission names are hierarchical with dots, so a grant ending in ".*" covers all
        // names beneath that prefix.
        super(name);
    }
  
  /**
   * Constructs with a name and some actions.
   */
    public JawStaticMethodPermission(String name, String actions) {
        // Actions are accepted for the standard constructor form; BasicPermission does not use
        // them in its checks.
        super(name,actions);
    }
}
