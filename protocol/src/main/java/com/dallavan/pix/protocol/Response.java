package com.dallavan.pix.protocol;

import java.io.Serializable;

/**
 * PIX返回基础数据协议
 */
public abstract class Response implements Serializable {

	private static final long serialVersionUID = 6105392263316727150L;

	private int code = 0;
	private String description = null;
	/**
	 * Null until set. Each subclass sets it in its constructor.
	 */
	private String respType = null;

	/**
	 * 获取code
	 */
	public int getCode() {
		return code;
	}

	/**
	 * 设置code
	 * @param code
	 */
	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * 获取description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 设置description
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 获取respType
	 */
	public String getRespType() {
		return respType;
	}

	/**
	 * 设置respType
	 * @param respType
	 */
	public void setRespType(String respType) {
		this.respType = respType;
	}
}
