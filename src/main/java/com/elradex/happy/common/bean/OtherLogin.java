/*
 * Profile returned by a third-party login. parser copies known keys from a raw map into the public
 * fields, and toString prints them. The type field is not filled by parser and is left out of
 * toString.
 */
package com.elradex.happy.common.bean;

import java.io.Serializable;
import java.util.Map;

public class OtherLogin implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 用户id uid */
	public String uid;
	/** openid */
	public String openId;
	/** 昵称 */
	public String nickName;
	/** 男1女0 */
	public int sex;
	/** 头像地址 */
	public String headUrl;
	/** 省 */
	public String province;
	/** 市 */
	public String city;
	/** 国家 */
	public String country;
	/** unionid */
	public String unionid;

	/** 登录类型 */
	public int type;

	/**
	 * Does nothing on a null map, and absent keys leave fields unchanged. Later checks override
	 * earlier ones: screen_name replaces nickname, gender replaces sex, and profile_image_url
	 * replaces headimgurl. For example, {nickname:"a", screen_name:"b"} gives nickName "b". A null
	 * value makes toString throw NullPointerException.
	 */
	public void parser(Map map) {
		if (map != null) {
			if (map.containsKey("openid")) {
				openId = map.get("openid").toString();
			}
			if (map.containsKey("uid")) {
				uid = map.get("uid").toString();
			}
			if (map.containsKey("nickname")) {
				nickName = map.get("nickname").toString();
			}
			if (map.containsKey("headimgurl")) {
				headUrl = map.get("headimgurl").toString();
			}
			if (map.containsKey("sex")) {
				// A non-numeric sex value throws NumberFormatException.
				sex = Integer.parseInt(map.get("sex").toString());
			}
			if (map.containsKey("province")) {
				province = map.get("province").toString();
			}
			if (map.containsKey("city")) {
				city = map.get("city").toString();
			}
			if (map.containsKey("country")) {
				country = map.get("country").toString();
			}
			if (map.containsKey("unionid")) {
				unionid = map.get("unionid").toString();
			}
			if (map.containsKey("screen_name")) {
				nickName = map.get("screen_name").toString();
			}

			if (map.containsKey("gender")) {

				String gen = map.get("gender").toString();
				// Only the exact string 男 gives 1; any other gender string gives 0, matching the
				// sex field's 男1女0 convention.
				sex = gen.equals("男") ? 1 : 0;
			}
			if (map.containsKey("profile_image_url")) {
				headUrl = map.get("profile_image_url").toString();
			}

		}
	}

	@Override
	public String toString() {
		// Prints each field on a CRLF-ended line; type is not included.
		StringBuffer sb = new StringBuffer();
		sb.append("openId:").append(openId).append("\r\n");
		sb.append("nickName:").append(nickName).append("\r\n");
		sb.append("sex:").append(sex).append("\r\n");
		sb.append("headUrl:").append(headUrl).append("\r\n");
		sb.append("province:").append(province).append("\r\n");
		sb.append("city:").append(city).append("\r\n");
		sb.append("country:").append(country).append("\r\n");
		sb.append("unionid:").append(unionid).append("\r\n");
		sb.append("uid:").append(uid).append("\r\n");
		return sb.toString();
	}
}
