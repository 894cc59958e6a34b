/*
 * Builds the project's context once and registers persons by calling the submit handler directly.
 * It then asks the person matcher and the exact match algorithm, both taken from the context,
 * which stored persons resemble a probe. Results are Element objects naming an empiId and holding
 * the stored person. A second test checks that an index search which cannot be built ends with an
 * empty list within a time bound.
 */
package com.dallavan.pix.server.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallavan.pix.TestSettings;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXSubmitPersonRequest;
import com.dallavan.pix.protocol.PIXSubmitPersonResponse;
import com.dallavan.pix.server.handler.HandlerContext;
import com.dallavan.pix.server.handler.impl.PIXSubmitPersonRequestHandler;
import com.dallavan.pix.server.index.PersonIndexer;
import com.dallavan.pix.utils.Element;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Persons registered through the submit handler are indexed, and the matcher finds them by name.
 */
public class PersonMatcherTest {

    private static ClassPathXmlApplicationContext context;

    @BeforeClass
    public static void startContext() throws Exception {
        TestSettings.useTemporaryFolder();
        context = new ClassPathXmlApplicationContext("pix-context.xml");
    }

    @AfterClass
    public static void closeContext() {
        context.close();
    }

    /**
     * Every person gets sex code 1 and a birthday parsed as yyyy-MM-dd; idCard may be null, as it
     * is in the probe.
     */
    private static Person person(String name, String birthday, String idCard) throws Exception {
        Person p = new Person();
        p.setPersonName(name);
        p.setSexCode("1");
        p.setBirthday(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
        p.setIdCard(idCard);
        return p;
    }

    private static String register(Person person) {
        // A new handler for each call, bound to the context's handlerContext bean.
        PIXSubmitPersonRequestHandler handler = new PIXSubmitPersonRequestHandler();
        handler.setHandlerContext((HandlerContext) context.getBean("handlerContext"));
        PIXSubmitPersonRequest request = new PIXSubmitPersonRequest();
        request.setPerson(person);
        PIXRequest pixRequest = new PIXRequest();
        // The action is copied from the request's reqType, since the handler is called without the
        // server's dispatch.
        pixRequest.setPixAction(request.getReqType());
        pixRequest.setRequestData(request);
        return ((PIXSubmitPersonResponse) handler.handle(pixRequest).getResponseData()).getEmpiId();
    }

    @Test
    public void matcherFindsClosestFirstAndExactAlgorithmDropsPoorMatch() throws Exception {
        // 张三 and 李四 share a birthday, while 张三丰 shares only the first two characters of the name
        // with 张三.
        String zhangSan = register(person("张三", "1980-01-01", "110"));
        String zhangSanFeng = register(person("张三丰", "1975-06-30", "220"));
        register(person("李四", "1980-01-01", "330"));

        // The probe has no id card, so name, sex and birthday alone decide.
        Person probe = person("张三", "1980-01-01", null);
        List matched = ((PersonMatcher) context.getBean("personMatcher")).matchPerson(probe);
        // 李四 is not matched despite the same birthday and sex, and 张三 ranks above 张三丰.
        assertEquals(2, matched.size());
        // An element's name is the empiId and its object is the stored person.
        assertEquals(zhangSan, ((Element) matched.get(0)).getName());
        assertEquals("张三", ((Person) ((Element) matched.get(0)).getObject()).getPersonName());
        assertEquals(zhangSanFeng, ((Element) matched.get(1)).getName());

        // Given the same probe and the context's algorithm context, the exact algorithm keeps only
        // 张三.
        List exact = ((MatchAlgorithm) context.getBean("exactMatchAlgorithm")).match(probe,
                (AlgorithmContext) context.getBean("algorithmContext"));
        assertEquals(1, exact.size());
        assertEquals(zhangSan, ((Element) exact.get(0)).getName());
    }

    @Test
    public void searchThatFailsReportsAtOnce() throws Exception {
        long start = System.currentTimeMillis();
        // no name: the base query cannot be built
        List found = ((PersonIndexer) context.getBean("personIndexer")).searchIndex(new Person(), true, 10000);
        // An empty list comes back instead of an exception.
        assertEquals(0, found.size());
        // The call must end within five seconds.
        assertTrue(System.currentTimeMillis() - start < 5000);
    }
}
