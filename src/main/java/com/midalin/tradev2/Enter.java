package com.midalin.tradev2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.midalin.tradev2.util.CryptoUtil;
import com.midalin.tradev2.util.DialogHolder;
import com.midalin.tradev2.util.XmlReader;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * The trade login: account and password go to the server (op "login", tag 1); the reply's client
 * key opens with the key derived from the password (getKey). LoginManager.handleLoginResult reads
 * the reply and calls end(), or end_update() when the server asks for a new password first.
 */
public class Enter extends Activity {

	public static final int LOGIN = 1;
	public static final int CHANGE_PASSWORD = 3;
	/** The trade server this login goes to, shown on the state page. */
	public static String environment = "";
	private static Enter instance;
	EditText accountInput, passwordInput;
	Button loginButton;
	private byte[] key;
	private String newPassword;

	public static Enter getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.midalin_v2_enter);
		environment = Uri.parse(getString(R.string.midalin_v2_trade_server)).getHost();
		accountInput = (EditText) findViewById(R.id.et_account);
		passwordInput = (EditText) findViewById(R.id.et_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		if (AppSession.getUserId() != null) {
			accountInput.setText(AppSession.getUserId());
		}
		loginButton.setOnClickListener(new LoginClickListener(this));
	}

	void login() {
		String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		if (account.length() == 0 || password.length() == 0) {
			Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			key = CryptoUtil.deriveKey(password);
		} catch (Exception e) {
			return;
		}
		AppSession.setUserId(account);
		UserInfo.setLoginName(account);
		HashMap params = new HashMap();
		params.put("PASSWORD", password);
		loginButton.setEnabled(false);
		DialogHolder.sendRequest(this, XmlReader.getInstance().buildRequest(params, "login"), LOGIN);
	}

	public byte[] getKey() {
		return key;
	}

	public void onLoginRefused() {
		loginButton.setEnabled(true);
	}

	/** The login went through: the session's token is its key; the trade screen opens. */
	public void end() {
		AppSession.setToken(new String(XmlReader.getInstance().getSessionKey()));
		startActivity(new Intent(this, Main.class));
		finish();
	}

	/** The server wants a new password before trading: asked for here, then end(). */
	public void end_update() {
		final EditText input = new EditText(this);
		new AlertDialog.Builder(this).setTitle("请修改登录密码").setView(input).setCancelable(false)
				.setPositiveButton(R.string.midalin_v2_confirm, new PasswordChangeListener(this, input)).show();
	}

	void changePassword(String password) {
		newPassword = password;
		HashMap params = new HashMap();
		params.put("NEW_PASSWORD", password);
		DialogHolder.sendRequest(this, XmlReader.getInstance().buildRequest(params, "chgpwd"), CHANGE_PASSWORD);
	}

	/** The reply to the password change (tag 3). */
	public void onPasswordChanged(Element root) {
		Element rep = (Element) root.getElementsByTagName("REP").item(0);
		if (XmlReader.getInstance().isSuccess(rep, this)) {
			passwordInput.setText(newPassword);
			end();
		} else {
			end_update();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
