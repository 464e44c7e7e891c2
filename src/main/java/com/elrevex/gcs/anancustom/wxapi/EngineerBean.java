package com.elrevex.gcs.anancustom.wxapi;

/**
 * 微信账号绑定的工程师账号 (the app reads none of its fields).
 */
public class EngineerBean {
}
