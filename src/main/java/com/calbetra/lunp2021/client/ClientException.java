package com.calbetra.lunp2021.client;

/**
 * Base class of application errors thrown by the client.
 */
public class ClientException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Message and cause are both optional. ErrorCodeException extends this class for errors
	 * reported by the service.
	 */
	public ClientException() {
	}

	public ClientException(String message) {
		super(message);
	}

	public ClientException(Throwable e) {
		super(e);
	}

	public ClientException(String message, Throwable e) {
		super(message, e);
	}
}
