/*
 * Receives the position of the drawer row whose title was clicked.
 */
package com.zaltenia.zaltenia.adapter;

public interface NavigationItemListener {
    void onItemClick(int position);
}
