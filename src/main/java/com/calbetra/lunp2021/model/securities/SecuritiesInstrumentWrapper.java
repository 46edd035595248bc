/*
 * Adapts an ISecuritiesInstrument to the IInstrumentData interface by forwarding every call to the
 * wrapped instrument, which is fixed at construction. Only getValue adds logic: the INTEREST_RATE
 * property is read straight from the instrument's property map rather than through the
 * instrument's own getValue. The wrapped reference is the only state kept.
 */
package com.calbetra.lunp2021.model.securities;

import com.calbetra.securities.IInstrumentData;
import com.calbetra.securities.ISecuritiesInstrument;
import com.calbetra.securities.InstrumentEntry;
import com.calbetra.securities.Issuer;
import com.calbetra.securities.SubInstrument;

import java.util.List;
import java.util.Locale;

/**
 * Wrapper implementation for ISecuritiesInstrument.
 */
public class SecuritiesInstrumentWrapper implements IInstrumentData {

	/**
	 * Set once in the constructor; the wrapper stores this reference and keeps no state of its
	 * own, so it reflects the instrument's state.
	 */
	private final ISecuritiesInstrument instrument;

	public SecuritiesInstrumentWrapper(ISecuritiesInstrument instrument) {
		this.instrument = instrument;
		// The field is assigned before this check, but the throw keeps any wrapper from being
		// constructed around a null instrument, so later methods need no null checks.
		if (instrument == null) {
			throw new IllegalArgumentException("The wrapped ISecuritiesInstrument cannot be null");
		}
	}

	/**
	 * Writes always go through the instrument's setValue, even for INTEREST_RATE, whose reads come
	 * from the property map instead.
	 */
	public void setValue(String propertyName, Object value) {
		instrument.setValue(propertyName, value);
	}

	@Override
	public Object getValue(String propertyName) {
		// the interest rate is taken directly from the property map
		if ("INTEREST_RATE".equals(propertyName)) {
			// Bypasses the instrument's getValue for this one key; the result is whatever the map
			// holds under it, null if absent in a standard map.
			return instrument.getPropertyMap().get(propertyName);
		} else {
			// Every other property name goes through the instrument's own getValue.
			return instrument.getValue(propertyName);
		}
	}

	@Override
	public IInstrumentData.Type getType() {
		return instrument.getType();
	}

	@Override
	public IInstrumentData.Category getCategory() {
		return instrument.getCategory();
	}

	public boolean isActive() {
		return instrument.isActive();
	}

	public boolean isSettled() {
		return instrument.isSettled();
	}

	public boolean isMatured() {
		return instrument.isMatured();
	}

	public boolean isListed() {
		return instrument.isListed();
	}

	public boolean isCallable() {
		return instrument.isCallable();
	}

	@Override
	public boolean isRedeemable() {
		return instrument.isRedeemable();
	}

	@Override
	public boolean isTradable() {
		return instrument.isTradable();
	}

	public boolean isIssuer() {
		return instrument.isIssuer();
	}

	@Override
	public boolean isOpen() {
		return instrument.isOpen();
	}

	public boolean isMatured2() {
		return instrument.isMatured2();
	}

	public String formatValue(Locale locale, String valueName) {
		return instrument.formatValue(locale, valueName);
	}

	@Override
	public String getDescription(Locale locale) {
		return instrument.getDescription(locale);
	}

	@Override
	public List<InstrumentEntry> getEntries() {
		return instrument.getEntries();
	}

	public List<SubInstrument> getSubInstruments() {
		return instrument.getSubInstruments();
	}

	public String formatName(Locale locale) {
		return instrument.formatName(locale);
	}

	public Issuer getIssuer() {
		return instrument.getIssuer();
	}

}
