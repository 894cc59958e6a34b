package com.dallavan.pix.server.handler;

import com.dallavan.pix.protocol.PIXRequest;

/**
 * Implement this interface to do action before do PIX request.
 * <p>
 * Extends this interface do some tasks,such as validate input data, 
 * if need.
 * </p>
 */
public interface PreRequestHandler {
	
	/**
	 * You can do some tasks before do the PIX request. 
	 * @param requestData request data
	 */
	public void preDoPIXRequest(PIXRequest requestData);

}
