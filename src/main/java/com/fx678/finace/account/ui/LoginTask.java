/*
 * Logs in with username and password in the background: onPreExecute creates the API client and
 * shows a progress dialog, doInBackground calls login with the activity's username and password
 * fields, and onPostExecute closes the dialog and hands the LoginData to processLoginData.
 */
package com.fx678.finace.account.ui;

import android.os.AsyncTask;

import com.fx678.finace.mxxxxhl.tools.AccountApi;
import com.fx678.finace.mxxxxhl.login.LoginData;

// 后台验证用户信息
class LoginTask extends AsyncTask {
    private final MXXXXLoginA activity;
    private AccountApi apiClient;

    LoginTask(MXXXXLoginA activity) {
        this.activity = activity;
    }

    protected LoginData login(String... params) {
        // 验证用户名和密码
        return apiClient.login(activity.username, activity.password);
    }

    protected void onLoggedIn(LoginData loginData) {
        activity.loadingHelper.dismissDialog(activity.progressDialog);
        activity.processLoginData(loginData);
    }

    @Override
    protected void onPreExecute() {
        // The client must exist before doInBackground runs, which relies on it being non-null.
        apiClient = new AccountApi();
        activity.loadingHelper.showProgress(activity.progressDialog, "验证中...");
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return login((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoggedIn((LoginData) result);
    }
}
