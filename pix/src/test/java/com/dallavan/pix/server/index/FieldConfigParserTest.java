/*
 * Writes field configuration XML to temporary files, has FieldConfigParser read each one, and
 * checks which files are accepted. For accepted files it also checks how fields are sorted into
 * common and unique query fields, and how the static total score and a collection field's value
 * come out.
 */
package com.dallavan.pix.server.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dallavan.pix.entry.Card;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.server.index.impl.config.FieldConfig;
import com.dallavan.pix.server.index.impl.config.FieldConfigParser;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The field configuration is refused when it breaks one of the parser's rules.
 */
public class FieldConfigParserTest {

    /**
     * afterPropertiesSet does the reading and checking, and a refused configuration surfaces from
     * it as a RuntimeException.
     */
    private static FieldConfigParser parse(String fields) throws Exception {
        File file = File.createTempFile("FieldConfig", ".xml");
        FileOutputStream out = new FileOutputStream(file);
        out.write(fields.getBytes("UTF-8"));
        out.close();
        FieldConfigParser parser = new FieldConfigParser(file.getAbsolutePath());
        parser.afterPropertiesSet();
        return parser;
    }

    /**
     * fail throws an AssertionError, which is not a RuntimeException, so an accepted configuration
     * is not swallowed by the catch.
     */
    private static void assertRefused(String fields) throws Exception {
        try {
            parse(fields);
            fail("accepted: " + fields);
        } catch (RuntimeException expected) {
        }
    }

    /**
     * The base field: the person name, tokenized, with weight 4.
     */
    private static final String BASE = "<field name=\"personName\" queryType=\"base\" index=\"tokenized\" weight=\"4\"/>";
    /**
     * A collection field whose value is the cardNo of cards of type "02", with weight 2.
     */
    private static final String CARDS = "<field name=\"cards\" dataType=\"object-collection\" valueProperty=\"cardNo\">"
            + "<filter type=\"02\" weight=\"2\"/></field>";

    @Test
    public void brokenConfigurationsAreRefused() throws Exception {
        FieldConfigParser valid = parse("<fields limit=\"0.5\">" + BASE + CARDS
                + "<field name=\"personName\" method=\"pinyin\" queryType=\"unique\"/></fields>");
        // The base field is in neither list, so the two counted are the cards field and the pinyin
        // personName.
        assertEquals(2, valid.getCommonQueryFields().size() + valid.getUniqueQueryFields().size());
        // The expected index name joins the field name, the filter type "02" and "string".
        assertEquals("cards02string", ((FieldConfig) valid
                .getCommonQueryFields().get(0)).getIndexFieldName());

        // Each refused configuration differs from an accepted one in one point: no limit, no base
        // field, the base field twice, a dataType, method, index or queryType value the parser
        // rejects, or a filter without a type.
        assertRefused("<fields>" + BASE + "</fields>");
        assertRefused("<fields limit=\"0.5\"><field name=\"sexCode\"/></fields>");
        assertRefused("<fields limit=\"0.5\">" + BASE + BASE + "</fields>");
        assertRefused("<fields limit=\"0.5\">" + BASE + "<field name=\"sexCode\" dataType=\"number\"/></fields>");
        assertRefused("<fields limit=\"0.5\">" + BASE + "<field name=\"sexCode\" method=\"soundex\"/></fields>");
        assertRefused("<fields limit=\"0.5\">" + BASE + "<field name=\"sexCode\" index=\"analyzed\"/></fields>");
        assertRefused("<fields limit=\"0.5\">" + BASE + "<field name=\"sexCode\" queryType=\"fuzzy\"/></fields>");
        assertRefused("<fields limit=\"0.5\">" + BASE + CARDS.replace(" type=\"02\"", "") + "</fields>");
    }

    @Test
    public void totalIsTheSumOfWeightsAndCollectionValueIsTheFilteredElements() throws Exception {
        parse("<fields limit=\"0.5\">" + BASE + CARDS + "</fields>");
        FieldConfigParser parser = parse("<fields limit=\"0.5\">" + BASE + CARDS + "</fields>");
        // 4 + 2 = 6; the total is static, and it is still 6 after the same configuration has been
        // parsed twice.
        assertEquals(6f, FieldConfig.getTotalScore(), 0);

        Person person = new Person();
        // A type 05 card without a number, which the type 02 filter passes over.
        Card noNumber = new Card();
        noNumber.setCardTypeCode("05");
        person.addCard(noNumber);
        Card card = new Card();
        card.setCardTypeCode("02");
        card.setCardNo("C-2");
        person.addCard(card);
        // The value is the cardNo of the one card that passes the filter.
        assertEquals("C-2", ((FieldConfig) parser.getCommonQueryFields().get(0)).getValue(person));
    }
}
