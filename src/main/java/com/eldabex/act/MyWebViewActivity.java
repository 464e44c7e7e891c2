package com.eldabex.act;

/**
 * 公告详情网页，与 WebViewActivity 相同（extras "web_url"、"web_title"）。
 */
public class MyWebViewActivity extends WebViewActivity {
}
