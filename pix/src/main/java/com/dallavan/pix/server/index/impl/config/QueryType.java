/*
 * Defines the three query-type names that a field entry may carry and checks a string against
 * them.
 */
package com.dallavan.pix.server.index.impl.config;

/**
 * <p>
 * Title:检索类型静态类。
 * </p>
 */
public class QueryType {
	/**
	 * 检索类型：base:基于数据库的索引
	 */
	public static final String BASE_QUERY = "base";

	/**
	 * 检索类型:unique:数据库的唯一索引字段
	 */
	public static final String UNIQUE_QUERY = "unique";

	/**
	 * 检索类型:common:用户自定义的索引字段
	 */
	public static final String COMMON_QUERY = "common";

	public static final String[] queryTypes = { BASE_QUERY, UNIQUE_QUERY,
			COMMON_QUERY };

	/**
	 * 判断检索类型是否合法。
	 */
	public static boolean isLegalQueryType(String queryType) {
		// Matching is exact and case-sensitive, and null returns false.
		for (int i = 0; i < queryTypes.length; i++) {
			if (queryTypes[i].equals(queryType)) {
				return true;
			}
		}
		return false;
	}
}
