package com.sun.jaw.reference.agent.services;

/**
 * <p>This is the interface that the IP ACL Service implementation must match for the CMF.</p>
**/

public interface IPAclSrvIf {

  /**
   * Get the name of this instance.
  **/
  public java.lang.String getName();

  /**
   * Returns true if the host has read-access, false otherwise.
   * @param address The internet address of the requestor.
  **/
  public boolean checkReadPermission(java.net.InetAddress address);

  /**
   * Returns true if the host has write-access, false otherwise.
   * @param address The internet address of the requestor.
  **/
  public boolean checkWritePermission(java.net.InetAddress address);

  /**
   * Returns true if the host has read-access for the given community, false otherwise.
   * @param address The internet address of the requestor.
   * @param community The community of the host.
  **/
  public boolean checkReadPermission(java.net.InetAddress address,
                                        java.lang.String community);

  /**
   * Returns true if the host has write-access for the given community, false otherwise.
   * @param address The internet address of the requestor.
   * @param community The community of the host.
  **/
  public boolean checkWritePermission(java.net.InetAddress address,
                                         java.lang.String community);

  /**
   * Checks the given community.
   * @param community The community to check.
  **/
  public boolean checkCommunity(java.lang.String community);

  /**
   * Returns an enumeration of trap communities.
   * @param address The internet address of the trap community requestor.
  **/
  public java.util.Enumeration getTrapCommunities(java.net.InetAddress address);

  /**
   * Returns an enumeration of trap destination hosts.
  **/
  public java.util.Enumeration getTrapDestinations();
}
