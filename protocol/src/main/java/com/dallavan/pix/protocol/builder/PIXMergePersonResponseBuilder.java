/*
 * The message is just the ResponseBuilder.build() text followed by buildMessageTail(); no
 * merge-specific fields are added.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.protocol.PIXMergePersonResponse;

public class PIXMergePersonResponseBuilder extends ResponseBuilder {

  public PIXMergePersonResponseBuilder() {
  }
  
  public PIXMergePersonResponseBuilder(PIXMergePersonResponse response) {
    super(response);
  }

  public String build() {
    return new StringBuffer().append(super.build()).append(buildMessageTail()).toString();
  }

}
