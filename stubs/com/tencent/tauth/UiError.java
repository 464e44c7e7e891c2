package com.tencent.tauth;

/**
 * Stand-in for the QQ connect SDK (com.tencent.tauth), a service not rebuilt here: an error
 * reported to IUiListener.onError (the app reads nothing of it).
 */
public class UiError {
}
