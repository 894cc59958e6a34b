/*
 * Merges a source person, given by EMPI id, into a target person. After the inherited request
 * check, it requires a target person whose EMPI id the data accessor reports as existing. It then
 * passes the source EMPI id, the target, the merged local info list and the operating unit and
 * user to the inherited mergePerson. Any PIXRequestHandleException from the merge becomes the
 * response code and description. Only the target's existence is verified in this method.
 */
package com.dallavan.pix.server.handler.impl;

import com.dallavan.pix.Constants;
import com.dallavan.pix.data.DataAccessor;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.protocol.PIXMergePersonRequest;
import com.dallavan.pix.protocol.PIXMergePersonResponse;
import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;
import com.dallavan.pix.server.handler.PIXRequestHandleException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 处理合并人员请求。
 *
 */
public class PIXMergePersonRequestHandler extends AbstractPIXRequestHandler {

    private static final Log logger = LogFactory.getLog(PIXMergePersonRequestHandler.class);

    public PIXMergePersonRequestHandler() {
        super();
    }

    public String getActionType() {
        // Fixed action name for this handler; the reply type is "mergePersonResp".
        return "mergePersonReq";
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

        // The cast assumes the request data is a PIXMergePersonRequest; any other type throws
        // ClassCastException.
        PIXMergePersonRequest pixMergePersonRequest = (PIXMergePersonRequest) request
                .getRequestData();
        PIXMergePersonResponse pixMergePersonResponse = new PIXMergePersonResponse();
        PIXResponse pixResponse = new PIXResponse();
        pixResponse.setResponseData(pixMergePersonResponse);
        pixResponse.setResponseType("mergePersonResp");

        Person mergePerson = pixMergePersonRequest.getTargetPerson();
        // The accessor is fetched before the null check, but it is used only after a target person
        // is known to be present.
        DataAccessor dataAccessor = getHandlerContext().getDataAccessor();
        if (null == mergePerson) {
            pixMergePersonResponse.setCode(Constants.CODE_INVALID_REQUEST);
            pixMergePersonResponse.setDescription("Invalid merge request, no target person passed.");
            return pixResponse;
        }
        // The existence check covers only the target. The source EMPI id goes to mergePerson
        // unchecked in this method.
        if (false == dataAccessor.isEmpiIdExists(mergePerson.getEmpiId())) {
            pixMergePersonResponse.setCode(Constants.CODE_PERSON_NOT_FOUND);
            pixMergePersonResponse.setDescription("Person with global id["
                    + mergePerson.getEmpiId() + "] not found.");
            logger.error(pixMergePersonResponse.getDescription());
            return pixResponse;
        } else {
            try {
                mergePerson(pixMergePersonRequest.getSourceEmpiId(), mergePerson,
                        pixMergePersonRequest.getMergedLocalInfoList(), pixMergePersonRequest
                                .getOperateUnit(), pixMergePersonRequest.getOperateUser());
            } catch (PIXRequestHandleException e) {
                // The exception object itself is logged as the message, without a separate
                // throwable argument.
                logger.error(e);
                pixMergePersonResponse.setCode(e.getCode());
                pixMergePersonResponse.setDescription(e.getMessage());
                return pixResponse;
            }
        }
        // Success is reported only when mergePerson returns without throwing.
        pixMergePersonResponse.setCode(Constants.CODE_OK);
        return pixResponse;
    }

}
