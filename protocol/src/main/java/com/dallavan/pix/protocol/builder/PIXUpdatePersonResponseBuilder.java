/*
 * Extends the ResponseBuilder.build() text with an empiId element and the message tail.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXUpdatePersonResponse;

public class PIXUpdatePersonResponseBuilder extends ResponseBuilder {

  private PIXUpdatePersonResponse response = null;
  
  public PIXUpdatePersonResponseBuilder() {
  }
  
  public PIXUpdatePersonResponseBuilder(PIXUpdatePersonResponse response) {
    super(response);
    this.response = response;
  }

  public String build() {
    this.response = (PIXUpdatePersonResponse)getResponse();
    
    StringBuffer sb = new StringBuffer(super.build());
    // No element is written when the empiId is null, blank or -1.
    sb.append(buildElement("empiId", this.response.getEmpiId()));
    sb.append(buildMessageTail());
    return sb.toString();
  }

}
