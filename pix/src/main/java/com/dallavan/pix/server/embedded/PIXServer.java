package com.dallavan.pix.server.embedded;

import org.springframework.beans.BeansException;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Embedded PIX Server interface.
 */
public class PIXServer {
	
	/**
	 * Static state allows one server per class loader; every query method uses the dispatcher set
	 * by start.
	 */
	private static AbstractApplicationContext context = null;
	
	private static PIXHandlerDispather pixHandlerDispather = null;

	/**
	 * Cant not be init.
	 */
	private PIXServer(){
		
	}

	/**
	 * Start PIX Embedded server.
	 * @param springConfLocations spring configuration
	 */
	public static void start(String springConfLocations) throws PIXEmbeddedServerException{
		// A context from an earlier start is closed before the new one replaces it.
		close();
		// Only one configuration location is accepted, resolved on the classpath.
		context = new ClassPathXmlApplicationContext(new String[] { springConfLocations });
		// The bean named "pixHandlerDispather" must exist and be a PIXHandlerDispather; otherwise
		// the new context is closed and the start fails.
		try {
			pixHandlerDispather = (PIXHandlerDispather) context.getBean("pixHandlerDispather");
		} catch (BeansException e) {
			context.close();
			throw new PIXEmbeddedServerException("Server start failed.Bean [pixHandlerDispather] was not defined.", e);
		}
		if(pixHandlerDispather == null){
			throw new PIXEmbeddedServerException("Server start failed.Bean [pixHandlerDispather] was not defined.");
		}
	}
	
	/**
	 * Stop PIX Embedded server.
	 */
	public static void close() {
		// Does nothing when start was never called; the dispatcher field is not cleared.
		if (context != null) {
			context.close();
		}
	}
	
	/**
	 * Query personEmpiId from PIX Embedded server.
	 * @param requestXML request xml
	 * @return response
	 */
	public static EmbeddedResponse getEmpiId(String requestXML){
		// start must have run first; otherwise pixHandlerDispather is null and this throws
		// NullPointerException. Each query method passes a fixed action name with the XML.
		return pixHandlerDispather.handle(requestXML, "getEmpiIdReq");
	}
	
	/**
	 * Query person info by empiId from PIX Embedded server.
	 * @param requestXML request xml
	 * @return response
	 */
	public static EmbeddedResponse getPerson(String requestXML){
		return pixHandlerDispather.handle(requestXML, "queryPersonReq");
	}
	
	/**
	 * Submit a new person to PIX Embedded server.
	 * @param requestXML request xml
	 * @return response
	 */
	public static EmbeddedResponse submitPerson(String requestXML){
		return pixHandlerDispather.handle(requestXML, "submitPersonReq");
	}
	
	/**
	 * Logout a legacy person from PIX Embedded server.
	 * @param requestXML request xml
	 * @return response
	 */
	public static EmbeddedResponse writeOffPerson(String requestXML){
		return pixHandlerDispather.handle(requestXML, "writeOffPersonReq");
	}
	
	/**
	 * Query person localId from PIX Embedded server.
	 * @param requestXML request xml
	 * @return response
	 */
	public static EmbeddedResponse getLocalId(String requestXML){
		return pixHandlerDispather.handle(requestXML, "getLocalIDReq");
	}
	
	/**
	 * Register a legacy card to PIX Embedded server.
	 * @param requestXML request xml
	 * @return response
	 */
	public static EmbeddedResponse registerCard(String requestXML){
		return pixHandlerDispather.handle(requestXML, "registerCardReq");
	}
	
	/**
	 * Lock a legacy card.
	 * @param requestXML request xml
	 * @return response
	 */
	public static EmbeddedResponse lockCard(String requestXML){
		return pixHandlerDispather.handle(requestXML, "lockCardReq");
	}
	
	/**
	 * Unlock a legacy card.
	 * @param requestXML request xml
	 * @return response
	 */
	public static EmbeddedResponse unlockCard(String requestXML){
		return pixHandlerDispather.handle(requestXML, "unlockCardReq");
	}
	
	/**
	 * Write off a legacy card.
	 * @param requestXML request xml
	 * @return response
	 */
	public static EmbeddedResponse writeOffCard(String requestXML){
		return pixHandlerDispather.handle(requestXML, "writeOffCardReq");
	}
	
	/**
	 * Update a person.
	 * @param requestXML request xml
	 * @return response
	 */
	public static EmbeddedResponse updatePerson(String requestXML){
		return pixHandlerDispather.handle(requestXML, "updatePersonReq");
	}
	
	/**
	 * Merge two person.
	 * @param requestXML request xml
	 * @return response
	 */
	public static EmbeddedResponse mergePerson(String requestXML){
		return pixHandlerDispather.handle(requestXML, "mergePersonReq");
	}
}
