/*
 * Extends the ResponseBuilder.build() text with an empiId element and the message tail.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXSubmitPersonResponse;

public class PIXSubmitPersonResponseBuilder extends ResponseBuilder {

  private PIXSubmitPersonResponse response = null;
  
  public PIXSubmitPersonResponseBuilder() {
  }
  
  public PIXSubmitPersonResponseBuilder(PIXSubmitPersonResponse response) {
    super(response);
    this.response = response;
  }

  public String build() {
    this.response = (PIXSubmitPersonResponse)getResponse();
    StringBuffer sb = new StringBuffer().append(super.build());
    // A null, blank or -1 empiId produces no element, leaving only the base text and the tail.
    sb.append(buildElement("empiId", response.getEmpiId()));
    sb.append(buildMessageTail());
    return sb.toString();
  }
}
