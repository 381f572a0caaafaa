/*
 * Part of a small replacement for the ksoap2 SOAP client, written for this project: a SOAP 1.1
 * envelope holding the request object going out and the response read back.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
