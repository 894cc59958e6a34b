/*
 * Shared XML-building helpers used by every builder subclass: a declaration prefix, open and close
 * tags, elements with optional attributes, and grouped segments. Output is assembled by plain
 * string concatenation into StringBuffers. Values pass through escapeXml, while element and
 * attribute names are written as given. Subclasses implement build() and buildMessageTail(). A
 * message is built as buildMessage(), then buildBegin, buildElements and buildTail pieces, then
 * the tail.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.utils.CharsetUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class CommonBuilder {
  
  private static final Log logger = LogFactory.getLog(CommonBuilder.class);
  
  /**
   * The declaration's encoding attribute is whatever CharsetUtil.getSystemCharset() returns when
   * this class is loaded.
   */
  protected static final String XML_VERSION = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"")
  .append(CharsetUtil.getSystemCharset()).append("\"?>").toString();
  protected static final String LEFT_MARK = "<";
  protected static final String RIGHT_MARK = ">";
  protected static final String SPLAS_RIGHT_MARK = "/>";
  protected static final String SPLAS_LEFT_MARK = "</";
  protected static final String LEFT_CDATA_MARK = "<![CDATA[";
  protected static final String RIGHT_CDATA_MARK = "]]>";
  protected static final String EQUAL_MARK = "=";
  protected static final String QUOTE_MARK = "\"";
  
  public CommonBuilder() {
    
  }
  
  public StringBuffer buildMessage() {
    return new StringBuffer(XML_VERSION);
  }
  
  public abstract StringBuffer buildMessageTail();
  
  public abstract String build();
  
  /**
   * Blank values return an empty buffer here. Non-blank ones still go through buildElements, so a
   * value of -1 or -1.0 also yields nothing.
   */
  public StringBuffer buildElement(String element, Object value) {
    
    if( value == null || String.valueOf(value).trim().length() == 0 ) {
      return new StringBuffer();
    }
    
    return buildElements(new String[]{element}, new Object[]{value});
  }
  
  /**
   * Tags and values are paired by index. A length mismatch logs an error and returns an empty
   * buffer rather than throwing. Example: tags {"a","b"} with values {"x", -1} give <a>x</a> only.
   */
  public StringBuffer buildElements(String elements[], Object values[]) {
    
    if( elements.length != values.length ) {
      logger.error("Size of tags is mismatch with the one of values.");
      return new StringBuffer();
    }
    
    StringBuffer sb = new StringBuffer();
    for( int i = 0; i < elements.length; i++ ) {
      
      // The pattern matches "-1", "-1.0" and "-1.000" but not "-10" or "-1.5".
      if( values[i] == null || values[i].toString().trim().length() == 0
          || values[i].toString().matches("-1((\\.0)?|\\.0+)") || values[i].toString().equals("1970-01-01 08:00:00")) {
        // 值为空、为 -1 或为 1970-01-01 08:00:00 时舍弃
      }else {
        sb.append(LEFT_MARK).append(elements[i]).append(RIGHT_MARK)
        .append(escapeXml(values[i])).append(SPLAS_LEFT_MARK).append(elements[i])
        .append(RIGHT_MARK);
      }
    }
    
    return sb;
  }
  
  /**
   * Emits only the opening tag with attributes, e.g. <a k="v">, so the caller must close it, for
   * instance with buildTail.
   */
  public StringBuffer buildElement(String element, String attrs[], Object values[]) {
    return buildElement(element, attrs, values, null, false);
  }
  
  /**
   * With no text value the element self-closes, e.g. <a k="v"/>; with text it becomes <a
   * k="v">text</a>.
   */
  public StringBuffer buildElement(String element, String attrs[], Object values[], Object value) {
    return buildElement(element, attrs, values, value, true);
  }
  
  public StringBuffer buildElement(String element, String attrs[], Object values[], Object value, boolean withEnd) {
    
    if( attrs.length != values.length ) {
      logger.error("Size of attribute names is mismatch with the one of attribute values.");
      return new StringBuffer();
    }
    
    StringBuffer sb = new StringBuffer(LEFT_MARK).append(element);
    for( int i = 0; i < attrs.length; i++ ) {
      // Blank attribute values are left out entirely instead of being written as empty strings.
      if( values[i] == null || values[i].toString().trim().length() == 0 ) {
        continue;
      }
      sb.append(" ").append(attrs[i]).append(EQUAL_MARK).append(QUOTE_MARK)
        .append(escapeXml(values[i])).append(QUOTE_MARK);
    }
    if( value == null || value.toString().trim().length() == 0 ) {
      if( withEnd ) {
        sb.append(SPLAS_RIGHT_MARK);
      }else{
        sb.append(RIGHT_MARK);
      }
    }else{  
      sb.append(RIGHT_MARK).append(escapeXml(value)).append(SPLAS_LEFT_MARK)
        .append(element).append(RIGHT_MARK);
    }
    return sb;
  }
  
  /**
   * Escapes only the five XML special characters, so a<b&c becomes a&lt;b&amp;c. Every other
   * character passes through unchanged.
   */
  private static String escapeXml(Object value) {
    String s = String.valueOf(value);
    StringBuffer out = new StringBuffer(s.length());
    for( int i = 0; i < s.length(); i++ ) {
      char c = s.charAt(i);
      switch( c ) {
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '&': out.append("&amp;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&apos;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }
  
  /**
   * The root tags are always written, so if every value is blank the result is just <root></root>.
   * Values are checked twice: for blank here, and for blank or -1 again inside buildElement.
   */
  public StringBuffer buildSegment(String root, String elements[], Object values[]) {
    StringBuffer sb = new StringBuffer(LEFT_MARK).append(root).append(RIGHT_MARK);
    for( int i = 0; i < elements.length; i++  ) {
      if( values[i] == null || values[i].toString().trim().length() == 0 ){
        continue;
      }
      sb.append(buildElement(elements[i], values[i]));
    }
    sb.append(SPLAS_LEFT_MARK).append(root).append(RIGHT_MARK);
    return sb;
  }
  
  public StringBuffer buildBegin(String root) {
    return new StringBuffer(LEFT_MARK).append(root).append(RIGHT_MARK);
  }
  
  public StringBuffer buildTail(String root) {
    return new StringBuffer(SPLAS_LEFT_MARK).append(root).append(RIGHT_MARK);
  }
}
