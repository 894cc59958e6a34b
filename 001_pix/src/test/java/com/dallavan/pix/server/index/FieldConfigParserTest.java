package com.dallavan.pix.server.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dallavan.pix.server.index.impl.config.FieldConfig;
import com.dallavan.pix.server.index.impl.config.FieldConfigParser;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The field configuration is refused when it breaks one of the parser's rules.
 */
public class FieldConfigParserTest {

    private static FieldConfigParser parse(String fields) throws Exception {
        File file = File.createTempFile("FieldConfig", ".xml");
        FileOutputStream out = new FileOutputStream(file);
        out.write(fields.getBytes("UTF-8"));
        out.close();
        FieldConfigParser parser = new FieldConfigParser(file.getAbsolutePath());
        parser.afterPropertiesSet();
        return parser;
    }

    private static void assertRefused(String fields) throws Exception {
        try {
            parse(fields);
            fail("accepted: " + fields);
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void brokenConfigurationsAreRefused() throws Exception {
        String base = "<field name=\"personName\" queryType=\"base\" index=\"tokenized\" weight=\"4\"/>";
        String cards = "<field name=\"cards\" dataType=\"object-collection\" valueProperty=\"cardNo\">"
                + "<filter type=\"02\" weight=\"2\"/></field>";
        FieldConfigParser valid = parse("<fields limit=\"0.5\">" + base + cards
                + "<field name=\"personName\" method=\"pinyin\" queryType=\"unique\"/></fields>");
        assertEquals(2, valid.getCommonQueryFields().size() + valid.getUniqueQueryFields().size());
        assertEquals("cards02string", ((FieldConfig) valid
                .getCommonQueryFields().get(0)).getIndexFieldName());

        assertRefused("<fields>" + base + "</fields>");
        assertRefused("<fields limit=\"0.5\"><field name=\"sexCode\"/></fields>");
        assertRefused("<fields limit=\"0.5\">" + base + base + "</fields>");
        assertRefused("<fields limit=\"0.5\">" + base + "<field name=\"sexCode\" dataType=\"number\"/></fields>");
        assertRefused("<fields limit=\"0.5\">" + base + "<field name=\"sexCode\" method=\"soundex\"/></fields>");
        assertRefused("<fields limit=\"0.5\">" + base + "<field name=\"sexCode\" index=\"analyzed\"/></fields>");
        assertRefused("<fields limit=\"0.5\">" + base + "<field name=\"sexCode\" queryType=\"fuzzy\"/></fields>");
        assertRefused("<fields limit=\"0.5\">" + base + cards.replace(" type=\"02\"", "") + "</fields>");
    }
}
