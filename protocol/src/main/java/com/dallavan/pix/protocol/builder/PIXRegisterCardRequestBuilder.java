/*
 * Serializes a PIXRegisterCardRequest as the XML declaration, a card block filled by CardBuilder,
 * and the inherited message tail.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXRegisterCardRequest;

public class PIXRegisterCardRequestBuilder extends RequestBuilder {

  private PIXRegisterCardRequest request = null;
  
  public PIXRegisterCardRequestBuilder() {
    super();
  }
  
  public PIXRegisterCardRequestBuilder(PIXRegisterCardRequest request) {
    super(request);
    this.request = request;
  }
  
  public String build() {
    request = (PIXRegisterCardRequest)getRequest();
    
    StringBuffer sb = buildMessage();
    
    if( request.getCard() != null ) {
      sb.append(buildBegin("card"));
      // CardBuilder.build() with no flag gives fields only, so the card tags come from here. A
      // null card writes no block.
      sb.append(new CardBuilder(request.getCard()).build());
      sb.append(buildTail("card"));
    }
    
    sb.append(buildMessageTail());
    return sb.toString();
  }
}
