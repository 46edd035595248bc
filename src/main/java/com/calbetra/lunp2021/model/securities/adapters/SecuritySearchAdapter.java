/*
 * Looks up the instrument chosen in the model's selection field, in an online or offline
 * securities database picked by the model's online flag, and copies its identifiers, descriptive
 * texts, revenue rows and derived flags into model fields. saveDetails is the entry point: openDb
 * picks the database, findInstrument loads the instrument, and storeInstrument writes the fields
 * in a fixed order. It hands parts of the work to storeDescriptions, to buildRevenueText with
 * storeRevenues and storePayment for the revenue table, to storeYearEndPrice and to storeBfpFlags.
 * Every change is collected in the ModelUpdates object passed down the chain, mostly in the root
 * context; revenue rows get their own row subcontexts. saveDetails and storeInstrument report
 * lookup and type failures as a non-proceeding ActionResult carrying a message box key, rather
 * than by throwing.
 */
package com.calbetra.lunp2021.model.securities.adapters;

import com.calbetra.context.ContextException;
import com.calbetra.context.FieldContext;
import com.calbetra.context.ModelRequest;
import com.calbetra.core.VersionDescriptor;
import com.calbetra.core.versions.SecuritiesVersion;
import com.calbetra.core.versions.Versions;
import com.calbetra.debug.DebugText;
import com.calbetra.ictax2021.IctaxModelFields;
import com.calbetra.logging.Logs;
import com.calbetra.lunp2021.constants.TaxYear;
import com.calbetra.lunp2021.model.securities.DefaultSecurityListColumns;
import com.calbetra.lunp2021.model.securities.SecuritiesInstrumentWrapper;
import com.calbetra.lunp2021.model.securities.SecurityListColumns;
import com.calbetra.model.ModelField;
import com.calbetra.model.adapter.AbstractModelAdapter;
import com.calbetra.model.adapter.response.IViewAction;
import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.Instrument;
import com.calbetra.securities.PaymentText;
import com.calbetra.securities.RawInstrument;
import com.calbetra.securities.Revenue;
import com.calbetra.securities.SecuritiesDBException;
import com.calbetra.securities.SimpleRevenue;
import com.calbetra.securities.model.InstrumentType;
import com.calbetra.securities.model.ModelOption;
import com.calbetra.securities.model.SecuritiesModelFields;
import com.calbetra.securities.model.adapter.ISecuritiesListAdapter;
import com.calbetra.securities.onlinedb.OnlineDbException;
import com.calbetra.securities.rubric.Rubric;
import com.calbetra.securities.rubric.RubricCalculator;
import com.calbetra.updates.ModelUpdates;
import com.calbetra.util.DateUtil;
import com.calbetra.util.ValueFormatter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Finds the selected instrument in the securities db and stores its details,
 * revenues and descriptions in the model fields.
 * {@link #saveDetails} looks up the instrument, then {@link #storeInstrument}
 * fills the relevant fields.
 */
public class SecuritySearchAdapter extends AbstractModelAdapter
        implements ISecuritiesListAdapter {
    

    /**
     * Platform line separator, used to join the text parts in buildRevenueText and the payment
     * lines in storeDescriptions.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Used in two ways: as a plain text key in buildRevenueText, and as the base of a notification
     * key with an online or offline suffix in storeBfpFlags.
     */
    protected static final String UNDEFINED_REVENUES_KEY = "undefinedRevenues";
    /**
     * Appended to notification keys when db.isOnline() is false; ONLINE_SUFFIX is used when it is
     * true.
     */
    protected static final String OFFLINE_SUFFIX = ".offline";
    protected static final String ONLINE_SUFFIX = ".online";
    /**
     * Text key whose message gets the summed kep amount as its single argument in
     * buildRevenueText.
     */
    protected static final String KEP_AMOUNT_KEY = "KEPAmount";
    /**
     * Notification keys chosen in storeBfpFlags for redeemed instruments; only the modified
     * difference key gets an online or offline suffix.
     */
    protected static final String MODIFIED_DIFFERENCE_KEY = "bfpCalculation.modifizierteDifferenz";
    protected static final String PLAIN_DIFFERENCE_KEY = "bfpCalculation.reineDifferenz";
    protected static final String CONVERSION_KEY = "bfpCalculation.wandlung";
    /**
     * Supplies the names of the flag, online, selection, existing revenue text and version id
     * fields; it has no setter, so it is fixed for the adapter's lifetime.
     */
    private SecuritiesModelFields modelFields = new IctaxModelFields();
    /**
     * Column names and the kind-to-type mapping; every store method reads it through
     * getSecurityFields, so a replacement set through the setter affects all later calls.
     */
    private SecurityListColumns securityFields = new DefaultSecurityListColumns();

    /**
     * Resolves the descriptor by version name on each call; nothing is cached.
     */
    public VersionDescriptor getDescriptor() {
        return Versions.getDescriptor (getVersionName());
    }

    /**
     * Marks all four flag fields TRUE, then copies the online column of the root context back into
     * the model's online field. This is the opposite direction from saveSelectionAction, which
     * copies the field into the column.
     */
    public void storeSelection (ModelRequest request)  {
        ModelUpdates updates = new ModelUpdates ();
        storeFlags (request, updates, Boolean.TRUE);
        
        writeValue (request, getModelFields().getOnlineField(), 
                readContextValue (getRootContext(), getSecurityFields().getIsOnlineColumn()),
                updates);
    }
    
    /**
     * Stores the given value in all four flag fields.
     */
    private void storeFlags (ModelRequest request, ModelUpdates updates, Boolean value) {
        // All four writes go into the same updates object, so the flag changes are collected
        // together with the caller's other changes.
        writeValue(request, getModelFields().getFlagField1(), 
                value,
                updates);
        writeValue(request, getModelFields().getFlagField2(), 
                value,
                updates);
        writeValue(request, getModelFields().getFlagField3(), 
                value,
                updates);
        writeValue(request, getModelFields().getFlagField4(), 
                value,
                updates);        
    }
    
    /**
     * Calls 
     * {@link #storeValueIn(String, Object, FieldContext, ModelUpdates, ModelField.Origin)} 
     * with the root context and {@link ModelField.Origin#INTERNAL}.
     * 
     * @param name
     * @param value
     * @param updates
     */
    private void storeValue (String name, Object value, ModelUpdates updates) {
        // Values written through this helper get INTERNAL origin, unlike the two amount columns
        // that storePayment writes with USER origin.
        storeValueIn (name, value, getRootContext(), updates, ModelField.Origin.INTERNAL);
    }

    
    /**
     * Stores the value in the given context with the given origin.
     * @param name
     * @param value
     * @param context
     * @param updates
     * @param origin
     */
    private void storeValueIn (String name, Object value, FieldContext context, ModelUpdates updates, ModelField.Origin origin) {
        // putValue takes the context before the value, the reverse of this method's parameter
        // order.
        putValue (name, context, value, updates, origin);
    }

    /**
     * @return the instrument's currency
     * */
    protected final Object readCurrency (ModelRequest request, ModelUpdates updates,
            Instrument security, ISecuritiesDB db, Locale locale) {
        // The value comes only from the instrument's CURRENCY attribute and may be null.
        // storeInstrument compares it against the base currency.
        return security.get ("CURRENCY");
    }


    /**
     * Maps the version id to a SecuritiesVersion and returns its online or offline database. Three
     * cases log an error and return null: no version, online requested but none available, offline
     * requested but none available. Callers must check for null; saveDetails turns null into the
     * "nodb" message.
     */
    public ISecuritiesDB openDb (ModelRequest request) {
        int versionId = getModelFields().getVersionId();
        SecuritiesVersion securitiesVersion = Versions
                .getSecuritiesVersion ( versionId );

        if (securitiesVersion == null) {
            Logs.versions()
                    .error("AbstractSecuritiesListAdapter: no securities version descriptor found for " + versionId);
            return null;
        }

        // The online flag comes from the request's model field, not from the database; the offline
        // branch checks hasOfflineDb before calling getOfflineDb.
        if (isOnline (request)) {
            ISecuritiesDB onlineDb = securitiesVersion.getOnlineDb();
            if (onlineDb != null)
                return onlineDb;
            else {
                Logs.versions()
                        .error("AbstractSecuritiesListAdapter: no online db available for " + versionId);
                return null;
            }
        } else {
            if (securitiesVersion.hasOfflineDb())
                return securitiesVersion.getOfflineDb();
            else {
                Logs.versions()
                        .error("AbstractSecuritiesListAdapter: no offline db available for " + versionId);
                return null;
            }
        }
    }

    /**
     * Only Boolean.TRUE counts as online; null or any other value selects the offline database.
     */
    protected boolean isOnline (ModelRequest request) {
        return Boolean.TRUE.equals (readValue (request,
                getModelFields().getOnlineField()));
    }

    /**
     * UI select action handler. Stores the online flag of the request.
     * 
     * @param request
     * @param updates
     * @param locale
     * @return
     */
    public com.calbetra.model.action.ActionResult saveSelectionAction (ModelRequest request,
            ModelUpdates updates, Locale locale) {
        // set isOnline in modifications flags
        storeModelValue (getSecurityFields().getIsOnlineColumn(), readValue(request ,getModelFields().getOnlineField()), updates, ModelField.Origin.INTERNAL);
        // The stored value is not checked, so this action always proceeds.
        return com.calbetra.model.action.ActionResult.proceed();
    }

    public void refreshDescriptor() {
        // The definition is fetched again from the version descriptor on each call and applied to
        // this adapter.
        applyDefinition (Versions.getDescriptor(getVersionName()).getDefinition());
    }


    /**
     * @param option
     * @return option's {@link ModelOption#getModelValue} value or <code>null</code> if option is null.
     */
    protected Object modelValue (ModelOption option) {
        return option == null ? null : option.getModelValue();
    }

    public SecurityListColumns getSecurityFields() {
        return securityFields;
    }

    public void setSecurityFields(SecurityListColumns securityFields) {
        // Later store calls read the new columns; a replacement made halfway through
        // storeInstrument would mix two column sets.
        this.securityFields = securityFields;
    }




    private SecuritiesModelFields getModelFields() {
        return modelFields;
    }

    /**
     * Opens the db, finds the selected instrument and stores its details
     * into the form fields.
     * 
     * @param request
     * @param updates
     * @param locale
     * @return
     */

    public com.calbetra.model.action.ActionResult saveDetails (ModelRequest request, ModelUpdates updates, Locale locale) {
        // Steps run in this order: open the database, read the selection, look up the instrument,
        // reject a missing result, then store it. Each early exit returns an ActionResult with a
        // false status, a message box key and no view actions.
        ISecuritiesDB db = openDb (request);
        if (db == null) {
            return new com.calbetra.model.action.ActionResult(new com.calbetra.model.action.ActionStatus(false,
                    new com.calbetra.message.box.MessageBox("nodb", com.calbetra.message.box.MessageOptions.Buttons.OK)), new IViewAction[0]);
        }
        // The selection may be of any type; its toString form is used as the lookup key.
        Object selection = readValue (request, getModelFields().getSelectionField());
        if (selection == null) {
            Logs.model().error(
                    getClass().getName() + ": no security was selected, saving details failed.");
            return new com.calbetra.model.action.ActionResult(new com.calbetra.model.action.ActionStatus(false,
                    new com.calbetra.message.box.MessageBox("noselection", com.calbetra.message.box.MessageOptions.Buttons.OK)), new IViewAction[0]);
        }
    
        Instrument security = null;
        try {
            security = db.findInstrument(selection.toString());
        } catch (SecuritiesDBException e) {
          
            // The catch order maps SecuritiesDBException to "dberror" and OnlineDbException to
            // "ictaxerror". Any other exception also gives "ictaxerror", with a different log
            // text.
            Logs.securities().error(getClass().getName() + ": DB Error.", e);
            return new com.calbetra.model.action.ActionResult(new com.calbetra.model.action.ActionStatus(false,
                    new com.calbetra.message.box.MessageBox("dberror", com.calbetra.message.box.MessageOptions.Buttons.OK)), new IViewAction[0]);
        } catch (OnlineDbException e) {
            Logs.securities().error(
                    getClass().getName() + ".execute(): online search not accessible/available", e);
            return new com.calbetra.model.action.ActionResult(new com.calbetra.model.action.ActionStatus(false,
                    new com.calbetra.message.box.MessageBox("ictaxerror", com.calbetra.message.box.MessageOptions.Buttons.OK)), new IViewAction[0]);
        } catch (Exception e) {
            Logs.securities().error(
                    getClass().getName() + ".execute(): online search failed", e);
            return new com.calbetra.model.action.ActionResult(new com.calbetra.model.action.ActionStatus(false,
                    new com.calbetra.message.box.MessageBox("ictaxerror", com.calbetra.message.box.MessageOptions.Buttons.OK)), new IViewAction[0]);
        }
    
        // A lookup that finds nothing is shown to the user as the same "dberror" as a database
        // failure; only the log message tells them apart.
        if (security == null) {
            Logs.securities().error("SecuritiesAdapter: instrument not found in db, saving details failed.");
            return new com.calbetra.model.action.ActionResult(new com.calbetra.model.action.ActionStatus(false,
                    new com.calbetra.message.box.MessageBox("dberror", com.calbetra.message.box.MessageOptions.Buttons.OK)), new IViewAction[0]);
        }
 
        // The result of storeInstrument, normally the proceed result from storeBfpFlags, is passed
        // straight back.
        return storeInstrument(request, updates, security, db, locale);
    }

    /**
     * Stores the kind fields of the given instrument kind.
     * @param request
     * @param kind
     * @param updates
     * @return false if the kind has no instrument type
     */
    protected boolean storeInstrumentFields (ModelRequest request,
            Instrument.Kind kind, ModelUpdates updates) {
        // The kind is mapped to an InstrumentType through the column set. A null type means
        // nothing is written here, and storeInstrument stops.
        InstrumentType instrumentType = getSecurityFields().getInstrumentType(kind);
        
        if (instrumentType == null)
            return false;
        // The type's name is lower-cased and written to both kind columns, and the kind's own name
        // goes to the from-db column; for example a type that prints as ABC is stored as abc.
        String sdbType = instrumentType == null ? null : instrumentType.toString().toLowerCase();

        storeValue (getSecurityFields ().getKindColumn(), sdbType, updates);
        storeValue (getSecurityFields ().getInternalKindDetailedColumn(), sdbType, updates);
        storeValue (getSecurityFields ().getKindTypeFromDbColumn(), kind.toString(), updates);
        
        return true;
    }

    /**
     * Stores the details, descriptions and revenues of the instrument into the
     * model fields and sets the bfp notification flags.
     * @param request
     * @param updates
     * @param security
     * @param db
     * @param locale
     * @return
     */

    public com.calbetra.model.action.ActionResult  storeInstrument (ModelRequest request,
            ModelUpdates updates, Instrument security, ISecuritiesDB db, Locale locale) {

        // Raw instruments are wrapped so that every later get and flag call in this method goes
        // through SecuritiesInstrumentWrapper.
        if (security instanceof RawInstrument)
            security  = new SecuritiesInstrumentWrapper ((RawInstrument)security);
       
        
        // The type check runs first; when it fails no other field of this instrument is written,
        // and the result is "dberror".
        if (!storeInstrumentFields(request, security.getKind(), updates)) {
            
            Logs.securities().error("SecuritiesAdapter: null or incompatible instrument type, saving details failed.");
            return new com.calbetra.model.action.ActionResult (new com.calbetra.model.action.ActionStatus(false, new com.calbetra.message.box.MessageBox("dberror", com.calbetra.message.box.MessageOptions.Buttons.OK)), new IViewAction[0]);
        }
        
        SecurityListColumns securityFields = getSecurityFields();
        // The request's online flag, not the database's isOnline(), feeds the online column here
        // and the online db entry column below.
        boolean isOnline = Boolean.TRUE.equals (readValue (request, getModelFields().getOnlineField()));
        
        storeValue (securityFields.getIsOnlineColumn(), isOnline, updates);
        // A valor number is turned into its string form and a missing one stays null. That string
        // is also the key for getPaymentTexts.
        Object valornr = security.get ("VALORNUMBER");
        String valor = valornr == null ? null : valornr.toString();
        storeValue(securityFields.getValorNumberAltColumn(), valor, updates);
        Object isin = security.get("ISIN");
        storeValue(securityFields.getIsinColumn(), isin, updates);
        // Payment texts are fetched once and shared by the description text and the revenue table
        // rows.
        List<PaymentText> payments = db.getPaymentTexts(valor);
        storeDescriptions (security, db, updates, locale, payments);
        storeValue(securityFields.getInterestRateColumn(), security.get("INTEREST_RATE"), 
                updates);
        Object redemption = security.get("REDEMPTION_DATE");
        storeValue(securityFields.getRedemptionColumn(), redemption, updates);
        storeValue(securityFields.getNominalAmountColumn(), security.get("NOMINAL_AMOUNT"), 
                updates);
        boolean redeemed = false;
        // The redemption year is compared with TaxYear.TAX_YEAR; a redemption date in the tax year
        // or earlier makes the instrument count as redeemed.
        if (null != redemption) {
            // The value must be a Date or the cast throws. Any redemption in 2021 or earlier
            // counts as redeemed, and a missing date counts as not redeemed. This flag is passed
            // to storeBfpFlags as redeemed.
            redeemed = (DateUtil.toCalendar((Date)redemption).get(Calendar.YEAR) <= TaxYear.TAX_YEAR) ;
        }
        // ending positions
        Object yearEndPrice = security.get("YEAR_END_PRICE");
        // The year-end price is always written here; storeYearEndPrice may later overwrite this
        // column with null.
        storeValue(securityFields.getTaxValueBaseColumn(), yearEndPrice, updates);
        // the db's currency
        Object currency = readCurrency(request, updates, security, db, locale);
        storeValue(securityFields.getOriginalCurrencyColumn(), currency, updates);
        // equals on the base currency is false when currency is null, so a missing currency counts
        // as foreign; getBaseCurrency must not return null.
        boolean domesticCurrency = securityFields.getBaseCurrency().equals(currency);
 
        // revenues
        boolean hasUndefinedRevenues = false;
        // hasUndefinedRevenues becomes true if any revenue is undefined. The loop checks all of
        // them, and an empty list leaves it false.
        for (Revenue revenue : security.getRevenues()) {
            hasUndefinedRevenues |= revenue.isUndefined();
        }
        // Apart from returning the text, this call rewrites the whole revenue detail table through
        // storeRevenues.
        Object descriptionRevenue = buildRevenueText(request, updates, security,
                db, locale, hasUndefinedRevenues, domesticCurrency, payments);
        storeValue(securityFields.getAdditionalDetailsColumn(),
                descriptionRevenue, updates);
        
        // When hasUndefinedRevenues is true, the || skips storeYearEndPrice, so the year-end price
        // columns are not cleared in that case.
        boolean dueCurrency = hasUndefinedRevenues || storeYearEndPrice(security, updates);
        // With ignored false, the db entry column is always true and the online db entry column
        // mirrors the request's online flag.
        boolean ignored = false;
        storeValue (securityFields.getIsDbEntryColumn(), !ignored, updates);
        storeValue (securityFields.getIsOnlineDbEntryColumn(), !ignored && isOnline, updates);
        
        Object country = security.get("COUNTRY");
        storeValue (securityFields.getCountryColumn(), country, updates);
        
        // The rubric is worked out from the instrument with the fixed code "CH" and the country
        // list kept by InstrumentDetailsFormatter; a null rubric stores null, otherwise the enum
        // name is stored.
        Rubric rubric = RubricCalculator.calculate(security, "CH", InstrumentDetailsFormatter.countriesWithoutDAfromFK1);
        storeValue (securityFields.getCalculatedRubricFromJavaFk1Column(), rubric == null ? null : rubric.name(), updates);
        // storeInstrumentFields has already called kind.toString(), so the kind is not null at
        // this point.
        storeValue (securityFields.getKindGroupFromDbColumn(), 
                security.getKind ().getGroup().toString(), updates);
        storeValue (securityFields.getQuotationTypeFromDbColumn(), 
                security.get ("QUOTATION_TYPE"), updates);
        
        storeValue (securityFields.getCurrencyColumn(), 
                security.get ("CURRENCY"), 
                updates);
        
        /* check bfp cases and message further */
        
        com.calbetra.model.action.ActionResult status = storeBfpFlags(request,updates,  security, db, locale,
                hasUndefinedRevenues, redeemed);
        // Writes the currency to the original currency column again after storeBfpFlags, so this
        // is the last update for that column.
        storeValue(securityFields.getOriginalCurrencyColumn(), currency, updates);
        // The result is whatever storeBfpFlags returned.
        return status;
    }





    /**
     * Starts from the text already in the existing revenue text field, then appends the undefined
     * revenue text and the kep text, each preceded by a line separator only when the buffer is not
     * empty. Example: no existing text, hasUndefined true and a kep total of 12.5 give the
     * undefined text, a separator, then the kep text formatted with 12.5.
     */
    protected Object buildRevenueText (ModelRequest request, ModelUpdates updates,
            Instrument security, ISecuritiesDB db, Locale locale, boolean
            hasUndefined, boolean domesticCurrency, List<PaymentText> payments) {
        Object existing = readValue (request, getModelFields().getExistingRevenueText());

        StringBuffer buf = new StringBuffer();
        if (existing != null) {
            buf.append (existing.toString());
        }

        if (hasUndefined) {
            // add a descriptive text about undefined revenues
            if (buf.length() > 0)
                buf.append (LINE_SEPARATOR);
            buf.append (
                    getModelConfiguration().getVersionDescriptor().getText(locale,
                            UNDEFINED_REVENUES_KEY, new Object[0]));

        }

        // storeRevenues runs on every call, whatever hasUndefined is; a null result means there
        // was no positive kep total or that the revenue rows failed to save.
        Double kepAmount = storeRevenues(domesticCurrency, security.getRevenues(), updates, payments);
        if (kepAmount != null) {
            // add a descriptive text about effective revenue to subtract
            if (buf.length() > 0)
                buf.append (LINE_SEPARATOR);
            buf.append (
                    getModelConfiguration().getVersionDescriptor().getText(locale,
                            KEP_AMOUNT_KEY, 
                            new Object[] { kepAmount }));
        }
        // When there is no existing text and neither part applies, the result is an empty string
        // rather than null.
        return buf.toString();
    }


    /**
     * Only instruments that require a year-end price are checked. If the price is missing or
     * parses to zero, both tax value columns are cleared and true is returned; for example "0.00"
     * clears them, while "12.3" changes nothing and returns false. A non-numeric price makes
     * parseDouble throw NumberFormatException.
     */
    protected final boolean storeYearEndPrice(Instrument security,
            ModelUpdates updates) {
        if (security.requiresYearEndPrice()) {
            Object yearEndPrice = security.get(
                    "YEAR_END_PRICE");
            if (yearEndPrice == null
                    || Double.parseDouble(yearEndPrice.toString()) == 0) {
                storeValue(getSecurityFields().getTaxValueBaseColumn(), null, updates);
                storeValue(getSecurityFields().getTaxValueOriginalCurrencyColumn(), null,
                        updates);
                return true;
            }
        }
        return false;
    }


    /**
     * Rebuilds the revenue detail table. It clears the table, adds rows until there is at least
     * one per revenue, writes revenue i into row i, and sums the kep amounts. It may then append
     * one extra row for a payment text with id 0. Any exception is logged and null is returned,
     * which leaves the rows written so far in place.
     */
    protected Double storeRevenues (boolean domesticCurrency,
            List<Revenue> revenues,
            ModelUpdates updates, List<PaymentText> payments) {
        try {
            // A node that is not a TableNode throws ClassCastException here, which the catch below
            // handles.
            com.calbetra.model.TableNode node = (com.calbetra.model.TableNode) getModelDefinition().getNode(getSecurityFields ().getRevenueDetailColumn());

            int revenueCount = revenues.size();
            FieldContext ctx = getRootContext();

            node.clearAll (getModelData(), ctx, updates);
            // insert required rows if available fewer than required
            int nrows = node.size(getModelData(),ctx);
            // The row count is read after clearAll. Example: 3 revenues and 1 existing row give
            // diff 2, so two rows are inserted. With more rows than revenues diff is negative, no
            // rows are inserted, and the surplus rows remain.
            int diff = revenueCount - nrows;
            for (int i = 0; i < diff; i++)
                node.insertRow(getModelData(),ctx, nrows, updates);

            // Entry contexts are fetched after the inserts, so the list covers the new rows too.
            List rowContexts = node.getEntryContexts(getModelData(),ctx);

            int idx = 0;
            Double effectiveRevenueAmount=null;
           
            /* iterate over Payments */
            double amount=0.0;
            for (Revenue revenue : revenues) {
                storePayment(domesticCurrency,  (FieldContext) rowContexts.get(idx ++), revenue, updates, payments);
               
                // For kep revenues the withholding tax ones add their taxable amount and the
                // others their kep amount, and null amounts are skipped. Example: taxable 10 on
                // one and kep 5 on another give 15.
                if (revenue.isKep()) {
                   
                    Number revenueAmount;
                    if (revenue.isWithHoldingTax())
                       
                        revenueAmount = revenue.getTaxableAmount();
                    else
                        revenueAmount = revenue.getKepAmount();
                    if (revenueAmount != null)
                        amount += revenueAmount.doubleValue();
                }
            }
            
            // add a row for a payment text with payment id 0, if there is one
            if (payments!=null && payments.size()>0) {
               
                int paymentId=0;
                    Revenue revenue = new SimpleRevenue(); 
                    revenue.set("PAYMENT_ID", paymentId);
                    PaymentText payment =findPayment(payments, paymentId);
                    if(payment!=null) {
                        node.insertRow(getModelData(),ctx, idx , updates);
                        storePayment(domesticCurrency,  (FieldContext) node.getEntryContexts(getModelData(),ctx).get (idx ++), revenue, updates, Arrays.asList(payment));
                    }
            }
            // Only a positive total is returned; a total of 0 becomes null, so buildRevenueText
            // adds no kep text.
            if (amount>0.0)
                    effectiveRevenueAmount=amount;
            
            return effectiveRevenueAmount;
        } catch (Exception e) {
            // The revenue list appears in the debug text under the label "payments".
            Logs.model().error(
                    DebugText.describe(this,
                            "domestic", domesticCurrency,
                            "payments", revenues, "updates", updates) +
                    ": Saving revenues failed", e);
        }
        return null;

    }

    /**
     * @param domesticCurrency
     * @param subcontext
     * @param revenue
     * @param updates 
     * @param payments may be null 
     */
    protected final void storePayment (boolean domesticCurrency,
            FieldContext subcontext,
            Revenue revenue, ModelUpdates updates, List<PaymentText> payments) {
        // Writes one revenue into one row subcontext. The full-precision base and brutto columns
        // get USER origin; every other column gets INTERNAL.
        SecurityListColumns securityFields = getSecurityFields();
        
        // A revenue without PAYMENT_ID turns into the string "null", so Integer.valueOf throws
        // NumberFormatException; storeRevenues catches it.
        Integer paymentId = paymentId(revenue);
        
        storeValueIn(securityFields.getRevenueDetailIsDbEntryColumn(), Boolean.TRUE, subcontext,  updates, ModelField.Origin.INTERNAL);
        storeValueIn(securityFields  .getRevenueDetailExDateColumn(), revenue.get ("EX_DATE"), subcontext,  updates, ModelField.Origin.INTERNAL);
        storeValueIn(securityFields  .getRevenueDetailDueDateColumn(), revenue.get ("PAYMENT_DATE"), subcontext,  updates, ModelField.Origin.INTERNAL);
        storeValueIn(securityFields  .getRevenueDetailPaymentTypeColumn(), 
                revenue.get ("PAYMENT_TYPE"), subcontext,  updates, ModelField.Origin.INTERNAL);
        // The exchange rate column is always set to 1, whatever the revenue's currency.
        storeValueIn(securityFields  .getRevenueDetailExchangeRateColumn(), 
                1 
                , subcontext,  updates, ModelField.Origin.INTERNAL);
        storeValueIn(securityFields  .getRevenueDetailBaseFullPrecisionColumn(), 
                revenue.get ("VALUE_CHF"), subcontext,  updates, ModelField.Origin.USER);
        storeValueIn(securityFields  .getRevenueDetailBruttoFwColumn(), 
                revenue.get ("VALUE_CURRENCY"), subcontext,  updates, ModelField.Origin.USER);
        
        storeValueIn(securityFields  .getRevenueDetailCurrencyColumn(), 
                revenue.get ("CURRENCY"), subcontext,  updates, ModelField.Origin.INTERNAL);
       
        storeValueIn(securityFields  .getRevenueDetailCouponColumn(), 
                revenue.get ("COUPON"), subcontext,  updates, ModelField.Origin.INTERNAL);
        storeValueIn(securityFields  .getRevenueDetailStockDividendColumn(),
                 revenue
                .isStockDividend(), subcontext,  updates, ModelField.Origin.INTERNAL);

        storeValueIn(securityFields  .getRevenueDetailIsUndefinedColumn(), 
                revenue
                        .isUndefined(), subcontext,  updates, ModelField.Origin.INTERNAL);
        storeValueIn(securityFields  .getRevenueDetailIsCapitalGainColumn(), 
                revenue.isCapitalGain(), subcontext,  updates, ModelField.Origin.INTERNAL);
        storeValueIn(securityFields  .getRevenueDetailIsKepColumn(), 
                revenue.isKep(), subcontext,  updates, ModelField.Origin.INTERNAL);
        storeValueIn(securityFields  .getRevenueDetailIsWithHoldingTaxColumn(), 
                revenue
                .isWithHoldingTax(), subcontext,  updates, ModelField.Origin.INTERNAL);
        storeValueIn(securityFields  .getRevenueDetailSignTypeColumn(), 
                revenue.get ("SIGN"), subcontext,  updates, ModelField.Origin.INTERNAL);
        
        
        //match payment
        PaymentText info = findPayment(payments, paymentId);
        // The notes column is written only when a payment text has a matching id; otherwise it
        // keeps the state left by clearAll.
        if (info!=null )
            storeValueIn(securityFields.getRevenueDetailNotesColumn(), info.get("TEXT"), subcontext,  updates, ModelField.Origin.INTERNAL);
     
       
        // The raw withholding value is mapped to a tax option, and a null option becomes a null
        // model value through modelValue.
        Object withHoldingTaxModelObject = modelValue(securityFields.toTaxOption(revenue
                .get("WITH_HOLDING_TAX")));
        storeValueIn(securityFields.getRevenueDetailWithHoldingTaxColumn(),
                withHoldingTaxModelObject, subcontext,  updates, ModelField.Origin.INTERNAL);

        // VALUE_CHF is written a second time, here into the withholding tax value column with
        // INTERNAL origin.
        Object valueCHF = revenue.get ("VALUE_CHF");
        storeValueIn(securityFields.getRevenueDetailValueWithHoldingTaxColumn(), 
                valueCHF, subcontext,  updates, ModelField.Origin.INTERNAL);
    }

    private Integer paymentId( Revenue revenue) {
        // Any value whose string form is an integer works, for example Integer 7 or Long 7 both
        // give 7; a value that prints as "3.0" throws NumberFormatException.
        return Integer.valueOf(String.valueOf(revenue.get("PAYMENT_ID")));
    }

    
    /**
     * Builds two texts from the same builder. First the short description is stored: issuer,
     * address, identifier, appendix and category, for example "A - B, C (D)". Then term, interest,
     * price details, formatter details and payment lines are appended and the result is stored as
     * the entered description.
     */
    private void storeDescriptions (Instrument instrument,
            ISecuritiesDB db, ModelUpdates updates, Locale locale, List<PaymentText> payments) {
        StringBuilder firstPart= new StringBuilder ();
        StringBuilder subject = new StringBuilder ("");
        StringBuilder subjectAppendix = new StringBuilder ("");
        StringBuilder type = new StringBuilder ("");
        StringBuilder details = new StringBuilder ("");
        StringBuilder priceDetails = new StringBuilder ("");
        StringBuilder details2 = new StringBuilder ("");
        // The instrument's identifier values are cast to String; any other type throws
        // ClassCastException, which this method does not catch.
        String issuerName = (String) instrument
                .get ("INSTITUTION_IDENTIFIER");
        if (issuerName != null) {
            firstPart.append( issuerName);
        }
        String issuerAddress = (String) instrument.get ("INSTITUTION_IDENTIFIER_APPENDIX");
        // The " - " separator is added whenever an address exists, even without an issuer name.
        if (issuerAddress != null) {
            firstPart.append( " - ");
            firstPart.append(  issuerAddress);
        }
        String subjectSdbName = (String) instrument
                .get ("INSTRUMENT_IDENTIFIER");
        if (subjectSdbName != null) {
            subject.append( ", ");
            subject.append(  subjectSdbName);
        }
        String subjectSdbNameAppendix = (String) instrument
                .get ("INSTRUMENT_IDENTIFIER_APPENDIX");
        if (subjectSdbNameAppendix != null) {
            subjectAppendix.append( ", ");
            subjectAppendix.append(  subjectSdbNameAppendix);
        }
        Instrument.Category category = instrument.getCategory();
        Instrument.Kind instKind = instrument.getKind();
        String categoryText = null;
        // The category label is read from the instruments bundle for the given locale and put in
        // parentheses.
        if (category != null) {
            categoryText = new InstrumentsBundleAdapter (locale)
                    .getString(category.getBundleKey());
            type.append( " (") ;
            type.append(  categoryText);
            type.append(  ")");
        }

        // The term is written only for BOND and DEVT categories; a missing issue or redemption
        // date is shown as "?", and each date is formatted for the locale by ValueFormatter with
        // its toString form passed along.
        if (category == Instrument.Category.BOND
                || category == Instrument.Category.DEVT) {
            Object issue = instrument.get
                ("ISSUE_DATE") != null 
                ? instrument.get("ISSUE_DATE")
                : "?";
            Object redemption = instrument.get("REDEMPTION_DATE") != null ?  instrument.get("REDEMPTION_DATE") : "?";
            String term = defaultConfiguration.getVersionDescriptor().getText
                (locale, "securities.enteredDescription.term", new Object[0]);
            details.append( ", ");
            details.append(  term);
            details.append( 
                    " "+ ValueFormatter.format(issue, locale, issue.toString()) 
                            + "-" + 
                            ValueFormatter.format(redemption, locale, redemption.toString())
                    );
        }

        // The interest part reads as the localized label, a space, then the rate followed by "%".
        if (category == Instrument.Category.BOND
            || instKind == Instrument.Kind.DEVT_COMBINEDPRODUCT) {
            Object interest = instrument
                    .get("INTEREST_RATE");
            if (interest != null) {
                String interestText = defaultConfiguration.getVersionDescriptor()
                        .getText(locale,
                                "securities.enteredDescription.interest", new Object[0]);
                details.append( ", ");
                details.append(  interestText);
                details.append( " " + interest + "%");
            }
        }
        
        // Price details apply to bonds and combined products: issue price, redemption price and
        // the IUP flag, each as label and value. IUP is cast to Integer and printed as Y only when
        // it equals 1, otherwise as N.
        if (category == Instrument.Category.BOND
                || instKind == Instrument.Kind.DEVT_COMBINEDPRODUCT) {
                Object em = instrument.get("ISSUE_PRICE");
                if (em != null) {
                    String emKey =     defaultConfiguration.getVersionDescriptor().getText(locale, "securities.enteredDescription.em", new Object[0]);
                    priceDetails.append( " ");
                    priceDetails.append(   emKey);
                    priceDetails.append( " ");
                    priceDetails.append(  em);
                }
                
                Object remb = instrument.get("REDEMPTION_PRICE");
                if (remb != null) {
                    String rembKey =     defaultConfiguration.getVersionDescriptor().getText(locale, "securities.enteredDescription.remb", new Object[0]);
                    priceDetails.append( " ");
                    priceDetails.append(   rembKey);
                    priceDetails.append( " ");
                    priceDetails.append(  remb);
                }
                Integer iup = (Integer) instrument.get("IUP");
                if (iup != null) {
                    String iupKey =     defaultConfiguration.getVersionDescriptor().getText(locale, "securities.enteredDescription.iup", new Object[0]);
                    priceDetails.append( " ");
                    priceDetails.append(   iupKey);
                    priceDetails.append( " ");
                    priceDetails.append(  iup == 1  ? "Y" : "N");
                }
            }
        // The formatter's details are appended after the price details in the long description
        // only.
        StringBuffer instrumentDetails = InstrumentDetailsFormatter.formatDetails(instrument, locale);

        
        // Each payment text becomes one line: the effective date, "/" and the end date when
        // present, a space if either date exists, then the text and a separator. Example: only an
        // end date gives "/date text". DateFormat.format throws IllegalArgumentException for
        // values that are not Date or Number.
        StringBuffer paymentLines = new StringBuffer();
       
            if (payments != null) {
                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
               
                for (PaymentText paymentText : payments) {
                    Object effectiveDate=paymentText.get("EFFECTIVE_DATE");
                    Object effectiveDateTo=paymentText.get("EFFECTIVE_DATE_TO");
                    Object text= paymentText.get("TEXT");
               
                    if(effectiveDate!=null) {
                        paymentLines.append(dateFormat.format(effectiveDate));
                    }
                    if(effectiveDateTo!=null) {
                        paymentLines.append("/"+ dateFormat.format( effectiveDateTo ));
                    }
                    if (effectiveDate!=null || effectiveDateTo!=null) {
                        paymentLines.append(" ");
                    }
                if(text!=null) {
                    paymentLines.append( text);
                    }
                    paymentLines.append(LINE_SEPARATOR);
                }
    
       
            }
            // A non-empty payment block gets a leading separator so that it starts on its own line
            // after the details.
            if(paymentLines.length()>0) {
                paymentLines.insert(0,LINE_SEPARATOR);
            }
        

        // Subject, appendix and category parts already carry their own ", " or " (" prefixes, so
        // they can be appended directly.
        firstPart.append( subject.toString());
        firstPart.append( subjectAppendix);
        firstPart.append(  type);

        // The short description is stored before the detail parts are appended, since the same
        // builder then grows into the long description.
        storeValue(getSecurityFields().getShortDescriptionInternalColumn(),
                firstPart.toString(), updates);

        firstPart.append( details);
        firstPart.append( priceDetails);
        firstPart.append( details2);
        firstPart.append(  instrumentDetails);
        firstPart.append( paymentLines);
        storeValue(getSecurityFields().getEnteredDescriptionColumn(),
                firstPart.toString(), updates);
    }



    /**
     * Collects the message keys for undefined revenues and the bfp calculation
     * and sets the search result notification flag.
     * @param updates
     * @return an immediate forward
     */
   
    private com.calbetra.model.action.ActionResult  storeBfpFlags(ModelRequest request, ModelUpdates updates,
            Instrument instrument,
            ISecuritiesDB db, Locale locale, boolean hasUndefinedRevenues,
            boolean redeemed) {
        
        // The database's own isOnline() decides the suffix here, which may differ from the
        // request's online flag used in storeInstrument.
        List<Object> notificationArgs = new ArrayList<Object>(1);
        boolean isOnlineDb = db.isOnline();

        // The suffix depends on the db's isOnline(). True selects ONLINE_SUFFIX.
        if (hasUndefinedRevenues) {
                // build a key for undefined revenue text, depending on online or offline db
                notificationArgs
                        .add(UNDEFINED_REVENUES_KEY
                                + (isOnlineDb ? ONLINE_SUFFIX
                                        : OFFLINE_SUFFIX));
        }
        
        // For redeemed instruments: both flags give the modified difference key with suffix, the
        // difference flag alone gives the plain difference key, and the conversion flag alone
        // gives the conversion key only for BOND_CONVERTIBLE. Null flags count as false.
        if (redeemed) {
                boolean difference = Boolean.TRUE.equals(instrument
                        .getDifferenceFlag());
                boolean conversion = Boolean.TRUE.equals(instrument
                        .getConversionFlag());
                if (difference && conversion)
                    notificationArgs
                            .add(MODIFIED_DIFFERENCE_KEY + (isOnlineDb ? ONLINE_SUFFIX : OFFLINE_SUFFIX));
                else if (difference)
                    notificationArgs
                            .add(PLAIN_DIFFERENCE_KEY);
                else if (conversion && instrument.getKind()==(Instrument.Kind
                            .BOND_CONVERTIBLE))

                    notificationArgs
                            .add(CONVERSION_KEY);
             }
        
        // The search result notification flag is set TRUE on every path, whether or not any key
        // was collected.
        storeValue(getSecurityFields().getNotifySearchResultName(), Boolean.TRUE,
                updates);

        // This method never returns a failure; storeInstrument passes this result on.
        return com.calbetra.model.action.ActionResult.proceed();
    }





    /**
     * @param ctx
     * @param locale
     * @return always null
     */
    public String buildHtmlHeader (FieldContext ctx,
            Locale locale)  throws ContextException {
        StringBuffer txt = new StringBuffer();
        txt
                .append("<html><body marginheight=\"10pt\" marginwidth=\"10pt\" >");

        return 0 != 0 ? txt.toString() : null;
    }

    /**
     * Linear search that returns the first payment text whose PAYMENT_ID is a Number with the same
     * int value, for example Long 5 matches id 5 but the String "5" does not. A null list or null
     * id gives null.
     */
    private PaymentText findPayment (List<PaymentText> payments, Integer paymentId) {
        PaymentText result = null;
        if (payments != null) {
            
            for (PaymentText candidate : payments) {
                Object candidateId = candidate.get("PAYMENT_ID");
                if (paymentId != null && (candidateId instanceof Number)
                        && paymentId.intValue() == ((Number)candidateId).intValue()) {
                    result =  candidate ;
                    break;
                }
            }
        }
        return result;
    }


}
