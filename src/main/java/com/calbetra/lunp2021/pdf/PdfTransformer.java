package com.calbetra.lunp2021.pdf;

import com.calbetra.fk.api.action.Action;
import com.calbetra.fk.api.action.ActionException;
import com.calbetra.fk.api.document.TaxDocument;
import com.calbetra.fk.api.rules.RuleException;
import com.calbetra.fk.impl.document.TaxDocumentImpl;
import com.calbetra.logging.Logs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * PDF Transformer.
 */
public final class PdfTransformer implements Serializable{

  private static final long serialVersionUID = -8077174313462830116L;

  private static final Logger log = Logs.getLogger("EFILING");

  /**
   * Swiss-German locale is used for rendering and for the post-close action.
   */
  private static final Locale LOCALE_DE_CH = new Locale("de", "CH");
  /**
   * Renders the tax declaration with the e-filing print sequence as a PDF
   * document.
   * 
   * @param doc Tax declaration; must not be <code>null</code>.
   * @param taxYear Tax year.
   * @return Bytes of generated PDF.
   */
  public final byte[] renderEfiling(TaxDocument doc, int taxYear) {
    log.debug("Transforming the internal representation of tax declaration into PDF");  
    return renderSequence(PrintSequence.EFILING, doc, taxYear);
  }

  /**
   * Renders tax declaration main sections only as a PDF document for printing.
   * 
   * @param doc Tax declaration; must not be <code>null</code>.
   * @param taxYear Tax year.
   * @return Bytes of generated PDF.
   */
  public final byte[] renderMain(TaxDocument doc, int taxYear) {
    log.debug("Transforming the internal representation of tax declaration into PDF");  
    return renderSequence(PrintSequence.MAIN, doc, taxYear);
  }

  /**
   * Renders tax declaration-calculation only as a PDF document for printing.
   * 
   * @param doc Tax declaration; must not be <code>null</code>.
   * @param taxYear Tax year.
   * @return Bytes of generated PDF, or <code>null</code> if the document has
   *         no calculation print sequence.
   */
  public final byte[] renderCalculator(TaxDocument doc, int taxYear) {
    if (hasPrintSequence(PrintSequence.CALCULATOR, doc)) {
      log.debug("Transforming the internal representation of tax declaration-calculation into PDF");
      return renderSequence(PrintSequence.CALCULATOR, doc, taxYear);
    } else {
      log.debug("Skipped transforming the internal representation of tax declaration-calculation into PDF, because the printSequence doesn't exist.");
      return null;
    }
  }

  /**
   * Renders tax declaration-summary only as a PDF document for printing.
   * 
   * @param doc Tax declaration; must not be <code>null</code>.
   * @param taxYear Tax year.
   * @return Bytes of generated PDF.
   */
  public final byte[] renderSummary(TaxDocument doc, int taxYear) {
    log.debug("Transforming the internal representation of tax declaration-summary into PDF");       
    return renderSequence(PrintSequence.SUMMARY, doc, taxYear);
  }

  /**
   * Renders tax declaration main sections only as a PDF document for printing.
   * 
   * @param doc Tax declaration; must not be <code>null</code>.
   * @param taxYear Tax year.
   * @return Bytes of generated PDF.
   */
  public final byte[] renderMainOnly(TaxDocument doc, int taxYear) {
    log.debug("Transforming the internal representation of tax declaration-summary into PDF");       
    return renderSequence(PrintSequence.MAIN, doc, false, taxYear);
  }

  private final byte[] renderSequence(PrintSequence sequence, TaxDocument doc, int taxYear) {
    return renderSequence(sequence, doc, true, taxYear);
  }

  /**
   * Forms are updated before each render, so the post-close action runs again on every render call
   * and changes the document's form data.
   */
  private final byte[] renderSequence(PrintSequence sequence, TaxDocument doc, boolean withTextNote, int taxYear) {

    // Update forms if needed
    updateForms(doc);

    // The 100 KB initial capacity only presizes the buffer; larger PDFs still grow it.
    try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream(100 * 1024)) {

      // The trailing false is passed to the renderer on every call; only the text-note flag
      // varies, and only renderMainOnly sets it to false.
      doc.getModelFactory().createPdfRenderer(LOCALE_DE_CH, taxYear).render(doc, outputStream, sequence, withTextNote, false);

      return outputStream.toByteArray();

    }
    catch (IOException e) {
      throw new RuntimeException(String.format(
          "I/O error generating PDF for type %s",
          sequence.getLabel()), e);
    }
  }


  private final void updateForms(TaxDocument doc) {

    Action listOfSecuritiesForm = null;
    try { 
      // A null action means the model defines none, and the update is skipped.
      listOfSecuritiesForm = doc.getModelFactory().getAction("listOfSecuritiesPostCloseAction");
      // Run the post-close action of the list of securities, if defined
      if(listOfSecuritiesForm != null) {
        listOfSecuritiesForm.execute(doc, doc.getFormData(), LOCALE_DE_CH);
      }
    }
    catch (ActionException | RuleException e) {
      // Action and rule failures are logged only, so rendering continues with the forms as they
      // are.
      Logs.getLogger("MODEL").error("Error trying to update the forms ", e);
    }
  }

  private final boolean hasPrintSequence(PrintSequence sequence, TaxDocument doc) {
    // Requires the document to be a TaxDocumentImpl, otherwise a ClassCastException is thrown; the
    // sequence argument is not consulted, the calculator label is always checked.
    return ((TaxDocumentImpl)doc).getDefinition().getPrintLayout().getPrintSequence(PrintSequence.CALCULATOR.getLabel()) != null;
  }
}
