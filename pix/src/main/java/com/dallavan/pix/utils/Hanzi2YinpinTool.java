/*
 * Turns Chinese text into lower-case pinyin without tones through pinyin4j, either as whole
 * syllables or as their first letters. Every other character passes through unchanged. Both public
 * methods share one converter and one fixed output format.
 */
package com.dallavan.pix.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音工具。非汉字字符原样保留，多音字取第一个读音。
 */
public class Hanzi2YinpinTool {

    /**
     * Set once in the static block and read by every conversion.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as the letter v.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 取得字符串的拼音首字母，如"张三"得到"zs"。
     */
    public static String getPinyinCode(String str) {
        return convert(str, true);
    }

    /**
     * 取得字符串的全拼，如"张三"得到"zhangsan"。
     */
    public static String getPinyinString(String str) {
        return convert(str, false);
    }

    private static String convert(String str, boolean initialOnly) {
        // Null gives null, and an empty string gives an empty string.
        if (str == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // Wrapped as an unchecked exception so callers need not handle it; pinyin4j raises
                // it only for an invalid format combination.
                throw new IllegalStateException(e);
            }
            // Characters with no reading are copied as they are, so "张3" gives "zhang3" in full
            // form and "z3" in initial form.
            if (pinyins == null || pinyins.length == 0) {
                sb.append(c);
            } else if (initialOnly) {
                // The first letter of the chosen reading, already lower case under this format.
                sb.append(pinyins[0].charAt(0));
            } else {
                sb.append(pinyins[0]);
            }
        }
        return sb.toString();
    }
}
