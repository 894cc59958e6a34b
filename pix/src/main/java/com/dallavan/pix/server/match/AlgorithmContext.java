/*
 * Gives a match algorithm the person index to search and the data accessor for loading person
 * details.
 */
package com.dallavan.pix.server.match;

import com.dallavan.pix.data.DataAccessor;
import com.dallavan.pix.server.index.PersonIndexer;

/**
 * @description 匹配算法上下文
 */
public interface AlgorithmContext {
	public PersonIndexer getPersonIndexer();

	public DataAccessor getDataAccessor();
}
