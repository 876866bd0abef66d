/*
 * Holds the list, bind flag and icon map it was given and reads them again on each getView call.
 * It stores the references it receives, so later changes to those objects show on the next redraw.
 */
package com.sdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sdk.R;
import com.sdk.view.FloatBean;

import java.util.List;
import java.util.Map;

/**
 * The floating menu's items: each shows its icon from pics, found by the item's name, and a red
 * dot while lit. The "user" item's dot also shows while the account isn't bound.
 */
public class MySdkGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<FloatBean.ListBean> list;
    private String isbind;
    private Map<String, Bitmap> pics;

    public MySdkGridAdapter(Context context, List<FloatBean.ListBean> list, String isbind, Map<String, Bitmap> pics) {
        this.mContext = context;
        this.list = list;
        this.isbind = isbind;
        this.pics = pics;
    }

    /**
     * Swaps in a new list and bind flag but keeps the old icon map, and doesn't call
     * notifyDataSetChanged, so the grid changes only when it is next redrawn or notified.
     */
    public void setData(FloatBean bean) {
        this.list = bean.getList();
        this.isbind = bean.getIsbind();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the grid passes one and inflates sdk_grid_item only
        // otherwise.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.sdk_grid_item, null);
        }
        // An item with no bitmap under its name gets setImageBitmap(null), which leaves its icon
        // blank.
        FloatBean.ListBean item = list.get(position);
        ((ImageView) convertView.findViewById(R.id.sdk_item_icon)).setImageBitmap(pics.get(item.getName()));
        // Constant-first equals lets a null light, name or isbind count as not "1". For example,
        // user with light "0" and isbind null is red, while user with isbind "1" and light "0" is
        // not.
        boolean red = "1".equals(item.getLight()) || ("user".equals(item.getName()) && !"1".equals(isbind));
        convertView.findViewById(R.id.sdk_item_red).setVisibility(red ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
