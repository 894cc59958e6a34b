package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXWriteOffPersonRequest;

/**
 * Builds a write-off-person request whose only body element is empiId.
 */
public class PIXWriteOffPersonRequestBuilder extends RequestBuilder {
	
	private PIXWriteOffPersonRequest request = null;
	/**
 	 * 生成 PIXWriteOffPersonRequest Builder.
 	 * 
 	 */
	public  PIXWriteOffPersonRequestBuilder() {
		super();
	}
	/**
	 * 生成 PIXWriteOffPersonRequest Builder.
	 * 
	 * @param request need build
	 */	
	public PIXWriteOffPersonRequestBuilder(PIXWriteOffPersonRequest request) {
		super(request);
		this.request = request;
	}
	/** 生成 PIXWriteOffPersonRequest 的 XML 字符串
	  * 调用完该方法后,报文体被创建
	  */
	@Override
	public String build() {
		request = (PIXWriteOffPersonRequest)getRequest();
		// The order is: open the request element, add the body, then close it.
		StringBuffer sb = buildMessage();
		sb.append(buildElement("empiId", request.getEmpiId()));
		sb.append(buildMessageTail());
		return sb.toString();
	}
}
