// Stand-in for the e-filing declaration web service fault on too many submissions.
package com.calbetra.efiling.ws.client;

import javax.xml.ws.WebFault;

@WebFault(name = "maximumSubmissionCountFault", targetNamespace = DeclarationService.NAMESPACE)
public class MaximumSubmissionCountException extends Exception {

    private static final long serialVersionUID = 1L;

    private final DeclarationServiceFault faultInfo;

    public MaximumSubmissionCountException(String message, DeclarationServiceFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public DeclarationServiceFault getFaultInfo() {
        return faultInfo;
    }
}
