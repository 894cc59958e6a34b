/*
 * Collects the result codes a PIX request can end with, plus one fixed placeholder date. The codes
 * are plain int constants, so callers compare them by value and nothing ties a returned number to
 * this list. 200 and 201 both mean success, the 4xx group covers request and data conflicts, and
 * the 5xx group covers server and storage failures. DEFAULT_DATE is new Date(0), the epoch instant
 * of zero milliseconds.
 */
package com.dallavan.pix;

import java.util.Date;

/**
 * PIX系统常量：请求处理结果代码及默认日期。
 * <p/>
 * 成功代码之外的代码都会被PIXController作为HTTP状态码返回，因此均为4xx或5xx。
 */
public class Constants {

    /** 未设置的日期 */
    public static final Date DEFAULT_DATE = new Date(0);

    /** 处理成功 */
    public static final int CODE_OK = 200;
    /** 人员已存在，已更新 */
    public static final int CODE_UPDATE_OK = 201;

    /** 请求无效 */
    public static final int CODE_INVALID_REQUEST = 400;
    /** 人员不存在 */
    public static final int CODE_PERSON_NOT_FOUND = 404;
    /** 本地ID已关联到其他人员 */
    public static final int CODE_LOCAL_ID_EXISTS = 409;
    /** 协议错误 */
    public static final int CODE_PROTOCOL_ERROR = 460;
    /** 卡不存在 */
    public static final int CODE_LOCK_CARD_NOT_EXIST = 461;
    /** 匹配到多个结果 */
    public static final int CODE_TOO_MANY_RESULTS_MATCHED = 462;
    /** 缺少EMPI ID */
    public static final int CODE_MISSING_EMPIID = 463;
    /** 卡已被其他人员注册 */
    public static final int CODE_CARD_EXISTS = 464;
    /** 人员已注册同类型的卡 */
    public static final int CODE_HAS_REGISTED_CARD = 465;
    /** 身份证已被其他人员注册 */
    public static final int CODE_ID_CARD_EXISTS = 466;

    /** 服务器内部错误 */
    public static final int CODE_INTERNAL_SERVER_ERROR = 500;
    /** 数据库错误 */
    public static final int CODE_DATABASE_ERROR = 560;
    /**
     * Codes 561 to 575 split the general database error 560 by record kind and operation, one code
     * per step. They cover person insert, update and select; insert, update and delete for
     * certificates, addresses and telephones; card select and update; and local-info update.
     */
    public static final int CODE_PERSON_INSERT_FAILURE = 561;
    public static final int CODE_PERSON_UPDATE_FAILURE = 562;
    public static final int CODE_PERSON_SELECT_FAILURE = 563;
    public static final int CODE_CERTIFICATE_INSERT_FAILURE = 564;
    public static final int CODE_CERTIFICATE_UPDATE_FAILURE = 565;
    public static final int CODE_CERTIFICATE_DELETE_FAILURE = 566;
    public static final int CODE_ADDRESS_INSERT_FAILURE = 567;
    public static final int CODE_ADDRESS_UPDATE_FAILURE = 568;
    public static final int CODE_ADDRESS_DELETE_FAILURE = 569;
    public static final int CODE_TELEPHONE_INSERT_FAILURE = 570;
    public static final int CODE_TELEPHONE_UPDATE_FAILURE = 571;
    public static final int CODE_TELEPHONE_DELETE_FAILURE = 572;
    public static final int CODE_CARD_SELECT_FAILURE = 573;
    public static final int CODE_CARD_UPDATE_FAILURE = 574;
    public static final int CODE_LOCAL_INFO_UPDATE_FAILURE = 575;
}
