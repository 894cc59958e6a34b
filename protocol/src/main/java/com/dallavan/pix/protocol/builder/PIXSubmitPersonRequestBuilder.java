/*
 * Serializes a PIXSubmitPersonRequest as the XML declaration, an optional person block from
 * PersonBuilder, createUnit and createUser elements, and the inherited message tail.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXSubmitPersonRequest;

public class PIXSubmitPersonRequestBuilder extends RequestBuilder {

  private PIXSubmitPersonRequest request = null;
  
  public PIXSubmitPersonRequestBuilder() {
    super();
  }

  public PIXSubmitPersonRequestBuilder(PIXSubmitPersonRequest request) {
    super(request);
    this.request = request;
  }

  public String build() {
    request = (PIXSubmitPersonRequest)getRequest();
    
    StringBuffer sb = buildMessage();
    if( request.getPerson() != null ) {
      sb.append(buildBegin("person"));
      PersonBuilder builder = new PersonBuilder(request.getPerson());
      sb.append(builder.build());
      sb.append(buildTail("person"));
    }
    
    // These are written after the person block, and each is dropped on its own when null, blank or
    // -1. The two arrays must stay the same length, or buildElements writes nothing.
    sb.append(buildElements(new String[]{
        "createUnit", "createUser"}
      , new String[]{
          request.getCreateUnit(), request.getCreateUser()}));
    
    sb.append(buildMessageTail());
    return sb.toString();
  }

}
