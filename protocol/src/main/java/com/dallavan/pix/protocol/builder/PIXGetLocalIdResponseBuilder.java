/*
 * Appends sourceId and localId elements, then the message tail, to the text
 * ResponseBuilder.build() produces.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXGetLocalIdResponse;

public class PIXGetLocalIdResponseBuilder extends ResponseBuilder {

  private PIXGetLocalIdResponse response = null;
  
  public PIXGetLocalIdResponseBuilder() {
  }
  
  public PIXGetLocalIdResponseBuilder(PIXGetLocalIdResponse response) {
    super(response);
    this.response = response;
  }

  public String build() {
    response = (PIXGetLocalIdResponse)getResponse();
    
    StringBuffer sb = new StringBuffer(super.build());
    // Either id that is null, blank or -1 is left out on its own; the other is still written.
    sb.append(buildElements(new String[]{"sourceId", "localId"}
        , new String[]{response.getSourceId(), response.getLocalId()}));
    sb.append(buildMessageTail());
    return sb.toString();
  }

}
