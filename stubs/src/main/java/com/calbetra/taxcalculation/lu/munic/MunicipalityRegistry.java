// Stand-in for the tax calculator's municipality registry: the host side registers each municipality's base factor.
package com.calbetra.taxcalculation.lu.munic;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import com.calbetra.taxcalculation.common.config.ConfigEntry;
import com.calbetra.taxcalculation.core.context.CalculationContext;

public final class MunicipalityRegistry {

	/** Base factor (tax units) by canton, year and lower-case municipality name. */
	private static final Map<String, String> BASE_FACTORS = new ConcurrentHashMap<>();

	private MunicipalityRegistry() {
	}

	private static String key(String municipality, String canton, int year) {
		return canton + "/" + year + "/" + municipality.trim().toLowerCase(Locale.ROOT);
	}

	/** Registers the base factor of a municipality of a canton for a year. */
	public static void register(String municipality, String canton, int year, String value) {
		BASE_FACTORS.put(key(municipality, canton, year), value);
	}

	/**
	 * Looks up the base factor of a municipality, by name ignoring case. The result is null for
	 * a municipality not registered for that canton and year.
	 */
	public static Lookup find(String municipality, String countryCode, int year, CalculationContext ctx) {
		Objects.requireNonNull(ctx, "ctx");
		ConfigEntry entry = null;
		if (municipality != null) {
			String value = BASE_FACTORS.get(key(municipality, countryCode, year));
			if (value != null) {
				entry = new ConfigEntry(municipality.trim(), value);
			}
		}
		return new Lookup(entry);
	}

	/** The answer of one look-up. */
	public static final class Lookup {

		private final ConfigEntry result;

		private Lookup(ConfigEntry result) {
			this.result = result;
		}

		/** The ConfigEntry found, null when none. */
		public Object getResult() {
			return result;
		}
	}
}
