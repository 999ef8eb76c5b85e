/*
 * Runs a single-login check off the main thread for the login screen: onPreExecute creates the API
 * client and shows a progress dialog, doInBackground passes the activity's uid and login key to
 * validateSingleLogin, and onPostExecute closes the dialog and hands the string result to
 * handleVerifyResult.
 */
package com.fx678.finace.account.ui;

import android.os.AsyncTask;

import com.fx678.finace.mxxxxhl.tools.AccountApi;

// 后台验证用户信息
class CheckUserTask extends AsyncTask {
    private final MXXXXLoginA activity;
    private AccountApi apiClient;

    CheckUserTask(MXXXXLoginA activity) {
        this.activity = activity;
    }

    protected String verifyCredentials(String... params) {
        return apiClient.validateSingleLogin(activity.userUid, activity.loginKey);
    }

    protected void onVerified(String result) {
        activity.loadingHelper.dismissDialog(activity.progressDialog);
        activity.handleVerifyResult(result);
    }

    @Override
    protected void onPreExecute() {
        // The client is created here on the main thread, before doInBackground needs it.
        apiClient = new AccountApi();
        activity.loadingHelper.showProgress(activity.progressDialog, "验证中...");
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return verifyCredentials((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onVerified((String) result);
    }
}
