package com.fx678.finace.view;

import android.util.SparseArray;
import android.view.View;

/**
 * View-holder lookup for list rows: child views are found once and kept in the row's tag.
 */
public class ViewUtil {

    @SuppressWarnings("unchecked")
    public static View findView(View parent, int id) {
        SparseArray<View> holder;
        if (parent.getTag() instanceof SparseArray) {
            holder = (SparseArray<View>) parent.getTag();
        } else {
            holder = new SparseArray<View>();
            parent.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = parent.findViewById(id);
            holder.put(id, child);
        }
        return child;
    }
}
