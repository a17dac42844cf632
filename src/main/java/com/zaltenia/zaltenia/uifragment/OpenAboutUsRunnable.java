/*
 * Deferred action that reads fragment.callbacks when it runs, not when it is created, so callbacks
 * set or cleared after posting decide the outcome.
 */
package com.zaltenia.zaltenia.uifragment;

/**
 * Asks the drawer callbacks to open About us, and does nothing if none are set.
 */
class OpenAboutUsRunnable
        implements Runnable {

    final NavigationDrawerFragment fragment;

    OpenAboutUsRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.callbacks != null) {
            fragment.callbacks.openAboutUs();
        }
    }
}
