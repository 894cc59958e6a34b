package com.dallavan.pix.server.match;

import com.dallavan.pix.entry.Person;

import java.util.List;

/**
 * @description 匹配算法
 */
public interface MatchAlgorithm {
	/**
	 * 根据Person在上下文中进行匹配
	 * 
	 * @param person
	 * @param algorithmContext
	 * @return
	 */
	public List match(Person person, AlgorithmContext algorithmContext)
			throws AlgorithmException;
}
