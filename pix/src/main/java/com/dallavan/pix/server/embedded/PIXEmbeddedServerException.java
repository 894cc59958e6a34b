/*
 * Checked exception for the embedded server layer. Each constructor passes its message and cause
 * unchanged to Exception, and it adds no fields of its own.
 */
package com.dallavan.pix.server.embedded;

/**
 * PIX embedded server side exception.
 */
public class PIXEmbeddedServerException extends Exception{

	private static final long serialVersionUID = -2484195525830243139L;

	public PIXEmbeddedServerException() {
		super();
	}

	public PIXEmbeddedServerException(String message) {
		super(message);
	}

	public PIXEmbeddedServerException(String message, Throwable t) {
		super(message, t);
	}

	public PIXEmbeddedServerException(Throwable t) {
		super(t);
	}
}
