/*
 * Names the four data types an index field may declare and checks a configured type string against
 * them. FieldConfig branches on exactly these strings when extracting values and building field
 * names.
 */
package com.dallavan.pix.server.index.impl.config;

/**
 * PIX配置中索引字段的数据类型
 */
public class DataType
{
    /**  值属性类型*/
    public final static String VALUE = "value";

    /**  对象类型*/
    public final static String OBJECT = "object";

    /**  值属性集合类型*/
    public final static String VALUE_COLLECTION = "value-collection";

    /**  对象集合类型*/
    public final static String OBJECT_COLLECTION = "object-collection";

    /**
     * 所有PIX目前支持的数据类型
     */
    public final static String[] dataTypes = {VALUE, OBJECT, VALUE_COLLECTION, OBJECT_COLLECTION};

    /**
     * 判断数据类型是否合法
     * @param dataType 类型名称
     * @return 合法返回true,否则返回false
     */
    public static boolean isLegalDataType(String dataType)
    {
        for (int i = 0; i < dataTypes.length; i++)
        {
            // The match is exact and case-sensitive, so "Value" is rejected, and a null argument
            // never equals any entry and yields false.
            if (dataTypes[i].equals(dataType))
            {
                return true;
            }
        }
        return false;
    }
}
