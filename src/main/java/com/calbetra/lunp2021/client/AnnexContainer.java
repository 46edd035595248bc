/*
 * Holds one annex value of any type, which may be null.
 */
package com.calbetra.lunp2021.client;

public class AnnexContainer<T> {
	private T value;

	public AnnexContainer(T value) {
		this.value = value;
	}

	public T getValue() {
		return value;
	}
}
