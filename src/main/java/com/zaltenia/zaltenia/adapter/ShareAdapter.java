/*
 * Lists the apps that resolved for a share request, showing each one's icon and label in the given
 * typeface. Rows are reused: a row is inflated only when convertView is null, and its
 * ShareViewHolder is stored in the view's tag so later calls can fetch it back.
 */
package com.zaltenia.zaltenia.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.Logger;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    /**
     * Kept from the context so each row's icon and label can be loaded from its ResolveInfo.
     */
    private PackageManager packageManager;
    private List<ResolveInfo> resolveInfos;
    private Context context;
    private Typeface typeface;
    public ShareAdapter(Context context, List<ResolveInfo> resolveInfos, Typeface typeface){
        packageManager = context.getPackageManager();
        this.resolveInfos = resolveInfos;
        this.context = context;
        this.typeface = typeface;
    }

    @Override
    public int getCount() {
        return resolveInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return resolveInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareViewHolder shareViewHolder;
        if(convertView == null){
            shareViewHolder = new ShareViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.share_layout_item, parent, false);
            shareViewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            shareViewHolder.appName = (TextView) convertView.findViewById(R.id.tv_app_name);
            // The tag links the row to its holder, so the else branch below skips findViewById on
            // reuse.
            convertView.setTag(shareViewHolder);
        }else{
            shareViewHolder = (ShareViewHolder) convertView.getTag();
        }

        ResolveInfo info = resolveInfos.get(position);
        Logger.debug("ShareAdapter", "label " + info.loadLabel(packageManager));
        // Icon, typeface and label are set on every call, since a reused row still shows the
        // previous app.
        shareViewHolder.logo.setImageDrawable(info.loadIcon(packageManager));
        shareViewHolder.appName.setTypeface(typeface);
        shareViewHolder.appName.setText(info.loadLabel(packageManager));
        return convertView;
    }
}
