/*
 * Base for request builders: buildMessage writes the common head and a request root carrying
 * reqType and the client value, subclasses append body elements, and buildMessageTail closes the
 * root.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.Request;

/**
 * 生成报文中请求部分的XML
 *
 */
public abstract class RequestBuilder extends CommonBuilder {
	private Request request = null;
	/**
	 * 定义根标签
	 */
	protected final static String rootTag = "request";
	/**
	 * 生成 PIXRequest Builder.
	 * 
	 * @param request need build
	 */
	public RequestBuilder(Request request) {
		this.request = request;
	}
	/**
   	 * 生成 PIXRequest Builder.
         * 
   	 */
	public  RequestBuilder() {
		super();
	}	
	/** 获取 request 元素.
	 */
	public StringBuffer buildMessage() {
		// A request must be set, by constructor or setRequest, before this call.
		String[] names = new String[] {"reqType", Request.REQUEST_CLIENT};
		String[] values = new String[] {request.getReqType(), request.getReqClient()};
		return super.buildMessage().append(buildElement(rootTag, names, values));
	}
	public StringBuffer buildMessageTail() {
		return buildTail(rootTag);
	}
	
	public Request getRequest() {
		return this.request;
	}
	
	public void setRequest(Request request) {
		this.request = request;
	}
	
}
