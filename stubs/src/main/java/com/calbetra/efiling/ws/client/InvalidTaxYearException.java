// Stand-in for the e-filing declaration web service fault on a tax year it does not accept.
package com.calbetra.efiling.ws.client;

import javax.xml.ws.WebFault;

@WebFault(name = "invalidTaxYearFault", targetNamespace = DeclarationService.NAMESPACE)
public class InvalidTaxYearException extends Exception {

    private static final long serialVersionUID = 1L;

    private final DeclarationServiceFault faultInfo;

    public InvalidTaxYearException(String message, DeclarationServiceFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public DeclarationServiceFault getFaultInfo() {
        return faultInfo;
    }
}
