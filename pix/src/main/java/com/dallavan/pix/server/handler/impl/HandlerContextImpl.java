/*
 * Holds the three collaborators that request handlers reach through HandlerContext: the
 * DataAccessor for stored person data, the PersonIndexer that AbstractPIXRequestHandler uses when
 * registering a person, and the PersonMatcher. Each is a plain field that its setter fills and its
 * getter returns, null until set, with no validation or synchronization.
 */
package com.dallavan.pix.server.handler.impl;

import com.dallavan.pix.data.DataAccessor;
import com.dallavan.pix.server.handler.HandlerContext;
import com.dallavan.pix.server.index.PersonIndexer;
import com.dallavan.pix.server.match.PersonMatcher;

public class HandlerContextImpl implements HandlerContext {

    private DataAccessor dataAccessor = null;

    private PersonIndexer personIndexer = null;
    
    private PersonMatcher personMatcher=null;
	
	/**
     * @return Returns the dataAccessor.
     */
    public DataAccessor getDataAccessor() {
        return dataAccessor;
    }

    /**
     * @return Returns the personIndexer.
     */
    public PersonIndexer getPersonIndexer() {
        return personIndexer;
    }

    /**
     * @param dataAccessor
     *            The dataAccessor to set.
     */
    public void setDataAccessor(DataAccessor dataAccessor) {
        this.dataAccessor = dataAccessor;
    }

    /**
     * @param personIndexer
     *            The personIndexer to set.
     */
    public void setPersonIndexer(PersonIndexer personIndexer) {
        this.personIndexer = personIndexer;
    }

    public PersonMatcher getPersonMatcher() {
		return personMatcher;
	}

	public void setPersonMatcher(PersonMatcher personMatcher) {
		this.personMatcher = personMatcher;
	}

}
