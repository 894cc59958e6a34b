/*
 * Looks up persons matching the request's person. If that person carries an EMPI id and
 * queryPersonByEmpid finds it, the reply is a single MatchedDoc scored 1.0 and no further search
 * runs. Otherwise the request falls back to the inherited retrievePersonList on the same person.
 * This covers both a missing id and an id with no stored person. Failures from either path set the
 * response code and description.
 */
package com.dallavan.pix.server.handler.impl;

import com.dallavan.pix.Constants;
import com.dallavan.pix.data.DataAccessor;
import com.dallavan.pix.data.PIXServerDataAccessException;
import com.dallavan.pix.entry.MatchedDoc;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.protocol.PIXQueryPersonRequest;
import com.dallavan.pix.protocol.PIXQueryPersonResponse;
import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;
import com.dallavan.pix.server.handler.PIXRequestHandleException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 处理查询获取人员请求。
 *
 */
public class PIXQueryPersonRequestHandler extends AbstractPIXRequestHandler {

    private static final Log logger = LogFactory.getLog(PIXQueryPersonRequestHandler.class);

    public PIXQueryPersonRequestHandler() {
        super();
    }

    @Override
    public String getActionType() {
        // Fixed action name for this handler; the reply type is "queryPersonResp".
        return "queryPersonReq";
    }

    @Override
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

        // The cast assumes the request data is a PIXQueryPersonRequest; any other type throws
        // ClassCastException.
        PIXQueryPersonRequest pixQueryPersonRequest = (PIXQueryPersonRequest) request
                .getRequestData();
        PIXQueryPersonResponse pixQueryPersonResponse = new PIXQueryPersonResponse();
        PIXResponse pixResponse = new PIXResponse();
        pixResponse.setResponseData(pixQueryPersonResponse);
        pixResponse.setResponseType("queryPersonResp");

        Person pnt = pixQueryPersonRequest.getPerson();
        DataAccessor dataAccessor = getHandlerContext().getDataAccessor();

        // Only a non-null EMPI id tries the direct lookup; a null id goes straight to the fallback
        // search.
        if (pnt.getEmpiId() != null) {
            String euid = pnt.getEmpiId();
            Person person = null;
            try {
                // A data access failure ends the request here, without trying the fallback search.
                person = dataAccessor.queryPersonByEmpid(euid);
            } catch (PIXServerDataAccessException e) {
                logger.error(new StringBuffer(
                        "Retrieve person from database with empi id[").append(euid).append(
                        "] failed."), e);
                pixQueryPersonResponse.setCode(e.getCode());
                pixQueryPersonResponse.setDescription(e.getMessage());
                return pixResponse;
            }
            // A null result is not an error. For example, an unknown id "X1" skips this block and
            // continues to retrievePersonList with the full person data.
            if (person != null) {
                List matchedDocList = new ArrayList();

                MatchedDoc matchedDoc = new MatchedDoc();
                matchedDoc.setPerson(person);
                // A direct hit by EMPI id is given the score 1.0 so that it looks like a full
                // match to the caller.
                matchedDoc.setScore(1.0f);

                matchedDocList.add(matchedDoc);
                pixQueryPersonResponse.setMatchedDocList(matchedDocList);
                pixQueryPersonResponse.setCode(Constants.CODE_OK);
                return pixResponse;
            }
        }

        List matchedList;
        try {
            // The same person object held in pnt is passed again, so the search uses every field
            // of the request, the EMPI id included.
            matchedList = retrievePersonList(pixQueryPersonRequest.getPerson());
        } catch (PIXRequestHandleException e) {
            pixQueryPersonResponse.setDescription(e.getMessage());
            pixQueryPersonResponse.setCode(e.getCode());
            return pixResponse;
        }

        // CODE_OK is set whatever the returned list holds, including an empty or null list.
        pixQueryPersonResponse.setMatchedDocList(matchedList);
        pixQueryPersonResponse.setCode(Constants.CODE_OK);
        return pixResponse;
    }


}
