/*
 * Serializes a PIXLockCardRequest as the XML declaration, a card block whose fields come from
 * CardBuilder.build(), and the inherited message tail.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXLockCardRequest;

public class PIXLockCardRequestBuilder extends RequestBuilder {

  private PIXLockCardRequest request = null;
  
  public PIXLockCardRequestBuilder() {
    super();
  }

  public PIXLockCardRequestBuilder(PIXLockCardRequest request) {
    super(request);
    this.request = request;
  }

  public String build() {
    request = (PIXLockCardRequest)getRequest();
    
    StringBuffer sb = buildMessage();
    if( request.getCard() != null ) {
      sb.append(buildBegin("card"));
      // build() without the root flag returns fields only, so the card wrapper is added here. A
      // null card writes no block.
      sb.append(new CardBuilder(request.getCard()).build());
      sb.append(buildTail("card"));
    }
    
    sb.append(buildMessageTail());
    return sb.toString();
  }

}
