/*
 * Serializes a PIXGetLocalIdRequest as the XML declaration, a targetSourceId element, an optional
 * person block from PersonBuilder, and the inherited message tail, in that order.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXGetLocalIdRequest;

public class PIXGetLocalIdRequestBuilder extends RequestBuilder {

  private PIXGetLocalIdRequest request = null;
  
  public PIXGetLocalIdRequestBuilder() {
    super();
  }

  public PIXGetLocalIdRequestBuilder(PIXGetLocalIdRequest request) {
    super(request);
    this.request = request;
  }

  public String build() {
    request = (PIXGetLocalIdRequest)getRequest();
    
    StringBuffer sb = buildMessage();
    // A blank targetSourceId adds nothing, since buildElement returns an empty buffer for it.
    sb.append(buildElement("targetSourceId", request.getTargetSourceId()));
    
    if( request.getPerson() != null ) {
      sb.append(buildBegin("person")).append(new PersonBuilder(request.getPerson()).build())
        .append(buildTail("person"));
    }
    
    sb.append(buildMessageTail());
    return sb.toString();
  }

}
