/*
 * Callback that the request listeners report to. Both result and error may be null.
 */
package com.zaltenia.zaltenia.utils;

public interface ResultCallback {
	public void onSuccess(Object result);
	public void onError(Object error);
}
