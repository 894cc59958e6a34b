package com.dallavan.pix.server.handler;

import com.dallavan.pix.data.DataAccessor;
import com.dallavan.pix.server.index.PersonIndexer;
import com.dallavan.pix.server.match.PersonMatcher;

/**
 * Implement a context to store global state . like data access objct, person indexer etc.
 */
public interface HandlerContext {

	/**
	 * Get the registered DataAccessor.
	 * @return dataAccessor Registered DataAccessor.
	 */
	public DataAccessor getDataAccessor();
	
	/**
	 * Get the registered PersonIndexer.
	 * @return personIndexer Registered PersonIndexer.
	 */
	public PersonIndexer getPersonIndexer();
	
	/**
	 * Get the registered PersonMatcher.
	 * @return personMatcher Registered PersonMatcher.
	 */
	public PersonMatcher getPersonMatcher();
	
}
