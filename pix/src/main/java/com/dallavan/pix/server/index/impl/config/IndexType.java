package com.dallavan.pix.server.index.impl.config;

import org.apache.lucene.document.Field;

/**
 * <p>
 * Title:字段索引数据类型
 * </p>
 */

public class IndexType {

	// Don't index the field value. This field can thus not be searched, but one
	// can still access its contents provided it is Field.Storeed.
	public static final String NO = "no";
	// Index the tokens produced by running the field's value through an
	// Analyzer. This is useful for common text.
	public static final String TOKENIZED = "tokenized";
	// Index the field's value without using an Analyzer, so it can be searched.
	// As no analyzer is used the value will be stored as a single term. This is
	// useful for unique Ids like product numbers.
	public static final String UN_TOKENIZED = "untokenized";
	// Index the field, but do not store an norms data along with the
	// index. If the norms are stored the field will consume more storage
	// space, but score results for this field will include length
	// normalization.

	public static final String NO_NORMS = "nonorms";

	/**
	 * These are the names accepted by isLegalIndexType. toLuceneIndexType checks the same four
	 * names separately.
	 */
	public static final String[] indexTypes = { NO, TOKENIZED, UN_TOKENIZED,
			NO_NORMS };

	/**
	 * 判断索引类型是否合法。
	 */
	public static boolean isLegalIndexType(String indexType) {
        // The match is exact and case-sensitive; null gives false.
        for (int i = 0; i < indexTypes.length; i++) {
            if (indexTypes[i].equals(indexType)) {
                return true;
            }
        }
        return false;
    }

	
	/**
	 * Maps the four configured names to Lucene's Field.Index. Matching is exact and
	 * case-sensitive, and anything else, including null, returns null.
	 */
	public static Field.Index toLuceneIndexType(String indexType) {
		if (TOKENIZED.equals(indexType)) {
			return Field.Index.TOKENIZED;
		}
		if (NO.equals(indexType)) {
			return Field.Index.NO;
		}
		if (UN_TOKENIZED.equals(indexType)) {
			return Field.Index.UN_TOKENIZED;
		}
		if (NO_NORMS.equals(indexType)) {
			return Field.Index.NO_NORMS;
		}
		return null;
	}
}
