/*
 * Event whose EventObject source is its type string; PersonIndexSearcher fires one with
 * INDEX_SEARCH_COMPLETE_EVENT and its score map as user data.
 */
package com.dallavan.pix.server.index.impl;

import java.util.EventObject;

public class IndexSearchEvent extends EventObject {
	private static final long	serialVersionUID	= -6783346699641757367L;
	public static final String	INDEX_SEARCH_COMPLETE_EVENT	= "indexSearchCompleteEvent";
	private Object userData = null;
	
	/**
	 * The type string becomes the source, so it must not be null, because EventObject rejects a
	 * null source.
	 */
	public IndexSearchEvent(String type) {
		super(type);
	}
	
	public String getEventType(){
		return (String)getSource();
	}
	public Object getUserData() {
		return userData;
	}
	public void setUserData(Object userData) {
		this.userData = userData;
	}
}
