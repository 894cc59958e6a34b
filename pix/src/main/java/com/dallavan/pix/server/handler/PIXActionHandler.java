package com.dallavan.pix.server.handler;

import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;

/**
 * PIX used action handler .
 * <p>
 * Implement this interface to handle the PIX request.
 * </p>
 * @see RequestHandler
 */
public interface PIXActionHandler {

	/**
	 * Handle the PIX request.
	 * @param pixRequest PIX request.
	 * @return PIX response.
	 */
	public PIXResponse doPIXRequest(PIXRequest pixRequest) throws PIXRequestHandleException;
	
}
