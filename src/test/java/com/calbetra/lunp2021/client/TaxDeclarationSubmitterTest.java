/*
 * Tests that the declaration submitter sends a filled tax declaration to a local eFiling service,
 * returns the service's receipt and turns service faults into error codes. Before each test the
 * local service starts and the endpoint system property is pointed at it. One account is
 * registered and two form fields are filled. After each test the service stops and the property is
 * cleared. The submit helper wraps annexes in a container only when there are any. Tests then
 * check what the service received through its list of submissions.
 */
package com.calbetra.lunp2021.client;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.efiling.ws.client.Annex;
import com.calbetra.efiling.ws.client.OnlineSubmission;
import com.calbetra.fk.impl.declaration.TaxDeclarationImpl;
import com.calbetra.host.efiling.LocalDeclarationService;
import com.calbetra.model.ModelInstance;
import com.calbetra.security.Principal;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TaxDeclarationSubmitterTest {
    /**
     * Payer id used both to register the account and to submit, so the receipt must echo it back.
     */
    private static final String PAYER = "756.1234.5678.97";
    private static final char[] CODE = "K7-4711".toCharArray();

    private final LocalDeclarationService service = new LocalDeclarationService();
    private final ModelDefinition definition = new ModelDefinition("lunp2021", "configLUnP2021");
    private final ModelInstance model = new ModelInstance(definition);
    private final TaxDeclarationImpl declaration = new TaxDeclarationImpl(model);

    @Before
    public void startServiceAndFillDeclaration() {
        // The property must be set before any TaxDeclarationSubmitter is built, because the
        // constructor checks the endpoint address (see httpEndpointIsRefused).
        System.setProperty(AbstractDeclarationClient.PROPERTY_WEB_SERVICE_ENDPOINT_URL, service.start());
        service.addAccount(PAYER, new String(CODE));
        // Fields must exist before model.change can set them; both are global form values that
        // later appear in the submitted XML.
        model.addField("taxpayerName", null);
        model.addField("incomeEmployment", null);
        Principal user = new Principal("taxpayer");
        model.change(declaration.getFormData(), ValueScope.GLOBAL, "taxpayerName", "Anna Muster", user);
        model.change(declaration.getFormData(), ValueScope.GLOBAL, "incomeEmployment", 84000, user);
    }

    @After
    public void stopService() {
        service.stop();
        // Clearing the property keeps one test's endpoint, including the http address set in
        // httpEndpointIsRefused, from reaching the next test.
        System.clearProperty(AbstractDeclarationClient.PROPERTY_WEB_SERVICE_ENDPOINT_URL);
    }

    private byte[] submit(int taxYear, char[] accessCode, AnnexDocument... annexes) throws ClientException {
        // With no annexes the container is null, the same value the year test at 83 passes
        // directly.
        AnnexContainer<AnnexList> container = annexes.length == 0 ? null : new AnnexContainer<>(new AnnexList(annexes));
        // Tax year, access code and annexes vary per test while "1061" and the payer stay fixed;
        // the result is unwrapped to the receipt bytes.
        return new TaxDeclarationSubmitter(definition).submit(declaration, container, taxYear, "1061", PAYER, accessCode)
                .getValue().getContent();
    }

    private static String text(byte[] bytes) {
        // ISO-8859-1 maps every byte to exactly one char, so any PDF bytes decode and can be
        // searched as text.
        return new String(bytes, ISO_8859_1);
    }

    private static AnnexDocument pdf(String name) {
        // Each annex's bytes are "%PDF-1.4 " plus its name, so two annexes never have equal
        // content and can be told apart after transfer.
        return new AnnexDocument(name, ("%PDF-1.4 " + name).getBytes(ISO_8859_1), "application/pdf");
    }

    @Test
    public void submittedDeclarationComesBackWithItsReceipt() throws Exception {
        String receipt = text(submit(2021, CODE));

        assertTrue(receipt.startsWith("%PDF-"));
        assertTrue(receipt, receipt.contains("(Taxpayer: " + PAYER + ")"));
        // The first submission to a freshly started service is numbered 1.
        assertTrue(receipt, receipt.contains("(Submission number: 1)"));
        OnlineSubmission sent = service.getSubmissions().get(0).getSubmission();
        assertTrue(text(sent.getDeclarationPdf()).contains("(Tax declaration 2021, print sequence eFiling "));
        // The declaration XML arrives gzip-compressed, so it is inflated and read as UTF-8 before
        // the field values are searched.
        String xml = new String(new GZIPInputStream(new ByteArrayInputStream(sent.getDeclarationXml())).readAllBytes(), UTF_8);
        assertTrue(xml, xml.contains("<value id=\"taxpayerName\">Anna Muster</value><value id=\"incomeEmployment\">84000</value>"));
    }

    @Test
    public void thePdfIsRenderedForTheSubmittedYear() throws Exception {
        // The submitter is built for 2020 but the submission is for 2021, and the rendered PDF
        // must say 2021, so the submitted year decides.
        new TaxDeclarationSubmitter(definition, 2020).submit(declaration, null, 2021, "1061", PAYER, CODE);

        OnlineSubmission sent = service.getSubmissions().get(0).getSubmission();
        assertTrue(text(sent.getDeclarationPdf()).contains("(Tax declaration 2021, print sequence eFiling "));
    }

    @Test
    public void annexesReachTheService() throws Exception {
        String receipt = text(submit(2021, CODE, pdf("wage.pdf"), pdf("bank.pdf")));

        // The receipt lists the annex count and the names in the order given; the parenthesis
        // after the count is backslash-escaped inside the PDF text string.
        assertTrue(receipt, receipt.contains("2\\): wage.pdf, bank.pdf)"));
        List<Annex> sent = service.getSubmissions().get(0).getAnnexes().getAnnexes();
        // Index 1 is the second annex, bank.pdf, which shows that the order and the MIME type are
        // kept.
        assertEquals("application/pdf", sent.get(1).getType());
        assertArrayEquals(pdf("bank.pdf").getContent(), sent.get(1).getContent());
    }

    @Test
    public void eachServiceFaultGivesItsErrorCode() throws Exception {
        // Each fault maps to one code: a wrong access code gives INVALID_CREDENTIALS, year 2020
        // gives INVALID_TAX_YEAR, and a text/plain annex gives OTHER with a message naming the
        // file and its type.
        assertEquals("INVALID_CREDENTIALS", assertThrows(ErrorCodeException.class, () -> submit(2021, "K7-0000".toCharArray())).getCode());
        assertEquals("INVALID_TAX_YEAR", assertThrows(ErrorCodeException.class, () -> submit(2020, CODE)).getCode());
        AnnexDocument notes = new AnnexDocument("notes.txt", "see wage".getBytes(ISO_8859_1), "text/plain");
        ErrorCodeException other = assertThrows(ErrorCodeException.class, () -> submit(2021, CODE, notes));
        assertEquals("OTHER", other.getCode());
        assertTrue(other.getMessage(), other.getMessage().contains("notes.txt is of type text/plain"));

        // With a limit of 1 the first submit succeeds and the second is refused with
        // MAX_SUBMISSION_COUNT, and the refused one is not stored.
        service.setMaxSubmissions(1);
        submit(2021, CODE);
        assertEquals("MAX_SUBMISSION_COUNT", assertThrows(ErrorCodeException.class, () -> submit(2021, CODE)).getCode());
        assertEquals(1, service.getSubmissions().size());
    }

    @Test
    public void httpEndpointIsRefused() {
        // Replaces the local https address set in setup; the constructor must refuse a plain http
        // endpoint before anything is sent.
        System.setProperty(AbstractDeclarationClient.PROPERTY_WEB_SERVICE_ENDPOINT_URL, "http://localhost:8080/efiling/DeclarationService");

        RuntimeException refused = assertThrows(RuntimeException.class, () -> new TaxDeclarationSubmitter(definition));
        assertTrue(refused.getMessage(), refused.getMessage().startsWith("Unsupported or non-secure endpoint address"));
    }
}
