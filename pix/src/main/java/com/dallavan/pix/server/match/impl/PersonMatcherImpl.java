/*
 * Hands person matching to the first registered MatchAlgorithm, together with the AlgorithmContext
 * given through the setter; algorithms after it in the list are held but never called.
 */
package com.dallavan.pix.server.match.impl;

import com.dallavan.pix.entry.Person;
import com.dallavan.pix.server.match.AlgorithmContext;
import com.dallavan.pix.server.match.AlgorithmException;
import com.dallavan.pix.server.match.MatchAlgorithm;
import com.dallavan.pix.server.match.PersonMatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 用户匹配实现
 */
public class PersonMatcherImpl implements PersonMatcher {
	private List matchAlgorithms = new ArrayList();

	private AlgorithmContext algorithmContext = null;

	public void addMatchAlgorithm(MatchAlgorithm matchAlgorithm) {
		this.matchAlgorithms.add(matchAlgorithm);
	}

	public void setMatchAlgorithms(List matchAlgorithms) {
		// Replaces the whole list, discarding any algorithms added earlier through
		// addMatchAlgorithm.
		this.matchAlgorithms = matchAlgorithms;
	}

	public List matchPerson(Person source) throws AlgorithmException {
		// An empty algorithm list fails with AlgorithmException instead of returning no matches.
		if (matchAlgorithms.size() == 0) {
			throw new AlgorithmException(
					"Please specify match algorithm first.");
		} else {
			return ((MatchAlgorithm) matchAlgorithms.get(0)).match(source,
					this.algorithmContext);
		}
	}

	public void setAlgorithmContext(AlgorithmContext algorithmContext) {
		this.algorithmContext = algorithmContext;
	}
}
