/*
 * Thin static wrappers that map six method names onto four Log levels: debug and log both write at
 * debug level, verbose and trace both at verbose level, and info and error each at their own
 * level.
 */
package com.zaltenia.zaltenia.utils;

import android.util.Log;

/**
 * Static log helpers over android.util.Log. A null message is logged as "null", since Log rejects null.
 */
public class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Same level and output as debug, so either name can be used.
     */
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    /**
     * Same level and output as verbose.
     */
    public static void trace(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
