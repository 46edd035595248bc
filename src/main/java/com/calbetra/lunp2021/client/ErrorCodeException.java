package com.calbetra.lunp2021.client;

/**
 * Exception carrying an error code provided by the web service.
 */
public class ErrorCodeException extends ClientException {

    private static final long serialVersionUID = 1L;
    
	private String code;

	/**
	 * The message may be null, but the code is required, and a null code is rejected.
	 */
	public ErrorCodeException(String code, String message) {
		super(message);
		if (code == null) {
			throw new IllegalArgumentException("No error code specified");
		}
		this.code = code;
	}

	public String getCode() {
		return code;
	}

}
