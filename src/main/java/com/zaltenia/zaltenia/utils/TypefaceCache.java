/*
 * Caches typefaces loaded from assets in a static map keyed by file name, so each font file is
 * read once per process and later calls return the same Typeface. The context is used only on a
 * cache miss.
 */
package com.zaltenia.zaltenia.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {

    private static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public static Typeface loadTypeface(Context context, String filename) {
        Typeface typeface;
        if (typefaceCache.containsKey(filename)) {
            typeface = typefaceCache.get(filename);
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), filename);
            typefaceCache.put(filename, typeface);
        }
        return typeface;
    }
}
