// Stand-in for the drop box web service: a small working implementation published over HTTPS.
package com.calbetra.host.efiling;

import com.calbetra.dropbox.ws.client.CatalogEntry;
import com.calbetra.dropbox.ws.client.CatalogPage;
import com.calbetra.dropbox.ws.client.CreateTicketRequest;
import com.calbetra.dropbox.ws.client.Document;
import com.calbetra.dropbox.ws.client.DropBox;
import com.calbetra.dropbox.ws.client.DropBoxServiceException;
import com.calbetra.dropbox.ws.client.DropBoxServiceFault;
import com.calbetra.dropbox.ws.client.GetCatalogRequest;
import com.calbetra.dropbox.ws.client.GetCatalogResponse;
import com.calbetra.dropbox.ws.client.GetDocumentRequest;
import com.calbetra.dropbox.ws.client.GetDocumentResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.jws.WebService;
import javax.xml.ws.Holder;

/**
 * Keeps the documents that the host side adds. A ticket stands for the documents stored when it was
 * created; the catalog lists them PAGE_SIZE to a page.
 * <p>
 * Use: {@code String url = service.start();} then
 * {@code System.setProperty("dropbox.ws.endpoint.url", url);} and {@code service.stop()} at the end.
 */
@WebService(endpointInterface = "com.calbetra.dropbox.ws.client.DropBox",
        targetNamespace = DropBox.NAMESPACE, serviceName = "DropBoxService",
        portName = "DropBoxServicePort", wsdlLocation = "wsdl/DropBoxService.wsdl")
public class LocalDropBoxService implements DropBox {

    /** Catalog entries per page. */
    public static final int PAGE_SIZE = 2;

    /** Fault codes. */
    public static final String INVALID_TICKET = "INVALID_TICKET";
    public static final String INVALID_PAGE = "INVALID_PAGE";
    public static final String DOCUMENT_NOT_FOUND = "DOCUMENT_NOT_FOUND";

    private final HttpsPublisher publisher = new HttpsPublisher();

    /** Documents by id, in the order added. */
    private final Map<String, Document> documents = new LinkedHashMap<>();

    /** Ids of the documents each ticket stands for. */
    private final Map<String, List<String>> tickets = new HashMap<>();

    /** Publishes the service and returns its address, https://localhost:PORT/dropbox/DropBoxService. */
    public String start() {
        return publisher.start(this, "/dropbox/DropBoxService");
    }

    public void stop() {
        publisher.stop();
    }

    /** Stores a document and returns its id. */
    public synchronized String addDocument(String name, byte[] content) {
        Document document = new Document();
        document.setName(name);
        document.setContent(content);
        String id = "DOC-" + (documents.size() + 1);
        documents.put(id, document);
        return id;
    }

    @Override
    public synchronized void createTicket(CreateTicketRequest request, Holder<CreateTicketRequest> response,
            Holder<String> ticket) {
        String issued = UUID.randomUUID().toString();
        tickets.put(issued, new ArrayList<>(documents.keySet()));
        response.value = request;
        ticket.value = issued;
    }

    @Override
    public synchronized GetCatalogResponse getCatalog(GetCatalogRequest request, String ticket)
            throws DropBoxServiceException {
        List<String> ids = documentIds(ticket);
        int count = Math.max(1, (ids.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int number = request.getPage();
        if (number < 1 || number > count) {
            throw fault(INVALID_PAGE, String.format("No page %d, the catalog has %d", number, count));
        }

        CatalogPage page = new CatalogPage();
        page.setNumber(number);
        page.setCount(count);
        for (String id : ids.subList((number - 1) * PAGE_SIZE, Math.min(number * PAGE_SIZE, ids.size()))) {
            CatalogEntry entry = new CatalogEntry();
            entry.setId(id);
            page.getCatalogEntry().add(entry);
        }
        GetCatalogResponse response = new GetCatalogResponse();
        response.setPage(page);
        return response;
    }

    @Override
    public synchronized GetDocumentResponse getDocument(GetDocumentRequest request, String ticket)
            throws DropBoxServiceException {
        String id = request.getDocumentID();
        if (!documentIds(ticket).contains(id)) {
            throw fault(DOCUMENT_NOT_FOUND, "No document " + id + " for this ticket");
        }
        GetDocumentResponse response = new GetDocumentResponse();
        response.setDocument(documents.get(id));
        return response;
    }

    private List<String> documentIds(String ticket) throws DropBoxServiceException {
        List<String> ids = tickets.get(ticket);
        if (ids == null) {
            throw fault(INVALID_TICKET, "Unknown ticket: " + ticket);
        }
        return ids;
    }

    private static DropBoxServiceException fault(String code, String message) {
        DropBoxServiceFault fault = new DropBoxServiceFault();
        fault.setCode(code);
        fault.setMessage(message);
        return new DropBoxServiceException(message, fault);
    }
}
