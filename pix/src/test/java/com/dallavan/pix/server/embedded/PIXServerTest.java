/*
 * Runs every protocol action against the embedded server, which is started once for the class from
 * the project's context and closed after it. Each test builds request objects and turns them into
 * XML with the protocol builders. It passes the XML to a static PIXServer method, then reads the
 * code and business data of the EmbeddedResponse and parses the data with the matching parser. The
 * helpers chain together: person makes a new person with a fresh local id, register submits it and
 * returns the empiId, and query reads a person back, giving null for any code other than CODE_OK.
 * The server's store lives for the whole class, so tests keep apart through the counter and
 * through distinct names and card numbers.
 */
package com.dallavan.pix.server.embedded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dallavan.pix.Constants;
import com.dallavan.pix.TestSettings;
import com.dallavan.pix.entry.Address;
import com.dallavan.pix.entry.Card;
import com.dallavan.pix.entry.LocalInfo;
import com.dallavan.pix.entry.MatchedDoc;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.protocol.*;
import com.dallavan.pix.protocol.builder.*;
import com.dallavan.pix.protocol.parser.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every action through the embedded server, on the project's own context.
 */
public class PIXServerTest {

    /**
     * Shared by every test and only incremented, so each person gets a local id no other person
     * here has: the first call gives L-1, the next L-2.
     */
    private static int count = 0;

    @BeforeClass
    public static void start() throws Exception {
        TestSettings.useTemporaryFolder();
        PIXServer.start("pix-context.xml");
    }

    @AfterClass
    public static void close() {
        PIXServer.close();
    }

    /** A new person known by the local id L-n of source HIS. */
    private static Person person(String name) {
        Person p = new Person();
        p.setPersonName(name);
        p.setSexCode("1");
        p.setSourceId("HIS");
        p.setLocalId("L-" + (++count));
        return p;
    }

    /**
     * Every submit carries the create unit "unit" besides the person.
     */
    private static EmbeddedResponse submit(Person person) {
        PIXSubmitPersonRequest request = new PIXSubmitPersonRequest();
        request.setPerson(person);
        request.setCreateUnit("unit");
        return PIXServer.submitPerson(new PIXSubmitPersonRequestBuilder(request).build());
    }

    private static String register(Person person) throws Exception {
        EmbeddedResponse answer = submit(person);
        // A fresh person must be created, not updated, so CODE_OK here also checks that the person
        // matched no earlier one.
        assertEquals(Constants.CODE_OK, answer.getCode());
        return ((PIXSubmitPersonResponse) new PIXSubmitPersonResponseParser().parse(answer.getBusiData())).getEmpiId();
    }

    /**
     * A probe known only through source HIS and a local id, the pair that person assigns.
     */
    private static Person byLocalId(String localId) {
        Person p = new Person();
        p.setSourceId("HIS");
        p.setLocalId(localId);
        return p;
    }

    private static Person query(String empiId) throws Exception {
        Person probe = new Person();
        probe.setEmpiId(empiId);
        PIXQueryPersonRequest request = new PIXQueryPersonRequest();
        request.setPerson(probe);
        EmbeddedResponse answer = PIXServer.getPerson(new PIXQueryPersonRequestBuilder(request).build());
        // Any failure, not found included, comes back as null, which the write-off and merge tests
        // rely on.
        if (answer.getCode() != Constants.CODE_OK) {
            return null;
        }
        PIXQueryPersonResponse response = (PIXQueryPersonResponse) new PIXQueryPersonResponseParser()
                .parse(answer.getBusiData());
        // Only the first matched document is read.
        return ((MatchedDoc) response.getMatchedDocList().get(0)).getPerson();
    }

    private static Card card(String no) {
        Card card = new Card();
        // Every card made here has type "05".
        card.setCardTypeCode("05");
        card.setCardNo(no);
        return card;
    }

    @Test
    public void submitPersonRegistersThenUpdatesTheSamePerson() throws Exception {
        Person person = person("陈一");
        person.setIdCard("110101199001010011");
        String empiId = register(person);

        // again has its own local id, the next L-n, yet the same name and id card bring
        // CODE_UPDATE_OK and the first empiId.
        Person again = person("陈一");
        again.setIdCard("110101199001010011");
        again.setEmail("chen@example.org");
        EmbeddedResponse answer = submit(again);
        assertEquals(Constants.CODE_UPDATE_OK, answer.getCode());
        assertEquals(empiId, ((PIXSubmitPersonResponse) new PIXSubmitPersonResponseParser()
                .parse(answer.getBusiData())).getEmpiId());
        // The update stored the email added on the second submit.
        assertEquals("chen@example.org", query(empiId).getEmail());

        // A person with an empty name is refused as CODE_INVALID_REQUEST.
        assertEquals(Constants.CODE_INVALID_REQUEST, submit(person("")).getCode());
    }

    @Test
    public void getEmpiIdByLocalIdAndUnknownCard() throws Exception {
        Person person = person("林二");
        String empiId = register(person);
        PIXGetEmpiIdRequest request = new PIXGetEmpiIdRequest();
        // Looked up by HIS and the local id given at registration, with no name or empiId.
        request.setPerson(byLocalId(person.getLocalId()));
        EmbeddedResponse answer = PIXServer.getEmpiId(new PIXGetEmpiIdRequestBuilder(request).build());
        assertEquals(Constants.CODE_OK, answer.getCode());
        assertEquals(empiId, ((PIXGetEmpiIdResponse) new PIXGetEmpiIdResponseParser().parse(answer.getBusiData()))
                .getEmpiIds().get(0));

        // A person known only by a card number that was never registered.
        Person unknown = new Person();
        unknown.addCard(card("no-such-card"));
        request.setPerson(unknown);
        answer = PIXServer.getEmpiId(new PIXGetEmpiIdRequestBuilder(request).build());
        assertEquals(Constants.CODE_PERSON_NOT_FOUND, answer.getCode());
    }

    @Test
    public void queryPersonByEmpiId() throws Exception {
        String empiId = register(person("黄三"));
        Person found = query(empiId);
        assertEquals("黄三", found.getPersonName());
        // The stored person carries the name's pinyin initials, "hs" for 黄三, though person never
        // sets namePyCode.
        assertEquals("hs", found.getNamePyCode());
    }

    @Test
    public void getLocalIdOfAnotherSource() throws Exception {
        Person person = person("吕四");
        String empiId = register(person);
        // Names the registered person by empiId but brings a LIS local id it did not have.
        Person known = new Person();
        known.setEmpiId(empiId);
        known.setSourceId("LIS");
        known.setLocalId("LIS-7");
        PIXGetLocalIdRequest request = new PIXGetLocalIdRequest();
        request.setPerson(known);
        request.setTargetSourceId("HIS");
        // Asked for its HIS local id, the server answers with the one given at registration.
        EmbeddedResponse answer = PIXServer.getLocalId(new PIXGetLocalIdRequestBuilder(request).build());
        assertEquals(Constants.CODE_OK, answer.getCode());
        PIXGetLocalIdResponse response = (PIXGetLocalIdResponse) new PIXGetLocalIdResponseParser()
                .parse(answer.getBusiData());
        assertEquals(person.getLocalId(), response.getLocalId());

        // The reverse lookup: found by its HIS local id and asked for LIS, the answer is LIS-7, so
        // the first call also linked LIS-7 to the person.
        request.setTargetSourceId("LIS");
        request.setPerson(byLocalId(person.getLocalId()));
        answer = PIXServer.getLocalId(new PIXGetLocalIdRequestBuilder(request).build());
        assertEquals("LIS-7", ((PIXGetLocalIdResponse) new PIXGetLocalIdResponseParser().parse(answer.getBusiData()))
                .getLocalId());
    }

    @Test
    public void updatePersonReplacesAddresses() throws Exception {
        String empiId = register(person("何五"));
        // changed has a new name and a new local id, and takes the registered person's empiId.
        Person changed = person("何伍");
        changed.setEmpiId(empiId);
        Address address = new Address();
        address.setAddressTypeCode("01");
        address.setAddress("广州市");
        changed.addAddress(address);
        PIXUpdatePersonRequest request = new PIXUpdatePersonRequest();
        request.setPerson(changed);
        // With addressChange set, the stored addresses become the request's, here the one address
        // in 广州市.
        request.setAddressChange(true);
        EmbeddedResponse answer = PIXServer.updatePerson(new PIXUpdatePersonRequestBuilder(request).build());
        assertEquals(Constants.CODE_OK, answer.getCode());
        Person found = query(empiId);
        assertEquals("何伍", found.getPersonName());
        assertEquals("广州市", ((Address) found.getAddresses().get(0)).getAddress());

        // An update for an empiId nobody holds gives CODE_INVALID_REQUEST, whereas a merge with an
        // unknown source gives CODE_PERSON_NOT_FOUND.
        changed.setEmpiId("unknown");
        answer = PIXServer.updatePerson(new PIXUpdatePersonRequestBuilder(request).build());
        assertEquals(Constants.CODE_INVALID_REQUEST, answer.getCode());
    }

    @Test
    public void mergePersonMovesLocalIdsToTarget() throws Exception {
        Person source = person("郑六");
        String sourceId = register(source);
        // Same name as source but another local id and no id card, and register's assertion shows
        // it becomes a second person.
        Person target = person("郑六");
        target.setEmpiId(register(target));
        // The source's HIS local id is the one moved to the target.
        LocalInfo localInfo = new LocalInfo();
        localInfo.setSourceId("HIS");
        localInfo.setLocalId(source.getLocalId());
        PIXMergePersonRequest request = new PIXMergePersonRequest();
        request.setSourceEmpiId(sourceId);
        request.setTargetPerson(target);
        request.addLocalInfo(localInfo);
        EmbeddedResponse answer = PIXServer.mergePerson(new PIXMergePersonRequestBuilder(request).build());
        assertEquals(Constants.CODE_OK, answer.getCode());
        // After the merge the source empiId no longer answers a query.
        assertNull(query(sourceId));
        PIXGetEmpiIdRequest lookup = new PIXGetEmpiIdRequest();
        lookup.setPerson(byLocalId(source.getLocalId()));
        answer = PIXServer.getEmpiId(new PIXGetEmpiIdRequestBuilder(lookup).build());
        // The source's local id now resolves to the target empiId.
        assertEquals(target.getEmpiId(), ((PIXGetEmpiIdResponse) new PIXGetEmpiIdResponseParser()
                .parse(answer.getBusiData())).getEmpiIds().get(0));

        request.setSourceEmpiId("unknown");
        answer = PIXServer.mergePerson(new PIXMergePersonRequestBuilder(request).build());
        assertEquals(Constants.CODE_PERSON_NOT_FOUND, answer.getCode());
    }

    @Test
    public void writeOffPersonHidesIt() throws Exception {
        String empiId = register(person("冯七"));
        PIXWriteOffPersonRequest request = new PIXWriteOffPersonRequest();
        request.setEmpiId(empiId);
        // The same XML is sent twice, and the second write-off finds nothing and gives
        // CODE_PERSON_NOT_FOUND.
        String xml = new PIXWriteOffPersonRequestBuilder(request).build();
        assertEquals(Constants.CODE_OK, PIXServer.writeOffPerson(xml).getCode());
        assertNull(query(empiId));
        assertEquals(Constants.CODE_PERSON_NOT_FOUND, PIXServer.writeOffPerson(xml).getCode());
    }

    /**
     * Dispatches on action; any value other than register, lock or unlock, such as "writeOff",
     * writes the card off.
     */
    private static int cardAction(String action, Card card) {
        if ("register".equals(action)) {
            PIXRegisterCardRequest request = new PIXRegisterCardRequest();
            request.setCard(card);
            return PIXServer.registerCard(new PIXRegisterCardRequestBuilder(request).build()).getCode();
        } else if ("lock".equals(action)) {
            PIXLockCardRequest request = new PIXLockCardRequest();
            request.setCard(card);
            return PIXServer.lockCard(new PIXLockCardRequestBuilder(request).build()).getCode();
        } else if ("unlock".equals(action)) {
            PIXUnlockCardRequest request = new PIXUnlockCardRequest();
            request.setCard(card);
            return PIXServer.unlockCard(new PIXUnlockCardRequestBuilder(request).build()).getCode();
        }
        PIXWriteOffCardRequest request = new PIXWriteOffCardRequest();
        request.setCard(card);
        return PIXServer.writeOffCard(new PIXWriteOffCardRequestBuilder(request).build()).getCode();
    }

    /**
     * Reads the status of the person's first card; each person here holds only the card
     * registeredCard gave it.
     */
    private static int cardStatus(String empiId) throws Exception {
        return ((Card) query(empiId).getCards().get(0)).getStatus();
    }

    /**
     * Each card goes to its own new person, named from the card number, with status 1 set before
     * registering.
     */
    private static Card registeredCard(String no) throws Exception {
        Card card = card(no);
        card.setEmpiId(register(person("卡" + no)));
        card.setStatus(1);
        assertEquals(Constants.CODE_OK, cardAction("register", card));
        return card;
    }

    @Test
    public void registerCard() throws Exception {
        Card card = registeredCard("R-1");
        assertEquals(1, cardStatus(card.getEmpiId()));
        Card second = card("R-2");
        second.setEmpiId(card.getEmpiId());
        // A second card for a person who already has one is refused with CODE_HAS_REGISTED_CARD.
        assertEquals(Constants.CODE_HAS_REGISTED_CARD, cardAction("register", second));
        second.setEmpiId("unknown");
        // With an empiId nobody holds, the code is CODE_PROTOCOL_ERROR.
        assertEquals(Constants.CODE_PROTOCOL_ERROR, cardAction("register", second));
    }

    @Test
    public void lockCard() throws Exception {
        Card card = registeredCard("K-1");
        assertEquals(Constants.CODE_OK, cardAction("lock", card));
        // Lock turns status 1 into 0.
        assertEquals(0, cardStatus(card.getEmpiId()));
        // Locking a card number that was never registered.
        assertEquals(Constants.CODE_LOCK_CARD_NOT_EXIST, cardAction("lock", card("K-none")));
    }

    @Test
    public void unlockCard() throws Exception {
        Card card = registeredCard("U-1");
        // The lock's own code is not checked here, since the lockCard test covers it.
        cardAction("lock", card);
        assertEquals(Constants.CODE_OK, cardAction("unlock", card));
        // Unlock restores status 1.
        assertEquals(1, cardStatus(card.getEmpiId()));
    }

    @Test
    public void writeOffCard() throws Exception {
        Card card = registeredCard("W-1");
        assertEquals(Constants.CODE_OK, cardAction("writeOff", card));
        // Write-off leaves the card on the person with status 2.
        assertEquals(2, cardStatus(card.getEmpiId()));
        // A blank card number makes the request CODE_INVALID_REQUEST.
        card.setCardNo(" ");
        assertEquals(Constants.CODE_INVALID_REQUEST, cardAction("writeOff", card));
    }
}
