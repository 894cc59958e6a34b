/*
 * Serializes a PIXGetEmpiIdRequest as the XML declaration, an optional person block filled by
 * PersonBuilder, and the inherited buildMessageTail().
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXGetEmpiIdRequest;

public class PIXGetEmpiIdRequestBuilder extends RequestBuilder {

  private PIXGetEmpiIdRequest request = null;
  
  public PIXGetEmpiIdRequestBuilder() {
    super();
  }

  public PIXGetEmpiIdRequestBuilder(PIXGetEmpiIdRequest request) {
    super(request);
    this.request = request;
  }

  public String build() {
    // The request is reread from getRequest() on every call, replacing the constructor's field.
    request = (PIXGetEmpiIdRequest)getRequest();
    
    StringBuffer sb = buildMessage();
    if( request.getPerson() != null ) {
      sb.append(buildBegin("person"));
      PersonBuilder builder = new PersonBuilder(request.getPerson());
      sb.append(builder.build());
      sb.append(buildTail("person"));
    }
    
    sb.append(buildMessageTail());
    return sb.toString();
  }

}
