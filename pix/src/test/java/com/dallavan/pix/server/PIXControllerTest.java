/*
 * Drives the controller through Spring's mock request and response objects, with the controller
 * taken from the web app's servlet configuration layered over the service configuration. Both
 * contexts are built once for the class and closed after it. Tests therefore share whatever the
 * service stores, and they keep apart by using distinct names. Every call goes through post, which
 * sets the action header and a UTF-8 body, and the tests read status codes, headers and XML bodies
 * back with the protocol parsers.
 */
package com.dallavan.pix.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallavan.pix.Constants;
import com.dallavan.pix.TestSettings;
import com.dallavan.pix.entry.MatchedDoc;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.protocol.PIXQueryPersonRequest;
import com.dallavan.pix.protocol.PIXQueryPersonResponse;
import com.dallavan.pix.protocol.PIXSubmitPersonRequest;
import com.dallavan.pix.protocol.PIXSubmitPersonResponse;
import com.dallavan.pix.protocol.builder.PIXQueryPersonRequestBuilder;
import com.dallavan.pix.protocol.builder.PIXSubmitPersonRequestBuilder;
import com.dallavan.pix.protocol.parser.PIXQueryPersonResponseParser;
import com.dallavan.pix.protocol.parser.PIXSubmitPersonResponseParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * PIXController's branches, wired by the web app's servlet context over the service context.
 */
public class PIXControllerTest {

    /**
     * Parent of the servlet context, so it is closed last.
     */
    private static ClassPathXmlApplicationContext serviceContext;
    private static FileSystemXmlApplicationContext servletContext;
    private static PIXController controller;

    @BeforeClass
    public static void startContext() throws Exception {
        // Runs before either context is created, so what it sets is in place when they start.
        TestSettings.useTemporaryFolder();
        serviceContext = new ClassPathXmlApplicationContext("pix-context.xml");
        // The service context is passed as parent, so beans of the servlet configuration can refer
        // to service beans.
        servletContext = new FileSystemXmlApplicationContext(
                new String[] { "src/main/webapp/WEB-INF/pix-servlet.xml" }, serviceContext);
        // The controller is registered under the bean name "/pix", the same path post sends to.
        controller = (PIXController) servletContext.getBean("/pix");
    }

    @AfterClass
    public static void closeContext() {
        // The child context is closed before its parent.
        servletContext.close();
        serviceContext.close();
    }

    private static MockHttpServletResponse post(String action, String body) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/pix");
        // A null action leaves the header out, which the first bad-request case relies on.
        if (action != null) {
            request.addHeader("pix.action", action);
        }
        // The declared encoding and the charset used for the body bytes match, so Chinese names
        // reach the controller unchanged.
        request.setCharacterEncoding("UTF-8");
        request.setContent(body.getBytes("UTF-8"));
        // as a servlet container does, a header added once the answer is committed is lost
        MockHttpServletResponse response = new MockHttpServletResponse() {
            public void addHeader(String name, String value) {
                // A response becomes committed by sendError or a flush, so only headers set before
                // that are kept.
                if (!isCommitted()) {
                    super.addHeader(name, value);
                }
            }
        };
        controller.handleRequest(request, response);
        return response;
    }

    /**
     * Builds submit XML for a person with only a name and an id card derived from it, so the same
     * name always yields the same id card: "欧阳乙" gives "ID-欧阳乙".
     */
    private static String submitXml(String name) {
        Person person = new Person();
        person.setPersonName(name);
        person.setIdCard("ID-" + name);
        PIXSubmitPersonRequest request = new PIXSubmitPersonRequest();
        request.setPerson(person);
        return new PIXSubmitPersonRequestBuilder(request).build();
    }

    @Test
    public void badRequestsAnswer400() throws Exception {
        // Three refusals: no action header, a blank body, and XML cut off inside an attribute.
        assertEquals(400, post(null, submitXml("甲")).getStatus());
        assertEquals(400, post("submitPersonReq", " ").getStatus());
        assertEquals(400, post("submitPersonReq", "<request reqType=").getStatus());
    }

    @Test
    public void successAnswers200WithXmlAndChineseIntact() throws Exception {
        MockHttpServletResponse created = post("submitPersonReq", submitXml("欧阳乙"));
        assertEquals(200, created.getStatus());
        assertEquals("submitPersonResp", created.getHeader("pix.resp.action"));
        // The empiId of the first submit, compared later with the second.
        String empiId = ((PIXSubmitPersonResponse) new PIXSubmitPersonResponseParser()
                .parse(created.getContentAsString())).getEmpiId();

        // the same person again is CODE_UPDATE_OK, answered with its XML too
        MockHttpServletResponse updated = post("submitPersonReq", submitXml("欧阳乙"));
        assertEquals(200, updated.getStatus());
        PIXSubmitPersonResponse response = (PIXSubmitPersonResponse) new PIXSubmitPersonResponseParser()
                .parse(updated.getContentAsString());
        assertEquals(Constants.CODE_UPDATE_OK, response.getCode());
        assertEquals(empiId, response.getEmpiId());

        // A probe holding only the empiId, queried through the same controller.
        Person probe = new Person();
        probe.setEmpiId(empiId);
        PIXQueryPersonRequest query = new PIXQueryPersonRequest();
        query.setPerson(probe);
        MockHttpServletResponse found = post("queryPersonReq", new PIXQueryPersonRequestBuilder(query).build());
        assertEquals(200, found.getStatus());
        PIXQueryPersonResponse queried = (PIXQueryPersonResponse) new PIXQueryPersonResponseParser()
                .parse(found.getContentAsString());
        // The name parsed back equals the one sent, so UTF-8 holds in both directions.
        assertEquals("欧阳乙", ((MatchedDoc) queried.getMatchedDocList().get(0)).getPerson().getPersonName());
    }

    @Test
    public void handlerFailureCodeBecomesTheStatus() throws Exception {
        // "unknown" is an empiId that no submit here produced.
        Person probe = new Person();
        probe.setEmpiId("unknown");
        PIXQueryPersonRequest query = new PIXQueryPersonRequest();
        query.setPerson(probe);
        MockHttpServletResponse response = post("queryPersonReq", new PIXQueryPersonRequestBuilder(query).build());
        // The handler's failure code is used directly as the HTTP status, and a non-empty error
        // message comes with it.
        assertEquals(Constants.CODE_PERSON_NOT_FOUND, response.getStatus());
        assertTrue(response.getErrorMessage().length() > 0);
    }
}
