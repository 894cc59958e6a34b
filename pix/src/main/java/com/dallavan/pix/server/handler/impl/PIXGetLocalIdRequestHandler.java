/*
 * Finds a person's local id in a requested target id source. It uses the EMPI id from the request
 * if the data accessor knows it; otherwise it derives one through the inherited retrieveEmpiId and
 * accepts only a single match. With an EMPI id in hand, it can register the caller's own local id
 * under that id. It then queries the data accessor for the local id in the target source. Each
 * failure after the request check sets a code and description on the PIXGetLocalIdResponse and
 * returns the wrapping PIXResponse. Only a failed request check returns null.
 */
package com.dallavan.pix.server.handler.impl;

import com.dallavan.pix.Constants;
import com.dallavan.pix.data.PIXEmpiIdNotFoundException;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.protocol.PIXGetLocalIdRequest;
import com.dallavan.pix.protocol.PIXGetLocalIdResponse;
import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;
import com.dallavan.pix.server.handler.PIXRequestHandleException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 处理获取本地ID的请求。
 *
 */
public class PIXGetLocalIdRequestHandler extends AbstractPIXRequestHandler {

    private static final Log logger = LogFactory.getLog(PIXGetLocalIdRequestHandler.class);

    public PIXGetLocalIdRequestHandler() {
        super();
    }

    public String getActionType() {
        // The action name is spelled "getLocalIDReq" while the response type is "getLocalIdResp";
        // both strings are used exactly as written.
        return "getLocalIDReq";
    }

    public PIXResponse handle(PIXRequest request) {
        //验证请求，如果无效，直接返回
        if (false == checkRequest(request)) {
            logger
                    .error(new StringBuffer("Invalid request received, action mismatch[").append(
                            request.getPixAction()).append("] and [").append(
                            request.getRequestData().getReqType()).append("]."));
            // Invalid requests get null rather than a response carrying an error code.
            return null;
        }

        // The cast assumes the request data is a PIXGetLocalIdRequest; any other type throws
        // ClassCastException.
        PIXGetLocalIdRequest pixGetLocalIdRequest = (PIXGetLocalIdRequest) request
                .getRequestData();
        PIXGetLocalIdResponse pixGetLocalIdResponse = new PIXGetLocalIdResponse();
        PIXResponse pixResponse = new PIXResponse();
        pixResponse.setResponseData(pixGetLocalIdResponse);
        pixResponse.setResponseType("getLocalIdResp");

        //验证请求中是否带有目的身份域ID
        if (pixGetLocalIdRequest.getTargetSourceId() == null) {
            logger.error("Need target id source.");
            pixGetLocalIdResponse.setCode(Constants.CODE_INVALID_REQUEST);
            pixGetLocalIdResponse.setDescription("Need target id source.");
            return pixResponse;
        }

        //查询本机数据库EmpiId
        Person person = pixGetLocalIdRequest.getPerson();
        String empiId = person.getEmpiId();
        // A null EMPI id short-circuits before isEmpiIdExists is called. An id the accessor does
        // not know falls back to matching on the person's other data, just like a missing id.
        if (empiId == null || false == getHandlerContext().getDataAccessor()
                .isEmpiIdExists(empiId)) {
            List empiIds = null;
            try {
                empiIds = retrieveEmpiId(person);
            } catch (PIXRequestHandleException e) {
                pixGetLocalIdResponse.setCode(e.getCode());
                pixGetLocalIdResponse.setDescription(e.getMessage());
                return pixResponse;
            }
            // A null result maps to CODE_PERSON_NOT_FOUND and several matches map to
            // CODE_TOO_MANY_RESULTS_MATCHED. In either case the person is not registered and no
            // local id is queried.
            if (empiIds == null) {
                logger.error("Cannot get empi id.");
                pixGetLocalIdResponse.setCode(Constants.CODE_PERSON_NOT_FOUND);
                pixGetLocalIdResponse.setDescription("Cannot get empi id.");
                return pixResponse;
            } else if (empiIds.size() > 1) {
                logger.error("Cannot locate person.");
                pixGetLocalIdResponse.setCode(Constants.CODE_TOO_MANY_RESULTS_MATCHED);
                pixGetLocalIdResponse.setDescription("Cannot locate person.");
                return pixResponse;
            } else {
                // The first list entry replaces the EMPI id from the request.
                empiId = (String) empiIds.get(0);
            }
        }

        // 注册id信息
        String localId = person.getLocalId();
        String idSource = person.getSourceId();

        // Registration runs before the target lookup, so a registration failure ends the request
        // before any local id is queried. A missing source or local id skips registration but
        // still performs the lookup.
        if (false == isEmpty(idSource, localId) && empiId != null) {
            logger.info(new StringBuffer("Register local id[").append(localId).append(
                    "], id source[").append(idSource).append("] to person named[").append(
                    person.getPersonName()).append("] with empi id[").append(empiId).append(
                    "]."));

            try {
                registLocalId(empiId, idSource, localId);
            } catch (PIXRequestHandleException e) {
                pixGetLocalIdResponse.setCode(e.getCode());
                pixGetLocalIdResponse.setDescription(e.getMessage());
                return pixResponse;
            }
        }

        //获取本地ID
        try {
            // The lookup always uses the EMPI id resolved above, whether it came from the request
            // or from matching.
            getLocalId(pixGetLocalIdResponse, empiId, pixGetLocalIdRequest
                    .getTargetSourceId(), person);
        } catch (PIXEmpiIdNotFoundException e) {
            // A PIXEmpiIdNotFoundException from the data accessor becomes CODE_PERSON_NOT_FOUND,
            // with the exception message as the description.
            logger.error(new StringBuffer("Person with empi id[").append(empiId)
                    .append("] was not found."), e);
            pixGetLocalIdResponse.setCode(Constants.CODE_PERSON_NOT_FOUND);
            pixGetLocalIdResponse.setDescription(e.getMessage());
            return pixResponse;
        }

        logger.info(new StringBuffer("Has got local id[").append(
                pixGetLocalIdResponse.getLocalId()).append("], id source[").append(
                pixGetLocalIdRequest.getTargetSourceId()).append("]."));
        return pixResponse;
    }

    /**
     * CODE_OK, the source id and the local id are set only after queryLocalId returns. If that
     * call throws, none of them is written here, and handle supplies the error code.
     */
    private void getLocalId(PIXGetLocalIdResponse pixGetLocalIdResponse, String empiId,
                            String targetIdSource, Person person)
            throws PIXEmpiIdNotFoundException {
        String localId = getHandlerContext().getDataAccessor()
                .queryLocalId(empiId, targetIdSource);
        pixGetLocalIdResponse.setCode(Constants.CODE_OK);
        pixGetLocalIdResponse.setSourceId(targetIdSource);
        pixGetLocalIdResponse.setLocalId(localId);
    }

}
