package com.dallavan.pix.model;

import com.dallavan.pix.Constants;

import java.io.Serializable;
import java.util.Date;

/**
 * PIX的人口学基本信息
 * <p/>
 * 用于数据持久保存。以empiId为主键。
 */
public class DemographicInfoBean implements Serializable {

    private static final long serialVersionUID = -3050722168913625817L;

    private String empiId = "";
    private String name = "";
    private String namePyCode = "";
    private String sex = "";
    private Date birthday = Constants.DEFAULT_DATE;
    private String bloodType = "";
    private String rhBlood = "";
    private String nation = "";
    private String nationality = "";
    private String education = "";
    private String maritalStatus = "";
    private String email = "";
    private String homePlace = "";
    private String registeredPermanent = "";
    private String work = "";
    private String workPlace = "";
    private Date startWorkDate = Constants.DEFAULT_DATE;
    private String insurance = "";
    private String insuranceType = "";
    private String idCard = "";
    private String cardNo = "";
    private String address = "";
    private String zipCode = "";
    private String phoneNumber = "";
    private String mobileNumber = "";
    private String photo = "";
    private String contact = "";
    private String contactPhone = "";
    private String status = "";
    private Date createTime = Constants.DEFAULT_DATE;
    private String createUnit = "";
    private String createUser = "";
    private Date lastModifyTime = Constants.DEFAULT_DATE;
    private String lastModifyUnit = "";
    private String lastModifyUser = "";

    /**
     * @return Returns the empiId.
     */
    public String getEmpiId() {
        return empiId;
    }

    /**
     * @param empiId The empiId to set.
     */
    public void setEmpiId(String empiId) {
        this.empiId = empiId;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the namePyCode.
     */
    public String getNamePyCode() {
        return namePyCode;
    }

    /**
     * @param namePyCode The namePyCode to set.
     */
    public void setNamePyCode(String namePyCode) {
        this.namePyCode = namePyCode;
    }

    /**
     * @return Returns the sex.
     */
    public String getSex() {
        return sex;
    }

    /**
     * @param sex The sex to set.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * @return Returns the birthday.
     */
    public Date getBirthday() {
        return birthday;
    }

    /**
     * @param birthday The birthday to set.
     */
    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    /**
     * @return Returns the bloodType.
     */
    public String getBloodType() {
        return bloodType;
    }

    /**
     * @param bloodType The bloodType to set.
     */
    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    /**
     * @return Returns the rhBlood.
     */
    public String getRhBlood() {
        return rhBlood;
    }

    /**
     * @param rhBlood The rhBlood to set.
     */
    public void setRhBlood(String rhBlood) {
        this.rhBlood = rhBlood;
    }

    /**
     * @return Returns the nation.
     */
    public String getNation() {
        return nation;
    }

    /**
     * @param nation The nation to set.
     */
    public void setNation(String nation) {
        this.nation = nation;
    }

    /**
     * @return Returns the nationality.
     */
    public String getNationality() {
        return nationality;
    }

    /**
     * @param nationality The nationality to set.
     */
    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * @return Returns the education.
     */
    public String getEducation() {
        return education;
    }

    /**
     * @param education The education to set.
     */
    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * @return Returns the maritalStatus.
     */
    public String getMaritalStatus() {
        return maritalStatus;
    }

    /**
     * @param maritalStatus The maritalStatus to set.
     */
    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    /**
     * @return Returns the email.
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email The email to set.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return Returns the homePlace.
     */
    public String getHomePlace() {
        return homePlace;
    }

    /**
     * @param homePlace The homePlace to set.
     */
    public void setHomePlace(String homePlace) {
        this.homePlace = homePlace;
    }

    /**
     * @return Returns the registeredPermanent.
     */
    public String getRegisteredPermanent() {
        return registeredPermanent;
    }

    /**
     * @param registeredPermanent The registeredPermanent to set.
     */
    public void setRegisteredPermanent(String registeredPermanent) {
        this.registeredPermanent = registeredPermanent;
    }

    /**
     * @return Returns the work.
     */
    public String getWork() {
        return work;
    }

    /**
     * @param work The work to set.
     */
    public void setWork(String work) {
        this.work = work;
    }

    /**
     * @return Returns the workPlace.
     */
    public String getWorkPlace() {
        return workPlace;
    }

    /**
     * @param workPlace The workPlace to set.
     */
    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    /**
     * @return Returns the startWorkDate.
     */
    public Date getStartWorkDate() {
        return startWorkDate;
    }

    /**
     * @param startWorkDate The startWorkDate to set.
     */
    public void setStartWorkDate(Date startWorkDate) {
        this.startWorkDate = startWorkDate;
    }

    /**
     * @return Returns the insurance.
     */
    public String getInsurance() {
        return insurance;
    }

    /**
     * @param insurance The insurance to set.
     */
    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    /**
     * @return Returns the insuranceType.
     */
    public String getInsuranceType() {
        return insuranceType;
    }

    /**
     * @param insuranceType The insuranceType to set.
     */
    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    /**
     * @return Returns the idCard.
     */
    public String getIdCard() {
        return idCard;
    }

    /**
     * @param idCard The idCard to set.
     */
    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * @return Returns the cardNo.
     */
    public String getCardNo() {
        return cardNo;
    }

    /**
     * @param cardNo The cardNo to set.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * @return Returns the address.
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address The address to set.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return Returns the zipCode.
     */
    public String getZipCode() {
        return zipCode;
    }

    /**
     * @param zipCode The zipCode to set.
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * @return Returns the phoneNumber.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @param phoneNumber The phoneNumber to set.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return Returns the mobileNumber.
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * @param mobileNumber The mobileNumber to set.
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * @return Returns the photo.
     */
    public String getPhoto() {
        return photo;
    }

    /**
     * @param photo The photo to set.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * @return Returns the contact.
     */
    public String getContact() {
        return contact;
    }

    /**
     * @param contact The contact to set.
     */
    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * @return Returns the contactPhone.
     */
    public String getContactPhone() {
        return contactPhone;
    }

    /**
     * @param contactPhone The contactPhone to set.
     */
    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * @return Returns the status.
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status to set.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return Returns the createTime.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * @param createTime The createTime to set.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * @return Returns the createUnit.
     */
    public String getCreateUnit() {
        return createUnit;
    }

    /**
     * @param createUnit The createUnit to set.
     */
    public void setCreateUnit(String createUnit) {
        this.createUnit = createUnit;
    }

    /**
     * @return Returns the createUser.
     */
    public String getCreateUser() {
        return createUser;
    }

    /**
     * @param createUser The createUser to set.
     */
    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    /**
     * @return Returns the lastModifyTime.
     */
    public Date getLastModifyTime() {
        return lastModifyTime;
    }

    /**
     * @param lastModifyTime The lastModifyTime to set.
     */
    public void setLastModifyTime(Date lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    /**
     * @return Returns the lastModifyUnit.
     */
    public String getLastModifyUnit() {
        return lastModifyUnit;
    }

    /**
     * @param lastModifyUnit The lastModifyUnit to set.
     */
    public void setLastModifyUnit(String lastModifyUnit) {
        this.lastModifyUnit = lastModifyUnit;
    }

    /**
     * @return Returns the lastModifyUser.
     */
    public String getLastModifyUser() {
        return lastModifyUser;
    }

    /**
     * @param lastModifyUser The lastModifyUser to set.
     */
    public void setLastModifyUser(String lastModifyUser) {
        this.lastModifyUser = lastModifyUser;
    }

}
