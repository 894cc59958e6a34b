/*
 * Serializes a PIXQueryPersonRequest as the XML declaration, a person block when a person is set,
 * and the inherited message tail.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXQueryPersonRequest;

public class PIXQueryPersonRequestBuilder extends RequestBuilder {
  
  private PIXQueryPersonRequest request = null;
  
  public PIXQueryPersonRequestBuilder() {
    super();
  }
  
  public PIXQueryPersonRequestBuilder(PIXQueryPersonRequest request) {
    super(request);
    this.request = request;
  }
  
  public String build() {
    request = (PIXQueryPersonRequest)getRequest();
    StringBuffer sb = buildMessage();
    
    if( request.getPerson() != null ) {
      sb.append(buildBegin("person"));
      // The person tags are written here, around whatever PersonBuilder.build() returns; a null
      // person writes no block.
      PersonBuilder builder = new PersonBuilder(request.getPerson());
      sb.append(builder.build());
      sb.append(buildTail("person"));
    }
    
    sb.append(buildMessageTail());
    return sb.toString();
  }
}
