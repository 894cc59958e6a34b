/*
 * Produces a new empiId from the string form of a random UUID, with every hyphen removed.
 */
package com.dallavan.pix.server;

import com.dallavan.pix.utils.UUID;

/**
 * empiId生成器。
 *
 */
public class EmpiIdGenerator {
    /**
     * 生成一个empiId。此empiId为去掉横线的UUID字符串。
     *
     * @return 返回empiId
     */
    public static String generate(){
    	UUID uid = UUID.randomUUID();
        return uid.toString().replace("-", "");
    }
}
