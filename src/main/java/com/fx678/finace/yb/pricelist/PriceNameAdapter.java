/*
 * Supplies the name column of the quote list, one row for each entry in the fragment's
 * priceDataList. In custom mode it puts a custom name in front of the row name, and it shrinks
 * long names to fit. Rows use the same alternating backgrounds as the price column and, like it,
 * pass taps to selectItem.
 */
package com.fx678.finace.yb.pricelist;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx678.finace.view.ViewUtil;
import com.fx678.huanrong.finace.R;

/**
 * 品种名称列表adapter
 */
class PriceNameAdapter extends BaseAdapter {

    final PriceListFragment owner;

    PriceNameAdapter(PriceListFragment f) {
        owner = f;
    }

    @Override
    public int getCount() {
        return owner.priceDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({ "LongLogTag" })
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled view keeps its previous row's settings, so the listener, text and background
        // are set again for this position.
        if (convertView == null)
            convertView = owner.inflater.inflate(R.layout.yb_pricenameitem, null);

        LinearLayout itemView = (LinearLayout) ViewUtil.findView(convertView, R.id.columnhead);
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                owner.selectItem(position);
            }
        });

        TextView price_name = (TextView) ViewUtil.findView(convertView, R.id.pricename);

        String p = owner.priceDataList.get(position).getPrice_name();

        if ("custom".equals(owner.controller)) {
            // As in selectItem, the row position picks the entry in the comma-separated
            // selectedCodes, and the code is the text before '|'.
            String code = owner.selectedCodes.split(",", -1)[position];
            code = code.split("\\|", -1)[0];

            // 添加自定义品种名
            for (int i = 0; i < owner.customCodes.length; i++) {
                if (code.equals(owner.customCodes[i])) {
                    p = owner.customNames[i] + p;
                }
            }
        }

        int le = p.length();
        // Names longer than 10 characters shrink to size 20 − length/2, and never below 5.
        // Example: 14 characters give 13; 32 characters give 4, which is raised to 5. Shorter
        // names leave the size as it is.
        if (le > 10) {
            int si = 20 - le / 2;
            if (si < 5)
                si = 5;
            price_name.setTextSize(si);
        }
        price_name.setText(p);

        int col = position % owner.rowColors.length;
        convertView.setBackgroundColor(owner.rowColors[col]);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
