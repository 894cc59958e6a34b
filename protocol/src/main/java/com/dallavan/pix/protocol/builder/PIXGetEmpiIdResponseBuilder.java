/*
 * Extends the text from ResponseBuilder.build() with an empiIds list, one empiId element per
 * entry, then the message tail.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXGetEmpiIdResponse;

import java.util.Iterator;
import java.util.List;

public class PIXGetEmpiIdResponseBuilder extends ResponseBuilder{

  private PIXGetEmpiIdResponse response = null;
  
  public PIXGetEmpiIdResponseBuilder() {
  }
  
  public PIXGetEmpiIdResponseBuilder(PIXGetEmpiIdResponse response) {
    super(response);
    this.response = response;
  }
  
  public String build() {
    this.response = (PIXGetEmpiIdResponse)getResponse();
    StringBuffer sb = new StringBuffer(super.build());
    
    List empiIds = this.response.getEmpiIds();
    // A null or empty list writes no wrapper. A non-empty list always writes the wrapper, even if
    // every entry is blank or -1 and is dropped by buildElement.
    if( empiIds != null && empiIds.size() > 0 ) {
      sb.append(buildBegin("empiIds"));
      for( Iterator it = empiIds.iterator(); it.hasNext(); ) {
        sb.append(buildElement("empiId", it.next()));
      }
      sb.append(buildTail("empiIds"));
    }
    sb.append(buildMessageTail());
    return sb.toString();
  }

}
