package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK (cn.jpush.android.api), a service not rebuilt here: the answer to
 * setAliasAndTags (code 0 is success).
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
