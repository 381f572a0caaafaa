/*
 * Part of a small replacement for the ksoap2 SOAP client, written for this project. It writes the
 * request as a SOAP 1.1 envelope whose Body holds the method element in its namespace, and reads
 * the answer: getResponse gives the text of the result element, the first child of the method's
 * response element. A Fault in the answer becomes an IOException.
 */
package org.ksoap2.serialization;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * True writes the properties in the method's namespace, as .NET services expect.
     */
    public boolean dotNet;
    private SoapObject bodyOut;
    private SoapPrimitive response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    public Object getResponse() {
        return response;
    }

    /**
     * The request document sent by the transport.
     */
    public String toXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>")
                .append('<').append(bodyOut.name).append(" xmlns=\"").append(escape(bodyOut.namespace)).append("\">");
        for (String[] property : bodyOut.properties) {
            xml.append('<').append(property[0]).append(dotNet ? "" : " xmlns=\"\"").append('>')
                    .append(escape(property[1])).append("</").append(property[0]).append('>');
        }
        return xml.append("</").append(bodyOut.name).append("></v:Body></v:Envelope>").toString();
    }

    /**
     * Reads an answer document into the response, or throws for a Fault.
     */
    public void parse(String answer) throws IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new StringReader(answer));
            parser.require(XmlPullParser.START_DOCUMENT, null, null);
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
            while (!(parser.nextTag() == XmlPullParser.START_TAG && ENV.equals(parser.getNamespace())
                    && "Body".equals(parser.getName()))) {
                skip(parser);
            }
            parser.nextTag();
            if ("Fault".equals(parser.getName())) {
                throw new IOException("SOAP fault: " + faultString(parser));
            }
            response = null;
            if (parser.nextTag() == XmlPullParser.START_TAG) {
                response = new SoapPrimitive(parser.nextText());
            }
        } catch (XmlPullParserException e) {
            throw new IOException("Unreadable SOAP answer: " + e.getMessage(), e);
        }
    }

    private static String faultString(XmlPullParser parser) throws IOException, XmlPullParserException {
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("faultstring".equals(parser.getName())) {
                return parser.nextText();
            }
            skip(parser);
        }
        return "";
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        for (int depth = 1; depth > 0; ) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
