/*
 * Background request that asks the server to send a password-recovery verification code for
 * MXXXXFindPswdA's account. onPreExecute runs first on the UI thread: it creates the AccountApi
 * client and shows the activity's progress dialog. doInBackground then builds the request URL from
 * activity.account and calls sendVerifyCode. onPostExecute dismisses the dialog and passes the
 * LoginData result to handleSendCodeResult.
 */
package com.fx678.finace.account.ui;

import android.os.AsyncTask;

import com.fx678.finace.mxxxxhl.login.LoginData;
import com.fx678.finace.mxxxxhl.tools.AccountApi;

class SendCodeTask extends AsyncTask {

    final MXXXXFindPswdA activity;
    private AccountApi apiClient;

    SendCodeTask(MXXXXFindPswdA activity) {
        this.activity = activity;
    }

    /**
     * Uses apiClient, which is only set in onPreExecute, so this must run after it, as AsyncTask
     * orders it. The account is appended to the URL as the m parameter and also passed separately.
     */
    protected LoginData requestVerifyCode(String... params) {
        String url = "http://accountapi.example/backpwsms.ashx?";
        url = url + "m=" + activity.account;
        return this.apiClient.sendVerifyCode(url, activity.account);
    }

    protected void handleVerifyCodeResponse(LoginData data) {
        // 停止等待
        activity.loadingHelper.dismissDialog(activity.progressDialog);
        activity.handleSendCodeResult(data);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestVerifyCode();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The raw AsyncTask type returns Object, so the result is cast back to the LoginData that
        // doInBackground produced.
        handleVerifyCodeResponse((LoginData) result);
    }

    @Override
    protected void onPreExecute() {
        apiClient = new AccountApi();
        activity.loadingHelper.showProgress(activity.progressDialog, "请稍等...");
    }
}
