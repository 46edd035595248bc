// Stand-in for the e-filing declaration web service fault on a wrong taxpayer identifier or access code.
package com.calbetra.efiling.ws.client;

import javax.xml.ws.WebFault;

@WebFault(name = "invalidCredentialsFault", targetNamespace = DeclarationService.NAMESPACE)
public class InvalidCredentialsException extends Exception {

    private static final long serialVersionUID = 1L;

    private final DeclarationServiceFault faultInfo;

    public InvalidCredentialsException(String message, DeclarationServiceFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public DeclarationServiceFault getFaultInfo() {
        return faultInfo;
    }
}
