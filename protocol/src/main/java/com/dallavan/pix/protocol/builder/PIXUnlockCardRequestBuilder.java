/*
 * Serializes a PIXUnlockCardRequest as the XML declaration, a card block whose content comes from
 * CardBuilder, and the inherited message tail.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXUnlockCardRequest;

public class PIXUnlockCardRequestBuilder extends RequestBuilder {

  private PIXUnlockCardRequest request = null;
  
  public PIXUnlockCardRequestBuilder() {
    super();
  }

  public PIXUnlockCardRequestBuilder(PIXUnlockCardRequest request) {
    super(request);
    this.request = request;
  }

  public String build() {
    // The request is taken from getRequest() on each call and overwrites the constructor's field.
    // A null card writes no block.
    request = (PIXUnlockCardRequest)getRequest();
    
    StringBuffer sb = buildMessage();
    if( request.getCard() != null ) {
      sb.append(buildBegin("card"));
      sb.append(new CardBuilder(request.getCard()).build());
      sb.append(buildTail("card"));
    }
    
    sb.append(buildMessageTail());
    return sb.toString();
  }

}
