/*
 * Base for HTTP messages: holds the header values common to requests and responses plus a required
 * body. It declares readFrom and writeTo for subclasses to parse or serialize a message. The CRLF
 * and header prefixes are for subclasses building header lines.
 */
package com.sun.jaw.impl.adaptor.generic.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class HttpMessage {

    //---------------------------------------------------------------
    // constructors and initializers
    //---------------------------------------------------------------

    public HttpMessage (HttpBody body) {
        this.body = body;
        // Subclasses rely on a non-null body, e.g. HttpResponse.writeTo calls body.getByteCount
        // without checking.
        if (body == null) {
            throw new IllegalArgumentException( "body can't be null" );
        }
    }


    //---------------------------------------------------------------
    // API
    //---------------------------------------------------------------

    public abstract void readFrom (InputStream inputStream)
        throws IOException, MalformedHttpException;

    public abstract void writeTo (OutputStream outputStream)
        throws IOException;


    public boolean hasKeepAliveFlag () {
        // A missing Connection header counts as keep-alive; otherwise only the exact,
        // case-sensitive value Keep-Alive does, so keep-alive or close both give false.
        return (connection == null)
            || connection.equals( "Keep-Alive" );
    }


    //---------------------------------------------------------------
    // attributes
    //---------------------------------------------------------------

    public String httpVersion = null;   // message HTTP version

    public String date = null;

    /**
     * Raw Connection header value; null means the header is absent.
     */
    public String connection = null;

    public String contentType = null;

    /**
     * Public and reassignable, so the constructor's check covers only the initial value.
     */
    public HttpBody body = null;


    //---------------------------------------------------------------
    // tokens
    //---------------------------------------------------------------

    protected static final String CRLF = "\r\n";

    protected static final String PREFIX_CONTENT_LENGTH =
        "Content-Length: ";
    protected static final String PREFIX_CONTENT_TYPE =
        "Content-Type: ";
    protected static final String PREFIX_DATE =
        "Date: ";
    protected static final String PREFIX_CONNECTION =
        "Connection: ";

}
