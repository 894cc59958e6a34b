package com.dallavan.pix.transformer;

import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;

/**
 * @description 完成String与各种xml bean之前的转换.
 */
public interface MessageTransformer {
	/**
	 * pix response 到string的解析
	 * 
	 * @param response
	 * @throws MessageTransformerException
	 */
	public void pixResponse2String(PIXResponse response)
			throws MessageTransformerException;

	/**
	 * string 到pix request的解析
	 * 
	 * @param request
	 * @throws MessageTransformerException
	 */
	public void string2PIXRequest(PIXRequest request)
			throws MessageTransformerException;
}
