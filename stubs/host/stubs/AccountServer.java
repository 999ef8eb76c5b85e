// Replacement for the account servers behind the "Me" tab (login, single-device session check, picture
// code, registration, SMS code and password reset, the user page) and the upgrade check. It keeps the
// registered users, the codes given out and each user's latest login key in memory, and answers in the
// plain text AccountApi parses. Registered in StubServer's ROUTES.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class AccountServer {
	/** A registered user: what the login answer carries, and the latest login key. */
	static class User {
		String uid, mobile, password, loginKey = "";
	}

	private static final Map<String, User> USERS = new ConcurrentHashMap<String, User>();
	private static final Map<String, String> PICTURE_CODES = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<String, String>();
	private static final SecureRandom RANDOM = new SecureRandom();
	// Seven-segment digits for the picture code, bits a-g: top, top right, bottom right, bottom, bottom left, top left, middle.
	private static final int[] SEGMENTS = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };

	static void addRoutes(Map<String, HttpHandler> routes) {
		routes.put("api.example/newapplogin.ashx", exchange -> answer(exchange, login(form(exchange))));
		routes.put("api.example/newValidateUserSingLogin.ashx", exchange -> {
			Map<String, String> q = query(exchange);
			User user = byUid(q.get("uid"));
			answer(exchange, user != null && !"".equals(user.loginKey) && user.loginKey.equals(q.get("key")) ? "1" : "-4");
		});
		routes.put("cmsapi.vendor.example/GetVerifyImage.ashx", exchange -> {
			String code = newCode(4);
			PICTURE_CODES.put(value(query(exchange), "m"), code);
			StubServer.send(exchange, 200, "image/png", picture(code));
		});
		routes.put("api.example/appreg.ashx", exchange -> answer(exchange, registration(query(exchange), form(exchange))));
		routes.put("accountapi.example/backpwsms.ashx", exchange -> answer(exchange, sendSms(query(exchange))));
		routes.put("api.example/backpwd.ashx", exchange -> answer(exchange, resetPassword(query(exchange), form(exchange))));
		routes.put("mapp.example/Users/index", exchange -> {
			Map<String, String> q = query(exchange);
			User user = byUid(q.get("uid"));
			if (user == null || !md5(user.uid + "YOUR_USER_CODE_KEY").equals(q.get("code"))) {
				StubServer.send(exchange, 403, "text/html; charset=utf-8", "<html><body>校验失败</body></html>".getBytes("UTF-8"));
			} else {
				StubServer.send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>用户中心</h1><p>" + user.mobile
						+ "</p></body></html>").getBytes("UTF-8"));
			}
		});
		// The latest version: its name on the first line, its download address on the second.
		routes.put("m.example/Upgrade.aspx", exchange -> StubServer.send(exchange, 200, "text/plain; charset=utf-8",
				Files.readAllBytes(new File(StubServer.DATA, "upgrade.txt").toPath())));
	}

	/** Registers a user as appreg.ashx does once its picture code checks out; tests use it to start with one. */
	public static synchronized boolean register(String mobile, String password) {
		if (USERS.containsKey(mobile)) {
			return false;
		}
		User user = new User();
		user.uid = String.valueOf(10000 + USERS.size() + 1);
		user.mobile = mobile;
		user.password = password;
		USERS.put(mobile, user);
		return true;
	}

	/** The picture code last shown for a phone, as the user reads it off the image. */
	public static String pictureCode(String mobile) {
		return PICTURE_CODES.get(mobile);
	}

	/** The SMS code last sent to a phone, as the phone receives it. */
	public static String smsCode(String mobile) {
		return SMS_CODES.get(mobile);
	}

	private static String login(Map<String, String> q) {
		String mobile = value(q, "m"), password = value(q, "p");
		String check = checkMobile(mobile, password);
		if (check != null) {
			return check;
		}
		User user = USERS.get(mobile);
		if (user == null) {
			return "-3";
		}
		if (!user.password.equals(password)) {
			return "-4";
		}
		user.loginKey = UUID.randomUUID().toString().replace("-", "");
		return user.uid + "|" + user.mobile + "|" + user.mobile.substring(0, 3) + "****" + user.mobile.substring(7) + "|0|0||"
				+ user.loginKey;
	}

	/** The phone and code come in the query, the password in the form, URL-encoded once more. */
	private static String registration(Map<String, String> q, Map<String, String> form) throws IOException {
		String mobile = value(q, "m"), code = value(q, "s"), password = URLDecoder.decode(value(form, "password"), "UTF-8");
		String check = checkMobile(mobile, code, password);
		if (check != null) {
			return check;
		}
		if (!code.equalsIgnoreCase(PICTURE_CODES.getOrDefault(mobile, ""))) {
			return "-3";
		}
		if (!register(mobile, password)) {
			return "-4";
		}
		PICTURE_CODES.remove(mobile);
		return USERS.get(mobile).uid + "|" + mobile;
	}

	private static String sendSms(Map<String, String> q) {
		String mobile = value(q, "m");
		String check = checkMobile(mobile);
		if (check != null) {
			return check;
		}
		if (!USERS.containsKey(mobile)) {
			return "-3";
		}
		SMS_CODES.put(mobile, newCode(6));
		return "1";
	}

	private static String resetPassword(Map<String, String> q, Map<String, String> form) throws IOException {
		String mobile = value(q, "m"), code = value(q, "s"), password = URLDecoder.decode(value(form, "password"), "UTF-8");
		String check = checkMobile(mobile, code, password);
		if (check != null) {
			return check;
		}
		User user = USERS.get(mobile);
		if (user == null) {
			return "-4";
		}
		if (!code.equals(SMS_CODES.get(mobile))) {
			return "-3";
		}
		SMS_CODES.remove(mobile);
		user.password = password;
		return "1";
	}

	/** "-1" when a value is empty, "-2" when the first is no mobile number, null when both pass. */
	private static String checkMobile(String mobile, String... others) {
		if (mobile.isEmpty()) {
			return "-1";
		}
		for (String other : others) {
			if (other.isEmpty()) {
				return "-1";
			}
		}
		return mobile.matches("1[3-9]\\d{9}") ? null : "-2";
	}

	private static User byUid(String uid) {
		for (User user : USERS.values()) {
			if (user.uid.equals(uid)) {
				return user;
			}
		}
		return null;
	}

	private static String newCode(int digits) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < digits; i++) {
			code.append(RANDOM.nextInt(10));
		}
		return code.toString();
	}

	/** A PNG of the code's digits drawn as seven-segment figures, so that no font is needed. */
	private static byte[] picture(String code) throws IOException {
		BufferedImage image = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(new Color(0x1a237e));
		int[][] bars = { { 4, 0, 12, 3 }, { 16, 0, 3, 16 }, { 16, 16, 3, 16 }, { 4, 29, 12, 3 }, { 1, 16, 3, 16 },
				{ 1, 0, 3, 16 }, { 4, 15, 12, 3 } };
		for (int i = 0; i < code.length(); i++) {
			int segments = SEGMENTS[code.charAt(i) - '0'];
			for (int s = 0; s < 7; s++) {
				if ((segments & (1 << s)) != 0) {
					g.fillRect(8 + 24 * i + bars[s][0] - 4, 4 + bars[s][1], bars[s][2], bars[s][3]);
				}
			}
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		StubServer.send(exchange, 200, "text/plain; charset=utf-8", body.getBytes("UTF-8"));
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		return fields(exchange.getRequestURI().getRawQuery());
	}

	/** The posted form: login sends its phone and password only here. */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		return fields(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
	}

	private static Map<String, String> fields(String raw) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return values;
	}

	private static String value(Map<String, String> q, String name) {
		return q.getOrDefault(name, "").trim();
	}

	private static String md5(String text) throws IOException {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
