/*
 * Merges the score maps reported by several PersonIndexSearcher runs into one ranked list. Each
 * completion event decrements the expected count and adds that searcher's map. When the count
 * reaches exactly zero, one thread waiting on this listener's monitor is notified. getResults then
 * sorts the merged entries by score, highest first, and divides each score by
 * FieldConfig.getTotalScore().
 */
package com.dallavan.pix.server.index.impl;

import com.dallavan.pix.server.index.impl.config.FieldConfig;
import com.dallavan.pix.utils.Element;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexSearchEventListenerImpl implements IndexSearchEventListener {
	/**
	 * Completion events still expected; notify fires only when this lands exactly on zero.
	 */
	private int indexCount = 0;
	private Map results = new HashMap();

	public IndexSearchEventListenerImpl(int indexCount) {
		this.indexCount = indexCount;
	}

	@Override
	public void actionPerformed(IndexSearchEvent e) {
		if (e.getEventType().equals(IndexSearchEvent.INDEX_SEARCH_COMPLETE_EVENT)) {
			handleIndexSearchCompleteEvent((Map) e.getUserData());
		}
	}

	private synchronized void handleIndexSearchCompleteEvent(Map tempResult) {
		this.indexCount--;
		// putAll overwrites keys, so an empi id reported by two searchers keeps only the later
		// searcher's score; scores are not summed here.
		results.putAll(tempResult);
		if (this.indexCount == 0) this.notify();
	}
	
	public int getIndexCount() {
		return indexCount;
	}

	public void setIndexCount(int indexCount) {
		this.indexCount = indexCount;
	}

	/**
	 * Synchronized on this listener, like the merge, so a searcher reporting late cannot change
	 * the map while it is read.
	 */
	public synchronized List getResults() {
		indexCount = 0;
		synchronized (results) {
			return arrange(results);
		}
	}
	@SuppressWarnings("unchecked")
	private List arrange(Map result) {
		List<Object> sortList = new ArrayList<Object>(result.entrySet());
		Collections.sort(sortList, new Comparator(){
			public int compare(Object obj1, Object obj2) {
				Map.Entry o1 = (Map.Entry)obj1;
				Map.Entry o2 = (Map.Entry)obj2;
				float num1 = Float.parseFloat(o1.getValue().toString());
				float num2 = Float.parseFloat(o2.getValue().toString());
				// num2 is compared against num1, so higher scores sort first; for example, 0.4 and
				// 0.9 come out as 0.9, then 0.4.
				return num2 - num1 > 0 ? 1 : (num2 - num1 == 0 ? 0 : -1);
			}
		});
		List persons = new ArrayList(result.size());
		for(int i=0;i<sortList.size();i++){
			Map.Entry entry = (Map.Entry)sortList.get(i);
			Element e = new Element();
			e.setName(entry.getKey().toString());
			// For example, a merged score of 3.0 with a total score of 4.0 gives a weight of 0.75.
			e.setWeight(Float.parseFloat(String.valueOf(result.get(entry.getKey()))) / FieldConfig.getTotalScore());
			persons.add(e);
		}
		return persons;
	}
}
