/*
 * Checked exception for failures while a matching algorithm runs. The constructors that take a
 * cause keep the underlying error for the stack trace.
 */
package com.dallavan.pix.server.match;

/**
 * 匹配算法执行过程中发生的异常
 */
public class AlgorithmException extends Exception {

	private static final long serialVersionUID = -5806241937715270483L;

	public AlgorithmException() {
		super();
	}

	public AlgorithmException(String message) {
		super(message);
	}

	public AlgorithmException(String message, Throwable cause) {
		super(message, cause);
	}

	public AlgorithmException(Throwable cause) {
		super(cause);
	}
}
