/*
 * Parses a card XML string into a Card, using a Digester built from the rules resource; if the
 * rules build no root object, the result is null.
 */
package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.entry.Card;

import java.io.IOException;

import org.xml.sax.SAXException;

public class CardParser extends CommonParser {
	
	protected final static String RESOURCE_FILE = "com/dallavan/pix/protocol/parser/CardRuleIndepent.xml";	
	
	public CardParser() {
		super(RESOURCE_FILE);
	}	
	
	public Card parse(String xmlString) 
	throws IllegalArgumentException, IOException, SAXException {
		return (Card)parse0(xmlString);
	}
}
