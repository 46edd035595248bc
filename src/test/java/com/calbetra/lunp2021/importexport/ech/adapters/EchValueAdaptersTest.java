/*
 * Tests the zip code and phone adapters. One model field, zipCode, is mapped to both a Swiss and a
 * foreign zip element, and on export the adapters decide which element gets the value. The phone
 * is exported as digits only. The export helper sets both fields and returns the exported XML
 * without its XML declaration.
 */
package com.calbetra.lunp2021.importexport.ech.adapters;

import static org.junit.Assert.assertEquals;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.importsexports.ValueExchange;
import com.calbetra.model.ModelInstance;
import com.calbetra.security.Principal;

import org.junit.Before;
import org.junit.Test;

public class EchValueAdaptersTest {
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();
    private final ValueExchange exchange = new ValueExchange(model);

    @Before
    public void mapAddress() {
        model.addField("zipCode", null);
        model.addField("phone", null);
        exchange.map("/person/swissZipCode", "zipCode", SwissZipCodeAdapter.class.getName());
        // Both paths feed the same field; the exports below show that only one of the two elements
        // is ever written.
        exchange.map("/person/foreignZipCode", "zipCode", ForeignZipCodeAdapter.class.getName());
        exchange.map("/person/phone", "phone", TelephoneNumberAdapter.class.getName());
    }

    private String export(String zipCode, String phone) {
        Principal user = new Principal("taxpayer");
        model.change(base, ValueScope.GLOBAL, "zipCode", zipCode, user);
        model.change(base, ValueScope.GLOBAL, "phone", phone, user);
        // Both fields are overwritten on each call, so a null phone removes any phone set by an
        // earlier call.
        return exported();
    }

    private String exported() {
        String xml = exchange.exportXml(base);
        // Cuts through the end of the XML declaration so the assertions compare only the element
        // tree.
        return xml.substring(xml.indexOf("?>") + 2);
    }

    @Test
    public void importedAddressIsExportedAsSwissZipCodeAndDigitsOnlyPhone() {
        exchange.importXml("<person><swissZipCode>6003</swissZipCode><phone>+41 41 123 45 67</phone></person>", base);
        assertEquals("6003", model.getValue(base, ValueScope.GLOBAL, "zipCode"));

        // "+41 41 123 45 67" loses the plus and the spaces and becomes the 11 digits
        // "41411234567".
        assertEquals("<person><swissZipCode>6003</swissZipCode><phone>41411234567</phone></person>", exported());
    }

    @Test
    public void zipCodesFrom1000To9999AreSwissAndAllOthersForeign() {
        // 1000 and 9999 are the edges of the Swiss range; 999, 10000 and a value with letters all
        // go to foreignZipCode.
        assertEquals("<person><swissZipCode>1000</swissZipCode></person>", export("1000", null));
        assertEquals("<person><swissZipCode>9999</swissZipCode></person>", export("9999", null));
        // A null phone produces no phone element at all.
        assertEquals("<person><foreignZipCode>999</foreignZipCode></person>", export("999", null));
        assertEquals("<person><foreignZipCode>10000</foreignZipCode></person>", export("10000", null));
        assertEquals("<person><foreignZipCode>D-79539</foreignZipCode></person>", export("D-79539", null));
    }

    @Test
    public void phoneLosesItsSeparatorsAndIsLeftOutBelowTenDigits() {
        // "(041) 123-45-67" keeps its 10 digits "0411234567", while "041 123 45 6" has only 9, so
        // its phone element is dropped.
        assertEquals("<person><foreignZipCode>SW1A</foreignZipCode><phone>0411234567</phone></person>",
                export("SW1A", "(041) 123-45-67"));
        assertEquals("<person><foreignZipCode>SW1A</foreignZipCode></person>", export("SW1A", "041 123 45 6"));
    }
}
