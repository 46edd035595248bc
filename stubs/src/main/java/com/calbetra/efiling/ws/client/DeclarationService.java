// Stand-in for the e-filing declaration web service client interface.
package com.calbetra.efiling.ws.client;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Declaration service port type (document/literal, bare).
 */
@WebService(name = "DeclarationService", targetNamespace = DeclarationService.NAMESPACE)
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface DeclarationService {

    /** Namespace of the service, its messages and its types. */
    String NAMESPACE = "http://www.information-factory.com/efiling/ws/declaration";

    @WebMethod(action = "submitDeclaration")
    @WebResult(name = "submitDeclarationResponse", targetNamespace = NAMESPACE, partName = "response")
    SubmitDeclarationResponse submitDeclaration(
            @WebParam(name = "submitDeclarationRequest", targetNamespace = NAMESPACE, partName = "request")
            SubmitDeclarationRequest request)
            throws InvalidCredentialsException, InvalidTaxYearException, MaximumSubmissionCountException,
            DeclarationServiceException;
}
