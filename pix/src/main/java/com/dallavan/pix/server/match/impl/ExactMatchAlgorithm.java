/*
 * Runs the shared match with the exact-match flag, drops each result whose weight is below the
 * FieldConfig limit score, then trims the list to resultReturnCount.
 */
package com.dallavan.pix.server.match.impl;

import com.dallavan.pix.entry.Person;
import com.dallavan.pix.server.index.impl.config.FieldConfig;
import com.dallavan.pix.server.match.AlgorithmContext;
import com.dallavan.pix.server.match.AlgorithmException;
import com.dallavan.pix.utils.Element;

import java.util.Iterator;
import java.util.List;

/**
 * @description 精确匹配. 在默认匹配算法之上进行一次过滤,去除得分太低的结果.
 */
public class ExactMatchAlgorithm extends AbstractMatchAlgorithmImpl {
	public List match(Person source, AlgorithmContext algorithmContext)
			throws AlgorithmException {
		List results = super.match(source, algorithmContext, true);

		// refine the result
		Iterator iter = results.iterator();
		Element ele;
		while (iter.hasNext()) {
			ele = (Element) iter.next();
			// Removing through the iterator works because the base class returns an ArrayList; an
			// entry whose weight equals the limit is kept.
			if (ele.getWeight() < FieldConfig.getLimitScore()) {
				iter.remove();
			}
		}

		if (results.size() > getResultReturnCount()) {
			return results.subList(0, getResultReturnCount());
		} else {
			return results;
		}
	}
}
