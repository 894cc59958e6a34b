/*
 * Contract for indexing a person, searching the index for matches to a person with a row limit,
 * and deleting a person's index entries.
 */
package com.dallavan.pix.server.index;

import com.dallavan.pix.entry.Person;

import java.io.IOException;
import java.util.List;

public interface PersonIndexer {
	void indexPerson(final Person person) throws IndexSearchException,
	IOException ;
	
	List searchIndex(final Person person, boolean isAccurate, final long maxRows);
	void deleteIndex(Person person);
}
