// Stand-in for the tax calculator's configuration entry: one named value, kept as text.
package com.calbetra.taxcalculation.common.config;

public final class ConfigEntry {

	private final String key;
	private final String value;

	public ConfigEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return key + "=" + value;
	}
}
