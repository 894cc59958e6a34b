package com.dallavan.pix.server.match;

import com.dallavan.pix.entry.Person;

import java.util.List;

/**
 * @description 用户匹配
 */
public interface PersonMatcher {
    /**
     * 增加算法
     * @param matchAlgorithm
     */
	public void addMatchAlgorithm(MatchAlgorithm matchAlgorithm);
	
	/**
	 * 设置匹配算法
	 */
	public void setMatchAlgorithms(List matchAlgorithms);
	
	/**
	 * 使用第一个匹配算法对Person对象进行匹配,返回匹配结果
	 */
	public List matchPerson(Person source) throws AlgorithmException;
}
