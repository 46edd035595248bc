// Stand-in for the e-filing declaration web service request type.
package com.calbetra.efiling.ws.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubmitDeclarationRequest", propOrder = {"submission", "annexes"})
public class SubmitDeclarationRequest {

    @XmlElement(required = true)
    private OnlineSubmission submission;

    private SubmissionAnnexes annexes;

    public OnlineSubmission getSubmission() {
        return submission;
    }

    public void setSubmission(OnlineSubmission submission) {
        this.submission = submission;
    }

    public SubmissionAnnexes getAnnexes() {
        return annexes;
    }

    public void setAnnexes(SubmissionAnnexes annexes) {
        this.annexes = annexes;
    }
}
