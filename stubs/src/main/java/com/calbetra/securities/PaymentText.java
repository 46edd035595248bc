// Stand-in for the host's payment text: PAYMENT_ID, EFFECTIVE_DATE, EFFECTIVE_DATE_TO and TEXT of a payment (see InstrumentEntry).
package com.calbetra.securities;

public class PaymentText extends InstrumentEntry {
}
