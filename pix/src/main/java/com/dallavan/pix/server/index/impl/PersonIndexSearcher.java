/*
 * Runs one weighted person search on its own thread against a single Lucene index directory and
 * reports the scores to a listener. Before run, setIndexDir must open the searcher, and the
 * parser, person, analyzer and listener must be set. run first queries the base field, which must
 * have a value; its hits form the candidate set, which is cached as a filter. Common fields are
 * then searched only inside that set, and each hit's rounded score, multiplied by the field
 * weight, is summed per empi id. Each path through run ends in finishSearch, which closes the
 * searcher and hands the result to the listener.
 */
package com.dallavan.pix.server.index.impl;

import com.dallavan.pix.entry.Person;
import com.dallavan.pix.server.index.IndexSearchException;
import com.dallavan.pix.server.index.impl.config.FieldConfig;
import com.dallavan.pix.server.index.impl.config.FieldConfigParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.CachingWrapperFilter;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.QueryWrapperFilter;
import org.apache.lucene.search.Searcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.Directory;

public class PersonIndexSearcher implements Runnable {
	private final static Log	logger			= LogFactory
			.getLog(PersonIndexSearcher.class);
	private boolean isExactMatch = true;
	private Directory indexDir = null;
	private Analyzer analyzer = null;
	private IndexSearchEventListener eventListener = null;
	private Person person;
	/**
	 * Filter built from the base query and set only by doBaseQuery; later field queries pass it so
	 * they match only documents that also matched the base query.
	 */
	private CachingWrapperFilter baseQueryCache;
	private Searcher searcher = null;
	/**
	 * Accumulated map from empi id to Float score; this same map object is handed to the listener
	 * when the search finishes.
	 */
	private Map result = new HashMap();
	private FieldConfigParser parser = null;

	public void setIndexSearchEventListener(IndexSearchEventListener eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * The listener is called directly, so setIndexSearchEventListener must have been called before
	 * run reaches finishSearch.
	 */
	private void fireIndexSearchEvent(IndexSearchEvent e) {
		this.eventListener.actionPerformed(e);
	}

	public void removeIndexSearchEventListener() {
		this.eventListener = null;
	}

	public void run() {
		try {
			Map baseResult = doBaseQuery();
			// No base hits, or a base field whose index type yields no query, means there are no
			// candidates, so common fields are skipped and the empty result is reported.
			if (baseResult.size() == 0) {
				logger.info(new StringBuffer("- ")
						.append(result.size()).append(
								" records found from ").append(
								this.indexDir.getClass().getSimpleName())
						.toString());
				finishSearch();
				return;
			}
			this.mixResult(this.result, baseResult);
			
			// doCommonQuery needs baseQueryCache, which doBaseQuery always built before returning
			// a non-empty map.
			Map commonResult = doCommonQuery();
			this.mixResult(this.result, commonResult);
			logger.info(new StringBuffer("- ")
					.append(result.size()).append(
							" records found from ").append(
							this.indexDir.getClass().getSimpleName())
					.toString());
			finishSearch();
		} catch (Exception e) {
			// A failure is logged, and the search still finishes: the searcher is closed and the
			// listener gets this searcher's event with what was found so far.
			logger.error(e);
			finishSearch();
		}
	}

	private void finishSearch() {
		// A close failure is only logged, so the listener is still notified.
		try {
			searcher.close();
		} catch (IOException e) {
			logger.error("Error occured while closing the searcher!", e);
		}
		IndexSearchEvent e = new IndexSearchEvent(
				IndexSearchEvent.INDEX_SEARCH_COMPLETE_EVENT);
		e.setUserData(result);
		this.fireIndexSearchEvent(e);
	}

	private Map doBaseQuery() throws IOException, IndexSearchException {
		FieldConfig baseField = parser
				.getBaseQueryField();
		String searchValue = baseField
				.getValue(this.person);
		// A blank base value throws; run catches it and reports the still-empty result.
		if (searchValue == null || searchValue.trim().length() == 0) {
			throw new IndexSearchException(
					new StringBuffer("Property [").append(
									baseField.getName()).append(
											"] of person must not be null nor empty!")
							.toString());
		}
		String fieldName = baseField.getIndexFieldName();
		Field.Index indexType = baseField.getIndexType();
		Query baseQuery = createQuery(fieldName, searchValue, indexType);
		// A base field whose index type yields no query gives an empty map rather than an error.
		if (baseQuery == null) {
			return new HashMap(0);
		}
		QueryWrapperFilter qwFilter = new QueryWrapperFilter(baseQuery);
		baseQueryCache = new CachingWrapperFilter(qwFilter);
		Hits hits = searcher.search(baseQuery);
		return hitsToResult(hits, baseField.getWeight());
	}

	/**
	 * Works like doCommonQuery, but every hit is weighted with FieldConfig.getTotalScore() instead
	 * of a per-field weight, and empty per-field results are skipped before merging.
	 */
	private Map doUniqueQuery() throws IOException, IndexSearchException {
		List uniqueFields = parser
				.getUniqueQueryFields();
		if (uniqueFields.size() == 0) {
			return new HashMap(0);
		}
		Map uniqueResult = new HashMap();
		
		for (int i = 0; i < uniqueFields.size(); i++) {
			FieldConfig field = (FieldConfig) uniqueFields
					.get(i);
			Field.Index indexType = field.getIndexType();
			String fieldName = field.getIndexFieldName();
			String searchValue = field.getValue(this.person);
			if (searchValue == null || searchValue.trim().length() == 0) {
				continue;
			}
			Query uniqueQuery = createQuery(fieldName, searchValue,
					indexType);
			if (uniqueQuery == null) {
				continue;
			}
			
			Hits hits = searcher.search(uniqueQuery, baseQueryCache);
			
			Map tempResult = hitsToResult(hits, FieldConfig.getTotalScore());
			if (tempResult != null && tempResult.size() != 0) {
				mixResult(uniqueResult, tempResult);
			}
		}
		return uniqueResult;
	}

	private Map doCommonQuery() throws IOException, IndexSearchException {
		List commonFields = parser.getCommonQueryFields();
		if (commonFields.size() == 0) {
			return new HashMap(0);
		}
		Map commonResult = new HashMap();
		for (int i = 0; i < commonFields.size(); i++) {
			FieldConfig field = (FieldConfig) commonFields.get(i);
			String fieldName = field.getIndexFieldName();
			Field.Index indexType = field.getIndexType();
			String searchValue = field.getValue(this.person);
			if(searchValue == null || searchValue.trim().length() == 0){
				continue;
			}
			Query commonQuery = createQuery(fieldName, searchValue,
					indexType);
			if(commonQuery == null){
				continue;
			}
			// Passing baseQueryCache limits this field's hits to documents that matched the base
			// query; other documents never enter the result.
			Hits hits = searcher.search(commonQuery, baseQueryCache);
			Map tempResult = hitsToResult(hits, field.getWeight());
			mixResult(commonResult, tempResult);
		}
		return commonResult;
	}
	
	/**
	 * A null return means the field should be skipped: this happens for a blank field name or
	 * value, a null index type, or the type NO or NO_NORMS, and any other unhandled type also
	 * leaves query null.
	 */
	private Query createQuery(String field, String value, Field.Index indexType)
			throws IndexSearchException {
		if (field == null || field.trim().length() == 0) {
			return null;
		}
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		if (indexType == null) {
			return null;
		}
		Query query = null;
		if (indexType == Field.Index.TOKENIZED) {
			QueryParser queryParser = new QueryParser(field, analyzer);
			// With AND as the default operator, every term the analyzer produces must match; for
			// example, a two-word value matches only documents that contain both words.
			queryParser.setDefaultOperator(QueryParser.AND_OPERATOR);
			try {
				query = queryParser.parse(value);
			} catch (ParseException e) {
				StringBuffer sb = new StringBuffer("Cannot parse query string[")
						.append(value).append("].");
				logger.error(sb, e);
				throw new IndexSearchException(sb.toString(), e);
			}
		} else if (indexType == Field.Index.UN_TOKENIZED) {
			// Untokenized fields are matched as one exact term, using the value without analysis.
			Term term = new Term(field, value);
			query = new TermQuery(term);
		} else if (indexType == Field.Index.NO) {
			return null;
		} else if (indexType == Field.Index.NO_NORMS) {
			return null;
		}
		return query;
	}

	/**
	 * Adds source scores into target per empi id: for example, target {A:0.5} and source {A:0.3,
	 * B:0.2} give {A:0.8, B:0.2}. Keys must be Strings and values Floats, or the casts fail.
	 */
	private void mixResult(Map target, Map source) {
		if (target == null || source == null) {
			return;
		}
		if (target.size() == 0) {
			target.putAll(source);
			return;
		}
		for (Iterator keyItr = source.keySet().iterator(); keyItr
				.hasNext();) {
			String empiId = (String) keyItr.next();
			if (target.containsKey(empiId)) {
				float score1 = ((Float) target.get(empiId))
						.floatValue();
				float score2 = ((Float) source.get(empiId))
						.floatValue();
				target.put(empiId, new Float(score1 + score2));
			} else {
				target.put(empiId, source.get(empiId));
			}
		}
	}
	
	public static void main(String[] args){
		double value = 0.265199;
		System.out.println(round(value));
	}

	/**
	 * Rounds to two decimals: 0.265199 times 100 is 26.5199, which rounds to 27 and becomes 0.27.
	 */
	public static double round(double score) {
		return Math.round(score * 100) / 100.0;
	}
	
	/**
	 * Drops each entry whose score, parsed from its string form, is below limit; removing through
	 * the iterator keeps the key-set iteration valid.
	 */
	private void cleanResult(Map result,float limit) {
		Set keySet = result.keySet();
		Iterator keyItr = keySet.iterator();
		while(keyItr.hasNext()){
			String key = (String)keyItr.next();
			float score = Float.parseFloat(result.get(key).toString());
			if(score < limit){
				keyItr.remove();
			}
		}
	}
	

	/**
	 * Each document's score is Lucene's score rounded to two decimals and then multiplied by
	 * weight; for example, a score of 0.265199 with weight 2 gives 0.27 × 2 = 0.54.
	 */
	private Map hitsToResult(Hits hits, float weight) {
		if (hits == null || hits.length() == 0) {
			return new HashMap(0);
		}
		Document doc = null;
		float score = 0;
		Map tempResult = new HashMap((int) (hits.length() * 1.25));
		for (int i = 0; i < hits.length(); i++) {
			try {
				doc = hits.doc(i);
				score = hits.score(i);
			} catch (Exception e) {
				logger.error("Getting information from search result hits failed.", e);
				continue;
			}
			// Documents are keyed by their stored empiIdstring field; if an id appears twice, the
			// later hit's score replaces the earlier one.
			String euid = doc.get("empiIdstring");
			if (euid == null) {
				logger.warn("Got a record without empi id, ignore it.");
			} else {
				tempResult.put(euid, new Float(round(score) * weight));
			}
		}
		return tempResult;
	}

	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	public Directory getIndexDir() {
		return indexDir;
	}

	/**
	 * Opens a new searcher on the directory. If opening fails, the error goes to the caller.
	 */
	public void setIndexDir(Directory indexDir) throws IOException {
		this.indexDir = indexDir;
		// The searcher is opened here rather than in run, so setIndexDir must be called before
		// run.
		searcher = new IndexSearcher(this.indexDir);
	}

	public boolean isExactMatch() {
		return isExactMatch;
	}

	public void setExactMatch(boolean isExactMatch) {
		this.isExactMatch = isExactMatch;
	}

	public Analyzer getAnalyzer() {
		return analyzer;
	}

	/**
	 * Only TOKENIZED fields use the analyzer, when QueryParser analyses the search value.
	 */
	public void setAnalyzer(Analyzer analyzer) {
		this.analyzer = analyzer;
	}

	public FieldConfigParser getParser() {
		return parser;
	}

	public void setParser(FieldConfigParser parser) {
		this.parser = parser;
	}
	
	
}
