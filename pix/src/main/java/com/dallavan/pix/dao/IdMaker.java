/*
 * Builds string ids for the DAOs in this package by cutting a prefix off an EmpiIdGenerator value
 * and appending a random number.
 */
package com.dallavan.pix.dao;

import com.dallavan.pix.server.EmpiIdGenerator;

public class IdMaker {
	// 生成一个id
	public static String makeId() {
		return makeId(10, 6);
	}

	public static String makeId(int timestampLen, int randomLen) {
		// 随机数
		int randomValue = (int) (Math.random() * Math.pow(10, 6));
		String random = String.valueOf(randomValue);
		// 时间戳
		String timestamp = EmpiIdGenerator.generate().substring(timestampLen+randomLen+random.length());
		// 返回id
		return new StringBuffer().append(timestamp).append(random).toString();
	}

	public static void main(String[] args) {
		System.out.println(Math.pow(10, 6));
		for (int i = 0; i < 10; i++) {
			System.out.println(IdMaker.makeId());
		}
	}
}
