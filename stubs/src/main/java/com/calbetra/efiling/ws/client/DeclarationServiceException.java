// Stand-in for the e-filing declaration web service fault on any other refused submission.
package com.calbetra.efiling.ws.client;

import javax.xml.ws.WebFault;

@WebFault(name = "declarationServiceFault", targetNamespace = DeclarationService.NAMESPACE)
public class DeclarationServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    private final DeclarationServiceFault faultInfo;

    public DeclarationServiceException(String message, DeclarationServiceFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public DeclarationServiceFault getFaultInfo() {
        return faultInfo;
    }
}
