/*
 * Serializes a merge request as operateUnit, operateUser and sourceEmpiId elements, an optional
 * targetPerson block from PersonBuilder, and a localInfos list of sourceId/localId pairs. The
 * inherited message tail follows.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.entry.LocalInfo;
import com.dallavan.pix.protocol.PIXMergePersonRequest;

import java.util.Iterator;

public class PIXMergePersonRequestBuilder extends RequestBuilder {
  
  private PIXMergePersonRequest request = null;
  
  public PIXMergePersonRequestBuilder() {
    super();
  }
  
  public PIXMergePersonRequestBuilder(PIXMergePersonRequest request) {
    super(request);
    this.request = request;
  }

  public String build() {
    request = (PIXMergePersonRequest)getRequest();
    
    StringBuffer sb = buildMessage();
    sb.append(buildElement("operateUnit", request.getOperateUnit()));
    sb.append(buildElement("operateUser", request.getOperateUser()));
    sb.append(buildElement("sourceEmpiId", request.getSourceEmpiId()));
    if( request.getTargetPerson() != null ) {
      sb.append(buildBegin("targetPerson"));
      PersonBuilder builder = new PersonBuilder(request.getTargetPerson());
      sb.append(builder.build());
      sb.append(buildTail("targetPerson"));
    }
    // Only a null list skips the block; an empty list still writes <localInfos></localInfos>.
    if( request.getMergedLocalInfoList() != null ) {
      sb.append(buildBegin("localInfos"));
      for( Iterator it = request.getMergedLocalInfoList().iterator(); it.hasNext(); ) {
        // Every list entry must be a LocalInfo, or the cast throws ClassCastException.
        LocalInfo localInfo = (LocalInfo)it.next();
        sb.append(buildBegin("localInfo"));
        // Each localInfo wrapper is written even when both ids are blank or -1, giving
        // <localInfo></localInfo>.
        sb.append(buildElements(new String[]{"sourceId", "localId"}
            , new String[]{localInfo.getSourceId(), localInfo.getLocalId()}));
        sb.append(buildTail("localInfo"));
      }
      sb.append(buildTail("localInfos"));
    }
    
    sb.append(buildMessageTail());
    return sb.toString();
  }

}
