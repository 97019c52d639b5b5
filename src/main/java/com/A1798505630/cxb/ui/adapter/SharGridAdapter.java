/*
 * Builds the cells of a share grid: cell i shows icon resource icons[i] with string resource
 * names[i].
 */
package com.A1798505630.cxb.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.A1798505630.cxb.R;

/**
 * Share targets of DialogShare's grid: icons[i] and names[i] (string ids) make cell i, in the
 * order of DialogShare's onItemClick cases.
 */
public class SharGridAdapter extends BaseAdapter {
    private Activity activity;
    private int[] icons;
    private int[] names;

    public SharGridAdapter(Activity activity, int[] icons, int[] names) {
        this.activity = activity;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count follows icons, so names must hold at least as many entries.
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string resource id, boxed as an Integer, not the text.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a click's id indexes icons and names directly.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when no recycled one is offered; recycled cells are rebound
            // below with this position's icon and name.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_share_grid, parent, false);
        }
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_share_icon);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_share_name);
        ivIcon.setImageResource(icons[position]);
        tvName.setText(names[position]);
        return convertView;
    }
}
