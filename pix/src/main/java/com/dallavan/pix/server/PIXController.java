/*
 * Serves one PIX exchange per HTTP request. The "pix.action" header and the raw body become a
 * PIXRequest, the MessageTransformer parses it, the PIXActionHandler answers it, and
 * sendResponseInfo writes the result back. Both collaborators are injected through setters and
 * shared by every request. A missing action, an empty or unparsable body, or a null handler result
 * gives 400, while a handler or serialization failure gives 500. On success, the code in the
 * handler's response decides between a 200 body and an error status.
 */
package com.dallavan.pix.server;

import com.dallavan.pix.Constants;
import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;
import com.dallavan.pix.server.handler.PIXActionHandler;
import com.dallavan.pix.server.handler.PIXRequestHandleException;
import com.dallavan.pix.transformer.MessageTransformer;
import com.dallavan.pix.transformer.MessageTransformerException;
import com.dallavan.pix.utils.CharsetUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/**
 *
 * PIX的消息请求Controller。
 * <p/>
 * 该类处理Spring的DispatcherServlet根据URI映射过来的请求。请求头"pix.action"指定请求的动作，
 * 请求体被转换为PIXRequest后交给PIXActionHandler处理，处理结果再写回给请求端。
 */
public class PIXController extends AbstractController {
    
    private static final Log log = LogFactory.getLog(PIXController.class);

    /**
     * Must be set through setPixActionHandler before requests arrive; a null handler throws
     * NullPointerException as soon as a parsed request reaches it.
     */
    private PIXActionHandler pixActionHandler = null;
    
    /**
     * Must be set through setMessageTransformer before requests arrive; it both parses the
     * incoming text and serializes the successful response.
     */
    private MessageTransformer messageTransformer = null;

    /**
     * (非Javadoc)
     * @see org.springframework.web.servlet.mvc.AbstractController#handleRequestInternal(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Start time in milliseconds. The elapsed time is logged only when a handler response is
        // sent, never on the early error returns.
        long actionTimes = System.currentTimeMillis(); //计算执行action所花费的时间

        //检查是否存在Action字段
        String clientAction = request.getHeader("pix.action");
        // A header made only of spaces counts as missing, so a header of "  " yields 400 just like
        // an absent one.
        if (clientAction == null || clientAction.trim().length() == 0) {
            //如果没有action字段，那么就返回400错误。
            log.error("The request action cant not be null.");
            sendResponseInfo(response, HttpServletResponse.SC_BAD_REQUEST, "The request action cant not be null.");
            return null;
        }

        //获取request的编码方式
        String charset = request.getCharacterEncoding();
        //如果获取不到编码方式，则使用系统默认编码。
        if(charset == null){
            charset = CharsetUtil.getSystemCharset();
        }
        //新建一个BufferedReader读取request内容
        BufferedReader bf = new BufferedReader(new InputStreamReader(request.getInputStream(),charset));
        String pixRequestString = "";
        String line = null;
        // readLine drops line terminators, so a body sent as "<a>\n<b>" is handed on as "<a><b>",
        // with the lines joined with nothing between them.
        while ((line = bf.readLine()) != null) {
            pixRequestString = pixRequestString + line;
        }
        //判断request的内容是否为空，为空则返回400错误
        if (pixRequestString == null || pixRequestString.trim().length() == 0) {
            log.error("The request string can not be null. ");
            sendResponseInfo(response, HttpServletResponse.SC_BAD_REQUEST, "The request string can not be null. ");
            return null;
        }
        bf.close();

        log.info(new StringBuffer("Receive request[").append(pixRequestString).append("] from ip[")//
                .append(request.getRemoteAddr()).append("].")); //打印日志

        //将Request信息封装
        PIXRequest pixRequest = new PIXRequest();
        // Address, action and raw text are set before parsing, so the transformer and the handler
        // both see them.
        pixRequest.setIpAddr(request.getRemoteAddr());
        pixRequest.setPixAction(clientAction);
        pixRequest.setStrRequestData(pixRequestString);

        PIXResponse pixResponse = null;

        //将发送过来的string进行转换。
        try {
            // Called for its effect on pixRequest; no return value is read.
            messageTransformer.string2PIXRequest(pixRequest);
        } catch (MessageTransformerException e) {
            StringBuffer errorMsg = new StringBuffer("The Request string was syntactically incorrect[")
                    .append(pixRequestString).append("].");
            log.error(errorMsg, e);
            // The rejected request text is echoed in the 400 description so the client can see
            // what failed to parse.
            sendResponseInfo(response, HttpServletResponse.SC_BAD_REQUEST,
                    errorMsg.toString());
            return null;
        }

        //根据ip和action，交给handler处理
        try {
            pixResponse = pixActionHandler.doPIXRequest(pixRequest);
        } catch (PIXRequestHandleException e) {
            // The handler exception's message and then each nested cause's message are each
            // followed by a newline. For example, "save failed" caused by "db down" gives "save
            // failed\ndb down\n" as the 500 description.
            StringBuffer description = new StringBuffer(e.getMessage()).append("\n");
            //收集异常链中各个cause的信息
            Throwable tempCause = e.getCause();
            while (tempCause != null) {
                description.append(tempCause.getMessage()).append("\n");
                tempCause = tempCause.getCause();
            }
            log.error(new StringBuffer("Cannot process request[").append(pixRequestString)
                    .append("].") , e);
            sendResponseInfo(response,HttpServletResponse.SC_INTERNAL_SERVER_ERROR, description.toString());
            return null;
        }
        String msg = "";
        int httpCode = 0;

        //校验返回的PIX Response
        if (pixResponse == null) {
            //pixResponse为空的情况。发送错误的请求返回400错误。
            String bug = "Bad request [" + pixRequestString + "] with action["+pixRequest.getPixAction()+"]"; 
            log.error(bug);
            sendResponseInfo(response, HttpServletResponse.SC_BAD_REQUEST, bug);
            return null;
        }else{
            //将PIXResponse发送给请求端
           
            response.addHeader("pix.resp.action", pixResponse.getResponseType());
            httpCode = pixResponse.getResponseData().getCode();
            // A CODE_OK or CODE_UPDATE_OK result is serialized into a body with status 200, as the
            // embedded dispatcher does. Any other code is used directly as the HTTP error status
            // with its description, so handlers must return codes that are valid HTTP status values.
            if (httpCode == Constants.CODE_OK || httpCode == Constants.CODE_UPDATE_OK) {
                try {
                    // Fills the response's string form, which is read back through
                    // getStrResponseData; a failure here becomes a 500 carrying the transformer's
                    // message.
                    messageTransformer.pixResponse2String(pixResponse);
                } catch (MessageTransformerException e) {
                    log.error("Transform response message to xml failed.", e);
                    sendResponseInfo(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
                    return null;
                }
                msg = pixResponse.getStrResponseData();
                sendResponseInfo(response, HttpServletResponse.SC_OK, msg);
            } else {
                msg = pixResponse.getResponseData().getDescription();
                sendResponseInfo(response, httpCode, msg);
            }
        }
        // Converts the start timestamp into the elapsed milliseconds for the cost log.
        actionTimes = System.currentTimeMillis() - actionTimes;
        log.info(new StringBuffer().append(new StringBuffer("Do action[").append(pixRequest.getPixAction())
                .append("] cost time[").append(actionTimes)).append("] ms.")); //打印日志
        
        log.info(new StringBuffer("Send response[").append(msg).append("] to ip[").//
            		append(request.getRemoteAddr()).append("]."));
        
        // Returning null tells Spring that the response is already written, so no view is
        // rendered.
        return null;
    }

    /**
     * 向请求端发送响应。状态码为200时将desc写入响应体，否则以该状态码和desc发送错误。
     * @param response
     * @param code
     * @param desc
     * @throws Exception
     */
    static void sendResponseInfo(HttpServletResponse response, int code, String desc) throws Exception {
        // The content type is set before branching, so it applies to the 200 body and to the error
        // response.
        response.setContentType("text/html; charset=utf-8");
        // Only 200 writes desc as the body; every other code goes through sendError, letting the
        // servlet container build the error response from code and desc.
        if(code == HttpServletResponse.SC_OK){
        	response.setStatus(code);
            PrintWriter writer = response.getWriter();
            writer.write(desc);
            writer.flush();
            // The writer is closed after the single write, so nothing more can be appended to this
            // response.
            writer.close();
        }else{
            response.sendError(code,desc);
        }
    }

    /**
     * 获取系统中定义的PIXActionHandler
     *
     * @return the pixActionHandler
     */
    public PIXActionHandler getPixActionHandler() {
        return pixActionHandler;
    }

    /**
     * 设定PIXActionHandler
     *
     * @param pixActionHandler the pixActionHandler to set
     */
    public void setPixActionHandler(PIXActionHandler pixActionHandler) {
        this.pixActionHandler = pixActionHandler;
    }

    public void setMessageTransformer(MessageTransformer messageTransformer) {
        this.messageTransformer = messageTransformer;
    }

    public MessageTransformer getMessageTransformer() {
        return messageTransformer;
    }
}
