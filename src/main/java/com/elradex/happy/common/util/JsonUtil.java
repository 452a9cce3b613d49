/*
 * Wraps fastjson parsing so callers get null instead of an exception: empty input, parse errors
 * and, for getString, a missing key all return null.
 */
package com.elradex.happy.common.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class JsonUtil {
	public static <T> T parseObject(String str, Class<T> cls) {
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		try {
			return JSON.parseObject(str, cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The raw List holds elements of cls; callers cast it themselves.
	 */
	public static List parseArray(String str, Class cls) {
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		try {
			return JSON.parseArray(str, cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getString(String str, String name) {
		if (TextUtils.isEmpty(str) || TextUtils.isEmpty(name)) {
			return null;
		}
		try {
			JSONObject parseObject = JSON.parseObject(str);
			if (parseObject != null) {
				return parseObject.getString(name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
