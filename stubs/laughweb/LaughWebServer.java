package laughweb;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the laugh-web server behind service.example / api.example, which can't be had here.
 * It serves the same paths (/laugh-web/api/...) on a loopback port; point the app at it with the
 * system property happy.server = {@link #baseUrl()}. Everything is kept in memory while it runs and
 * every answer is computed from what it was sent. Answers are {"code":"0","data":...}, or
 * {"code":"1"} when the request can't be done (unknown user or voice, missing or bad parameter).
 * Uploaded files are served back at /files/&lt;name&gt;.
 */
public final class LaughWebServer {
	private static final String API = "/laugh-web/api/";

	/** A user (LoginUser fields). */
	private static final class U {
		int id;
		String openId, nickname, coverImgUrl, gender, pushId;
		long registerDate, loginDate;
	}

	/** A voice (UserVoice fields). */
	private static final class V {
		int id, userId, likes, plays, comments, shares;
		String path, length;
		long time;
	}

	private final HttpServer http;
	private final Map<Integer, U> users = new LinkedHashMap<>();
	private final Map<Integer, V> voices = new LinkedHashMap<>();
	private final List<long[]> follows = new ArrayList<>(); // {id, fromUser, toUser, time}
	private final List<long[]> collects = new ArrayList<>(); // {userId, voiceId}
	private final Set<String> likes = new HashSet<>(); // "voiceId/userId"
	private final List<JSONObject> comments = new ArrayList<>();
	private final List<JSONObject> messages = new ArrayList<>();
	private final List<JSONObject> reports = new ArrayList<>();
	private final List<JSONObject> feedbacks = new ArrayList<>();
	private final Set<String> tokens = new HashSet<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private int seq; // one id counter for everything, so a higher id is newer
	private Map<String, String> q; // the parameters of the request being served
	private byte[] upload; // the file part of the request being served

	private LaughWebServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	/** Starts a server on 127.0.0.1:port (0 = any free port). */
	public static LaughWebServer start(int port) {
		try {
			return new LaughWebServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Kept feedback, each {userId, content, time}. */
	public synchronized List<JSONObject> feedbacks() {
		return new ArrayList<>(feedbacks);
	}

	/** Kept reports, each {voiceId, userId, time}. */
	public synchronized List<JSONObject> reports() {
		return new ArrayList<>(reports);
	}

	/** The push id a user has now (null when none or reset). */
	public synchronized String pushId(int userId) {
		U u = users.get(userId);
		return u == null ? null : u.pushId;
	}

	public static void main(String[] args) {
		LaughWebServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("laugh-web stand-in at " + server.baseUrl());
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/files/")) {
			byte[] b;
			synchronized (this) {
				b = files.get(path.substring(7));
			}
			if (b == null) {
				send(ex, 404, new byte[0], "text/plain");
			} else {
				send(ex, 200, b, "application/octet-stream");
			}
			return;
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> params = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), params);
		byte[] file = null;
		if (type.startsWith("multipart/")) {
			file = multipart(body, type, params);
		} else {
			form(new String(body, UTF_8), params);
		}
		JSONObject out = new JSONObject();
		synchronized (this) {
			q = params;
			upload = file;
			try {
				if (!path.startsWith(API)) {
					throw new IllegalArgumentException(path);
				}
				Object data = route(path.substring(API.length()));
				out.put("code", "0");
				out.put("data", data);
			} catch (RuntimeException e) {
				out.put("code", "1");
			}
		}
		send(ex, 200, out.toJSONString().getBytes(UTF_8), "application/json;charset=UTF-8");
	}

	private Object route(String r) {
		String[] s = r.split("/");
		long now = System.currentTimeMillis();
		switch (r.replaceAll("/-?\\d+", "")) {
		case "account/user/reg": {
			String openId = str("openId");
			U u = null;
			for (U x : users.values()) {
				if (x.openId.equals(openId)) {
					u = x;
				}
			}
			if (u == null) {
				u = new U();
				u.id = ++seq;
				u.openId = openId;
				u.nickname = q.get("nickname");
				u.coverImgUrl = q.get("coverImgUrl");
				u.gender = q.get("gender");
				u.registerDate = now;
				users.put(u.id, u);
			}
			u.loginDate = now;
			return userJson(u);
		}
		case "account/user/myInfo":
			return userJson(user(Integer.parseInt(s[3])));
		case "account/user/updatePushId":
			user(num("userId")).pushId = str("pushId");
			return null;
		case "account/user/resetPushId":
			user(num("userId")).pushId = null;
			return null;
		case "account/relation/fan": {
			U me = user(num("userId")), other = user(num("focusid"));
			if (me == other) {
				throw new IllegalArgumentException("self");
			}
			long[] f = follow(me.id, other.id);
			if (f != null) {
				follows.remove(f);
				return "0";
			}
			follows.add(new long[] {++seq, me.id, other.id, now});
			message(3, me, other, me.id, "关注了你");
			return "1";
		}
		case "account/relation/focus-list":
			return relations(1, 2);
		case "account/relation/fans-list":
			return relations(2, 1);
		case "account/feedback/publish":
			feedbacks.add(obj("userId", user(num("userId")).id, "content", str("content"), "time", now));
			return null;
		case "voice/fileToken": {
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.add(token);
			return token;
		}
		case "file/upload": {
			if (!tokens.contains(str("token")) || upload == null) {
				throw new IllegalArgumentException("token or file");
			}
			String fn = str("filename"), id = String.valueOf(++seq);
			String name = id + (fn.lastIndexOf('.') >= 0 ? fn.substring(fn.lastIndexOf('.')) : "");
			files.put(name, upload);
			return obj("fileId", id, "url", baseUrl() + "/files/" + name);
		}
		case "voice/publish": {
			V v = new V();
			v.userId = user(num("publishuserid")).id;
			v.path = str("voicefilepath");
			v.length = str("voicelength");
			v.id = ++seq;
			v.time = now;
			voices.put(v.id, v);
			return voiceJson(v);
		}
		case "voice/list": {
			int id = num("userId");
			if (id != -1) {
				user(id);
			}
			List<JSONObject> l = new ArrayList<>();
			for (V v : newestFirst(voices.values())) {
				if (id == -1 || v.userId == id) {
					l.add(voiceJson(v));
				}
			}
			return page(l);
		}
		case "voice/hotList": {
			List<V> hot = newestFirst(voices.values());
			hot.sort(Comparator.comparingInt((V v) -> -v.likes).thenComparingInt(v -> -v.plays));
			List<JSONObject> l = new ArrayList<>();
			for (V v : hot) {
				l.add(voiceJson(v));
			}
			return page(l);
		}
		case "voice/info":
			return voiceJson(voice(Integer.parseInt(s[2])));
		case "voice/play": {
			V v = voice(num("voiceId"));
			v.plays++;
			return String.valueOf(v.plays);
		}
		case "voice/share": {
			V v = voice(num("voiceId"));
			user(num("userId"));
			v.shares++;
			return obj("title", users.get(v.userId).nickname + "的语音", "content",
					"已播放" + v.plays + "次, 时长" + v.length, "url", v.path);
		}
		case "voicelike/like": {
			V v = voice(Integer.parseInt(s[2]));
			U u = user(Integer.parseInt(s[3]));
			if (!likes.add(v.id + "/" + u.id)) {
				return "1";
			}
			v.likes++;
			message(1, u, users.get(v.userId), v.id, "赞了你的语音");
			return "0";
		}
		case "voicecollcation/doing": {
			int u = user(num("userid")).id, v = voice(num("voiceid")).id;
			if (collected(u).indexOf(v) < 0) {
				collects.add(new long[] {u, v});
			}
			return null;
		}
		case "voicecollcation/list": {
			List<JSONObject> l = new ArrayList<>();
			for (int v : newestFirst(collected(user(num("userId")).id))) {
				l.add(voiceJson(voices.get(v)));
			}
			return page(l);
		}
		case "voicecomment/comment": {
			V v = voice(num("voiceid"));
			U u = user(num("commentuserid"));
			int to = num("fcommentuserid");
			U target = to == -1 ? users.get(v.userId) : user(to);
			String text = str("content");
			v.comments++;
			comments.add(obj("id", ++seq, "voiceid", v.id, "commentuserid", u.id,
					"fcommentuserid", String.valueOf(to == -1 ? 0 : to), "content", text,
					"nickname", u.nickname, "userImg", u.coverImgUrl, "commenttime", String.valueOf(now)));
			message(2, u, target, v.id, text);
			return null;
		}
		case "voicecomment/list": {
			int v = voice(num("voiceId")).id;
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject c : newestFirst(comments)) {
				if (c.getIntValue("voiceid") == v) {
					l.add(c);
				}
			}
			return page(l);
		}
		case "voicereport/publish":
			reports.add(obj("voiceId", voice(num("voiceId")).id, "userId", num("userId"), "time", now));
			return null;
		case "voiceplayed/list": {
			U me = user(num("userId"));
			List<JSONObject> l = new ArrayList<>();
			for (U u : ranking()) {
				String isFocus = follow(me.id, u.id) == null ? "-1" : follow(u.id, me.id) == null ? "0" : "1";
				l.add(obj("id", u.id, "userid", u.id, "nickname", u.nickname, "userImg", u.coverImgUrl,
						"playNum", plays(u.id), "isFocus", isFocus));
			}
			return page(l);
		}
		case "voiceplayed/num": {
			U u = user(Integer.parseInt(s[2]));
			return obj("orderNum", ranking().indexOf(u) + 1, "playNum", plays(u.id));
		}
		case "message/list": {
			int me = user(num("userId")).id, read = num("isRead");
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject m : newestFirst(messages)) {
				if (m.getIntValue("receiveUserId") == me && (read == -1 || m.getIntValue("isRead") == read)) {
					l.add(m);
				}
			}
			return page(l);
		}
		case "message/unreadNum": {
			int me = user(num("userId")).id, n = 0;
			for (JSONObject m : messages) {
				if (m.getIntValue("receiveUserId") == me && m.getIntValue("isRead") == 0) {
					n++;
				}
			}
			return String.valueOf(n);
		}
		case "message/msgAll2Read": {
			int me = user(num("userId")).id;
			for (JSONObject m : messages) {
				if (m.getIntValue("receiveUserId") == me) {
					m.put("isRead", 1);
				}
			}
			return null;
		}
		default:
			throw new IllegalArgumentException(r);
		}
	}

	// ---- state helpers

	private U user(int id) {
		U u = users.get(id);
		if (u == null) {
			throw new IllegalArgumentException("no user " + id);
		}
		return u;
	}

	private V voice(int id) {
		V v = voices.get(id);
		if (v == null) {
			throw new IllegalArgumentException("no voice " + id);
		}
		return v;
	}

	private long[] follow(long from, long to) {
		for (long[] f : follows) {
			if (f[1] == from && f[2] == to) {
				return f;
			}
		}
		return null;
	}

	/** The voice ids a user collected, oldest first. */
	private List<Integer> collected(int userId) {
		List<Integer> l = new ArrayList<>();
		for (long[] c : collects) {
			if (c[0] == userId) {
				l.add((int) c[1]);
			}
		}
		return l;
	}

	private long plays(int userId) {
		long n = 0;
		for (V v : voices.values()) {
			if (v.userId == userId) {
				n += v.plays;
			}
		}
		return n;
	}

	/** Users who published voices, by the total plays of their voices (ties: earlier user first). */
	private List<U> ranking() {
		List<U> l = new ArrayList<>();
		for (U u : users.values()) {
			for (V v : voices.values()) {
				if (v.userId == u.id) {
					l.add(u);
					break;
				}
			}
		}
		l.sort(Comparator.comparingLong((U u) -> -plays(u.id)));
		return l;
	}

	/** One page of the following (mine = 1, other = 2) or fans (mine = 2, other = 1) of userId. */
	private List<JSONObject> relations(int mine, int other) {
		U me = user(num("userId"));
		List<JSONObject> l = new ArrayList<>();
		for (long[] f : newestFirst(follows)) {
			if (f[mine] == me.id) {
				U o = users.get((int) f[other]);
				l.add(obj("id", f[0], "userid", me.id, "focusid", o.id, "nickname", o.nickname,
						"userImg", o.coverImgUrl, "focusTime", String.valueOf(f[3]),
						"type", follow(f[2], f[1]) != null ? 1 : 0));
			}
		}
		return page(l);
	}

	private void message(int type, U from, U to, long belongId, String text) {
		String now = String.valueOf(System.currentTimeMillis());
		messages.add(obj("id", ++seq, "type", type, "belongId", belongId, "msgTxt", text,
				"sendUserId", from.id, "sendUserNickName", from.nickname, "sendUserImg", from.coverImgUrl,
				"receiveUserId", to.id, "sendTime", now, "receiveTime", now, "isRead", 0));
	}

	private JSONObject userJson(U u) {
		int fans = 0, focus = 0;
		for (long[] f : follows) {
			fans += f[2] == u.id ? 1 : 0;
			focus += f[1] == u.id ? 1 : 0;
		}
		return obj("id", u.id, "openId", u.openId, "nickname", u.nickname, "coverImgUrl", u.coverImgUrl,
				"gender", u.gender, "registerDate", String.valueOf(u.registerDate),
				"loginDate", String.valueOf(u.loginDate), "fansNum", String.valueOf(fans),
				"focusNum", String.valueOf(focus), "collcationNum", String.valueOf(collected(u.id).size()));
	}

	private JSONObject voiceJson(V v) {
		return obj("id", v.id, "publishuserid", String.valueOf(v.userId), "voicefilepath", v.path,
				"voicelength", v.length, "publishtime", String.valueOf(v.time),
				"likenum", String.valueOf(v.likes), "playNum", String.valueOf(v.plays),
				"commnetnum", String.valueOf(v.comments), "sharenum", String.valueOf(v.shares),
				"userImgUrl", users.get(v.userId).coverImgUrl);
	}

	// ---- request helpers

	/** A required parameter. */
	private String str(String name) {
		String v = q.get(name);
		if (v == null || v.isEmpty()) {
			throw new IllegalArgumentException("missing " + name);
		}
		return v;
	}

	private int num(String name) {
		return Integer.parseInt(str(name));
	}

	/** The page (1-based "page", "size") of a list. */
	private <T> List<T> page(List<T> all) {
		int size = num("size"), from = Math.max(0, (num("page") - 1) * size);
		return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
	}

	private static <T> List<T> newestFirst(Collection<T> items) {
		List<T> l = new ArrayList<>(items);
		Collections.reverse(l);
		return l;
	}

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	/** Adds the pairs of a query string or a form body (application/x-www-form-urlencoded). */
	private static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				into.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, UTF_8);
		} catch (IllegalArgumentException e) {
			return s; // not valid percent-encoding: taken as it is
		}
	}

	/** Adds the text parts of a multipart/form-data body (and "filename"); returns the file part's bytes. */
	private static byte[] multipart(byte[] body, String type, Map<String, String> into) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		byte[] file = null;
		// ISO-8859-1 maps every byte to one char, so the parts can be cut as strings and turned back
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) {
				continue;
			}
			String head = part.substring(0, h);
			byte[] value = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
			String filename = attr(head, "filename");
			if (filename != null) {
				into.put("filename", filename);
				file = value;
			} else {
				into.put(attr(head, "name"), new String(value, UTF_8));
			}
		}
		return file;
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static void send(HttpExchange ex, int status, byte[] b, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}
}
