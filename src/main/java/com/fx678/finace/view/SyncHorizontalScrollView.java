package com.fx678.finace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that moves a partner view to the same horizontal position whenever it
 * scrolls, e.g. a column header above a list body.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private View scrollView;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The view that follows this one's horizontal scroll. */
    public void setScrollView(View view) {
        scrollView = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The partner's own onScrollChanged calls back here only when its position changed, so
        // two linked views settle instead of looping.
        if (scrollView != null && scrollView.getScrollX() != l) {
            scrollView.scrollTo(l, 0);
        }
    }
}
