/*
 * Checks each protocol builder and parser pair by building XML from a filled-in object, parsing it
 * back, building again, and requiring the two XML strings to match. The person and card helpers
 * fill every field with distinct values and some Chinese text, so a field that a parser drops or
 * swaps changes the second XML. Both roundTrip methods share this build, parse, rebuild order.
 * Further tests cover a lone Person or Card, a message that declares GBK, and input the parser
 * must refuse.
 */
package com.dallavan.pix.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dallavan.pix.entry.Address;
import com.dallavan.pix.entry.Card;
import com.dallavan.pix.entry.Certificate;
import com.dallavan.pix.entry.LocalInfo;
import com.dallavan.pix.entry.MatchedDoc;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.entry.Phone;
import com.dallavan.pix.protocol.builder.*;
import com.dallavan.pix.protocol.parser.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.xml.sax.SAXException;

/**
 * Whatever a builder writes, its parser reads back into an object that builds the same XML.
 */
public class ProtocolRoundTripTest {

    /**
     * Parses in the JVM's default time zone with second precision. Both sides of each date
     * assertion go through this helper, so they compare the same instant.
     */
    private static Date date(String s) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
    }

    /**
     * Fills every Card field. cardCode is built from the number, so card("02", "C-1") gets
     * code-C-1. Status is 2 rather than the default -1, so a lost status shows up.
     */
    static Card card(String type, String no) throws Exception {
        Card card = new Card();
        card.setCardTypeCode(type);
        card.setCardNo(no);
        card.setCardCode("code-" + no);
        card.setCreateTime(date("2020-01-02 03:04:05"));
        card.setCreateUnit("unit");
        card.setCreateUser("user");
        card.setEmpiId("E1");
        card.setStatus(2);
        card.setValidTime(date("2030-12-31 23:59:59"));
        return card;
    }

    /** A person with every field PersonBuilder writes, and Chinese text. */
    static Person person() throws Exception {
        Person p = new Person();
        // Each property is set to its name, a dash and its index; for example, email becomes
        // email-2. No two fields share a value, so a swap between them breaks the comparison.
        String[] names = { "bloodTypeCode", "educationCode", "email", "empiId", "homePlace", "sourceId",
                "insuranceCode", "localId", "maritalStatusCode", "phoneNumber", "mobileNumber", "photo",
                "nationalityCode", "nationCode", "registeredPermanent", "rhBloodCode", "sexCode", "workCode",
                "workPlace", "idCard", "zipCode", "cardNo", "namePyCode", "contact", "contactPhone",
                "insuranceType" };
        for (int i = 0; i < names.length; i++) {
            // PropertyUtils calls each setter by reflection; a misspelt name throws and fails the
            // test rather than being skipped.
            org.apache.commons.beanutils.PropertyUtils.setProperty(p, names[i], names[i] + "-" + i);
        }
        // The <, & and > characters must be escaped in XML, so this name tests escaping on build
        // and unescaping on parse.
        p.setPersonName("张三<&>");
        p.setAddress("北京市海淀区");
        p.setBirthday(date("1980-05-06 07:08:09"));
        p.setStartWorkDate(date("2001-09-01 08:00:00"));
        // A Chinese key plus a second key check non-ASCII names and that entry order survives.
        p.addExtension("血型", "A");
        p.addExtension("hobby", "chess");
        Address address = new Address();
        address.setAddressTypeCode("01");
        address.setAddress("上海市");
        address.setPostalCode("200000");
        address.setRegion("浦东");
        p.addAddress(address);
        Phone phone = new Phone();
        phone.setPhoneTypeCode("02");
        phone.setPhoneNo("13800000000");
        p.addPhone(phone);
        Certificate certificate = new Certificate();
        certificate.setCertificateTypeCode("01");
        certificate.setCertificateNo("110101198005060000");
        p.addCertificate(certificate);
        // Two cards with different types and numbers make the order of the list visible.
        p.addCard(card("02", "C-1"));
        p.addCard(card("03", "C-2"));
        return p;
    }

    /**
     * reqClient is set first so the client attribute is part of what must survive. setRequest is
     * then called again with the parsed object, so the second build reads only what the parser
     * produced. Matching XML means no field the builder writes was lost; fields the builder never
     * writes are not checked here.
     */
    private Request roundTrip(RequestBuilder builder, RequestParser parser, Request request) throws Exception {
        request.setReqClient("client-1");
        builder.setRequest(request);
        String xml = builder.build();
        Request parsed = parser.parse(xml);
        // Requires the parser to produce the specific request subclass, not just some Request.
        assertSame(request.getClass(), parsed.getClass());
        builder.setRequest(parsed);
        assertEquals(xml, builder.build());
        return parsed;
    }

    /**
     * Same order as the request version; code 200 and a Chinese description are set on every
     * response, so those shared fields are always part of the check.
     */
    private Response roundTrip(ResponseBuilder builder, ResponseParser parser, Response response) throws Exception {
        response.setCode(200);
        response.setDescription("说明");
        builder.setResponse(response);
        String xml = builder.build();
        Response parsed = parser.parse(xml);
        assertSame(response.getClass(), parsed.getClass());
        builder.setResponse(parsed);
        assertEquals(xml, builder.build());
        return parsed;
    }

    @Test
    public void personAndCardRequestsReadBack() throws Exception {
        PIXSubmitPersonRequest submit = new PIXSubmitPersonRequest();
        submit.setPerson(person());
        submit.setCreateUnit("单位");
        submit.setCreateUser("u1");
        PIXSubmitPersonRequest parsed = (PIXSubmitPersonRequest) roundTrip(new PIXSubmitPersonRequestBuilder(),
                new PIXSubmitPersonRequestParser(), submit);
        // These direct checks add to the XML comparison, which would still pass if the builder and
        // parser both ignored the same field.
        assertEquals("submitPersonReq", parsed.getReqType());
        assertEquals("client-1", parsed.getReqClient());
        assertEquals("张三<&>", parsed.getPerson().getPersonName());
        assertEquals(date("1980-05-06 07:08:09"), parsed.getPerson().getBirthday());
        assertEquals("A", parsed.getPerson().getExtensions().get("血型"));
        // Index 1 is the second card added, C-2, whose status 2 must come back instead of the
        // default -1.
        assertEquals(2, ((Card) parsed.getPerson().getCards().get(1)).getStatus());

        PIXGetEmpiIdRequest getEmpiId = new PIXGetEmpiIdRequest();
        getEmpiId.setPerson(person());
        roundTrip(new PIXGetEmpiIdRequestBuilder(), new PIXGetEmpiIdRequestParser(), getEmpiId);
        PIXQueryPersonRequest query = new PIXQueryPersonRequest();
        query.setPerson(person());
        roundTrip(new PIXQueryPersonRequestBuilder(), new PIXQueryPersonRequestParser(), query);
        PIXGetLocalIdRequest getLocalId = new PIXGetLocalIdRequest();
        getLocalId.setPerson(person());
        getLocalId.setTargetSourceId("HIS");
        roundTrip(new PIXGetLocalIdRequestBuilder(), new PIXGetLocalIdRequestParser(), getLocalId);

        PIXUpdatePersonRequest update = new PIXUpdatePersonRequest();
        update.setPerson(person());
        // Three change flags are set and the telephone flag is left false, so the later asserts
        // show that the flags are read back one by one rather than all together.
        update.setAddressChange(true);
        update.setCardChange(true);
        update.setExtensionChange(true);
        update.setOperateUnit("ou");
        update.setOperateUser("op");
        PIXUpdatePersonRequest updated = (PIXUpdatePersonRequest) roundTrip(new PIXUpdatePersonRequestBuilder(),
                new PIXUpdatePersonRequestParser(), update);
        assertTrue(updated.isExtensionChange());
        assertFalse(updated.isTelephoneChange());

        PIXMergePersonRequest merge = new PIXMergePersonRequest();
        merge.setTargetPerson(person());
        merge.setSourceEmpiId("S1");
        merge.setOperateUnit("ou");
        merge.setOperateUser("op");
        LocalInfo localInfo = new LocalInfo();
        localInfo.setSourceId("HIS");
        localInfo.setLocalId("L1");
        // One local-info entry is added so the merged list has something to read back; index 0 is
        // that entry.
        merge.addLocalInfo(localInfo);
        PIXMergePersonRequest merged = (PIXMergePersonRequest) roundTrip(new PIXMergePersonRequestBuilder(),
                new PIXMergePersonRequestParser(), merge);
        assertEquals("L1", ((LocalInfo) merged.getMergedLocalInfoList().get(0)).getLocalId());

        PIXWriteOffPersonRequest writeOff = new PIXWriteOffPersonRequest();
        writeOff.setEmpiId("E9");
        roundTrip(new PIXWriteOffPersonRequestBuilder(), new PIXWriteOffPersonRequestParser(), writeOff);

        PIXRegisterCardRequest register = new PIXRegisterCardRequest();
        // Each card request gets a new card with the same values, so the builders are checked
        // independently.
        register.setCard(card("02", "R-1"));
        roundTrip(new PIXRegisterCardRequestBuilder(), new PIXRegisterCardRequestParser(), register);
        PIXLockCardRequest lock = new PIXLockCardRequest();
        lock.setCard(card("02", "R-1"));
        roundTrip(new PIXLockCardRequestBuilder(), new PIXLockCardRequestParser(), lock);
        PIXUnlockCardRequest unlock = new PIXUnlockCardRequest();
        unlock.setCard(card("02", "R-1"));
        roundTrip(new PIXUnlockCardRequestBuilder(), new PIXUnlockCardRequestParser(), unlock);
        PIXWriteOffCardRequest writeOffCard = new PIXWriteOffCardRequest();
        writeOffCard.setCard(card("02", "R-1"));
        roundTrip(new PIXWriteOffCardRequestBuilder(), new PIXWriteOffCardRequestParser(), writeOffCard);
    }

    @Test
    public void responsesReadBack() throws Exception {
        PIXGetEmpiIdResponse empiIds = new PIXGetEmpiIdResponse();
        empiIds.addEmpiId("E1");
        empiIds.addEmpiId("E2");
        roundTrip(new PIXGetEmpiIdResponseBuilder(), new PIXGetEmpiIdResponseParser(), empiIds);

        PIXQueryPersonResponse query = new PIXQueryPersonResponse();
        MatchedDoc doc = new MatchedDoc();
        doc.setPerson(person());
        doc.setScore(0.75f);
        query.addMatchedDoc(doc);
        PIXQueryPersonResponse queried = (PIXQueryPersonResponse) roundTrip(new PIXQueryPersonResponseBuilder(),
                new PIXQueryPersonResponseParser(), query);
        assertEquals("queryPersonResp", queried.getRespType());
        assertEquals(200, queried.getCode());
        MatchedDoc back = (MatchedDoc) queried.getMatchedDocList().get(0);
        // Delta 0 demands exact equality, which is fair here because 0.75 is three quarters and
        // has an exact binary float form.
        assertEquals(0.75f, back.getScore(), 0);
        // The flat address field is checked, since the Person inside a matched doc must come back
        // whole.
        assertEquals("北京市海淀区", back.getPerson().getAddress());

        PIXGetLocalIdResponse localId = new PIXGetLocalIdResponse();
        localId.setSourceId("HIS");
        localId.setLocalId("L1");
        roundTrip(new PIXGetLocalIdResponseBuilder(), new PIXGetLocalIdResponseParser(), localId);
        PIXSubmitPersonResponse submit = new PIXSubmitPersonResponse();
        submit.setEmpiId("E1");
        roundTrip(new PIXSubmitPersonResponseBuilder(), new PIXSubmitPersonResponseParser(), submit);
        PIXUpdatePersonResponse update = new PIXUpdatePersonResponse();
        update.setEmpiId("E1");
        roundTrip(new PIXUpdatePersonResponseBuilder(), new PIXUpdatePersonResponseParser(), update);

        // The remaining responses carry no fields of their own, so only code, description and
        // response type are compared.
        roundTrip(new PIXMergePersonResponseBuilder(), new PIXMergePersonResponseParser(), new PIXMergePersonResponse());
        roundTrip(new PIXWriteOffPersonResponseBuilder(), new PIXWriteOffPersonResponseParser(),
                new PIXWriteOffPersonResponse());
        roundTrip(new PIXRegisterCardResponseBuilder(), new PIXRegisterCardResponseParser(),
                new PIXRegisterCardResponse());
        roundTrip(new PIXLockCardResponseBuilder(), new PIXLockCardResponseParser(), new PIXLockCardResponse());
        roundTrip(new PIXUnlockCardResponseBuilder(), new PIXUnlockCardResponseParser(), new PIXUnlockCardResponse());
        roundTrip(new PIXWriteOffCardResponseBuilder(), new PIXWriteOffCardResponseParser(),
                new PIXWriteOffCardResponse());
    }

    @Test
    public void lonePersonAndCardReadBack() throws Exception {
        PersonBuilder personBuilder = new PersonBuilder(person());
        // The parser reads the output of build(true), while both sides of the comparison use
        // build(), so the person must also survive that form of output.
        assertEquals(personBuilder.build(), new PersonBuilder(new PersonParser().parse(personBuilder.build(true)))
                .build());
        CardBuilder cardBuilder = new CardBuilder(card("02", "X"));
        assertEquals(cardBuilder.build(), new CardBuilder(new CardParser().parse(cardBuilder.build(true))).build());
    }

    @Test
    public void textIsReadWhateverEncodingTheMessageDeclares() throws Exception {
        // The parser gets a Java String whose characters are already decoded, so the GBK
        // declaration must not make it decode the Chinese name a second time.
        PIXSubmitPersonRequest parsed = (PIXSubmitPersonRequest) new PIXSubmitPersonRequestParser().parse(
                "<?xml version=\"1.0\" encoding=\"GBK\"?><request reqType=\"submitPersonReq\">"
                        + "<person><personName>张三</personName></person></request>");
        assertEquals("张三", parsed.getPerson().getPersonName());
    }

    @Test
    public void parserRefusesEmptyAndMalformedXml() throws Exception {
        try {
            // Whitespace alone must raise IllegalArgumentException. The empty catch blocks let the
            // expected exception pass, and fail runs only if parse returned.
            new PIXGetEmpiIdRequestParser().parse("  ");
            fail("empty string accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Unclosed person and request tags must raise SAXException rather than yield a partial
            // request.
            new PIXGetEmpiIdRequestParser().parse("<request reqType=\"getEmpiIdReq\"><person>");
            fail("malformed XML accepted");
        } catch (SAXException expected) {
        }
    }
}
