/*
 * Adds no fields and reads nothing from the response itself: the output is the
 * ResponseBuilder.build() text followed by buildMessageTail().
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXRegisterCardResponse;

public class PIXRegisterCardResponseBuilder extends ResponseBuilder {

  public PIXRegisterCardResponseBuilder() {
  }
  
  public PIXRegisterCardResponseBuilder(PIXRegisterCardResponse response) {
    super(response);
  }

  public String build() {
    return new StringBuffer().append(super.build()).append(buildMessageTail()).toString();
  }
}
