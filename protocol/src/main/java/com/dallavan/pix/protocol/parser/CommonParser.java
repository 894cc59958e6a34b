package com.dallavan.pix.protocol.parser;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.Date;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.xml.sax.SAXException;

/**
 * 基本报文解析类
 *
 */
public abstract class CommonParser {
	
	protected Digester digester = null;
	
	static {
		// 报文中的日期格式与builder写出的一致
		DateConverter dateConverter = new DateConverter(null);
		dateConverter.setPattern("yyyy-MM-dd HH:mm:ss");
		ConvertUtils.register(dateConverter, Date.class);
	}
	
	public CommonParser(String resourceFile) {
		digester = getDigester(resourceFile);
	}
	
	/** 获取 Digester
	 * 
	 * @param resourceFile  the rule source file
	 * @return Digester
	 */	
	protected static Digester getDigester(String resourceFile) {
		// The rules file is resolved through this class's loader, not the caller's.
		ClassLoader cl1 = CommonParser.class.getClassLoader();
		ClassLoader cl2 = Thread.currentThread().getContextClassLoader();
		// The context class loader is switched to the parser's loader while the rules load, then
		// restored to the previous one.
		Thread.currentThread().setContextClassLoader(cl1);
		URL url = cl1.getResource(resourceFile);
		Digester digester = DigesterLoader.createDigester(url);
		digester.setClassLoader(cl1);
		// External general and parameter entities are turned off. A parser that does not support
		// these features raises an exception, which is ignored, and the digester is still
		// returned.
		try {
			// 禁止解析外部实体
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// 解析器不支持这些特性
		}
		Thread.currentThread().setContextClassLoader(cl2);
		return digester;
	}	
	
	/** 解析XML字符串
	 * 
	 * @param xmlString 待解析的XML字符串
	 * @return  解析结果 or null
	 * @throws IllegalArgumentException
	 * @throws IOException
	 * @throws SAXException
	 */
	protected Object parse0(String xmlString) 
	throws IllegalArgumentException, IOException, SAXException {
		// Rejects a missing digester, and a null or whitespace-only string, with
		// IllegalArgumentException before any parsing.
		if(null == digester) {			
			throw new IllegalArgumentException(getClass().getName() + "has not initiliazed.");
		}
		if(null == xmlString || 0 == xmlString.trim().length()) {
			throw new IllegalArgumentException("The xml string to be parsed can not be empty neither null.");
		}		
		// The string is read as characters, so the encoding the XML declares plays no part.
		StringReader bi = new StringReader(xmlString);
		Object obj = null;
		try {
			// Returns whatever root object the rules built, which may be null. The reader is
			// closed even when parsing throws.
			obj = digester.parse(bi);
		} finally {
			bi.close();
		}		
		return obj;
	} 
	
}
