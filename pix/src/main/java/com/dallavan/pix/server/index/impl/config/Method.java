/*
 * Names the two ways an index field's value can be stored, the original text or pinyin, and checks
 * a configured name against them.
 */
package com.dallavan.pix.server.index.impl.config;

/**
 * PIX配置中索引字段值的保存方式
 */
public class Method
{
    /**  原值*/
    public final static String STRING = "string";

    /**  汉字转为拼音*/
    public final static String PINYIN = "pinyin";

    /**
     * 所有PIX目前支持的保存方式
     */
    public final static String[] methods = {STRING, PINYIN};

    /**
     * 判断保存方式是否合法
     * @param method 方式名称
     * @return 合法返回true,否则返回false
     */
    public static boolean isLegalMethod(String method)
    {
        for (int i = 0; i < methods.length; i++)
        {
            // The comparison is exact and case sensitive. A null method never matches, because
            // equals is called on the constant.
            if (methods[i].equals(method))
            {
                return true;
            }
        }
        return false;
    }
}
