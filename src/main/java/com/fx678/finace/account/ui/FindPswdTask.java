/*
 * Sends a password reset request in the background for the find-password screen. onPreExecute
 * builds the API client and shows a wait dialog, doInBackground sends the activity's account, new
 * password and verification code to resetPassword, and onPostExecute dismisses the dialog and
 * passes the returned LoginData to handleChangeResult.
 */
package com.fx678.finace.account.ui;

import android.os.AsyncTask;

import com.fx678.finace.mxxxxhl.tools.AccountApi;
import com.fx678.finace.mxxxxhl.login.LoginData;

// 后台线程执行重设密码请求
class FindPswdTask extends AsyncTask {
    private final MXXXXFindPswdA activity;
    private AccountApi apiClient;

    FindPswdTask(MXXXXFindPswdA activity) {
        this.activity = activity;
    }

    protected LoginData requestReset(String... params) {
        return apiClient.resetPassword(activity.account, activity.password, activity.verifyCode);
    }

    protected void onResetDone(LoginData loginData) {
        activity.loadingHelper.dismissDialog(activity.progressDialog);
        activity.handleChangeResult(loginData);
    }

    @Override
    protected void onPreExecute() {
        apiClient = new AccountApi();
        activity.loadingHelper.showProgress(activity.progressDialog, "请稍等...");
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestReset();
    }

    @Override
    protected void onPostExecute(Object result) {
        onResetDone((LoginData) result);
    }
}
