/*
 * Stateless helpers for a caller-owned progress dialog and the soft keyboard; each takes the
 * objects it acts on, so one instance serves any screen.
 */
package com.fx678.finace.mxxxxhl.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UiUtil {


    /**
     * 关闭对话框
     */
    public void dismissDialog(ProgressDialog mProgressDialog){
        // The null check lets callers dismiss a dialog that was never created.
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }
    /**
     * 显示对话框
     */
    public void showProgress(ProgressDialog mProgressDialog,String message) {
        // Needs a non-null dialog. Shows an indeterminate spinner that the user can cancel with
        // the back key.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     * @param view
     */
    public void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
