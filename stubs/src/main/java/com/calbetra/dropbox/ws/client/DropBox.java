// Stand-in for the drop box web service client interface.
package com.calbetra.dropbox.ws.client;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.Holder;

/**
 * Drop box port type (document/literal, bare). The ticket that createTicket hands out travels in the
 * SOAP header "ticket", out of createTicket and into getCatalog and getDocument.
 */
@WebService(name = "DropBox", targetNamespace = DropBox.NAMESPACE)
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface DropBox {

    /** Namespace of the service, its messages and its types. */
    String NAMESPACE = "http://www.provider.example/drop-box/soap";

    /** The response body echoes the request; the new ticket comes back in the header. */
    @WebMethod(action = "createTicket")
    void createTicket(
            @WebParam(name = "createTicketRequest", targetNamespace = NAMESPACE, partName = "request")
            CreateTicketRequest request,
            @WebParam(name = "createTicketResponse", targetNamespace = NAMESPACE, partName = "response",
                    mode = WebParam.Mode.OUT)
            Holder<CreateTicketRequest> response,
            @WebParam(name = "ticket", targetNamespace = NAMESPACE, partName = "ticket", header = true,
                    mode = WebParam.Mode.OUT)
            Holder<String> ticket)
            throws DropBoxServiceException;

    @WebMethod(action = "getCatalog")
    @WebResult(name = "getCatalogResponse", targetNamespace = NAMESPACE, partName = "response")
    GetCatalogResponse getCatalog(
            @WebParam(name = "getCatalogRequest", targetNamespace = NAMESPACE, partName = "request")
            GetCatalogRequest request,
            @WebParam(name = "ticket", targetNamespace = NAMESPACE, partName = "ticket", header = true)
            String ticket)
            throws DropBoxServiceException;

    @WebMethod(action = "getDocument")
    @WebResult(name = "getDocumentResponse", targetNamespace = NAMESPACE, partName = "response")
    GetDocumentResponse getDocument(
            @WebParam(name = "getDocumentRequest", targetNamespace = NAMESPACE, partName = "request")
            GetDocumentRequest request,
            @WebParam(name = "ticket", targetNamespace = NAMESPACE, partName = "ticket", header = true)
            String ticket)
            throws DropBoxServiceException;
}
