// Stand-in for the e-filing declaration web service: a small working implementation published over HTTPS.
package com.calbetra.host.efiling;

import com.calbetra.efiling.ws.client.Annex;
import com.calbetra.efiling.ws.client.DeclarationService;
import com.calbetra.efiling.ws.client.DeclarationServiceException;
import com.calbetra.efiling.ws.client.DeclarationServiceFault;
import com.calbetra.efiling.ws.client.InvalidCredentialsException;
import com.calbetra.efiling.ws.client.InvalidTaxYearException;
import com.calbetra.efiling.ws.client.MaximumSubmissionCountException;
import com.calbetra.efiling.ws.client.OnlineSubmission;
import com.calbetra.efiling.ws.client.SubmissionAccessInfo;
import com.calbetra.efiling.ws.client.SubmissionResult;
import com.calbetra.efiling.ws.client.SubmitDeclarationRequest;
import com.calbetra.efiling.ws.client.SubmitDeclarationResponse;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.jws.WebService;

/**
 * Keeps taxpayer accounts (identifier to access code), accepts declarations of the tax year 2021 with
 * PDF annexes up to a number of submissions per taxpayer, keeps what it accepted and answers with a
 * receipt PDF made from the submission.
 * <p>
 * Use: {@code String url = service.start();} then
 * {@code System.setProperty("efiling.ws.endpoint.url", url);} and {@code service.stop()} at the end.
 */
@WebService(endpointInterface = "com.calbetra.efiling.ws.client.DeclarationService",
        targetNamespace = DeclarationService.NAMESPACE, serviceName = "DeclarationService",
        portName = "DeclarationServicePort", wsdlLocation = "wsdl/DeclarationService.wsdl")
public class LocalDeclarationService implements DeclarationService {

    /** The only tax year accepted. */
    public static final int TAX_YEAR = 2021;

    /** The only annex type accepted. */
    public static final String ANNEX_TYPE = "application/pdf";

    private final HttpsPublisher publisher = new HttpsPublisher();

    private final Map<String, String> accounts = new HashMap<>();

    private final List<SubmitDeclarationRequest> submissions = new ArrayList<>();

    private int maxSubmissions = Integer.MAX_VALUE;

    /** Publishes the service and returns its address, https://localhost:PORT/efiling/DeclarationService. */
    public String start() {
        return publisher.start(this, "/efiling/DeclarationService");
    }

    public void stop() {
        publisher.stop();
    }

    /** Adds a taxpayer account or replaces its access code. */
    public synchronized void addAccount(String identifier, String accessCode) {
        if (identifier == null || accessCode == null) {
            throw new IllegalArgumentException("Identifier and access code are required");
        }
        accounts.put(identifier, accessCode);
    }

    /** Number of accepted submissions per taxpayer; no limit until set. */
    public synchronized void setMaxSubmissions(int maxSubmissions) {
        this.maxSubmissions = maxSubmissions;
    }

    /** The submissions accepted so far, oldest first. */
    public synchronized List<SubmitDeclarationRequest> getSubmissions() {
        return new ArrayList<>(submissions);
    }

    @Override
    public synchronized SubmitDeclarationResponse submitDeclaration(SubmitDeclarationRequest request)
            throws InvalidCredentialsException, InvalidTaxYearException, MaximumSubmissionCountException,
            DeclarationServiceException {

        OnlineSubmission submission = request.getSubmission();
        SubmissionAccessInfo access = (submission == null ? null : submission.getSubmissionAccessInfo());
        if (access == null) {
            throw new DeclarationServiceException("No submission access info", fault("No submission access info"));
        }

        String identifier = access.getTaxPayerIdentifier();
        String accessCode = accounts.get(identifier);
        if (accessCode == null || !accessCode.equals(access.getAccessCode())) {
            String message = "Unknown taxpayer or wrong access code: " + identifier;
            throw new InvalidCredentialsException(message, fault(message));
        }

        if (access.getTaxYear() != TAX_YEAR) {
            String message = String.format("Tax year %d is not accepted, only %d", access.getTaxYear(), TAX_YEAR);
            throw new InvalidTaxYearException(message, fault(message));
        }

        String invalid = checkContent(request);
        if (invalid != null) {
            throw new DeclarationServiceException(invalid, fault(invalid));
        }

        long count = submissions.stream()
                .filter(s -> identifier.equals(s.getSubmission().getSubmissionAccessInfo().getTaxPayerIdentifier()))
                .count();
        if (count >= maxSubmissions) {
            String message = String.format("Taxpayer %s has reached the maximum of %d submissions", identifier,
                    maxSubmissions);
            throw new MaximumSubmissionCountException(message, fault(message));
        }

        submissions.add(request);

        SubmissionResult result = new SubmissionResult();
        result.setReceiptPdf(MinimalPdf.write(receipt(request, count + 1)));
        SubmitDeclarationResponse response = new SubmitDeclarationResponse();
        response.setResult(result);
        return response;
    }

    /** Returns what is wrong with the declaration's documents or annexes (PDF only), or null. */
    private static String checkContent(SubmitDeclarationRequest request) {
        OnlineSubmission submission = request.getSubmission();
        byte[] pdf = submission.getDeclarationPdf();
        if (pdf == null || pdf.length == 0) {
            return "No declaration PDF";
        } else if (!new String(pdf, 0, Math.min(5, pdf.length), StandardCharsets.ISO_8859_1).equals("%PDF-")) {
            return "The declaration PDF is not a PDF document";
        } else if (submission.getDeclarationXml() == null || submission.getDeclarationXml().length == 0) {
            return "No declaration XML";
        }
        for (Annex annex : annexes(request)) {
            if (!ANNEX_TYPE.equals(annex.getType())) {
                return String.format("Annex %s is of type %s, only %s is accepted", annex.getName(), annex.getType(), ANNEX_TYPE);
            }
        }
        return null;
    }

    private static List<String> receipt(SubmitDeclarationRequest request, long number) {
        OnlineSubmission submission = request.getSubmission();
        SubmissionAccessInfo access = submission.getSubmissionAccessInfo();
        List<Annex> annexes = annexes(request);
        String annexNames = annexes.stream().map(Annex::getName).collect(Collectors.joining(", "));
        return Arrays.asList(
                "Receipt of the tax declaration",
                "Taxpayer: " + access.getTaxPayerIdentifier(),
                "Community code: " + access.getCommunityCode(),
                "Tax year: " + access.getTaxYear(),
                "Submission number: " + number,
                "Declaration PDF: " + submission.getDeclarationPdf().length + " bytes",
                "Declaration XML: " + submission.getDeclarationXml().length + " bytes",
                "Annexes (" + annexes.size() + "): " + (annexes.isEmpty() ? "none" : annexNames));
    }

    private static List<Annex> annexes(SubmitDeclarationRequest request) {
        return request.getAnnexes() == null ? List.of() : request.getAnnexes().getAnnexes();
    }

    private static DeclarationServiceFault fault(String message) {
        DeclarationServiceFault fault = new DeclarationServiceFault();
        fault.setMessage(message);
        return fault;
    }
}
