package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/** Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is served by no registry here). */
public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
