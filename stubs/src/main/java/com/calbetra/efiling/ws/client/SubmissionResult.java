// Stand-in for the e-filing declaration web service submission result type.
package com.calbetra.efiling.ws.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubmissionResult")
public class SubmissionResult {

    @XmlElement(required = true)
    private byte[] receiptPdf;

    public byte[] getReceiptPdf() {
        return receiptPdf;
    }

    public void setReceiptPdf(byte[] receiptPdf) {
        this.receiptPdf = receiptPdf;
    }
}
