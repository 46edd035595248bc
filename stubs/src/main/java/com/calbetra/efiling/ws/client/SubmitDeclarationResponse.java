// Stand-in for the e-filing declaration web service response type.
package com.calbetra.efiling.ws.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubmitDeclarationResponse")
public class SubmitDeclarationResponse {

    @XmlElement(required = true)
    private SubmissionResult result;

    public SubmissionResult getResult() {
        return result;
    }

    public void setResult(SubmissionResult result) {
        this.result = result;
    }
}
