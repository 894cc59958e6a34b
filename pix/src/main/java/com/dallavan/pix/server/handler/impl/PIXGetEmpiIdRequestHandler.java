/*
 * Answers a request for a person's EMPI ids by asking the inherited retrieveEmpiId lookup for
 * matches. When exactly one id comes back and the person carries both an id source and a local id,
 * that local id is registered under the id through the inherited registLocalId. After the request
 * check passes, every reply is a PIXResponse of type "getEmpiIdResp" wrapping one
 * PIXGetEmpiIdResponse. A PIXRequestHandleException from either inherited step is turned into that
 * response's code and description rather than thrown on.
 */
package com.dallavan.pix.server.handler.impl;

import com.dallavan.pix.Constants;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.protocol.PIXGetEmpiIdRequest;
import com.dallavan.pix.protocol.PIXGetEmpiIdResponse;
import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;
import com.dallavan.pix.server.handler.PIXRequestHandleException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 处理获取EMPI  ID的请求。
 *
 */
public class PIXGetEmpiIdRequestHandler extends AbstractPIXRequestHandler {

    private static final Log logger = LogFactory.getLog(PIXGetEmpiIdRequestHandler.class);

    public PIXGetEmpiIdRequestHandler() {
        super();
    }

    /**
     * Fixed action name for this handler; the reply uses the different string "getEmpiIdResp".
     */
    public String getActionType() {
        return "getEmpiIdReq";
    }

    public PIXResponse handle(PIXRequest request) {
        //验证请求，如果无效，直接返回
        if (false == checkRequest(request)) {
            logger
                    .error(new StringBuffer("Invalid request received, action mismatch[").append(
                            request.getPixAction()).append("] and [").append(
                            request.getRequestData().getReqType()).append("]."));
            // A failed check returns null instead of a PIXResponse, so the caller receives no
            // error code for this case.
            return null;
        }

        // The cast assumes the request data is a PIXGetEmpiIdRequest; any other type throws
        // ClassCastException here.
        PIXGetEmpiIdRequest pixGetEmpiIdRequest = (PIXGetEmpiIdRequest) request
                .getRequestData();
        PIXGetEmpiIdResponse pixGetEmpiIdResponse = new PIXGetEmpiIdResponse();

        PIXResponse pixResponse = new PIXResponse();
        // The inner response is attached before it is filled. Each return below hands back
        // pixResponse after setting fields only on the inner object.
        pixResponse.setResponseData(pixGetEmpiIdResponse);
        pixResponse.setResponseType("getEmpiIdResp");

        Person person = pixGetEmpiIdRequest.getPerson();

        List empiIds;
        try {
            empiIds = retrieveEmpiId(person);
        } catch (PIXRequestHandleException e) {
            pixGetEmpiIdResponse.setCode(e.getCode());
            pixGetEmpiIdResponse.setDescription(e.getMessage());
            return pixResponse;
        }
        // A null result is logged as 0 ids and does not stop the request.
        logger.info(new StringBuffer("Got ").append(empiIds == null ? 0 : empiIds.size()).append(
                " empiIds for person named[").append(person.getPersonName())
                .append("]."));

        // 注册id信息
        String localId = person.getLocalId();
        String idSource = person.getSourceId();

        logger.info(new StringBuffer("Register local id[").append(localId)
                .append("], id source[").append(idSource).append(
                        "] to person named[").append(person.getPersonName())
                .append("] with global id[").append(empiIds).append("]."));

        // Registration needs a non-empty source and local id (judged by the inherited isEmpty) and
        // a single EMPI id. With two matching ids, nothing is registered and both ids are still
        // returned.
        if (false == isEmpty(idSource, localId) && empiIds != null && empiIds.size() == 1) {
            try {
                registLocalId((String) empiIds.get(0), idSource, localId);
            } catch (PIXRequestHandleException e) {
                pixGetEmpiIdResponse.setCode(e.getCode());
                pixGetEmpiIdResponse.setDescription(e.getMessage());
                return pixResponse;
            }
        }

        // This point is also reached when empiIds is null or holds several ids, so CODE_OK alone
        // does not mean that one person was identified.
        pixGetEmpiIdResponse.setCode(Constants.CODE_OK);
        pixGetEmpiIdResponse.setEmpiIds(empiIds);
        logger.info(new StringBuffer("Has got empi id[").append(empiIds)
                .append("].")); //$NON-NLS-1$
        return pixResponse;
    }
}
