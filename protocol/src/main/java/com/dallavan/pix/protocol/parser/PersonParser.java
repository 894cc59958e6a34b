/*
 * Parses a standalone person XML string into a Person using the PersonRuleIndepent.xml rules, and
 * main runs a round trip that writes XML with PersonBuilder and reads it back. It implements
 * neither RequestParser nor ResponseParser, so it is called directly.
 */
package com.dallavan.pix.protocol.parser;

import com.dallavan.pix.entry.Person;
import com.dallavan.pix.protocol.builder.PersonBuilder;

import java.io.IOException;

import org.xml.sax.SAXException;

public class PersonParser extends CommonParser {
    protected static final String RESOURCE_FILE=
        "com/dallavan/pix/protocol/parser/PersonRuleIndepent.xml";

    public PersonParser() {
        super(RESOURCE_FILE);
    }

	public Person parse(String xmlString) throws IllegalArgumentException,
			IOException, SAXException {

		return (Person) this.parse0(xmlString);
	}
	
	/**
	 * Manual check: a Person with name tester and extensions sex=123 and tel=12345678 is
	 * serialized, printed, parsed again, and its extensions printed for comparison with the ones
	 * set.
	 */
	public static void main(String[] args) throws IllegalArgumentException, IOException, SAXException {
	    Person p1 = new Person();
        p1.setPersonName("tester");
        p1.addExtension("sex", "123");
        p1.addExtension("tel", "12345678");

        String xml = new PersonBuilder(p1).build();
        System.out.println(xml);
        PersonParser parser = new PersonParser();
        Person p = parser.parse(xml);
        System.out.println("45--------->" + p.getExtensions());
    }

}
