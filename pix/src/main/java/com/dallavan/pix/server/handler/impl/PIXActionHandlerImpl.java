/*
 * Dispatches a PIXRequest to the RequestHandler stored under its pixAction key in the
 * requestHandlers map and returns that handler's response. A null request is logged and yields
 * null. A blank action throws NullPointerException. An action with no entry, or whose entry is not
 * a RequestHandler, throws PIXRequestHandleException. Each failure is logged before the return or
 * throw.
 */
package com.dallavan.pix.server.handler.impl;

import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;
import com.dallavan.pix.server.handler.PIXActionHandler;
import com.dallavan.pix.server.handler.PIXRequestHandleException;
import com.dallavan.pix.server.handler.RequestHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PIXActionHandlerImpl implements PIXActionHandler {

    private static final Log logger = LogFactory.getLog(PIXActionHandlerImpl.class);

    /**
     * Keyed by action string. setRequestHandlers replaces the map without copying it, and values
     * are type-checked only when a request is dispatched.
     */
    private Map requestHandlers = new HashMap();

    /**
     * 根据请求的业务动作查找对应的请求处理对象并处理请求.
     * 
     * @param request
     *            请求数据
     * @return 返回响应数据
     * @throws PIXRequestHandleException
     *             异常
     */
    public PIXResponse doPIXRequest(PIXRequest request) throws PIXRequestHandleException {
        // 如果请求为null，返回空数据
        if (request == null) {
            logger.error("Null request received.");
            return null;
        }
        // 检验请求的业务
        String action = request.getPixAction();
        if (!(action == null || action.trim().length() == 0)) {
            // Only the blank check trims the action; the lookup uses it exactly as sent, so
            // leading or trailing spaces make the key miss.
            Object objHandler = requestHandlers.get(request.getPixAction());

            if (objHandler == null) {
                StringBuffer sb = new StringBuffer("Cannot get request handler for action type [").append(action).append(
                        "].");
                logger.error(sb.toString());
                throw new PIXRequestHandleException(sb.toString());
            } else if (!(objHandler instanceof RequestHandler)) {
                StringBuffer sb = new StringBuffer("Request handler[").append(objHandler).append("] is type invalid.");
                logger.error(sb.toString());
                throw new PIXRequestHandleException(sb.toString());
            }
            RequestHandler handler = (RequestHandler) objHandler;
            // Exceptions thrown by the handler propagate to the caller unchanged.
            return handler.handle(request);
        } else {
            logger.error("Request action is null or unrecognized.");
            throw new NullPointerException("Request action is null or unrecognized.");
        }
    }

    public Map getRequestHandlers() {
        return requestHandlers;
    }

    public void setRequestHandlers(Map requestHandlers) {
        this.requestHandlers = requestHandlers;
    }
}
