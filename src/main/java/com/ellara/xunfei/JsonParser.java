/*
 * Turns a dictation result into plain text: for each entry of the ws array it appends the first
 * candidate word found in that entry's cw list.
 */
package com.ellara.xunfei;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音听写结果解析：{"ws":[{"cw":[{"w":"..."}]}]} 中每个词取第一个候选，拼成文字
 */
public class JsonParser {

	public static String parseIatResult(String json) {
		StringBuilder ret = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			// Malformed or incomplete JSON is only logged, and the words joined before the failure
			// are still returned, so an empty string means nothing was parsed.
			e.printStackTrace();
		}
		return ret.toString();
	}
}
