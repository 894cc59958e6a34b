/*
 * Holds one person's demographic record as a mutable serializable bean: scalar fields with getters
 * and setters, an ordered extension map, and four lists of typed sub-records for addresses,
 * phones, certificates and cards. Scalar fields start null except rhBloodCode and sexCode, which
 * start empty. The map and lists are created with the object, so the add methods work at once.
 * Getters hand out the live collections and list setters store the caller's list itself, so
 * changes made through either reference show up in the Person.
 */
package com.dallavan.pix.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员（患者）基本信息，以及其扩展属性、地址、电话、证件和卡。
 */
public class Person implements Serializable {

    private static final long serialVersionUID = 2740813969341508172L;

    private Date birthday = null;
    private String bloodTypeCode = null;
    private String educationCode = null;
    private String email = null;
    private String empiId = null;
    private String homePlace = null;
    private String sourceId = null;
    private String insuranceCode = null;
    private String localId = null;
    private String maritalStatusCode = null;
    /**
     * Like idCard, address and cardNo, this flat field is kept apart from its matching list;
     * setting it adds nothing to phones, and addPhone leaves it unchanged.
     */
    private String phoneNumber = null;
    private String mobileNumber = null;
    /**
     * Free text; the round-trip test checks that a name containing <, & and > survives being built
     * into XML and parsed back.
     */
    private String personName = null;
    private String photo = null;
    private String nationalityCode = null;
    private String nationCode = null;
    private String registeredPermanent = null;
    /** 未提供时为空串，保存时不会变成文本"null" */
    private String rhBloodCode = "";
    /** 未提供时为空串，保存时不会变成文本"null" */
    private String sexCode = "";
    private Date startWorkDate = null;
    private String workCode = null;
    private String workPlace = null;
    private String idCard = null;
    private String address = null;
    private String zipCode = null;
    private String cardNo = null;
    private String namePyCode = null;
    private String contact = null;
    private String contactPhone = null;
    private String insuranceType = null;

    /** 扩展属性，按加入顺序保存 */
    private Map extensions = new LinkedHashMap();
    /**
     * The lists start empty, so add methods need no setup. They are raw Lists, so the compiler
     * does not stop an object of another type from being added through getAddresses and the like.
     */
    private List addresses = new ArrayList();
    private List phones = new ArrayList();
    private List certificates = new ArrayList();
    private List cards = new ArrayList();

    /**
     * Null means no birthday. The field is a full Date, so the time of day is kept along with the
     * day, as the test's birthday with seconds shows.
     */
    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getBloodTypeCode() {
        return bloodTypeCode;
    }

    public void setBloodTypeCode(String bloodTypeCode) {
        this.bloodTypeCode = bloodTypeCode;
    }

    public String getEducationCode() {
        return educationCode;
    }

    public void setEducationCode(String educationCode) {
        this.educationCode = educationCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmpiId() {
        return empiId;
    }

    public void setEmpiId(String empiId) {
        this.empiId = empiId;
    }

    public String getHomePlace() {
        return homePlace;
    }

    public void setHomePlace(String homePlace) {
        this.homePlace = homePlace;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getInsuranceCode() {
        return insuranceCode;
    }

    public void setInsuranceCode(String insuranceCode) {
        this.insuranceCode = insuranceCode;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getMaritalStatusCode() {
        return maritalStatusCode;
    }

    public void setMaritalStatusCode(String maritalStatusCode) {
        this.maritalStatusCode = maritalStatusCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNationalityCode() {
        return nationalityCode;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getRegisteredPermanent() {
        return registeredPermanent;
    }

    public void setRegisteredPermanent(String registeredPermanent) {
        this.registeredPermanent = registeredPermanent;
    }

    public String getRhBloodCode() {
        return rhBloodCode;
    }

    public void setRhBloodCode(String rhBloodCode) {
        this.rhBloodCode = rhBloodCode;
    }

    public String getSexCode() {
        return sexCode;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    public Date getStartWorkDate() {
        return startWorkDate;
    }

    public void setStartWorkDate(Date startWorkDate) {
        this.startWorkDate = startWorkDate;
    }

    public String getWorkCode() {
        return workCode;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getNamePyCode() {
        return namePyCode;
    }

    public void setNamePyCode(String namePyCode) {
        this.namePyCode = namePyCode;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    /**
     * Returns the live map, not a copy; entries put through it show up in the Person exactly as if
     * added with addExtension.
     */
    public Map getExtensions() {
        return extensions;
    }

    /**
     * LinkedHashMap.put replaces the value of a repeated name but keeps that name's first
     * position; for example, adding a, b, then a again leaves the order a, b with the new value of
     * a.
     */
    public void addExtension(String propName, Object propValue) {
        extensions.put(propName, propValue);
    }

    /**
     * Returns the live list; callers see later additions, and changes they make land in this
     * Person.
     */
    public List getAddresses() {
        return addresses;
    }

    /**
     * Stores the caller's list itself, so later changes through either reference are shared. A
     * null argument is stored too, after which addAddress would throw NullPointerException.
     */
    public void setAddresses(List addresses) {
        this.addresses = addresses;
    }

    /**
     * Appends at the end with no duplicate check, so the same address added twice appears twice
     * and list order follows call order.
     */
    public void addAddress(Address address) {
        addresses.add(address);
    }

    public List getPhones() {
        return phones;
    }

    /**
     * Same rule as setAddresses: the list is kept by reference, and a null list makes addPhone
     * throw.
     */
    public void setPhones(List phones) {
        this.phones = phones;
    }

    public void addPhone(Phone phone) {
        phones.add(phone);
    }

    public List getCertificates() {
        return certificates;
    }

    public void setCertificates(List certificates) {
        this.certificates = certificates;
    }

    /**
     * Appends in call order with no check on type or number.
     */
    public void addCertificate(Certificate certificate) {
        certificates.add(certificate);
    }

    public List getCards() {
        return cards;
    }

    public void setCards(List cards) {
        this.cards = cards;
    }

    /**
     * Cards keep call order; the round-trip test reads cards by index, so the second card added
     * sits at index 1.
     */
    public void addCard(Card card) {
        cards.add(card);
    }
}
