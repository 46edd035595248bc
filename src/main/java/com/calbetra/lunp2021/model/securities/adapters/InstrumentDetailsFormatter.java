/*
 * Turns an instrument's detail records into display text. Each detail becomes one line of labelled
 * fields, and the wording of the value fields depends on the instrument's type and group.
 * formatDetails walks the details in list order and calls appendField once per field key;
 * appendField reads the value from the detail and writes the label and value into a per-detail
 * buffer. Details that yield no fields are dropped, and the others are joined with the platform
 * line separator.
 */
package com.calbetra.lunp2021.model.securities.adapters;

import com.calbetra.securities.Instrument;
import com.calbetra.securities.InstrumentDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Klasse dient zur Formatierung der Instrument-Details.
 *
 */
public class InstrumentDetailsFormatter
{
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance is used under its own lock.
     */
    private static final SimpleDateFormat DATE_FORMAT= new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Taken from the running JVM, so output on Windows uses CRLF and output on Unix uses LF.
     */
    private static final String LINE_SEPARATOR= System.getProperty("line.separator");
    
    public static List<String> countriesWithoutDAfromFK1= new ArrayList<String>(); 
    
    public static StringBuffer formatDetails(Instrument instrument, Locale locale)
    {
        StringBuffer sb= new StringBuffer();
        
        List<InstrumentDetail> details= instrument.getDetails();
        Iterator<InstrumentDetail> it= details.iterator();
        
        Instrument.InstrumentGroup group= instrument.getInstrumentGroup();
        Instrument.InstrumentType productType= instrument.getInstrumentType();
        
        // Each detail gets its own buffer, so the emptiness check below tells whether this detail
        // produced any field.
        while(it.hasNext())
        {
            StringBuffer detailsSB= new StringBuffer();
            InstrumentDetail detail= it.next();
            appendField("EX_DATE", "Ex: ", detail, detailsSB, locale);
            appendField("PAYMENT_DATE", "Dat: ", detail, detailsSB, locale);
            appendField("COUPON", "Cp: ", detail, detailsSB, locale);
            // Bonds and combined products show only the CHF value, labelled Brutto. Every other
            // instrument shows the currency value as Brutto and then the CHF value as Stb.CHF. For
            // example, a bond detail with COUPON 2.5 and VALUE_CHF 12 gives "Cp: 2.5 Brutto: 12".
            if (Instrument.InstrumentType.BOND == productType || Instrument.InstrumentGroup.DEVT_COMBINEDPRODUCT == group)
            {
               appendField("VALUE_CHF", "Brutto: ", detail, detailsSB, locale);
            }
            else
            {
                appendField("VALUE_CURRENCY", "Brutto: ", detail, detailsSB, locale);
                appendField("VALUE_CHF", "Stb.CHF: ", detail, detailsSB, locale);
            }
            
            // An empty label means the SIGN value is appended bare, after the single separating
            // space.
            appendField("SIGN", "", detail, detailsSB, locale);
            
            if (detailsSB.length() > 0)
            {
                // The separator goes only between non-empty lines, so the text never ends with a
                // separator and has no blank line in the middle.
                if (sb.length() > 0)
                {
                    sb.append(LINE_SEPARATOR);
                }
                sb.append(detailsSB.toString());
            }            
        }
        
        if (sb.length() > 0)
        {
            // A non-empty result always starts with a line separator, so callers can append it
            // directly after existing text. If no detail had any field, the buffer stays empty and
            // nothing is inserted.
            sb.insert(0, LINE_SEPARATOR);
        }
        
        return sb;
    }
    
    private static void appendField(String name, String label, InstrumentDetail detail, StringBuffer sb, Locale locale)
    {
        Object obj= detail.getValue(name);
        
        // Null values add nothing, not even the label or a space.
        if(obj != null)
        {
            // The space goes before every field except the first, so fields are separated by
            // single spaces with no leading space.
            if(sb.length() > 0)
            {
                sb.append(" ");
            }
            
            String stringValue= "";
            if (obj instanceof Date)
            {
                // If formatting throws, stringValue stays empty and the label is still appended on
                // its own.
                try
                {
                    synchronized (DATE_FORMAT)
                    {
                        stringValue= DATE_FORMAT.format((Date)obj);
                    }
                }
                catch (Exception e)
                {
                    // ignorieren
                }
            }
            else
            {
                stringValue= obj.toString(); 
            }
            sb.append(label).append(stringValue);
        }
    }
}
