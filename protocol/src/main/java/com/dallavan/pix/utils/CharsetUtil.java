/*
 * Reports the name of the JVM's default charset, which depends on the platform and its startup
 * settings.
 */
package com.dallavan.pix.utils;

import java.nio.charset.Charset;

/**
 * 字符集工具
 */
public class CharsetUtil {

    /**
     * 获取系统默认字符集名称，即String.getBytes()所用的字符集。
     */
    public static String getSystemCharset() {
        return Charset.defaultCharset().name();
    }
}
