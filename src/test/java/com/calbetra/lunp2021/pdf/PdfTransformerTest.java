/*
 * Renders a small declaration with PdfTransformer and searches the PDF bytes for text the renders
 * contain. buildDeclaration adds a taxpayer name, filter expressions for forms A/B and DA, and a
 * list of securities with an empty row and one rubric-A row. It also adds the form tables and the
 * list's post-close action. The tests call the efiling, main, main-only, summary and calculator
 * renders for 2021. They also check that a serialized transformer still renders, and that a model
 * without the securities list renders its values with or without the action.
 */
package com.calbetra.lunp2021.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.fk.impl.document.TaxDocumentImpl;
import com.calbetra.lunp2021.model.actions.ListOfSecuritiesPostCloseAction;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.jaxb.AbstractBasicTableNode;
import com.calbetra.security.Principal;
import com.calbetra.updates.ModelUpdates;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class PdfTransformerTest {
    /**
     * Field names of the form A/B table, split on spaces; each gets the AB_ prefix in
     * buildDeclaration.
     */
    private static final String AB_FIELDS = "Kind Rubric Code Owner OriginalCurrency InterestRate FaceValueQuantity AccountNumber"
            + " ValorNumber Isin Description TaxValueBase Issue Redemption TaxValueEndOfYear TaxValueEndOfYearRubricA"
            + " TaxValueEndOfYearRubricB GrossRevenue GrossRevenueRubricA GrossRevenueRubricB isDBEntry RowType"
            + " AdditionDivestitureQuantity AdditionDivestitureDate AdditionDivestitureReason";

    /**
     * The definition is kept in a field so a test can add a print sequence to its layout; JUnit
     * builds a new test instance for each test, so that change does not reach other tests.
     */
    private final ModelDefinition definition = new ModelDefinition("lunp2021", "configLUnP2021");
    private final ModelInstance model = new ModelInstance(definition);
    private final TaxDocumentImpl doc = new TaxDocumentImpl(model);
    private final ValueScope base = doc.getFormData();
    private final PdfTransformer transformer = new PdfTransformer();

    /** A list of securities with an empty row and an A-rubric security; form A/B lists rubric A, form DA rubric C. */
    @Before
    public void buildDeclaration() {
        model.addField("taxpayerName", null);
        model.addField("securityList_FormAB_Filter", null);
        model.addField("securityList_FormDA_Filter", null);
        AbstractBasicTableNode securities = model.addTable("listOfSecurities", null);
        model.addField("securityList_ValorNumber", "listOfSecurities");
        model.addField("securityList_Rubric", "listOfSecurities");
        model.addTable("securityList_AdditionDivestitureDetail", "listOfSecurities");
        model.addTable("securityList_FormAB", null);
        model.addTable("securityList_FormDA", null);
        for (String id : AB_FIELDS.split(" ")) {
            model.addField("AB_" + id, "securityList_FormAB");
        }
        model.addAction("listOfSecuritiesPostCloseAction", ListOfSecuritiesPostCloseAction.class.getName(), Map.of());

        set(ValueScope.GLOBAL, "taxpayerName", "Anna Muster");
        set(ValueScope.GLOBAL, "securityList_FormAB_Filter", "securityList_Rubric == 'A'");
        set(ValueScope.GLOBAL, "securityList_FormDA_Filter", "securityList_Rubric == 'C'");
        // This first row stays empty; the second row is the rubric-A security.
        securities.appendRow(base, base, new ModelUpdates());
        ValueScope security = securities.appendRow(base, base, new ModelUpdates());
        set(security, "securityList_ValorNumber", "1222171");
        set(security, "securityList_Rubric", "A");
    }

    private void set(ValueScope row, String id, Object value) {
        model.change(base, row, id, value, new Principal("taxpayer"));
    }

    private static String text(byte[] pdf) {
        // ISO-8859-1 maps every byte to one character, so the raw PDF bytes can be searched as
        // text.
        return new String(pdf, StandardCharsets.ISO_8859_1);
    }

    @Test
    public void efilingRenderRunsThePostCloseActionAndGivesAPdf() {
        String pdf = text(transformer.renderEfiling(doc, 2021));

        assertTrue(pdf.startsWith("%PDF-"));
        // Each assertion passes the whole text as its message, so a failure shows what was
        // rendered.
        assertTrue(pdf, pdf.contains("(Tax declaration 2021, print sequence eFiling "));
        assertTrue(pdf, pdf.contains("(taxpayerName: Anna Muster)"));
        // The rubric-A security is expected as row 0 of form A/B, with row type security.
        assertTrue(pdf, pdf.contains("(securityList_FormAB[0].AB_ValorNumber: 1222171)"));
        assertTrue(pdf, pdf.contains("(securityList_FormAB[0].AB_RowType: security)"));
        // After the render the list holds one row, so the empty row is no longer there.
        assertEquals(1, base.rows("listOfSecurities").size());
    }

    @Test
    public void aTransformerRendersAfterBeingSerialized() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The round trip needs the transformer to be serializable, and the copy must render like
        // the original.
        new ObjectOutputStream(bytes).writeObject(transformer);
        PdfTransformer copy = (PdfTransformer) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertTrue(text(copy.renderEfiling(doc, 2021)).contains("(taxpayerName: Anna Muster)"));
    }

    @Test
    public void mainMainOnlyAndSummaryRenderTheirSequences() {
        String main = text(transformer.renderMain(doc, 2021));
        String mainOnly = text(transformer.renderMainOnly(doc, 2021));

        // Only the main render carries a note; main-only leaves it out but still includes the form
        // A/B rows.
        assertTrue(main, main.contains("print sequence main ") && main.contains("(Note: "));
        assertTrue(mainOnly, mainOnly.contains("print sequence main ") && mainOnly.contains("AB_ValorNumber: 1222171"));
        assertFalse(mainOnly, mainOnly.contains("(Note: "));
        assertTrue(text(transformer.renderSummary(doc, 2021)).contains("print sequence summary "));
    }

    @Test
    public void calculatorRendersOnlyWhereTheLayoutHasItsSequence() {
        // Without a taxCalculation print sequence in the layout, the calculator render gives null
        // rather than a PDF.
        assertNull(transformer.renderCalculator(doc, 2021));

        definition.getPrintLayout().addPrintSequence("taxCalculation");
        String pdf = text(transformer.renderCalculator(doc, 2021));
        assertTrue(pdf, pdf.contains("print sequence taxCalculation ") && pdf.contains("AB_ValorNumber: 1222171"));
    }

    @Test
    public void modelWithoutOrWithAFailingPostCloseActionRendersItsValuesAsTheyAre() {
        // A second model on the same definition with only the name field: no securities tables
        // and, at first, no post-close action.
        ModelInstance plain = new ModelInstance(definition);
        plain.addField("taxpayerName", null);
        TaxDocumentImpl plainDoc = new TaxDocumentImpl(plain);
        plain.change(plainDoc.getFormData(), ValueScope.GLOBAL, "taxpayerName", "Beat Muster", new Principal("taxpayer"));

        // Without the action, the render shows the value as entered.
        assertTrue(text(transformer.renderEfiling(plainDoc, 2021)).contains("(taxpayerName: Beat Muster)"));
        // Without the list of securities the action fails; the failure is logged and the render goes on.
        plain.addAction("listOfSecuritiesPostCloseAction", ListOfSecuritiesPostCloseAction.class.getName(), Map.of());
        assertTrue(text(transformer.renderEfiling(plainDoc, 2021)).contains("(taxpayerName: Beat Muster)"));
    }
}
