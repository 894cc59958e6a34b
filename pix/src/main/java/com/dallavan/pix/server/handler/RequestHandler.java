package com.dallavan.pix.server.handler;

import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;

/**
 * Implement this interface to handle each kind of PIX request.
 */
public interface RequestHandler {

	/**
	 * PIX action type. such as "submitPersonReq","registerCardReq".
	 * @return action type.
	 */
	public String getActionType();

	/**
	 * Implement this to do request.
	 * @param requestData PIX request
	 * @return response
	 */
	public PIXResponse handle(PIXRequest requestData);
}
