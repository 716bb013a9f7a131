package com.sun.jaw.impl.adaptor.security;

import java.io.Serializable;

/**
 * The authentication information of a user: a login and a password.
 * An adaptor client connects with it, and an adaptor server keeps the
 * list of the users it accepts.
 */
public class AuthInfo implements Cloneable, Serializable {

    private String login = null;
    private String password = null;

    /**
     * Creates the authentication information of a user.
     *
     * @param login the login of the user.
     * @param password the password of the user.
     */
    public AuthInfo(String login, String password) {
	// Both values are kept as given, null included; nothing here checks them.
	this.login = login;
	this.password = password;
    }

    /**
     * Returns the login of the user.
     */
    public String getLogin() {
	return login;
    }

    /**
     * Returns the password of the user.
     */
    public String getPassword() {
	return password;
    }

    /**
     * Returns a copy of this authentication information.
     */
    public Object clone() {
	try {
	    // The copy shares the login and password strings with this object, since super.clone
	    // copies the fields only.
	    return super.clone();
	} catch (CloneNotSupportedException e) {
	    // Cannot happen: this class is Cloneable
	    return null;
	}
    }
}
