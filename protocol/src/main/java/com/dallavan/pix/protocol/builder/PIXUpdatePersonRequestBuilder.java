/*
 * Serializes a PIXUpdatePersonRequest as the XML declaration, an optional person block, five
 * change flags, operateUnit and operateUser elements, and the inherited message tail, in that
 * order.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXUpdatePersonRequest;

public class PIXUpdatePersonRequestBuilder extends RequestBuilder {
  
  private PIXUpdatePersonRequest request = null;
  
  public PIXUpdatePersonRequestBuilder() {
    super();
  }
  
  public PIXUpdatePersonRequestBuilder(PIXUpdatePersonRequest request) {
    super(request);
    this.request = request;
  }

  public String build() {
    request = (PIXUpdatePersonRequest)getRequest();
    
    StringBuffer sb = buildMessage();
    if( request.getPerson() != null ) {
      sb.append(buildBegin("person"));
      PersonBuilder builder = new PersonBuilder(request.getPerson());
      sb.append(builder.build());
      sb.append(buildTail("person"));
    }
    
    // Each flag is written as its Boolean text, e.g. <addressChange>true</addressChange>. False
    // flags are still written, because only null, blank or -1 values are dropped.
    sb.append(buildElements(
        new String[]{"addressChange", "certificateChange", "telephoneChange", "cardChange"
            , "extensionChange"}
        , new Boolean[]{
            request.isAddressChange(), request.isCertificateChange(), 
            request.isTelephoneChange(), request.isCardChange(),
            request.isExtensionChange()}));
    
    // Either operator field is omitted on its own when null or blank.
    sb.append(buildElements(new String[]{"operateUnit", "operateUser"}
        , new String[]{request.getOperateUnit(), request.getOperateUser()}));
    
    sb.append(buildMessageTail());
    return sb.toString();
  }

}
