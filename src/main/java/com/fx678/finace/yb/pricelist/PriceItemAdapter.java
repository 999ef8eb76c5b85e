/*
 * Supplies the price-column rows of the quote list, one row for each PriceData in the owning
 * PriceListFragment's priceDataList. It reads that list directly on every call. Each row shows the
 * last, open, high and low prices, the previous close, the change and the change rate, colored
 * through the fragment's trendColors by the per-field color indexes stored in the PriceData. While
 * a row's update flag is set, its last price is highlighted with a background. A tap on a row
 * hands its position back to the fragment's selectItem.
 */
package com.fx678.finace.yb.pricelist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx678.finace.data.PriceData;
import com.fx678.finace.view.ViewUtil;
import com.fx678.huanrong.finace.R;

/**
 * 价格列表adapter
 */
class PriceItemAdapter extends BaseAdapter {

	final PriceListFragment owner;

	PriceItemAdapter(PriceListFragment f) {
		owner = f;
	}

	/**
	 * Reads straight through to the fragment's list, so the result follows any swap or edit of
	 * priceDataList. An out-of-range location throws IndexOutOfBoundsException, as List.get does.
	 */
	public PriceData getPriceData(int location) {
		return owner.priceDataList.get(location);
	}

	@Override
	public int getCount() {
		return owner.priceDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return getPriceData(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Rows are recycled, so a reused view keeps the text, colors and listener of its previous
		// row; everything below is set again for the new position.
		if (convertView == null)
			convertView = owner.inflater.inflate(R.layout.yb_priceitemgg, null);

		LinearLayout topViewTL = (LinearLayout) ViewUtil.findView(convertView, R.id.columnheadmov);
		// A new listener is attached on every call because the captured position belongs to this
		// call, not to the row the view showed before.
		topViewTL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				owner.selectItem(position);
			}
		});

		TextView price_last = (TextView) ViewUtil.findView(convertView, R.id.last);
		TextView price_low = (TextView) ViewUtil.findView(convertView, R.id.low);
		TextView price_close = (TextView) ViewUtil.findView(convertView, R.id.close);
		TextView price_updown = (TextView) ViewUtil.findView(convertView, R.id.updown);
		TextView price_updownrate = (TextView) ViewUtil.findView(convertView, R.id.updownrate);
		TextView price_high = (TextView) ViewUtil.findView(convertView, R.id.high);
		TextView price_open = (TextView) ViewUtil.findView(convertView, R.id.open);

		price_last.setText(getPriceData(position).getPrice_last());

		// Last prices longer than 7 characters shrink every price column to size 14 to fit; the
		// others, recycled rows too, get the layout's 16.
		float textSize = getPriceData(position).getPrice_last().length() > 7 ? 14 : 16;
		price_last.setTextSize(textSize);
		price_low.setTextSize(textSize);
		price_close.setTextSize(textSize);
		price_updownrate.setTextSize(textSize);
		price_high.setTextSize(textSize);
		price_open.setTextSize(textSize);
		price_updown.setTextSize(textSize);

		price_low.setText(getPriceData(position).getPrice_low());
		price_close.setText(getPriceData(position).getPrice_lastclose());
		price_updown.setText(getPriceData(position).getPrice_updown());
		price_updownrate.setText(getPriceData(position).getPrice_updownrate());
		price_high.setText(getPriceData(position).getPrice_high());
		price_open.setText(getPriceData(position).getPrice_open());
		price_close.setTextColor(owner.getResources().getColor(R.color.even_color));

		// While the update flag is set, the last price gets its trend color as a background. Its
		// text is grey_900 when the change color index is 2 (even) and even_color otherwise.
		// Example: a rise stores index 0, which gives an up_color background with even_color text.
		if (getPriceData(position).isUdp_flag()) {
			price_last.setBackgroundColor(owner.trendColors[getPriceData(position).getLast_textcolor()]);

			if(getPriceData(position).getUpdown_textcolor()==2){
				price_last.setTextColor(owner.getResources().getColor(R.color.grey_900));
			}else{
				price_last.setTextColor(owner.getResources().getColor(R.color.even_color));
			}
			price_updown.setTextColor(owner.trendColors[getPriceData(position).getUpdown_textcolor()]);
			price_updownrate.setTextColor(owner.trendColors[getPriceData(position).getUpdownrate_textcolor()]);

		} else {
			// Without the flag the background is cleared, so a recycled, highlighted row loses its
			// highlight, and the trend color moves to the text instead.
			price_last.setBackgroundColor(owner.getResources().getColor(android.R.color.transparent));
			price_last.setTextColor(owner.trendColors[getPriceData(position).getLast_textcolor()]);
			price_updown.setTextColor(owner.trendColors[getPriceData(position).getUpdown_textcolor()]);
			price_updownrate.setTextColor(owner.trendColors[getPriceData(position).getUpdownrate_textcolor()]);

		}
		price_open.setTextColor(owner.trendColors[getPriceData(position).getOpen_textcolor()]);
		price_high.setTextColor(owner.trendColors[getPriceData(position).getHigh_textcolor()]);
		price_low.setTextColor(owner.trendColors[getPriceData(position).getLow_textcolor()]);

		// With the two rowColors, even positions get the first shade and odd positions the second,
		// matching the name column.
		int col = position % owner.rowColors.length;
		convertView.setBackgroundColor(owner.rowColors[col]);

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
