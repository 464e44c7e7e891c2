package com.eldabex.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * fastJSON转化工具类
 *
 */
public class FastJsonUtils {
	/**
	 * 将对象转为Json格式
	 * @param object
	 * @return return String
	 */
	public static String objectToJson(Object object) {
		return JSON.toJSONString(object);
	}

	/**
	 * 将json字符串转化为Object对象
	 * @param json
	 * @return return Object
	 */
	public static Object jsonToObject(String json) {
		// Values are read as String. The result is a Map returned as Object, so callers must cast
		// it.
		return JSON.parseObject(json,new TypeReference<Map<String,String>>() {});
	}

	/**
	 * 将json字符串转化为List<Map>对象
	 * @param json
	 * @return return List<Map<String,Object>>
	 */
	public static List<Map<String,Object>> jsonToListMap(String json) {
		// Expects a JSON array of objects and gives one map per element.
		return JSON.parseObject(json,new TypeReference<List<Map<String,Object>>>() {});
	}

	/**
	 * 将json字符串转化为LIst<T>对象
	 * @param jsonString
	 * @return return List<T>
	 */
	public static <T> List<T> jsonToList(String jsonString, Class<T> clazz) {
		// Expects a JSON array and binds each element to clazz.
		return JSON.parseArray(jsonString, clazz);
	}

	/**
	 * 将json字符串转化为bean对象返回
	 * @param json
	 * @param clazz
	 * @return return
	 */
	public static <T> T jsonToClass(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}

	/**
	 * 将json字符串转化为Map对象
	 * @param json
	 * @return return Map<String,Object>
	 */
	public static Map<String,Object> jsonToMap(String json) {
		// Nested values keep fastjson's own types, so they are not converted to String.
		return JSON.parseObject(json,new TypeReference<Map<String,Object>>() {});
	}
}
