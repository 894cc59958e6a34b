/*
 * Extends the ResponseBuilder.build() text with a matchedDocs list, one matchedDoc per entry
 * holding a person block and a score, then the message tail.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.entry.MatchedDoc;
import com.dallavan.pix.protocol.PIXQueryPersonResponse;

import java.util.Iterator;
import java.util.List;

public class PIXQueryPersonResponseBuilder extends ResponseBuilder {

  private PIXQueryPersonResponse response = null;
  
  public PIXQueryPersonResponseBuilder() {
  }
  
  public PIXQueryPersonResponseBuilder(PIXQueryPersonResponse response) {
    super(response);
    this.response = response;
  }

  public String build() {
    this.response = (PIXQueryPersonResponse)getResponse();
    StringBuffer sb = new StringBuffer(super.build());
    
    List matchedDocs = this.response.getMatchedDocList();
    // Null or empty lists write nothing. Each entry must be a MatchedDoc, or the cast throws.
    if( matchedDocs != null && matchedDocs.size() != 0 ) {
      sb.append(buildBegin("matchedDocs"));
      for( Iterator it = matchedDocs.iterator(); it.hasNext(); ) {
        sb.append(buildMatchedDoc((MatchedDoc)it.next()));
      }
      sb.append(buildTail("matchedDocs"));
    }
    sb.append(buildMessageTail());
    return sb.toString();
  }

  /**
   * Produces <matchedDoc><person>...</person><score>...</score></matchedDoc>. The person wrapper
   * is always written, while a score that is null, blank or -1 is left out.
   */
  private StringBuffer buildMatchedDoc(MatchedDoc matchedDoc) {
    StringBuffer sb = new StringBuffer(buildBegin("matchedDoc"));
    
    sb.append(buildBegin("person")).append(new PersonBuilder(matchedDoc.getPerson()).build());
    sb.append(buildTail("person"));
    
    sb.append(buildElement("score", matchedDoc.getScore()));
    
    sb.append(buildTail("matchedDoc"));
    return sb;
  }
 
}
