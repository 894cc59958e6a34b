/*
 * Checked exception for index and search failures; PersonIndexSearcher throws it for a blank
 * base-field value or a query string that cannot be parsed.
 */
package com.dallavan.pix.server.index;

public class IndexSearchException extends Exception {
	private static final long	serialVersionUID	= -4521335375685224871L;
	public IndexSearchException() {
		super();
	}
	public IndexSearchException(String message) {
		super(message);
	}
	public IndexSearchException(Throwable cause) {
		super(cause);
	}
	public IndexSearchException(String message, Throwable cause) {
		super(message, cause);
	}

}
