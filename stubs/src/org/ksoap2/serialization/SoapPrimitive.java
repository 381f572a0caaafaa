/*
 * Part of a small replacement for the ksoap2 SOAP client, written for this project: a simple value
 * of a SOAP answer; toString gives its text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
