/*
 * Handles a request to write off a person identified by empi id: once checkRequest passes, it
 * rejects a blank id. It then confirms through the handler context's DataAccessor that the id is
 * registered, and writes the person off. After checkRequest, each outcome is reported as a code
 * and description in a writeOffPersonResp response. A failed checkRequest returns null.
 */
package com.dallavan.pix.server.handler.impl;

import com.dallavan.pix.Constants;
import com.dallavan.pix.data.DataAccessor;
import com.dallavan.pix.data.PIXServerDataAccessException;
import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;
import com.dallavan.pix.protocol.PIXWriteOffPersonRequest;
import com.dallavan.pix.protocol.PIXWriteOffPersonResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PIXWriteOffPersonRequestHandler extends AbstractPIXRequestHandler {
	private final static Log		logger	= LogFactory
	.getLog(PIXWriteOffPersonRequestHandler.class);

	public String getActionType() {
		return "writeOffPersonReq";
	}

	public PIXResponse handle(final PIXRequest request) {
		if(false == checkRequest(request)){
			logger.error(new StringBuffer(
					"Invalid request received, action mismatch[")
					.append(request.getPixAction()).append("] and [")
					.append(request.getRequestData().getReqType()).append(
					"]."));
			return null;
		}
		final PIXWriteOffPersonRequest pixRequest = (PIXWriteOffPersonRequest) request
		.getRequestData();
		PIXWriteOffPersonResponse pixResponse = new PIXWriteOffPersonResponse();
		PIXResponse response = new PIXResponse();
		response.setResponseData(pixResponse);
		response.setResponseType("writeOffPersonResp");

		final DataAccessor dataAccessor = this.getHandlerContext()
		.getDataAccessor();
		String empiId = pixRequest.getEmpiId();
		// A null or whitespace-only id is refused before the data store is queried.
		if(empiId == null || empiId.trim().length() == 0){
			logger.error("Empi id missing.");
			pixResponse.setCode(Constants.CODE_INVALID_REQUEST);
			pixResponse.setDescription("Empi id missing.");
			return response;
		}
		// The existence check sits outside the try block, so only exceptions from the write-off
		// itself are turned into a response code below.
		if(false == dataAccessor.isEmpiIdExists(empiId)){
			StringBuffer sb = new StringBuffer(
					"Specified empi id[").append(empiId)
					.append("] is not regietered.");
			logger.error(sb);
			pixResponse.setCode(Constants.CODE_PERSON_NOT_FOUND);
			pixResponse.setDescription(sb.toString());
			return response;
		}
		try {
			dataAccessor.executeWriteOffPerson(empiId);
		} catch (PIXServerDataAccessException e) {
			logger.error(new StringBuffer("Write off person with empi id[")
					.append(empiId).append("] failed."), e);
			pixResponse.setCode(e.getCode());
			pixResponse.setDescription(e.getMessage());
			return response;
		}
		// On success only CODE_OK is set; the description stays unset.
		pixResponse.setCode(Constants.CODE_OK);
		return response;
	}
}
