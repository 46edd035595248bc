/*
 * Wraps a byte array, rejecting null; an empty array is accepted and kept.
 */
package com.calbetra.lunp2021.client;

public class ByteContent {

	private byte[] content;

	ByteContent(byte[] content) {
		if (content == null) {
			throw new IllegalArgumentException("No content");
		}
		this.content = content;
	}

	public byte[] getContent() {
		return content;
	}
}
