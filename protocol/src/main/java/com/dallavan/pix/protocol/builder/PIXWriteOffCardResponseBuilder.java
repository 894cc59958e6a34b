/*
 * Builds the write-off-card response message by appending the response tail after the code and
 * description that ResponseBuilder.build writes.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXWriteOffCardResponse;

public class PIXWriteOffCardResponseBuilder extends ResponseBuilder {
	
	public PIXWriteOffCardResponseBuilder() {
		super();
	}
	
	public PIXWriteOffCardResponseBuilder(PIXWriteOffCardResponse response) {
		super(response);
	}
	
	@Override
	public String build() {
		return new StringBuffer()
			.append(super.build())
			.append(buildMessageTail())
			.toString();
	}

}
