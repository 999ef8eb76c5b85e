/*
 * Adapter over the fragment's newsList, read in place, so calling notifyDataSetChanged after a
 * merge shows new rows. getView inflates rows with the fragment's inflater and shows each item's
 * HH:mm:ss time and title. The first row gets extra top padding. The fragment's date header is
 * rewritten whenever a drawn row's date differs from lastDate.
 */
package com.fx678.finace.a1024.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx678.finace.util.DateUtil;
import com.fx678.finace.util.DisplayUtil;
import com.fx678.huanrong.finace.R;

class NewsAdapter extends BaseAdapter {

    final A1024MarketNewspaperF fragment;

    public NewsAdapter(A1024MarketNewspaperF fragment,Context context) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The footer row is added by the ListView itself and is not counted here.
        return fragment.newsList.size();
    }

    @Override
    public Object getItem(int position) {

        /** 由于是消息流（新数据插在头部），所以要反向读取list
         */

        return fragment.newsList.get(fragment.newsList.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 如果convertView为null，从xml中加载布局
        if (position >= 0 && fragment.newsList.size() > 0) {
            if (convertView == null) {
                // 载入布局文件
                convertView = fragment.inflater.inflate(R.layout.a1024_f_data, null);
            }

            /**
             * 该新闻标题 ID
             */
            String id = fragment.newsList.get(position).getId();
            // Must be numeric seconds, since the log below parses it with Long.valueOf.
            String timeStr = fragment.newsList.get(position).getUnixtimePublish();
            String message = fragment.newsList.get(position).getTitle();

            /**
             * 该新闻发布时间 年 月 日
             */
            String timeDate = DateUtil.format(timeStr.trim(), "yyyy-MM-dd").trim();
            String timeDateMessage = DateUtil.format(timeStr.trim(),
                "yyyy-MM-dd EEEE").trim();
            /**
             * 该新闻发布时间 时分秒
             */
            String timeStamp = DateUtil.format(timeStr.trim(), "HH:mm:ss").trim();

            Log.i("------------", "-------Myadapter-----position:" + position
                    + ",\tlistData.size():" + fragment.newsList.size() + ",\tid:" + id + ",\tpublish:"
                    + timeStr + ",\ttitle:" + (message.substring(0, Math.min(8, message.length()))));

            TextView info_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView info_message = (TextView) convertView
                    .findViewById(R.id.tv_title);

            //显示最上面的日历
            if ( position == 0 ) {
                // Row 0 gets 32 dp of top padding; other rows are set back to 0 because recycled
                // views may still carry it.
                convertView.findViewById(R.id.a2014_rili).setPadding(0, DisplayUtil.dpToPx(fragment.context,32), 0, 0);
            } else  {
                convertView.findViewById(R.id.a2014_rili).setPadding(0, 0, 0, 0);
            }

            if ( position%3 == 3-1 ) {
            } else if ( position%5 == 5-1 ) {
            }

            // getView runs in draw order, so the header follows the date of the row drawn most
            // recently; row 0 always refreshes it.
            if ( !fragment.lastDate.equals(timeDate) || position == 0 ) {// 日期变化时更新日期栏
                fragment.lastDate = timeDate;
                fragment.dateText.setText(timeDateMessage);
                    Log.i("--------adapter", "-----timeDate:" + timeDate
                            + ",\ttimeStr:" + timeStr + ",\tLong:"
                            + ((Long.valueOf(timeStr.trim()) - 10) * 1000));

            }


            info_time.setText(timeStamp);
            info_message.setText(message);

        } else {
            convertView = null;
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Only calls through to BaseAdapter.
        super.notifyDataSetChanged();
    }
}
