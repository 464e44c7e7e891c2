/*
 * Runs the engineer search as a logged-in customer, narrowing the list by field, city, hot word
 * and typed keyword, and opening an engineer's profile. It also checks that a guest tapping a
 * result lands on the login screen, and that the engineer screen fills in the engineer assigned to
 * a seeded order.
 */
package com.eldabex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eldabex.util.UtilBeanToPreference;
import com.ellara.Host;
import com.elrevex.gcs.anancustom.activity.LoginActivity;
import com.fenvetia.frame.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A customer looks for an engineer by field, work years, city or keyword. */
@RunWith(RobolectricTestRunner.class)
public class Engineer_SearchActivtiyTest {

    @Test
    public void findAnEngineer() throws Exception {
        // The ServiceUser is made only for its setup; its fields are not read here.
        new ServiceUser();
        Host host = new Host().start(new Intent(Host.app(), Engineer_SearchActivtiy.class));
        host.tap("领域").tap("服务器");
        assertEquals("102", host.text("engineer_list_item_id"));
        host.tap("102");
        host.current(EngineerInfoActivity.class);
        assertEquals("李娜", host.text("engineerinfo_name"));
        assertEquals("中级工程师", host.text("engineerinfo_level"));
        // The field filter is reset to 全部 before a city is chosen, so the city alone narrows the
        // list to 104.
        host.back().tap("selected_domain_tv").tap("全部").tap("城市").tap("广东省").tap("深圳市");
        assertEquals("104", host.text("engineer_list_item_id"));
        // A hot word from the search page, then a keyword of one's own.
        host.tap("engineer_search_et").tap("存储");
        assertEquals("存储", host.text("engineer_search_et"));
        assertEquals("104", host.text("engineer_list_item_id"));
        host.type("engineer_search_et", "HCIE").tap("搜索");
        // A keyword that no engineer matches gives a toast instead of results.
        assertEquals("没有查到符合条件的工程师", Host.toast());
    }

    @Test
    public void aGuestIsAskedToLogInFirst() throws Exception {
        new ServiceUser();
        // Storing null under the login key makes the app treat the user as a guest.
        UtilBeanToPreference.setBeanToPreferences(Host.app(), null, PreferencesUtils.PREFERENCE_KEY_LOGIN);
        Host host = new Host().start(new Intent(Host.app(), Engineer_SearchActivtiy.class)).tap("101");
        host.current(LoginActivity.class);
    }

    /** The engineer the service side put on an order. */
    @Test
    public void seeTheEngineerOfAnOrder() throws Exception {
        ServiceUser u = new ServiceUser();
        // The order carries only the fields the screen reads, with engineer_id 103 pointing at the
        // engineer to show.
        u.store.legacyService.orders.put("SX1", com.ellara.backend.Reply.map("id", "1", "order_no", "SX1", "engineer_id", "103"));
        Host host = new Host().start(new Intent(Host.app(), EngineerActivity.class).putExtra("order_id", "SX1"));
        assertEquals("103", host.text("my_id"));
        assertEquals("5年以上", host.text("engineer_worktime"));
        assertTrue(host.screen().contains("网络"));
    }
}
