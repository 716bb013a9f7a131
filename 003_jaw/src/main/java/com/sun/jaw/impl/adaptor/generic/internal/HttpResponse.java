/*
 * Serializes an HTTP response. writeTo builds the status line and each non-null header as text,
 * ends the header block with a blank line, then writes the body bytes. Callers set the public
 * fields directly before calling writeTo; reading a response is not supported.
 */
package com.sun.jaw.impl.adaptor.generic.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HttpResponse extends HttpMessage {

    //---------------------------------------------------------------
    // constructor and initialization
    //---------------------------------------------------------------

    public HttpResponse (HttpBody body) {
        super( body );
    }


    //---------------------------------------------------------------
    // HttpMessage methods
    //---------------------------------------------------------------

    /**
     * Reading a response is not supported; always throws IOException.
     *
     */
    public void readFrom (InputStream inputStream)
        throws IOException, MalformedHttpException{
        throw new IOException();
    }

    public void writeTo (OutputStream output) throws IOException {
        StringBuffer str = new StringBuffer();

        // Missing version and reason fall back to defaults, so an untouched response starts with
        // the line HTTP/1.0 200 NoPhrase.
        str.append( (httpVersion == null) ? "HTTP/1.0" : httpVersion );
        str.append( ' ' );
        str.append( statusCode );
        str.append( ' ' );
        str.append( (reasonPhrase == null) ? "NoPhrase" : reasonPhrase );
        str.append( CRLF );

        if (date != null) {
            str.append( PREFIX_DATE );
            str.append( date );
            str.append( CRLF );
        }

        if (connection != null) {
            str.append( PREFIX_CONNECTION );
            str.append( connection );
            str.append( CRLF );
        }

        if (contentType != null) {
            str.append( PREFIX_CONTENT_TYPE );
            str.append( contentType );
            str.append( CRLF );
        }

        if (server != null) {
            str.append( "Server: " );
            str.append( server );
            str.append( CRLF );
        }

        if (wwwAuthenticate != null) {
            str.append( "WWW-Authenticate: " );
            str.append( wwwAuthenticate );
            str.append( CRLF );
        }

        // Content-Length is sent only for a non-empty body, and an empty body sends neither the
        // header nor any bytes. ObjectBody.getByteCount throws, so a response holding one fails
        // here before anything is written.
        int bodyLength = body.getByteCount();
        if (bodyLength >= 1) {
            str.append( PREFIX_CONTENT_LENGTH );
            str.append( bodyLength );
            str.append( CRLF );
        }

        // The extra CRLF produces the blank line that separates the headers from the body.
        str.append( CRLF );
        // Headers are encoded with the platform default charset.
        output.write( str.toString().getBytes() );

        if (bodyLength >= 1) {
            body.writeTo( output );
        }
    }


    /**
     * Response attributes.
     *
     */
    public int statusCode           = STATUS_OK;
    public String reasonPhrase      = null;
    public String server            = null;
    public String wwwAuthenticate   = null;


    /**
     * Status codes
     */
    public static final int STATUS_OK = 200;
    public static final int STATUS_BAD_REQUEST = 400;
    public static final int STATUS_UNAUTHORIZED = 401;

}
