package com.dallavan.pix.data;

import com.dallavan.pix.entry.Card;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.model.DemographicInfoBean;

import java.util.List;
import java.util.Map;

/**
 * 此接口为系统底层的数据访问接口。它定义了系统中对数据库访问的API
 */
public interface DataAccessor {
    /**
     * Person status values, meant for the int status taken by updateDemographicInfoStatus. Each
     * method reports "not found" in its own way, and callers must check for that particular form.
     * queryLocalId and queryEmpiIdByLocalInfo return an empty string. queryLocalId also throws
     * PIXEmpiIdNotFoundException when the empiId itself is unknown. queryCard returns null. The
     * lock, unlock and write-off card methods throw CardNotFoundException. isEmpiIdExists and
     * isLocalIdExistence answer with a boolean and declare no checked exception.
     */
    public static final int PERSON_STATUS_NORMAL = 0;
    /**
     * The card status codes below reuse the same numbers with different meanings. 0 is a normal
     * person but a locked card, and 1 is an invalid person but a normal card. Keep person and card
     * status in separate variables and never test one against the other's constants.
     */
    public static final int PERSON_STATUS_INVALID = 1;
    //人员卡状态
    /**
     * 锁定,
     * */
    public static final int CARD_STATUS_LOCK = 0;
    /**
     * 正常
     * */
    public static final int CARD_STATUS_NORMAL = 1;
    /**
     * 注销
     * */
    public static final int CARD_STATUS_WRITE_OFF = 2;

    /**
     * 提交新增的Person信息到本地数据库。
     *
     * @param person 新增的Person对象。
     * @param createUnit 创建单位。
     * @param createUser 创建人ID。
     * @throws PIXServerDataAccessException
     */
    public void submitPerson(Person person,String createUnit, String createUser)
            throws PIXServerDataAccessException;

    /**
     * 将empiId和源系统的本地ID进行关联。
     *
     * @param localId  源系统本地ID
     * @param sourceId 源系统ID
     * @param empiId   empiId
     * @throws PIXServerDataAccessException
     */
    public void registerLocalId(String localId, String sourceId, String empiId)
            throws PIXServerDataAccessException;

    /**
     * 更新系统中的Person信息。
     *
     * @param person 需要更新的Person对象。
     * @param update 注明需要更新的Person属性根据。
     * @throws PIXServerDataAccessException
     */
    public void updatePerson(Person person, Map update)
            throws PIXServerDataAccessException;

    /**
     * 根据empiId和sourceId查询该数据关联对应的本地ID。
     *
     * @param empiId
     * @param sourceId
     * @return LocalId 返回本地ID字符串。或者返回空串""。
     * @throws PIXEmpiIdNotFoundException   如果empiId不存在，则抛出该异常。
     */
    public String queryLocalId(String empiId, String sourceId)
            throws PIXEmpiIdNotFoundException;

    /**
     * 根据sourceId和localId查询对应的empiId。
     *
     * @param localId
     * @param sourceId
     * @return 返回empiId。或者返回空串""。
     * @throws PIXServerDataAccessException
     */
    public String queryEmpiIdByLocalInfo(String localId, String sourceId)
            throws PIXServerDataAccessException;

    /**
     * 根据人员卡类型和人员卡的卡号查询本地数据库中现存的EmpiId
     *
     * @param cardType 查询的卡的类型。
     * @param cardNo   查询的卡的卡号。
     * @return 返回查询到的EmpiID字符串。
     * @throws PIXServerDataAccessException
     */
    public String queryEmpiIdByCard(String cardType, String cardNo) throws PIXServerDataAccessException;

    /**
     * 根据人员卡的卡号查询本地数据库中现存的EmpiId
     *
     * @param cardNo 查询的卡的卡号。
     * @return 返回List。List中包含查询到的empiId字符串。
     * @throws PIXServerDataAccessException
     */
    public List queryEmpiIdByCardNo(String cardNo) throws PIXServerDataAccessException;

    /**
     * 根据人员证件类型和人员证件号查询本地数据库中现存的EmpiId
     *
     * @param certType 查询的证件类型。
     * @param certNo   查询的证件的证件号。
     * @return 返回查询到的EmpiId字符串
     * @throws PIXServerDataAccessException
     */
    public String queryEmpiIdByCertificate(String certType, String certNo)
            throws PIXServerDataAccessException;

    /**
     * 根据EmpiId查询Person对象。
     *
     * @param empiId
     * @return 返回查询到的Person数据对象。
     * @throws PIXServerDataAccessException
     */
    public Person queryPersonByEmpid(String empiId) throws PIXServerDataAccessException;

    /**
     * 根据empiId查询，判断该empiId在本地数据库中是否存在。
     *
     * @param empiId
     * @return 如果EmpiId存在则返回true。
     */
    public boolean isEmpiIdExists(String empiId);

    /**
     * 根据sourceId和localId查询，判断该sourceId和localId在本地数据库中是否存在。
     *
     * @param sourceId
     * @param localId
     * @return 如果该关联存在则返回true
     */
    public boolean isLocalIdExistence(String sourceId, String localId);

    /**
     * 根据empiId查询Person的简要信息。
     *
     * @param empiId
     * @return 返回Person简要信息类对象。
     * @throws PIXServerDataAccessException
     */
    public DemographicInfoBean queryDemographicInfo(String empiId)
            throws PIXServerDataAccessException;

    /**
     * 根据empiId更新Person的状态。
     *
     * @param empiId
     * @param status Person的状态
     * @throws PIXServerDataAccessException
     */
    public void updateDemographicInfoStatus(String empiId, int status)
            throws PIXServerDataAccessException;

    /**
     * 保存card信息到本地数据库。
     *
     * @param card 该Card对象中包含保存的卡的信息。
     * @throws PIXServerDataAccessException
     */
    public void saveCard(Card card) throws PIXServerDataAccessException;

    /**
     * 更新人员卡所属人。
     *
     * @param originalEmpiId  原empiId
     * @param newEmpiId  新empiId
     * @throws PIXServerDataAccessException
     */
    public void updateCardOwner(String originalEmpiId, String newEmpiId) throws PIXServerDataAccessException;

    /**
     * 更新empiId和sourceId的关联信息。
     * 
     * @param empiId
     * @param sourceID
     * @param newLocalId
     * @throws PIXServerDataAccessException
     */
    public void updateLocalId(String empiId, String sourceID, String newLocalId)
            throws PIXServerDataAccessException;

    /**
     * 根据卡类型和卡号查询本地数据库中是否含有该卡的信息。
     *
     * @param cardType 查询的卡类型
     * @param cardNo   查询的卡号
     * @return 如果查询到符合条件的数据，则将其封装为<code>Card</code>类对象并进行返回。
     * 如果未查询到，则返回<code>null</code>。
     * @throws PIXServerDataAccessException
     */
    public Card queryCard(String cardType, String cardNo)
            throws PIXServerDataAccessException;

    /**
     * 锁定指定卡。
     *
     * @param cardNo   锁定卡的卡号
     * @param cardType 锁定卡的卡类型
     * @throws CardNotFoundException 当对应卡不存在时抛出此异常。
     */
    public void executeLockCard(String cardNo, String cardType) throws CardNotFoundException;

    /**
     * 解锁指定卡。
     *
     * @param cardNo   解锁卡的卡号
     * @param cardType 解锁卡的卡类型
     * @throws CardNotFoundException 当对应卡不存在时抛出此异常。
     */
    public void executeUnlockCard(String cardNo, String cardType) throws CardNotFoundException;

    /**
     * 注销指定卡。
     *
     * @param empiId   注销卡所属人的EmpiId
     * @param cardNo   注销卡的卡号
     * @param cardType 注销卡的卡类型
     * @throws CardNotFoundException 当对应卡不存在时抛出此异常。
     */
    public void executeWriteOffCard(String empiId, String cardNo, String cardType) throws CardNotFoundException;

    /**
     * 合并Person。
     *
     * @param sourceEmpiId       要被融合的患者的EMPI ID
     * @param mergedPerson       被融合的患者对象
     * @param mergedLocalInfoLst 被融合患者对象的本地标识列表
     * @param modifyUnit         修改单位
     * @param modifyUser         修改人
     * @throws PIXServerDataAccessException
     */
    public void executeMergePerson(String sourceEmpiId, Person mergedPerson, List mergedLocalInfoLst, String modifyUnit, String modifyUser) throws PIXServerDataAccessException;

    /**
     * 注销指定Person。
     * @param empiId Person的EmpiId
     * @throws PIXServerDataAccessException
     */
    public void executeWriteOffPerson(String empiId) throws PIXServerDataAccessException;

}
