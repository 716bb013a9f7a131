/*
 * Asks the installed security manager, if any, for a JawStaticMethodPermission named after the
 * protected static method.
 */
package com.sun.jaw.reference.common.internal;

import com.sun.jaw.reference.common.JawStaticMethodPermission;

public class CheckJawStaticMethodPermission
{
  public static void checkPermission(String protectedMethodName)
  {
    SecurityManager sm = System.getSecurityManager();

    // With no security manager installed, nothing is checked and the call simply returns.
    if (sm != null) {
      sm.checkPermission(new JawStaticMethodPermission(protectedMethodName));
    }
  }
}
