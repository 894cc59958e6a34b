/*
 * Base for response builders: buildMessage writes the common head and a response root carrying
 * respType, and build adds code and description. build does not close the root, so subclasses
 * append buildMessageTail.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.Response;

/**
 * 生成报文中响应部分的XML
 *
 */
public abstract class ResponseBuilder extends CommonBuilder {
	
	private Response response = null;
	/**
	 * 定义根标签
	 */
	protected final static String rootTag = "response";

	/**
	 * 生成 PIXResponse Builder.
	 * 
	 * @param response need build
	 */
	public ResponseBuilder(Response response) {
		this.response = response;
	}
	/**
         * 生成 PIXResponse Builder.
         * 
	  */
	public ResponseBuilder() {
		super();
	}
	
	public String build() {
		final String[] names = new String[] {"code", "description"};
		// code is boxed because values is an Object array; a null response, as left by the no-arg
		// constructor, fails here.
		final Object[] values = new Object[] {
			new Integer(response.getCode()), response.getDescription()
		};
		return buildMessage().append(buildElements(names, values)).toString();
	}	
	
	/** 获取 response 元素
	 */
	public StringBuffer buildMessage() {
		return super.buildMessage().append(buildElement(rootTag, 
				new String[] {"respType"}, new String[] {response.getRespType()}));
	}
	
	public StringBuffer buildMessageTail() {
		return buildTail(rootTag);
	}
	
	public Response getResponse() {
		return this.response;
	}
	
	public void setResponse(Response response) {
		this.response = response;
	}
}
