/*
 * The message is the ResponseBuilder.build() text followed by buildMessageTail(), with nothing of
 * its own added.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXLockCardResponse;

public class PIXLockCardResponseBuilder extends ResponseBuilder {

  public PIXLockCardResponseBuilder() {
  }
  
  public PIXLockCardResponseBuilder(PIXLockCardResponse response) {
    super(response);
  }

  public String build() {
    return new StringBuffer().append(super.build()).append(buildMessageTail()).toString();
  }

}
