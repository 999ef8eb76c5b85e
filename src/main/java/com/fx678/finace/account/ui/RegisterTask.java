/*
 * Registers a new account in the background: onPreExecute builds the API client and shows a wait
 * dialog, doInBackground sends the activity's phone, password and verification code to register,
 * and onPostExecute closes the dialog and passes the LoginData to handleRegisterResult.
 */
package com.fx678.finace.account.ui;

import android.os.AsyncTask;

import com.fx678.finace.mxxxxhl.tools.AccountApi;
import com.fx678.finace.mxxxxhl.login.LoginData;

// 后台注册用户信息
class RegisterTask extends AsyncTask {
    private final MXXXXRegisterA activity;
    private AccountApi apiClient;

    RegisterTask(MXXXXRegisterA activity) {
        this.activity = activity;
    }

    protected LoginData register(String... params) {
        // All inputs come from activity fields, so they must be set before execute is called.
        return apiClient.register(activity.phone, activity.password, activity.verifyCode);
    }

    protected void onRegistered(LoginData loginData) {
        activity.loadingHelper.dismissDialog(activity.progressDialog);
        activity.handleRegisterResult(loginData);
    }

    @Override
    protected void onPreExecute() {
        apiClient = new AccountApi();
        activity.loadingHelper.showProgress(activity.progressDialog, "请稍等...");
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return register((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onRegistered((LoginData) result);
    }

}
