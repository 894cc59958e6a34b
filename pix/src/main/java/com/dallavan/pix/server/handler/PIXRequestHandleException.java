/*
 * Checked exception for failures while handling a PIX request. Constructors that take an int code
 * pass it to PIXServerException, and the embedded dispatcher reads it back through getCode and
 * returns it to the caller as the response code.
 */
package com.dallavan.pix.server.handler;

import com.dallavan.pix.server.PIXServerException;

/**
 * PIX request handle exception.
 */
public class PIXRequestHandleException extends PIXServerException {

	private static final long serialVersionUID = -6169171864720475866L;

	public PIXRequestHandleException() {
		super();
	}

	public PIXRequestHandleException(String message) {
		super(message);
	}

	public PIXRequestHandleException(String message, Throwable t) {
		super(message, t);
	}

	public PIXRequestHandleException(Throwable t) {
		super(t);
	}

	public PIXRequestHandleException(int code, String message) {
		super(code, message);
	}

	public PIXRequestHandleException(int code, String message, Throwable t) {
		super(code, message, t);
	}

	public PIXRequestHandleException(int code, Throwable t) {
		super(code, t);
	}
}
