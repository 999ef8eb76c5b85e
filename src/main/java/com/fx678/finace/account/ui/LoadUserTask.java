/*
 * Re-checks the account saved in preferences for the list screen. onPreExecute reads the stored
 * uid and login key into the activity, or empty strings when they are absent. doInBackground
 * validates them with validateSingleLogin, and onPostExecute passes the result string to
 * applyUser. No progress dialog is shown.
 */
package com.fx678.finace.account.ui;

import android.os.AsyncTask;

import com.fx678.finace.mxxxxhl.tools.AccountApi;

// 后台验证已存帐号
class LoadUserTask extends AsyncTask {
    private final MXXXXListA activity;
    private AccountApi apiClient;

    LoadUserTask(MXXXXListA activity) {
        this.activity = activity;
    }

    protected String loadSavedUser(String... params) {
        return apiClient.validateSingleLogin(activity.uid, activity.loginKey);
    }

    @Override
    protected void onPreExecute() {
        apiClient = new AccountApi();
        activity.uid = activity.prefs.getString("User_Uid", "");
        activity.loginKey = activity.prefs.getString("USER_LOGIN_KEY", "");
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadSavedUser();
    }

    @Override
    protected void onPostExecute(Object result) {
        activity.applyUser((String) result);
    }
}
