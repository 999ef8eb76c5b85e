/*
 * Blocking HTTP calls to the account service for login, registration, verification codes, password
 * reset, single-login checks and image download. Each request method makes its own
 * DefaultHttpClient, sends a POST, joins the reply body line by line and shuts the client down
 * before returning. Login, register, sendVerifyCode and resetPassword map known replies to a code
 * in a new LoginData, and a non-200 status or any exception gives "404". validateSingleLogin
 * returns the raw reply. The class has no fields, so calls share no state.
 */
package com.fx678.finace.mxxxxhl.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fx678.finace.util.Md5Util;
import com.fx678.finace.mxxxxhl.login.LoginData;
import com.fx678.finace.mxxxxhl.login.UserInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

/**
 * 账户api
 */
public class AccountApi {

	/**
	 * 下载图片
	 * 
	 * @param imgurl
	 * @return
	 */
	public Bitmap downloadBitmap(String imgurl) {
		// Stays null on any failure: a bad URL, a connect error, or a body that BitmapFactory
		// cannot decode, since decodeStream returns null in that case.
		Bitmap bitmap = null;
		try {
			URL url = new URL(imgurl);
			final HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			// Only the connect timeout is set, to 6 s; no read timeout is given here.
			conn.setConnectTimeout(6 * 1000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.connect();
			InputStream in = conn.getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				// Runs even if decoding throws, closing the stream before the connection is
				// released.
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 登录验证
	 * 
	 * @param account
	 * @param password
	 * @return
	 */
	public LoginData login(String account, String password) {
		// Encoded with the platform default charset. This copy is what gets stored in
		// UserInfo.pwd, while the form below sends the password as given.
		String password_ec = URLEncoder.encode(password);
		LoginData data = new LoginData();
		HttpPost post = new HttpPost("http://api.example/newapplogin.ashx");
		HttpClient httpClient = new DefaultHttpClient();
		// 请求超时和响应超时 30s
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		try {
			// Form fields m (account) and p (password); UrlEncodedFormEntity URL-encodes them as
			// UTF-8.
			List<NameValuePair> params = new ArrayList<NameValuePair>(2);
			params.add(new BasicNameValuePair("m", account));
			params.add(new BasicNameValuePair("p", password));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		} catch (Exception e) {
			// If building the form throws, only the trace is printed and the POST still goes out,
			// without a body.
			e.printStackTrace();
		}
		HttpResponse response;
		try {
			response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader buffer = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				String temp;
				// readLine drops line breaks, so a reply "-1\n" still equals "-1", and "a\nb"
				// becomes "ab".
				while ((temp = buffer.readLine()) != null) {
					builder.append(temp);
				}
				String result = builder.toString();
				// The five bare replies -1 to -4 and 0 are copied into code unchanged; any other
				// reply is treated as a profile.
				if (result.equals("-1")) {
					data.setCode("-1");
				} else if (result.equals("-2")) {
					data.setCode("-2");
				} else if (result.equals("-3")) {
					data.setCode("-3");
				} else if (result.equals("-4")) {
					data.setCode("-4");
				} else if (result.equals("0")) {
					data.setCode("0");
				} else {
					// "[|]" matches a literal pipe, because a bare "|" is regex alternation. For
					// example, "u7|m|n|t|s|a|k" splits into seven parts, strs[0]="u7" through
					// strs[6]="k". split drops trailing empty parts, so "u7|m|n|t|s||" gives only
					// five, strs[5] throws, and the catch below sets "404".
					String[] strs = result.split("[|]");
					UserInfo user = new UserInfo();
					user.setUid(strs[0]);
					user.setPwd(password_ec);
					user.setMobile(strs[1]);
					user.setNickName(strs[2]);
					user.setType(strs[3]);
					user.setSex(strs[4]);
					user.setAvatar(strs[5]);
					user.setLoginKey(strs[6]);
					// On success only user is set and code stays null, so a null code with a
					// non-null user marks a successful login.
					data.setUser(user);
				}
			} else {
				data.setCode("404");
			}
		} catch (Exception e) {
			// Catches any exception here, including timeouts and an array access running past a
			// short profile reply.
			data.setCode("404");
			e.printStackTrace();
		}
		// Reached after both try blocks because they catch every Exception, which releases this
		// call's connections.
		httpClient.getConnectionManager().shutdown();
		return data;
	}

	/**
	 * 注册
	 * 
	 * @param mobile
	 * @param password
	 * @param verifyCode
	 * @return
	 */
	public LoginData register(String mobile, String password, String verifyCode) {
		String password_ec = URLEncoder.encode(password);
		LoginData data = new LoginData();
		// The mobile number and the URL-encoded verify code also go in the query string, and the
		// mobile number is appended unencoded.
		HttpPost post = new HttpPost(
				"http://api.example/appreg.ashx" + "?m="
						+ mobile + "&s=" + URLEncoder.encode(verifyCode));
		HttpClient httpClient = new DefaultHttpClient();
		// 请求超时和响应超时 30s
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>(4);
			params.add(new BasicNameValuePair("mobile", mobile));
			params.add(new BasicNameValuePair("password", password_ec));// 使用url编码的密码
			params.add(new BasicNameValuePair("verify_code", verifyCode));
			// key is the MD5 of mobile + password_ec + a constant suffix, so it depends on the
			// encoded password. The form then encodes password_ec again, so "a b" becomes "a+b"
			// and is sent as "a%2Bb".
			params.add(new BasicNameValuePair("key", Md5Util.md5(mobile
					+ password_ec + "SIGN_KEY_PLACEHOLDER")));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpResponse response;
		try {
			response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader buffer = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				String temp;
				while ((temp = buffer.readLine()) != null) {
					builder.append(temp);
				}
				String result = builder.toString();
				if (result.equals("-1")) {
					data.setCode("-1");
				} else if (result.equals("-2")) {
					data.setCode("-2");
				} else if (result.equals("-3")) {
					data.setCode("-3");
				} else if (result.equals("-4")) {
					data.setCode("-4");
				} else if (result.equals("0")) {
					data.setCode("0");
				} else if (result.contains("|")) {
					// Any reply containing a pipe counts as success code "1"; a reply that matches
					// no branch, such as an empty body, leaves code null.
					data.setCode("1");
				}
			} else {
				data.setCode("404");
			}
		} catch (Exception e) {
			data.setCode("404");
			e.printStackTrace();
		}
		httpClient.getConnectionManager().shutdown();
		return data;
	}

	/**
	 * 发送手机验证码
	 * 
	 * @param url
	 * @param mobile
	 * @return
	 */
	public LoginData sendVerifyCode(String url, String mobile) {
		LoginData data = new LoginData();
		// The endpoint comes from the caller, unlike in the other methods.
		HttpPost post = new HttpPost(url);
		HttpClient httpClient = new DefaultHttpClient();
		// 请求超时和响应超时 30s
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>(2);
			params.add(new BasicNameValuePair("mobile", mobile));
			// key is the MD5 of the mobile number followed by the same constant suffix that
			// register and resetPassword use.
			params.add(new BasicNameValuePair("key", Md5Util.md5(mobile
					+ "SIGN_KEY_PLACEHOLDER")));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpResponse response;
		try {
			response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader buffer = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				String temp;
				while ((temp = buffer.readLine()) != null) {
					builder.append(temp);
				}
				String result = builder.toString();
				// Unlike login and register, there is no "-4" branch: "-4" and any other unmatched
				// reply leave code null.
				if (result.equals("-1")) {
					data.setCode("-1");
				} else if (result.equals("-2")) {
					data.setCode("-2");
				} else if (result.equals("-3")) {
					data.setCode("-3");
				} else if (result.equals("0")) {
					data.setCode("0");
				} else if (result.equals("1")) {
					data.setCode("1");
				}
			} else {
				data.setCode("404");
			}
		} catch (Exception e) {
			data.setCode("404");
			e.printStackTrace();
		}
		httpClient.getConnectionManager().shutdown();
		return data;
	}

	/**
	 * 重置（Reset)密码
	 * 
	 * @param mobile
	 * @param password
	 * @param verifyCode
	 * @return
	 */
	public LoginData resetPassword(String mobile, String password,
			String verifyCode) {
		LoginData data = new LoginData();
		// As in register, the mobile number and the encoded verify code are also put in the URL.
		HttpPost post = new HttpPost(
				"http://api.example/backpwd.ashx" + "?m="
						+ mobile + "&s=" + URLEncoder.encode(verifyCode));
		HttpClient httpClient = new DefaultHttpClient();
		// 请求超时和响应超时 30s
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		try {

			List<NameValuePair> params = new ArrayList<NameValuePair>(3);
			params.add(new BasicNameValuePair("mobile", mobile));
			params.add(new BasicNameValuePair("verify_code", verifyCode));
			params.add(new BasicNameValuePair("password", URLEncoder.encode(password)));// 使用url编码的密码
			// Signed like sendVerifyCode, from the mobile number and the constant only, so the new
			// password is not covered by key.
			params.add(new BasicNameValuePair("key", Md5Util.md5(mobile
					+ "SIGN_KEY_PLACEHOLDER")));
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpResponse response;
		try {
			response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader buffer = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				String temp;
				while ((temp = buffer.readLine()) != null) {
					builder.append(temp);
				}
				String result = builder.toString();
				if (result.equals("-1")) {
					data.setCode("-1");
				} else if (result.equals("-2")) {
					data.setCode("-2");
				} else if (result.equals("-3")) {
					data.setCode("-3");
				} else if (result.equals("-4")) {
					data.setCode("-4");
				} else if (result.equals("0")) {
					data.setCode("0");
				} else if (result.equals("1")) {
					// Only these six replies set code; anything else leaves it null.
					data.setCode("1");
				}
			} else {
				data.setCode("404");
			}
		} catch (Exception e) {
			data.setCode("404");
			e.printStackTrace();
		}
		httpClient.getConnectionManager().shutdown();
		return data;
	}

	/**
	 * 验证用户是否在其它设备上登陆
	 * 
	 * @param uid
	 * @param loginKey
	 * @return
	 */
	public String validateSingleLogin(String uid, String loginKey) {
		// Stays "404" when the status is not 200 or the call throws; a 200 reply returns its
		// joined body, which may be "".
		String result = "404";
		// uid and loginKey are appended to the query unencoded, and the POST carries no body.
		String url = "http://api.example/newValidateUserSingLogin.ashx?"
				+ "uid=" + uid + "&key=" + loginKey;
		HttpPost post = new HttpPost(url);
		HttpClient httpClient = new DefaultHttpClient();
		// 请求超时和响应超时 30s
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		try {
			post.addHeader("Context-Type", "text/html");
			post.addHeader("charset", "UTF-8");
			HttpResponse response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder builder = new StringBuilder();
				BufferedReader buffer = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				String temp;
				while ((temp = buffer.readLine()) != null) {
					builder.append(temp);
				}
				result = builder.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpClient.getConnectionManager().shutdown();
		return result;
	}

}
