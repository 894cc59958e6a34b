/*
 * Builds the write-off-person response message: ResponseBuilder.build writes the head, code and
 * description, then the tail for the response root is appended.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXWriteOffPersonResponse;

public class PIXWriteOffPersonResponseBuilder extends ResponseBuilder {
	
	public PIXWriteOffPersonResponseBuilder() {
		super();
	}
	
	public PIXWriteOffPersonResponseBuilder(PIXWriteOffPersonResponse response) {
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
