package com.dallavan.pix.server.embedded;

import java.io.Serializable;

/**
 * Response of the embedded PIX server: the result code, its description and, for a success code,
 * the response XML as business data.
 */
public class EmbeddedResponse implements Serializable {

	private static final long serialVersionUID = 8824617350927713468L;

	private int code;

	private String description = null;

	/**
	 * Null on every error path.
	 */
	private String busiData = null;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBusiData() {
		return busiData;
	}

	public void setBusiData(String busiData) {
		this.busiData = busiData;
	}
}
