/*
 * Finds candidate persons for a source person in two steps: it searches the context's person index
 * with the configured wait time, then looks up each hit's id through the context's data accessor
 * and keeps the index weight with the loaded person. Subclasses implement the two-argument match
 * by calling the three-argument one with the exact-match flag, then filter or trim the list. Every
 * path returns an ArrayList, so subclasses may remove entries from it. waitTime and
 * resultReturnCount are per-instance settings read on every call.
 */
package com.dallavan.pix.server.match.impl;

import com.dallavan.pix.data.DataAccessor;
import com.dallavan.pix.data.PIXServerDataAccessException;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.server.index.PersonIndexer;
import com.dallavan.pix.server.match.AlgorithmContext;
import com.dallavan.pix.server.match.AlgorithmException;
import com.dallavan.pix.server.match.MatchAlgorithm;
import com.dallavan.pix.utils.Element;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @description 抽象匹配算法实现.从索引中获取数据,然后从数据库中获取详细信息,得到最终结果
 */
public abstract class AbstractMatchAlgorithmImpl implements MatchAlgorithm {
	private static final Log logger = LogFactory
			.getLog(AbstractMatchAlgorithmImpl.class);

	/**
	 * Cap on the number of persons found in the database per call, unless setResultReturnCount
	 * changes it.
	 */
	public static final int DEFAULT_RESULT_RETURN_COUNT = 20;

	/**
	 * Passed unchanged to PersonIndexer.searchIndex on each search.
	 */
	private long waitTime = 10;

	private int resultReturnCount = DEFAULT_RESULT_RETURN_COUNT;

	/**
	 * 抽象匹配算法.
	 * 
	 * @param source
	 * @param algorithmContext
	 * @param forMatchOperation
	 *            : 传给索引查询的精确匹配标志
	 * @return
	 */
	public List match(Person source, AlgorithmContext algorithmContext,
			boolean forMatchOperation) throws AlgorithmException {
		// A null or whitespace-only name ends the match at once with an empty list, without
		// touching the index or the database.
		if (source.getPersonName() == null
				|| source.getPersonName().trim().length() == 0) {
			return new ArrayList();
		}

		// 1.to search index
		PersonIndexer indexer = algorithmContext.getPersonIndexer();
		// Each entry is later read as an Element whose name is the person id and whose weight is
		// the index score.
		List matchedPerson = indexer.searchIndex(source, forMatchOperation,
				this.waitTime);
		if (matchedPerson == null || matchedPerson.size() == 0) {
			return new ArrayList();
		}

		// 2.get person details from database
		DataAccessor dbAccessor = algorithmContext.getDataAccessor();
		List persons;
		// Data access failures are logged here and rethrown as AlgorithmException, so callers of
		// match see only that checked type.
		try {
			persons = getDetailFromDatabase(dbAccessor, matchedPerson);
		} catch (PIXServerDataAccessException e) {
			logger.error(
					"Error occured while getting details of matched persons.",
					e);
			throw new AlgorithmException(
					"Error occured while getting details of matched persons.",
					e);
		}
		if (persons.size() == 0) {
			return new ArrayList();
		}

		return persons;
	}

	/**
	 * 从数据库中获取最终结果.
	 * 
	 * @param dbAccessor
	 * @param matchedPerson
	 * @return
	 * @throws PIXServerDataAccessException
	 */
	private List getDetailFromDatabase(DataAccessor dbAccessor,
			List matchedPerson) throws PIXServerDataAccessException {
		long startTime = System.currentTimeMillis();
		List persons = new ArrayList();
		int count = 0;
		// Ids not found in the database are logged and skipped without being counted, and the loop
		// stops once resultReturnCount persons are found; for example, with a cap of 20 and two
		// missing ids among the hits, the 22nd hit ends the loop.
		for (Iterator it = matchedPerson.iterator(); it.hasNext();) {
			Element element = (Element) it.next();
			String euid = element.getName();
			Person pnt = dbAccessor.queryPersonByEmpid(euid);
			if (pnt == null) {
				logger.error(new StringBuffer("Person with empi id [").append(
						euid).append("] was not found in database."));
				continue;
			} else {
				// The new Element carries the loaded Person together with the original id and
				// index weight, and the list keeps index order.
				persons.add(new Element(element.getName(), pnt, element
						.getWeight()));
				count++;
				if (count >= this.resultReturnCount) {
					break;
				}
			}
		}
		// Elapsed time covers only the database lookups, not the index search.
		long endTime = System.currentTimeMillis();
		logger.debug(new StringBuffer("Retrieving [").append(persons.size())
				.append("] persons from database cost time : ").append(
						endTime - startTime).append("ms."));
		return persons;
	}

	public long getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(long waitTime) {
		this.waitTime = waitTime;
	}

	public int getResultReturnCount() {
		return resultReturnCount;
	}

	public void setResultReturnCount(int resultReturnCount) {
		this.resultReturnCount = resultReturnCount;
	}
}
