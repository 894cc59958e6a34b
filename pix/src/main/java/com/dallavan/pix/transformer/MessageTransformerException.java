/*
 * Checked exception thrown by the transformer when no parser or builder class is mapped, the class
 * cannot be instantiated, or parsing fails; its constructors mirror those of Exception.
 */
package com.dallavan.pix.transformer;

/**
 * @description 消息转换异常
 */
public class MessageTransformerException extends Exception {
	private static final long serialVersionUID = 3575666154426237662L;

	public MessageTransformerException() {
		super();
	}

	public MessageTransformerException(String message) {
		super(message);
	}

	public MessageTransformerException(Throwable throwable) {
		super(throwable);
	}

	public MessageTransformerException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
