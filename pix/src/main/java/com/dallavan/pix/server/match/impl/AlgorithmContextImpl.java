/*
 * Holds the data accessor and person indexer that match algorithms read through AlgorithmContext;
 * both stay null until their setters are called, so this wiring must happen before any match.
 */
package com.dallavan.pix.server.match.impl;

import com.dallavan.pix.data.DataAccessor;
import com.dallavan.pix.server.index.PersonIndexer;
import com.dallavan.pix.server.match.AlgorithmContext;

/**
 * @description 算法上下文实现.
 */
public class AlgorithmContextImpl implements AlgorithmContext {
	private DataAccessor dataAccessor = null;

	private PersonIndexer personIndexer = null;

	public DataAccessor getDataAccessor() {
		return dataAccessor;
	}

	public void setDataAccessor(DataAccessor dataAccessor) {
		this.dataAccessor = dataAccessor;
	}

	public PersonIndexer getPersonIndexer() {
		return personIndexer;
	}

	public void setPersonIndexer(PersonIndexer personIndexer) {
		this.personIndexer = personIndexer;
	}
}
