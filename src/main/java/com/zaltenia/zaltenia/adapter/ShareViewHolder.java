/*
 * Caches a share row's logo and app-name views, kept in the row's tag.
 */
package com.zaltenia.zaltenia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShareViewHolder {
    ImageView logo;
    TextView appName;
}
