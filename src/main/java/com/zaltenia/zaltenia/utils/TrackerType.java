package com.zaltenia.zaltenia.utils;

/**
 * {@link TrackerType}
 * 
 * Here we are defining Different types of Trackes, The each tracker can be used
 * for separate tracking
 * 
 * 
 */
public enum TrackerType {
	/**
	 * Tracker used only for this app.
	 */
	APP_TRACKER,

	/**
	 * Tracker used by all the apps from a company.
	 */
	GLOBAL_TRACKER,

	/**
	 * Tracker used by all ecommerce transaction from a company.
	 */
	ECOMMERCE_TRACKER,
}
