/*
 * Downloads the verification-code image for the register screen: onPreExecute only creates the API
 * client, doInBackground appends the activity's phone number to the image URL and downloads a
 * bitmap, and onPostExecute dismisses the progress dialog and passes the bitmap to applyBitmap.
 */
package com.fx678.finace.account.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fx678.finace.mxxxxhl.tools.AccountApi;

// 后台获取验证码图片
class VerifyImageTask extends AsyncTask {
    private final MXXXXRegisterA activity;
    private AccountApi apiClient;

    VerifyImageTask(MXXXXRegisterA activity) {
        this.activity = activity;
    }

    protected Bitmap fetchVerifyImage(String... params) {
        // The phone number must be set before execute, since it is read on the worker thread.
        String url = "http://cmsapi.vendor.example/GetVerifyImage.ashx?m=" + activity.phone;
        return apiClient.downloadBitmap(url);
    }

    protected void onVerifyImage(Bitmap bitmap) {
        activity.loadingHelper.dismissDialog(activity.progressDialog);
        activity.applyBitmap(bitmap);
    }

    @Override
    protected void onPreExecute() {
        apiClient = new AccountApi();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchVerifyImage((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onVerifyImage((Bitmap) result);
    }

}
