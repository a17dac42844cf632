/*
 * Callback interface that receives a single string result through onResult.
 */
package com.zaltenia.zaltenia.utils;

public interface StringResultCallback {

	public void onResult(String json);

}
