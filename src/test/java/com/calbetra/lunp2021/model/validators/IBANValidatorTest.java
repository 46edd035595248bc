/*
 * Checks IBANValidator attached to two model fields: swissIban with the Swiss-only parameter, and
 * iban without it. Values go through model.change as a taxpayer. A refused value throws
 * ValidationException, whose message is the error key, and leaves the field unset.
 */
package com.calbetra.lunp2021.model.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.ValidationException;
import com.calbetra.security.Principal;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class IBANValidatorTest {
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();

    @Before
    public void addValidators() {
        model.addField("swissIban", null);
        model.addField("iban", null);
        // Only this field gets PARAM_ENFORCE_SWISS_IBAN, so only it refuses IBANs of other
        // countries.
        model.addValidator("swissIban", IBANValidator.class.getName(), Map.of(IBANValidator.PARAM_ENFORCE_SWISS_IBAN, "true"));
        model.addValidator("iban", IBANValidator.class.getName(), Map.of());
    }

    private void enter(String nodeId, String iban) {
        model.change(base, ValueScope.GLOBAL, nodeId, iban, new Principal("taxpayer"));
    }

    private void assertRefused(String nodeId, String iban, String messageKey) {
        try {
            enter(nodeId, iban);
            // Reaching here means the value was accepted; the IBAN itself becomes the failure
            // message.
            fail(iban);
        } catch (ValidationException e) {
            assertEquals(messageKey, e.getMessage());
        }
        // A refused value is not stored in the base.
        assertEquals(null, base.get(nodeId));
    }

    @Test
    public void validIbansAreStored() {
        // Lowercase letters, spaces and hyphens are accepted, and each value is stored exactly as
        // typed.
        enter("swissIban", "ch93 0076 2011 6238 5295 7");
        enter("iban", "DE89-3704-0044-0532-0130-00");
        assertEquals("ch93 0076 2011 6238 5295 7", base.get("swissIban"));
        assertEquals("DE89-3704-0044-0532-0130-00", base.get("iban"));
    }

    @Test
    public void swissIbanMustBeSwissAndOf21Characters() {
        assertRefused("swissIban", "DE89 3704 0044 0532 0130 00", IBANValidator.ERROR_IBAN_NON_CH);
        // One character short gives the length error, not a checksum error.
        assertRefused("swissIban", "CH93 0076 2011 6238 5295", IBANValidator.ERROR_SWISSIBAN_LENGTH);
    }

    @Test
    public void wrongCheckDigitsAreRefused() {
        assertRefused("swissIban", "CH94 0076 2011 6238 5295 7", IBANValidator.ERROR_IBAN_CHECKSUM);
        assertRefused("iban", "DE89 3704 0044 0532 0130 01", IBANValidator.ERROR_IBAN_CHECKSUM);
        // On the field without the Swiss parameter, a value that is too short or has nothing
        // besides separators fails with the checksum error.
        assertRefused("iban", "DE8", IBANValidator.ERROR_IBAN_CHECKSUM);
        assertRefused("iban", " - ", IBANValidator.ERROR_IBAN_CHECKSUM);
    }
}
