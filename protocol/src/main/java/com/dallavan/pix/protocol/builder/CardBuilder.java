/*
 * Turns one Card into a flat run of XML child elements, for nesting inside request messages or,
 * with build(true), as a standalone message. The two dates are formatted as text first, then all
 * nine fields go through the shared buildElements, which drops empty values.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.entry.Card;

import java.text.SimpleDateFormat;

public class CardBuilder extends CommonBuilder{
  private Card card = null;
  
  public CardBuilder(Card card) {
    this.card = card;
  }
  
  /**
   * With isRoot true the output is the XML declaration, then <card>, the fields and </card>; with
   * false it is the fields alone.
   */
  public String build(boolean isRoot) {
    if( !isRoot ){
      return build();
    }else{
      return buildMessage().append(buildBegin("card")).append(build())
      .append(buildTail("card")).toString();
    }
  }
  
  public String build() {
    
    String tags[] = new String[]{
        "cardTypeCode", "cardNo", "cardCode", "createTime", "createUnit", "createUser"
        , "empiId", "status", "validTime"
    };
    
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String cardCreateTime = "";
    // A null date, or one whose getTime() is 0, stays an empty string, so buildElements leaves
    // that element out.
    if( card.getCreateTime() != null && card.getCreateTime().getTime() != 0 ) {
      cardCreateTime = sdf.format(card.getCreateTime());
    }
    String cardValidTime = "";
    if( card.getValidTime() != null && card.getValidTime().getTime() != 0 ) {
      cardValidTime = sdf.format(card.getValidTime());
    }
    Object values[] = new Object[]{
        card.getCardTypeCode(), card.getCardNo(), card.getCardCode(), cardCreateTime
            , card.getCreateUnit(), card.getCreateUser(), card.getEmpiId(), card.getStatus(),
            cardValidTime
    };
    
    StringBuffer sb = buildElements(tags, values);
    return sb.toString();
  }

  public StringBuffer buildMessageTail() {
    return null;
  }
}
