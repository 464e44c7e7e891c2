package com.eldabex.act;

import com.eldabex.beans.LoginBean;
import com.eldabex.util.UtilBeanToPreference;
import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.LegacyServiceApi;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.fenvetia.frame.PreferencesUtils;

import java.util.Map;

/**
 * A customer of the service screens: in the stand-in's store, and logged in as the login screen
 * leaves it (the LoginBean the old screens read, and the token and ids the newer ones read).
 */
final class ServiceUser {

    final Store store;
    final Store.User user;

    ServiceUser() throws Exception {
        Host.startBackend();
        store = BackendServer.store();
        user = Host.loggedIn("13800000015", "5");
        LoginBean bean = new LoginBean();
        bean.setId(user.userId);
        bean.setToken(ShareUtils.getString(Host.app(), "access_token", null));
        bean.setMobletel(user.phone);
        bean.setNickname("客户甲");
        UtilBeanToPreference.setBeanToPreferences(Host.app(), bean, PreferencesUtils.PREFERENCE_KEY_LOGIN);
    }

    /** The user's saved address (the address screens keep it in the store). */
    ServiceUser withAddress() {
        LegacyServiceApi.addAddress(store, user.userId, "赵六", "13800000015", "北京市", "北京市", "海淀区", "上地十街1号", "100085");
        return this;
    }

    /** The only order or application kept for this user. */
    static Map<String, Object> only(Map<String, Map<String, Object>> records) {
        if (records.size() != 1) {
            throw new AssertionError("expected one record: " + records);
        }
        return records.values().iterator().next();
    }
}
