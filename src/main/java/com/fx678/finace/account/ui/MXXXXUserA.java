/*
 * Account screen that shows a web page for the stored user and offers logout. loadUserPage reads
 * User_Uid from the "tlogin_config" prefs. It builds a check code as the MD5 of the uid joined
 * with a key, then loads the page with both, or asks the user to log in again when no uid is
 * stored. The logout menu item blanks the stored profile through clearUserInfo and closes the
 * screen.
 */
package com.fx678.finace.account.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.fx678.finace.util.Md5Util;
import com.fx678.huanrong.finace.R;
import com.umeng.analytics.MobclickAgent;

public class MXXXXUserA extends ActionBarActivity {

    private WebView webView;
    private SharedPreferences prefs;

    /**
     * Overwrites the profile fields MXXXXLoginA saves on login with empty strings rather than
     * removing the keys. It also raises USER_CHANGE. An empty User_Uid is what loadUserPage treats
     * as logged out.
     */
    private void clearUserInfo() {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("User_Uid", "");
        prefsEditor.putString("User_pwd", "");
        prefsEditor.putString("User_Mobile", "");
        prefsEditor.putString("User_NickName", "");
        prefsEditor.putString("User_Type", "");
        prefsEditor.putString("User_Sex", "");
        prefsEditor.putString("USER_AVATAR", "");
        prefsEditor.putBoolean("USER_CHANGE", true);
        prefsEditor.commit();
    }


    private void loadUserPage() {
        webView = (WebView) findViewById(R.id.userInfo_webview);
        WebSettings settings = webView.getSettings();
        // The loaded user page needs JavaScript enabled in this WebView.
        settings.setJavaScriptEnabled(true);
        String uid = prefs.getString("User_Uid", "");
        String mkey = "YOUR_USER_CODE_KEY";
        // 校验码：uid 加密钥后取 MD5
        String mcode = Md5Util.md5(uid + mkey);
        // An empty uid, the default before any login or after clearUserInfo, shows the re-login
        // toast instead of loading anything.
        if (!"".equals(uid) && uid != null)
            webView.loadUrl("http://mapp.example/Users/index?uid=" + uid + "&code=" + mcode);
        else
            Toast.makeText(this, "请重新登录", Toast.LENGTH_LONG).show();
        // Set after loadUrl is called; page load happens asynchronously.
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_usera_hl);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        prefs = MXXXXUserA.this.getSharedPreferences("tlogin_config",
                MODE_PRIVATE);
        loadUserPage();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mxxxx_user, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Logout: clears the stored user, then closes the screen.
            case R.id.menu_flyout:
                clearUserInfo();
                finish();
                break;
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        // Every item, including the two handled above, still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
