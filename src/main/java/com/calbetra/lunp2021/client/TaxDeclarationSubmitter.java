/*
 * Builds a tax declaration submission, sends it to the eFiling web service and returns the receipt
 * PDF. submit renders the declaration to PDF and exports it as GZIP-compressed XML through toXml.
 * It adds access data and any annex documents, then gets a TLS-configured port from the base class
 * and calls it. Service faults become ErrorCodeException with one of the code constants, every
 * other failure becomes ClientException, and an empty response is rejected.
 */
package com.calbetra.lunp2021.client;

import com.calbetra.core.VersionDescriptor;
import com.calbetra.efiling.ws.client.Annex;
import com.calbetra.efiling.ws.client.DeclarationService;
import com.calbetra.efiling.ws.client.DeclarationServiceException;
import com.calbetra.efiling.ws.client.DeclarationServiceFault;
import com.calbetra.efiling.ws.client.InvalidCredentialsException;
import com.calbetra.efiling.ws.client.InvalidTaxYearException;
import com.calbetra.efiling.ws.client.MaximumSubmissionCountException;
import com.calbetra.efiling.ws.client.OnlineSubmission;
import com.calbetra.efiling.ws.client.SubmissionAccessInfo;
import com.calbetra.efiling.ws.client.SubmissionAnnexes;
import com.calbetra.efiling.ws.client.SubmitDeclarationRequest;
import com.calbetra.efiling.ws.client.SubmitDeclarationResponse;
import com.calbetra.fk.impl.declaration.TaxDeclarationImpl;
import com.calbetra.fk.model.declaration.TaxDeclaration;
import com.calbetra.lunp2021.constants.TaxYear;
import com.calbetra.lunp2021.pdf.PdfTransformer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Web service client to submit tax declarations.
 */
public class TaxDeclarationSubmitter extends AbstractDeclarationClient<AnnexList, ByteContent> {
	
	/** Configured format export identifier */
    private static final String FORMAT_ID = "scantax";

    /**
     * Codes set on ErrorCodeException, one per service fault type caught in submit; OTHER is used
     * for the generic DeclarationServiceException.
     */
    public static final String SERVICE_ERROR_TAX_YEAR = "INVALID_TAX_YEAR";
    public static final String SERVICE_ERROR_CREDENTIALS = "INVALID_CREDENTIALS";
    public static final String SERVICE_ERROR_MAX_SUBMISSION_COUNT = "MAX_SUBMISSION_COUNT";
    public static final String SERVICE_ERROR_OTHER = "OTHER";

    /** Tax year */
    private int taxYear;

    /**
     * Initialization.
     *
     * @param descriptor
     *            Version descriptor
     * @param taxYear
     *            Tax year to be submitted
     */
    public TaxDeclarationSubmitter(final VersionDescriptor descriptor, final int taxYear) {
        // The base constructor loads the configuration and rejects a non-HTTPS endpoint before the
        // tax year is stored.
        super(descriptor);
        setTaxYear(taxYear);
    }

    /**
     * Initialization.
     *
     * @param descriptor
     *            Version descriptor
     */
    public TaxDeclarationSubmitter(final VersionDescriptor descriptor) {
        super(descriptor);
        // The module's tax year.
        setTaxYear(TaxYear.TAX_YEAR);
    }

    /**
     * Submits a scantax tax declaration
     *
     * @param declaration
     *            Tax declaration
     * @param annexes
     *            List of attached documents
     * @param taxYear
     *            Tax year
     * @param communityCode
     *            Community code
     * @param identifier
     *            Tax payer identifier
     * @param accessCode
     *            Access code
     * @return Submission receipt
     * @throws ClientException
     *             On error
     */
	@Override
    public Result<ByteContent> submit(
    		final TaxDeclaration declaration, final AnnexContainer<AnnexList> annexes, 
    		final int taxYear, final String communityCode,
    		final String identifier, final char[] accessCode) throws ErrorCodeException, ClientException {

        // Only the declaration is checked here; a null identifier, community code or access code
        // is passed on to the access info as it is.
        if (declaration == null) {
            throw new IllegalArgumentException("No tax declaration to submit");
        }

        getLogger().info("Initiating submission of the tax declaration over secure network channel");

        final SubmitDeclarationResponse response;

        try {

        	PdfTransformer transformer = new PdfTransformer();

            final SubmitDeclarationRequest request = new SubmitDeclarationRequest();
            final OnlineSubmission submission = new OnlineSubmission();

            // Create PDF report
            submission.setDeclarationPdf(transformer.renderEfiling(declaration, taxYear));

            // Transform declaration into compressed XML
            submission.setDeclarationXml(toXml(declaration));

            // Access info
            final SubmissionAccessInfo accessInfo = new SubmissionAccessInfo();
            accessInfo.setTaxYear(taxYear);
            accessInfo.setTaxPayerIdentifier(identifier);
            // A null array maps to null; otherwise its characters are turned into a String for the
            // request.
            accessInfo.setAccessCode((accessCode == null ? null : new String(accessCode)));
            accessInfo.setCommunityCode(communityCode);

            submission.setSubmissionAccessInfo(accessInfo);

            // Set submission details
            request.setSubmission(submission);

            // Attached annex documents (if any)
            if (annexes != null && annexes.getValue() != null) {
            	
                // Annexes are attached only when both the container and its list are present; an
                // empty list still yields an empty annexes element.
                final SubmissionAnnexes submissionAnnexes = new SubmissionAnnexes();
                
                // Each document's name, content and type are copied into a service Annex in list
                // order; the AnnexDocument constructor has already rejected blank names and types
                // and empty content.
                for (AnnexDocument attachment : annexes.getValue().getAnnexes()) {
                    final Annex annex = new Annex();
                    annex.setName(attachment.getName());
                    annex.setContent(attachment.getContent());
                    annex.setType(attachment.getType());
                    submissionAnnexes.getAnnexes().add(annex);
                }
                
                request.setAnnexes(submissionAnnexes);
            }

            // Access the service
            final DeclarationService client = createClient(taxYear, identifier, accessCode);
            
            response = client.submitDeclaration(request);
        } 
        catch (InvalidCredentialsException | InvalidTaxYearException | MaximumSubmissionCountException | DeclarationServiceException e) {
        	
            String errorCode = null;
            DeclarationServiceFault error = null;
            
            // The fault type picks the error code and supplies the fault details; each of the four
            // caught types maps to exactly one code.
            if (e instanceof InvalidCredentialsException) {
            	error = ((InvalidCredentialsException)e).getFaultInfo();
                errorCode = SERVICE_ERROR_CREDENTIALS;
            } else if (e instanceof InvalidTaxYearException) {
            	error = ((InvalidTaxYearException)e).getFaultInfo();
                errorCode = SERVICE_ERROR_TAX_YEAR;
            } else if (e instanceof MaximumSubmissionCountException) {
            	error = ((MaximumSubmissionCountException)e).getFaultInfo();
                errorCode = SERVICE_ERROR_MAX_SUBMISSION_COUNT;
            } else if (e instanceof DeclarationServiceException) {            	
            	error = ((DeclarationServiceException)e).getFaultInfo();
            	errorCode = SERVICE_ERROR_OTHER;
            } else {
                throw new RuntimeException(String.format("Unhandled exception type: %s", e.getClass().getName()));
            }

            // When the fault info is absent, a fixed text replaces the details. The details become
            // the ErrorCodeException message, while the longer text is only logged.
            final String details = (error != null) ? error.getMessage() : "No error details provided by the service";
        	
            final String message = String.format("Tax declaration has been submitted but eFiling service responded with an error: %s", 
                    details);
        	
            getLogger().error(message, e);

            // Callers can branch on getCode, for example INVALID_CREDENTIALS for an
            // InvalidCredentialsException.
            throw new ErrorCodeException(errorCode, details);
        }
        catch (Exception e) {
        	// Any exception from the try block other than the four service faults ends up here and
        	// is wrapped in a new ClientException. That includes a ClientException from
        	// createClient and a failure in PDF rendering or XML export.
        	final String message = "Failed to submit tax declaration";
            getLogger().error(message, e);
            throw new ClientException(message, e);
        }

        // A missing response or missing result counts as a failure even though the call itself
        // returned normally.
        if (response == null || response.getResult() == null) {
        	
        	final String message = "Tax declaration has been submitted but eFiling service returned an invalid response";
        	
            getLogger().error(message);

            throw new ClientException(message);
        } else {
        	
            getLogger().info("Tax declaration has been submitted");

            // This step runs outside the try block, so a null receipt PDF makes ByteContent throw
            // IllegalArgumentException directly instead of a ClientException.
            return new Result<ByteContent>(new ByteContent(response.getResult().getReceiptPdf()));
        }
    }

    /**
     * Transforms the declaration into GZIP-compressed XML using the configured IO formatter
     *
     * @param declaration
     *            Declaration
     * @return Compressed contents
     */
    private byte[] toXml(final TaxDeclaration declaration) {
    	
        getLogger().debug("Transforming the internal representation of tax declaration into XML");

        try {
        	
            // The buffer starts at 1024 * 100 = 102400 bytes and grows if the compressed export is
            // larger.
            try (final ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024 * 100) ) {
            	
                try (final GZIPOutputStream zip = new GZIPOutputStream(buffer)) {
                	
                    // The cast requires the TaxDeclarationImpl implementation; any other type
                    // throws ClassCastException, which submit wraps in a ClientException.
                    final TaxDeclarationImpl impl = (TaxDeclarationImpl) declaration;

                    // The format registered under the scantax identifier writes the model through
                    // the GZIP stream into the buffer.
                    impl.getFormatRegistry().getFormat(FORMAT_ID).exportData(impl.getModel(), impl.getContext(), zip);
                    // finish writes the GZIP trailer before the buffer is read. Without it the
                    // returned bytes would be cut short, because the stream is only closed after
                    // the return value is taken.
                    zip.finish();
                    return buffer.toByteArray();
                }
            }
        } catch (IOException ioe) {
            // The IOException is rethrown unchecked; in submit it reaches the generic handler and
            // becomes a ClientException.
            throw new RuntimeException("I/O error while transforming tax declaration into XML", ioe);
        }
    }

    /**
     * Setter
     *
     * @param taxYear
     *            Tax year to be submitted
     */
    private void setTaxYear(final int taxYear) {
        this.taxYear = taxYear;
    }

    /**
     * Getter
     *
     * @return Tax year to be submitted
     */
    private int getTaxYear() {
        return taxYear;
    }
}
