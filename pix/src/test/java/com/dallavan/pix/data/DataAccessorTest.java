/*
 * Starts the Spring context once for all tests, over a fresh temporary database and index folder,
 * and exercises the DataAccessor bean through round trips: submit a person, read them back, and
 * look up their empi id by every key. The helpers person and card build fixtures whose numbers
 * carry a tag, so each test uses keys no other test shares and the tests can share one database in
 * any order. Beyond the round trip, the tests check the card rules and status changes, the
 * one-owner rule for local ids, and that a written-off or merged-away person answers no lookup.
 */
package com.dallavan.pix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dallavan.pix.Constants;
import com.dallavan.pix.TestSettings;
import com.dallavan.pix.entry.Address;
import com.dallavan.pix.entry.Card;
import com.dallavan.pix.entry.Certificate;
import com.dallavan.pix.entry.LocalInfo;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.entry.Phone;
import com.dallavan.pix.server.EmpiIdGenerator;

import java.util.ArrayList;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The storage rules the jobs rest on, through DataAccessorImpl as the service context wires it.
 */
public class DataAccessorTest {

    private static ClassPathXmlApplicationContext context;
    private static DataAccessor accessor;

    @BeforeClass
    public static void startContext() throws Exception {
        // Sets the database URL and index folder properties before the context is built, so each
        // run starts from empty storage.
        TestSettings.useTemporaryFolder();
        context = new ClassPathXmlApplicationContext("pix-context.xml");
        accessor = (DataAccessor) context.getBean("dataAccessor");
    }

    @AfterClass
    public static void closeContext() {
        // Closing shuts the beans down; the temporary folder stays on disk.
        context.close();
    }

    static Card card(String type, String no) {
        Card card = new Card();
        card.setCardTypeCode(type);
        card.setCardNo(no);
        // Every fixture card starts as normal, giving the lock and unlock checks a known starting
        // status.
        card.setStatus(DataAccessor.CARD_STATUS_NORMAL);
        return card;
    }

    /** A new person with a fresh EMPI id, a local id, a certificate, an id card and a card. */
    static Person person(String name, String tag) {
        Person p = new Person();
        // A fresh empi id on each call keeps persons from different tests apart in the shared
        // database.
        p.setEmpiId(EmpiIdGenerator.generate());
        p.setPersonName(name);
        p.setSourceId("HIS");
        // Every key gets the tag. For example, tag "A" gives local id L-A, id card ID-A, citizen
        // card CITIZEN-A, passport P-A and card C-A, which the assertions then look up.
        p.setLocalId("L-" + tag);
        p.setIdCard("ID-" + tag);
        p.setCardNo("CITIZEN-" + tag);
        Certificate passport = new Certificate();
        // Type 03 keeps the passport apart from type 01, under which the id card is looked up.
        passport.setCertificateTypeCode("03");
        passport.setCertificateNo("P-" + tag);
        p.addCertificate(passport);
        p.addCard(card("05", "C-" + tag));
        return p;
    }

    @Test
    public void submittedPersonReadsBackWithAllParts() throws Exception {
        Person p = person("王小明", "A");
        // A fixed instant, so the birthday can be compared for equality after storage.
        p.setBirthday(new Date(315532800000L));
        p.setAddress("北京市");
        Address address = new Address();
        address.setAddressTypeCode("01");
        address.setAddress("北京市海淀区");
        address.setPostalCode("100080");
        p.addAddress(address);
        Phone phone = new Phone();
        phone.setPhoneTypeCode("02");
        phone.setPhoneNo("13800000000");
        p.addPhone(phone);
        p.addExtension("血型", "A");
        accessor.submitPerson(p, "unit", "user");

        Person back = accessor.queryPersonByEmpid(p.getEmpiId());
        assertEquals("王小明", back.getPersonName());
        assertEquals(p.getBirthday(), back.getBirthday());
        assertEquals("ID-A", back.getIdCard());
        // fields the request left out do not come back as the text "null"
        assertEquals("", back.getSexCode());
        assertEquals("", back.getRhBloodCode());
        assertEquals("北京市海淀区", ((Address) back.getAddresses().get(0)).getAddress());
        assertEquals("13800000000", ((Phone) back.getPhones().get(0)).getPhoneNo());
        assertEquals("A", back.getExtensions().get("血型"));
        assertEquals("C-A", ((Card) back.getCards().get(0)).getCardNo());
        assertEquals(DataAccessor.CARD_STATUS_NORMAL, ((Card) back.getCards().get(0)).getStatus());
        // the id card is stored as a type "01" certificate beside the passport
        assertEquals(2, back.getCertificates().size());

        String empiId = p.getEmpiId();
        assertEquals(empiId, accessor.queryEmpiIdByLocalInfo("L-A", "HIS"));
        assertEquals("L-A", accessor.queryLocalId(empiId, "HIS"));
        assertEquals(empiId, accessor.queryEmpiIdByCertificate("03", "P-A"));
        // The id card, set only through setIdCard, is found as a type 01 certificate.
        assertEquals(empiId, accessor.queryEmpiIdByCertificate("01", "ID-A"));
        assertEquals(empiId, accessor.queryEmpiIdByCard("05", "C-A"));
        // Likewise the citizen card number, set only through setCardNo, is found as a type 02
        // card.
        assertEquals(empiId, accessor.queryEmpiIdByCard("02", "CITIZEN-A"));
        // This lookup ignores the card type and returns a collection; C-A exists once.
        assertEquals(1, accessor.queryEmpiIdByCardNo("C-A").size());
        // An unknown card gives null, not an exception.
        assertNull(accessor.queryEmpiIdByCard("05", "no-such-card"));

        // a type "01" certificate beside the id card is stored once, with the id card's number
        Person withIdCertificate = person("王小红", "I");
        Certificate idCertificate = new Certificate();
        idCertificate.setCertificateTypeCode("01");
        idCertificate.setCertificateNo("OLD-I");
        withIdCertificate.addCertificate(idCertificate);
        accessor.submitPerson(withIdCertificate, "unit", "user");
        assertEquals(2, accessor.queryPersonByEmpid(withIdCertificate.getEmpiId()).getCertificates().size());
        assertEquals(withIdCertificate.getEmpiId(), accessor.queryEmpiIdByCertificate("01", "ID-I"));
    }

    @Test
    public void cardRulesAndStatus() throws Exception {
        Person owner = person("赵一", "B");
        accessor.submitPerson(owner, "unit", "user");
        Person other = person("钱二", "C");
        accessor.submitPerson(other, "unit", "user");

        // one card per type per person
        assertSaveCardRefused(card("05", "C-B2"), owner.getEmpiId(), Constants.CODE_HAS_REGISTED_CARD);
        // a number is unique within its type, not across types
        Card sameNumberOtherType = card("07", "C-B");
        sameNumberOtherType.setEmpiId(owner.getEmpiId());
        // Accepted: type 07 with the same number as the owner's type 05 card.
        accessor.saveCard(sameNumberOtherType);
        // 07/C-B now exists, so a second person asking for it gets CODE_CARD_EXISTS.
        assertSaveCardRefused(card("07", "C-B"), other.getEmpiId(), Constants.CODE_CARD_EXISTS);
        // no empi id, unknown empi id
        assertSaveCardRefused(card("08", "X"), null, Constants.CODE_MISSING_EMPIID);
        // A null id gives the missing-id code, and a non-blank unknown id gives the
        // person-not-found code.
        assertSaveCardRefused(card("08", "X"), "unknown", Constants.CODE_PERSON_NOT_FOUND);

        // the card handlers pass the number before the type
        accessor.executeLockCard("C-B", "05");
        assertEquals(DataAccessor.CARD_STATUS_LOCK, accessor.queryCard("05", "C-B").getStatus());
        // Locking acts on one type only: the type 07 card with the same number stays normal.
        assertEquals(DataAccessor.CARD_STATUS_NORMAL, accessor.queryCard("07", "C-B").getStatus());
        accessor.executeUnlockCard("C-B", "05");
        assertEquals(DataAccessor.CARD_STATUS_NORMAL, accessor.queryCard("05", "C-B").getStatus());
        // Write-off takes the owner's empi id first, then the number and the type.
        accessor.executeWriteOffCard(owner.getEmpiId(), "C-B", "05");
        assertEquals(DataAccessor.CARD_STATUS_WRITE_OFF, accessor.queryCard("05", "C-B").getStatus());
        // The person's own card number, CITIZEN-B, reads back empty after the type 05 card C-B is
        // written off.
        assertEquals("", accessor.queryPersonByEmpid(owner.getEmpiId()).getCardNo());
    }

    /**
     * Passes only if saveCard throws PIXServerDataAccessException with the given code. A save that
     * succeeds fails the test, and any other exception type escapes and fails it as an error.
     */
    private void assertSaveCardRefused(Card card, String empiId, int code) {
        card.setEmpiId(empiId);
        try {
            accessor.saveCard(card);
            fail("card saved");
        } catch (PIXServerDataAccessException e) {
            assertEquals(code, e.getCode());
        }
    }

    @Test
    public void localIdBelongsToOnePerson() throws Exception {
        Person first = person("孙三", "D");
        accessor.submitPerson(first, "unit", "user");
        Person second = person("李四", "E");
        accessor.submitPerson(second, "unit", "user");
        // registering the same pair again to its owner is allowed
        accessor.registerLocalId("L-D", "HIS", first.getEmpiId());
        try {
            accessor.registerLocalId("L-D", "HIS", second.getEmpiId());
            fail("local id registered to a second person");
        } catch (PIXServerDataAccessException e) {
            assertEquals(Constants.CODE_LOCAL_ID_EXISTS, e.getCode());
        }
        // The refused attempt leaves the first owner in place.
        assertEquals(first.getEmpiId(), accessor.queryEmpiIdByLocalInfo("L-D", "HIS"));
    }

    @Test
    public void writtenOffAndMergedPersonsAreGone() throws Exception {
        Person gone = person("周五", "F");
        accessor.submitPerson(gone, "unit", "user");
        // After write-off, every key the fixture created answers null or empty: the local id, both
        // certificate types, both card types and the lookup by number.
        accessor.executeWriteOffPerson(gone.getEmpiId());
        assertFalse(accessor.isEmpiIdExists(gone.getEmpiId()));
        assertNull(accessor.queryPersonByEmpid(gone.getEmpiId()));
        assertNull(accessor.queryEmpiIdByLocalInfo("L-F", "HIS"));
        assertNull(accessor.queryEmpiIdByCertificate("03", "P-F"));
        assertNull(accessor.queryEmpiIdByCertificate("01", "ID-F"));
        assertNull(accessor.queryEmpiIdByCard("05", "C-F"));
        assertNull(accessor.queryEmpiIdByCard("02", "CITIZEN-F"));
        assertTrue(accessor.queryEmpiIdByCardNo("C-F").isEmpty());

        Person source = person("吴六", "G");
        accessor.submitPerson(source, "unit", "user");
        Person target = person("吴六", "H");
        accessor.submitPerson(target, "unit", "user");
        // Moves the source's local id L-G to the target as part of the merge.
        LocalInfo localInfo = new LocalInfo();
        localInfo.setSourceId("HIS");
        localInfo.setLocalId("L-G");
        ArrayList localInfos = new ArrayList();
        localInfos.add(localInfo);
        // The card is added to the target only in memory; the merge has to store it for the last
        // assertion to pass.
        target.addCard(card("05", "C-G"));
        accessor.executeMergePerson(source.getEmpiId(), target, localInfos, "unit", "user");
        // The merge retires the source's empi id and keeps the target's.
        assertFalse(accessor.isEmpiIdExists(source.getEmpiId()));
        assertTrue(accessor.isEmpiIdExists(target.getEmpiId()));
        assertEquals(target.getEmpiId(), accessor.queryEmpiIdByLocalInfo("L-G", "HIS"));
        // The source already held 05/C-G and the target was given the same card, so after the
        // merge that card resolves to the target.
        assertEquals(target.getEmpiId(), accessor.queryCard("05", "C-G").getEmpiId());
    }
}
