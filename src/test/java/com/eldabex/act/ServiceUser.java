package com.eldabex.act;

import com.eldabex.beans.LoginBean;
import com.eldabex.util.UtilBeanToPreference;
import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.LegacyServiceApi;
import com.ellara.backend.Store;
import com.fenvetia.frame.PreferencesUtils;

/** A customer of the service screens: in the stand-in's store, and logged in as the login screen leaves it. */
final class ServiceUser {

    final Store store;
    final Store.User user;
    final String token;

    ServiceUser() throws Exception {
        Host.startBackend();
        store = BackendServer.store();
        user = store.addUser("13800000015", "secret15");
        token = store.login(user);
        LoginBean bean = new LoginBean();
        bean.setId(user.userId);
        bean.setToken(token);
        bean.setNickname("客户甲");
        UtilBeanToPreference.setBeanToPreferences(Host.app(), bean, PreferencesUtils.PREFERENCE_KEY_LOGIN);
    }

    /** The user's saved address (the address screens keep it in the store). */
    ServiceUser withAddress() {
        LegacyServiceApi.addAddress(store, user.userId, "赵六", "13800000015", "北京市", "北京市", "海淀区", "上地十街1号", "100085");
        return this;
    }
}
