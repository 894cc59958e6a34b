/*
 * Runs the shared index-then-database match with the exact-match flag set and returns at most
 * resultReturnCount results, keeping the leading ones in the order the base class produced.
 */
package com.dallavan.pix.server.match.impl;

import com.dallavan.pix.entry.Person;
import com.dallavan.pix.server.match.AlgorithmContext;
import com.dallavan.pix.server.match.AlgorithmException;

import java.util.List;

/**
 * @description 默认匹配算法.
 */
public class DefaultMatchAlgorithm extends AbstractMatchAlgorithmImpl {
	public List match(Person source, AlgorithmContext algorithmContext)
			throws AlgorithmException {
		List results = super.match(source, algorithmContext, true);
		if(results.size() > getResultReturnCount()){
			return results.subList(0,getResultReturnCount());
		}
		return results;
	}
}
