/*
 * Callback through which PersonIndexSearcher reports finished searches, implemented by
 * IndexSearchEventListenerImpl.
 */
package com.dallavan.pix.server.index.impl;

import java.util.EventListener;

public interface IndexSearchEventListener extends EventListener {
	void actionPerformed(IndexSearchEvent e);
}
