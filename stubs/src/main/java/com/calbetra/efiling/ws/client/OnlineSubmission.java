// Stand-in for the e-filing declaration web service submission type.
package com.calbetra.efiling.ws.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OnlineSubmission", propOrder = {"submissionAccessInfo", "declarationPdf", "declarationXml"})
public class OnlineSubmission {

    @XmlElement(required = true)
    private SubmissionAccessInfo submissionAccessInfo;

    @XmlElement(required = true)
    private byte[] declarationPdf;

    @XmlElement(required = true)
    private byte[] declarationXml;

    public SubmissionAccessInfo getSubmissionAccessInfo() {
        return submissionAccessInfo;
    }

    public void setSubmissionAccessInfo(SubmissionAccessInfo submissionAccessInfo) {
        this.submissionAccessInfo = submissionAccessInfo;
    }

    public byte[] getDeclarationPdf() {
        return declarationPdf;
    }

    public void setDeclarationPdf(byte[] declarationPdf) {
        this.declarationPdf = declarationPdf;
    }

    public byte[] getDeclarationXml() {
        return declarationXml;
    }

    public void setDeclarationXml(byte[] declarationXml) {
        this.declarationXml = declarationXml;
    }
}
