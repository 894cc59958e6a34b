/*
 * Keeps a Lucene index with one document per person, keyed by empi id, and runs similarity
 * searches against it. afterPropertiesSet must run before any other call, because it opens the
 * shared directory that indexing, searching and deletion all use. Indexing and deletion are
 * synchronized on this object, and each opens and closes its own IndexWriter. Searching is not
 * synchronized: it hands the work to a PersonIndexSearcher on a new thread and waits on a listener
 * for that thread's results.
 */
package com.dallavan.pix.server.index.impl;

import com.dallavan.pix.entry.Person;
import com.dallavan.pix.server.index.IndexSearchException;
import com.dallavan.pix.server.index.PersonIndexer;
import com.dallavan.pix.server.index.impl.config.FieldConfig;
import com.dallavan.pix.server.index.impl.config.FieldConfigParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.springframework.beans.factory.InitializingBean;

/**
 * Lucene人员索引。每个人员一个文档，字段由FieldConfigParser的配置决定，empi id保存在"empiIdstring"域中。
 */
public class PersonIndexerImpl implements PersonIndexer, InitializingBean {

	private static final Log logger = LogFactory.getLog(PersonIndexerImpl.class);

	/** PersonIndexSearcher从该域读取empi id */
	public static final String EMPI_ID_FIELD = "empiIdstring";

	private FieldConfigParser parser = null;

	private Analyzer analyzer = null;

	/** 索引目录的路径 */
	private String indexDir = null;

	private Directory directory = null;

	/**
	 * Opens the index directory and creates an empty index there when it has none, so the first
	 * search works.
	 */
	public void afterPropertiesSet() throws Exception {
		directory = FSDirectory.getDirectory(new File(indexDir));
		if (!IndexReader.indexExists(directory)) {
			// Passing true creates the index. Closing the writer at once leaves an empty index,
			// which later writers open with create set to false.
			new IndexWriter(directory, analyzer, true, IndexWriter.MaxFieldLength.UNLIMITED).close();
		}
	}

	/**
	 * Writes the person's document; a person indexed again replaces its old document.
	 */
	public synchronized void indexPerson(final Person person) throws IndexSearchException, IOException {
		String empiId = person.getEmpiId();
		// The empi id is the key that updateDocument replaces on, so a blank id is refused before
		// any document is built.
		if (empiId == null || empiId.trim().length() == 0) {
			throw new IndexSearchException("Cannot index person without empi id.");
		}
		Document doc = new Document();
		// UN_TOKENIZED keeps the id as a single term, which the Term used by updateDocument and
		// deleteDocuments must match exactly.
		doc.add(new Field(EMPI_ID_FIELD, empiId, Field.Store.YES, Field.Index.UN_TOKENIZED));
		for (Iterator it = parser.getFieldsConfigList().iterator(); it.hasNext();) {
			FieldConfig field = (FieldConfig) it.next();
			String value = field.getValue(person);
			// Blank values are left out, so a person's document holds only the configured fields
			// that have text.
			if (value != null && value.trim().length() != 0) {
				doc.add(new Field(field.getIndexFieldName(), value, Field.Store.YES, field.getIndexType()));
			}
		}
		IndexWriter writer = new IndexWriter(directory, analyzer, false, IndexWriter.MaxFieldLength.UNLIMITED);
		try {
			// updateDocument removes every document holding this empi id term and adds the new
			// one, so indexing a person again leaves only one document.
			writer.updateDocument(new Term(EMPI_ID_FIELD, empiId), doc);
		} finally {
			writer.close();
		}
	}

	/**
	 * Searches the index on its own thread and waits for it at most wait milliseconds. Returns
	 * Elements (empi id, score) best first; a searcher that has not finished in time, or an index
	 * that cannot be opened, adds nothing.
	 */
	public List searchIndex(final Person person, boolean isAccurate, final long wait) {
		// The count of 1 stands for the one searcher started below; the wait loop treats a count
		// of zero as finished.
		IndexSearchEventListenerImpl listener = new IndexSearchEventListenerImpl(1);
		PersonIndexSearcher searcher = new PersonIndexSearcher();
		searcher.setParser(parser);
		searcher.setAnalyzer(analyzer);
		searcher.setPerson(person);
		searcher.setExactMatch(isAccurate);
		searcher.setIndexSearchEventListener(listener);
		try {
			searcher.setIndexDir(directory);
		} catch (IOException e) {
			logger.error("Opening the person index failed.", e);
			return new ArrayList();
		}
		// The listener's lock is taken before the thread starts, and the count is checked while
		// holding it, so a completion signalled under that lock cannot fall between the check and
		// the wait.
		synchronized (listener) {
			new Thread(searcher, "PersonIndexSearcher").start();
			long end = System.currentTimeMillis() + wait;
			long left = wait;
			try {
				// The time left is recomputed after each wakeup, so early wakeups do not stretch
				// the total. For example, with wait 500 and a wakeup at 200 ms, 300 ms remain. A
				// wait of zero or less skips waiting altogether.
				while (listener.getIndexCount() > 0 && left > 0) {
					listener.wait(left);
					left = end - System.currentTimeMillis();
				}
			} catch (InterruptedException e) {
				// The interrupt flag is restored for the caller, and whatever results are already
				// there are still returned.
				Thread.currentThread().interrupt();
			}
			if (listener.getIndexCount() > 0) {
				logger.warn("Index search did not finish within " + wait + " ms.");
			}
		}
		// This can return while the searcher thread is still running; a late searcher adds
		// nothing.
		return listener.getResults();
	}

	public synchronized void deleteIndex(Person person) {
		try {
			IndexWriter writer = new IndexWriter(directory, analyzer, false, IndexWriter.MaxFieldLength.UNLIMITED);
			try {
				writer.deleteDocuments(new Term(EMPI_ID_FIELD, person.getEmpiId()));
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			logger.error("Deleting index of person with empi id[" + person.getEmpiId() + "] failed.", e);
		}
	}

	public void setParser(FieldConfigParser parser) {
		this.parser = parser;
	}

	public void setAnalyzer(Analyzer analyzer) {
		this.analyzer = analyzer;
	}

	public void setIndexDir(String indexDir) {
		this.indexDir = indexDir;
	}
}
