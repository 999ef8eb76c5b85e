package com.fx678.finace.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DisplayUtil {

    /**
     * dp to pixels for the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /** Same as dip2px; both names are called. */
    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
