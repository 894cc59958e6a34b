/*
 * Converts between XML strings and PIX request and response objects. It looks up a class name in
 * the builders map by response type, or in the parsers map by PIX action, creates that class once
 * and caches the instance. Results are written back onto the request or response object passed in
 * rather than returned. setBuilders and setParsers must be called before the matching conversion,
 * because those maps are read directly. Building is serialized per cached builder, while parsing
 * is serialized across all parsers through one shared lock.
 */
package com.dallavan.pix.transformer;

import com.dallavan.pix.protocol.PIXRequest;
import com.dallavan.pix.protocol.PIXResponse;
import com.dallavan.pix.protocol.builder.ResponseBuilder;
import com.dallavan.pix.protocol.parser.RequestParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * @description 完成String与各种xml bean之前的转换.
 */
public class MessageTransformerImpl implements MessageTransformer {
	/**
	 * Caches of created parsers and builders, keyed by class name, so each class is instantiated
	 * once and then reused. Synchronized, since requests on several threads fill them.
	 */
	private Map parserMap = Collections.synchronizedMap(new HashMap());

	private Map builderMap = Collections.synchronizedMap(new HashMap());

	/**
	 * Empty array used only as the monitor, so that one parse runs at a time across every parser.
	 */
	private byte[] lock = new byte[0];

	/**
	 * Maps response type to builder class name; it is null until setBuilders is called.
	 */
	private Map builders = null;

	/**
	 * Maps PIX action to parser class name; it is null until setParsers is called.
	 */
	private Map parsers = null;

	public Map getBuilders() {
		return builders;
	}

	public void setBuilders(Map builders) {
		this.builders = builders;
	}

	public Map getParsers() {
		return parsers;
	}

	public void setParsers(Map parsers) {
		this.parsers = parsers;
	}

	public void pixResponse2String(PIXResponse response)
			throws MessageTransformerException {
		// Missing arguments raise unchecked exceptions, not MessageTransformerException, so
		// callers cannot rely on the checked type alone.
		if (response == null) {
			throw new NullPointerException("Argument is null.");
		}
		if (response.getResponseType() == null) {
			throw new IllegalArgumentException("Cannot get response type.");
		}
		if (response.getResponseData() == null) {
			throw new IllegalArgumentException("Cannot get response data.");
		}

		Object className = builders.get(response.getResponseType());
		if (className == null) {
			throw new MessageTransformerException(new StringBuffer(
					"Cannot get builder with response type[").append(
					response.getResponseType()).append("].").toString());
		}

		ResponseBuilder builder = (ResponseBuilder) builderMap.get(className);
		if (builder == null) {
			// The class needs a public no-argument constructor; any lookup, instantiation or cast
			// failure is wrapped in MessageTransformerException.
			try {
				builder = (ResponseBuilder) Class.forName(className.toString())
						.newInstance();
			} catch (Exception e) {
				throw new MessageTransformerException(e);
			}
			builderMap.put(className, builder);
		}

		// The one cached builder holds the response between set and build, so a thread builds alone.
		String str;
		synchronized (builder) {
			builder.setResponse(response.getResponseData());
			str = builder.build();
		}
		response.setStrResponseData(str);
	}

	public void string2PIXRequest(PIXRequest request)
			throws MessageTransformerException {
		if (request == null) {
			throw new NullPointerException("Argument is null.");
		}
		if (request.getPixAction() == null) {
			throw new IllegalArgumentException("Cannot get pix action.");
		}
		if (request.getStrRequestData() == null) {
			throw new IllegalArgumentException("Cannot get request xml string.");
		}

		Object className = parsers.get(request.getPixAction());
		if (className == null) {
			throw new MessageTransformerException(new StringBuffer(
					"Cannot get parser with response type[").append(
					request.getPixAction()).append("].").toString());
		}
	
		RequestParser parser = (RequestParser) parserMap.get(className);
		if (parser == null) {
			try {
				parser = (RequestParser) Class.forName(className.toString())
						.newInstance();
			} catch (Exception e) {
				throw new MessageTransformerException(e);
			}
			parserMap.put(className, parser);
		}

		// to ensure thread-safe
		synchronized (lock) {
			try {
				// Any parser exception is wrapped with the raw request string included in the
				// message.
				request.setRequestData(parser.parse(request.getStrRequestData()));
			} catch (Exception e) {
				throw new MessageTransformerException(new StringBuffer(
						"Cannot parse string[")
						.append(request.getStrRequestData()).append("].")
						.toString(), e);
			}
		}
	}
}
