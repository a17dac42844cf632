package com.zaltenia.zaltenia.uifragment;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Maps a tap on the share grid to the share target at the same position.
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {
    private final ShareGridFragment shareFragment;
    private final List resolveInfos;

    ShareItemClickListener(ShareGridFragment shareGridFragment, List resolveInfos1) {
        this.shareFragment = shareGridFragment;
        this.resolveInfos = resolveInfos1;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // resolveInfos is a raw list, so each element is cast; its order must match the grid's.
        ResolveInfo resolveInfo = (ResolveInfo) (resolveInfos.get(position));
        shareFragment.shareToTarget(resolveInfo);
    }
}
