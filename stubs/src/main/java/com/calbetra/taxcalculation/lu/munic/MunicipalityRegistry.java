// Stand-in for the Lucerne tax calculator's municipality registry: a small table of base factors for 2021 (plausible, not official).
package com.calbetra.taxcalculation.lu.munic;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import com.calbetra.taxcalculation.common.config.ConfigEntry;
import com.calbetra.taxcalculation.core.context.CalculationContext;

public final class MunicipalityRegistry {

	private static final String CANTON = "LU";
	private static final int YEAR = 2021;

	/** Base factor (tax units) by lower-case municipality name. */
	private static final Map<String, String> BASE_FACTORS_2021 = Map.of(
			"luzern", "1.75",
			"kriens", "1.90",
			"emmen", "2.05",
			"horw", "1.65",
			"willisau", "2.00",
			"ebikon", "1.90");

	private MunicipalityRegistry() {
	}

	/**
	 * Looks up the base factor of a municipality, by name ignoring case. The result is null for
	 * an unknown name, another canton than "LU" or another year than 2021.
	 */
	public static Lookup find(String municipality, String countryCode, int year, CalculationContext ctx) {
		Objects.requireNonNull(ctx, "ctx");
		ConfigEntry entry = null;
		if (municipality != null && CANTON.equals(countryCode) && year == YEAR) {
			String value = BASE_FACTORS_2021.get(municipality.trim().toLowerCase(Locale.ROOT));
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
