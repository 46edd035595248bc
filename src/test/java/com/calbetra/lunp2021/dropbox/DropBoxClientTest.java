/*
 * Tests a drop box client that gets a ticket from a local drop box service and then uses it to
 * fetch the stored documents, reading the service catalog page by page. Setup starts the service
 * and sets the endpoint property, which must happen before any client is built. Teardown stops the
 * service and clears the property.
 */
package com.calbetra.lunp2021.dropbox;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.calbetra.core.ModelDefinition;
import com.calbetra.dropbox.ws.client.Document;
import com.calbetra.host.efiling.LocalDropBoxService;
import com.calbetra.lunp2021.client.ErrorCodeException;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DropBoxClientTest {
    private final LocalDropBoxService service = new LocalDropBoxService();
    private final ModelDefinition definition = new ModelDefinition("lunp2021", "configLUnP2021");

    @Before
    public void startService() {
        System.setProperty(DropBoxClient.PROPERTY_DROPBOX_SERVICE_ENDPOINT_URL, service.start());
    }

    @After
    public void stopService() {
        service.stop();
        System.clearProperty(DropBoxClient.PROPERTY_DROPBOX_SERVICE_ENDPOINT_URL);
    }

    @Test
    public void ticketFetchesTheDocumentsOfEveryCatalogPageInOrder() throws Exception {
        // Five documents, more than two pages' worth, so at least three catalog pages must be read
        // and joined in insertion order.
        List<String> names = List.of("wage.pdf", "bank.pdf", "pillar3a.pdf", "insurance.pdf", "donation.pdf");
        for (String name : names) {
            service.addDocument(name, ("%PDF-1.4 " + name).getBytes(UTF_8));
        }
        DropBoxClient client = new DropBoxClient(definition);

        // The ticket from fetchTicket is what fetchDocuments presents to the service; without a
        // valid one the service faults.
        List<Document> documents = client.fetchDocuments(client.fetchTicket());

        // Guards the test's purpose: if PAGE_SIZE grew to three or more, paging past the second
        // page would no longer be exercised.
        assertTrue(names.size() > 2 * LocalDropBoxService.PAGE_SIZE);
        assertEquals(names, documents.stream().map(Document::getName).collect(Collectors.toList()));
        // Index 4, donation.pdf, sits on the last page, so its content proves the final page was
        // fetched completely.
        assertEquals("%PDF-1.4 donation.pdf", new String(documents.get(4).getContent(), UTF_8));
    }

    @Test
    public void serviceFaultGivesItsCode() {
        // A ticket the service never issued makes it fault, and the client passes the service's
        // own code through in ErrorCodeException.
        ErrorCodeException fault = assertThrows(ErrorCodeException.class, () -> new DropBoxClient(definition).fetchDocuments("expired-ticket"));

        assertEquals(LocalDropBoxService.INVALID_TICKET, fault.getCode());
    }

    @Test
    public void httpEndpointIsRefused() {
        // Overrides the local address; the constructor refuses plain http.
        System.setProperty(DropBoxClient.PROPERTY_DROPBOX_SERVICE_ENDPOINT_URL, "http://localhost:8080/dropbox/DropBoxService");

        RuntimeException refused = assertThrows(RuntimeException.class, () -> new DropBoxClient(definition));
        assertTrue(refused.getMessage(), refused.getMessage().startsWith("Unsupported or non-secure endpoint address"));
    }
}
