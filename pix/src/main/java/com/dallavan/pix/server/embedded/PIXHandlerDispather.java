/*
 * Turns one request string plus an action name into an EmbeddedResponse. The action and text are
 * wrapped in a PIXRequest, parsed by the message transformer, run by the action handler, and a
 * successful result is serialised back to a string. Both collaborators are injected through
 * setters and must be set before handle is called, since handle uses them without null checks.
 * Transformer and handler exceptions are logged and returned as an error response with no business
 * data rather than rethrown.
 */
package com.dallavan.pix.server.embedded;

import com.dallavan.pix.Constants;
import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;
import com.dallavan.pix.server.handler.PIXActionHandler;
import com.dallavan.pix.server.handler.PIXRequestHandleException;
import com.dallavan.pix.transformer.MessageTransformer;
import com.dallavan.pix.transformer.MessageTransformerException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Embedded PIX Server implementation.
 */
public class PIXHandlerDispather {

	private static final Log logger = LogFactory.getLog(PIXHandlerDispather.class);

	/**
	 * Runs the parsed request and decides the response code; it stays null until
	 * setPixActionHandler is called.
	 */
	private PIXActionHandler pixActionHandler = null;
	
	/**
	 * Used both to parse the request and to serialise a successful response; it stays null until
	 * setMessageTransformer is called.
	 */
	private MessageTransformer messageTransformer = null;

	/**
	 * Handle request.
	 * @param requestXML request <code>String</code>
	 * @param action action<code>String</code>
	 * @return response <code>EmbeddedResponse</code>
	 */
	public EmbeddedResponse handle(String requestXML, String action){
		// A null action, or one made only of whitespace, is rejected before any parsing and gets
		// CODE_INVALID_REQUEST.
		if(action == null || action.trim().length() == 0){
			String message = "The request action cant not be null.";
			logger.error(message);
			return buildEmbeddedResponse(Constants.CODE_INVALID_REQUEST, message, null);
		}
		
		logger.info(new StringBuffer("Receive request[").append(requestXML).append("].").toString());
		// Start time for the cost in milliseconds reported in the closing log line.
		long start = System.currentTimeMillis();
		
		PIXRequest pixRequest = new PIXRequest();
		pixRequest.setPixAction(action);
		pixRequest.setStrRequestData(requestXML);
		
		// tranfsform request string to PIXRequest object
		try {
			// Works on pixRequest in place and any return value is discarded, so the parsed data
			// must end up on pixRequest itself before the handler sees it.
			messageTransformer.string2PIXRequest(pixRequest);
		} catch (MessageTransformerException e) {
			String message = new StringBuffer("The Request string was syntax incorrect[").append(requestXML).append("].").toString();
			logger.error(message, e);
			// A parse failure is reported as CODE_INTERNAL_SERVER_ERROR, not as an invalid
			// request.
			return buildEmbeddedResponse(Constants.CODE_INTERNAL_SERVER_ERROR, message + "Because of : " + e.getMessage(), null);
		}

		PIXResponse pixResponse = null ;
		try {
			pixResponse = pixActionHandler.doPIXRequest(pixRequest);
		}catch (PIXRequestHandleException e) {
			String message = new StringBuffer("Cannot process request[").append(requestXML).append("].").toString();
			logger.error(message, e);
			// The code carried by the handler's exception becomes the response code.
			return buildEmbeddedResponse(e.getCode(), message + "Because of : " + e.getMessage(), null);
		}
		
		// A handler that returns null instead of throwing is reported as an invalid request.
		if(pixResponse == null){
			String message = new StringBuffer("Bad request [").append(requestXML).append("] with action[").append(pixRequest.getPixAction()).append("]").toString();
			logger.error(message);
			return buildEmbeddedResponse(Constants.CODE_INVALID_REQUEST, message, null);
		}
		
		String responseString = null;
		// Only CODE_OK and CODE_UPDATE_OK responses are serialised. For any other code the
		// description becomes the business data, so the caller gets the same text in both
		// description and busiData.
		if(pixResponse.getResponseData().getCode() != Constants.CODE_OK && pixResponse.getResponseData().getCode() != Constants.CODE_UPDATE_OK){
			responseString = pixResponse.getResponseData().getDescription();	
		}else{
			// transform PIXResponse object to string
			try {
				// Serialises into pixResponse itself, and the text is then read back from
				// getStrResponseData.
				messageTransformer.pixResponse2String(pixResponse);
			} catch (MessageTransformerException e) {
				String message = "Transform response message to xml failed.";
				logger.error(message, e);
				return buildEmbeddedResponse(Constants.CODE_INTERNAL_SERVER_ERROR, message + "Caused by : " + e.getMessage(), null);
			}
			responseString = pixResponse.getStrResponseData();
		}
		logger.info(new StringBuffer("Send response[").append(responseString).append("].")
				.append("Do action[").append(pixRequest.getPixAction()).append("] cost time[").append(System.currentTimeMillis() - start).append("] ms.")
				);
		
		// Code and description come from the handler's response on both the success and the
		// non-success path.
		return buildEmbeddedResponse(pixResponse.getResponseData().getCode(), pixResponse.getResponseData().getDescription(), responseString);
	}
	
	/**
	 * Create a <code>EmbeddedResponse</code> object.
	 * @param code code
	 * @param description description string
	 * @param busiData business data
	 * @return <code>EmbeddedResponse</code> object
	 */
	private EmbeddedResponse buildEmbeddedResponse(int code, String description, String busiData){
		// Shared by every return in handle; on each error path busiData is null.
		EmbeddedResponse response = new EmbeddedResponse();
		response.setCode(code);
		response.setDescription(description);
		response.setBusiData(busiData);
		return response;
	}

	/**
	 * Get {@link #pixActionHandler} property.
	 * @return pixActionHandler
	 */
	public PIXActionHandler getPixActionHandler() {
		return pixActionHandler;
	}

	/**
	 * Set {@link #pixActionHandler} property.
	 * @param pixActionHandler pixActionHandler
	 */
	public void setPixActionHandler(PIXActionHandler pixActionHandler) {
		this.pixActionHandler = pixActionHandler;
	}

	/**
	 * Get {@link #messageTransformer} property.
	 * @return messageTransformer
	 */
	public MessageTransformer getMessageTransformer() {
		return messageTransformer;
	}

	/**
	 * Set {@link #messageTransformer} property.
	 * @param messageTransformer messageTransformer
	 */
	public void setMessageTransformer(MessageTransformer messageTransformer) {
		this.messageTransformer = messageTransformer;
	}
	
	
}
