/*
 * Hides one RelativeLayout when the view it listens on is tapped; GONE also frees the container's
 * layout space until other code makes it visible again.
 */
package com.zaltenia.zaltenia.adapter;

import android.view.View;
import android.widget.RelativeLayout;

class HideLayoutClickListener implements View.OnClickListener  {
    final RelativeLayout container;
    final MenuItemAdapter adapter;

    HideLayoutClickListener(MenuItemAdapter adapter, RelativeLayout container) {
        this.adapter=adapter;
        this.container=container;
    }

    @Override
    public void onClick(View v) {
        container.setVisibility(View.GONE);
    }
}
