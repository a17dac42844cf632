/*
 * Sends the share to the app picked in the grid. The tapped position selects a ResolveInfo from
 * the list given at construction, which is handed to the fragment's shareToTarget.
 */
package com.zaltenia.zaltenia.uifragment;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    private final ShareGridFragment shareFragment;
    private final List<ResolveInfo> resolveInfos;

    ShareItemClickListener(ShareGridFragment shareGridFragment, List<ResolveInfo> resolveInfos) {
        this.shareFragment = shareGridFragment;
        this.resolveInfos = resolveInfos;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The order of resolveInfos must match the grid's.
        ResolveInfo resolveInfo = resolveInfos.get(position);
        // An out-of-range position would throw from get before this call is reached.
        shareFragment.shareToTarget(resolveInfo);
    }
}
