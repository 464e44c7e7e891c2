/*
 * Seeds an order with two engineer offers and a company with three evaluations, then drives the
 * app through favourites. The engineer is favourited and chosen from the order, and the company's
 * rates and evaluation list are checked. Both favourites are then reopened from the Mine tab,
 * where unfavouriting the engineer empties the store's collect list. A second test starts the
 * engineer screen with an avatar passed as JPEG bytes in the intent.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Care;
import com.ellara.backend.OrderApi;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.activity.news.EngineerInfoActivity;
import com.elrevex.gcs.anancustom.activity.news.EvaluateActivity;
import com.elrevex.gcs.anancustom.activity.order.EnterpriseLookActivity;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.order.activity.AllOrderActivity;
import com.elrevex.gcs.anancustom.utils.ShareUtils;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An engineer who offered on an order and a company are kept as favourites, listed and opened again. */
@RunWith(RobolectricTestRunner.class)
public class CollectgcsActivityTest {

    @Test
    public void favouritesAreKeptListedAndOpened() throws Exception {
        Host.startBackend();
        Store store = BackendServer.store();
        Store.User user = Host.loggedIn("13800000125", "5");
        // Marks the user as real-name verified in shared preferences before the choose step runs.
        ShareUtils.setString(Host.app(), Global.ISREALNAME, "1");
        Map<String, Object> order = OrderApi.add(store, user, "机房空调维修", 500);
        OrderApi.apply(store, order, "王工", 520); // the list shows every engineer who offered, not only the first
        Map<String, Object> li = OrderApi.apply(store, order, "李工", 480);
        Map<String, Object> corp = store.care.addEnterprise("安安运维有限公司", "075512345678", "专业IT运维");
        // One 好评 and two 中评 give a good rate of 1 out of 3, shown as 33.33%, and a 好评(1) tab on
        // the evaluation screen.
        Care.evaluated(store, corp, order, "好评", "很专业");
        Care.evaluated(store, corp, order, "中评", "响应慢");
        Care.evaluated(store, corp, order, "中评", "响应慢");

        // Opens the order from the full order list, then the offer row of 李工, the second engineer
        // to offer.
        Host host = new Host().start(new Intent(Host.app(), AllOrderActivity.class)).tap("机房空调维修").tap("李工");
        host.current(EngineerInfoActivity.class);
        host.tap("收藏").find("已收藏");
        host.tap("选择TA").tap("确认").current(DemandDetailActivity.class);
        assertEquals("选择成功", Host.toast());
        // Choosing writes the chosen offer's userId into the order map the store holds.
        assertEquals(li.get("userId"), order.get("chosenUserId"));

        host.start(new Intent(Host.app(), EnterpriseLookActivity.class).putExtra("employeeId", (String) corp.get("employeeId")));
        assertEquals("33.33%", host.text("activity_enterprise_look_all_order"));
        assertEquals("3.67分", host.text("activity_corp_info_tv_skill"));
        host.tap("收藏").find("已收藏");
        host.tap("好评率（查看评价）").current(EvaluateActivity.class);
        host.find("好评(1)");
        host.find("评价:  很专业");

        // Relaunches to the home screen so the favourites list is reached through the Mine tab.
        host.launch().tap("个人中心").tap("我的收藏").current(CollectgcsActivity.class);
        host.find("安安运维有限公司");
        host.tap("李工").current(EngineerInfoActivity.class);
        // Tapping 已收藏 unfavourites: the button turns back to 收藏 and the user's engineer list in
        // the store empties.
        host.tap("已收藏").find("收藏");
        assertTrue(store.care.engineerCollects.get(user.userId).isEmpty());
        host.back().tap("安安运维有限公司").current(EnterpriseLookActivity.class);
        // The company stays favourited after the engineer is removed.
        host.find("已收藏");
    }

    @Test
    public void anAvatarHandedInIsShown() throws Exception {
        Host.startBackend();
        Store store = BackendServer.store();
        Store.User user = Host.loggedIn("13800000126", "5");
        Map<String, Object> li = OrderApi.apply(store, OrderApi.add(store, user, "机房空调维修", 500), "李工", 480);
        li.put("headPortrait", "li.jpg");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40 by 40 bitmap compressed as JPEG at quality 20 gives small image bytes.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 20, jpeg);
        Bundle extras = new Bundle();
        extras.putString("userId", (String) li.get("userId"));
        // The bytes go in as a Serializable byte array under imageUrl, next to the userId.
        extras.putSerializable("imageUrl", jpeg.toByteArray());
        Host host = new Host().start(new Intent(Host.app(), EngineerInfoActivity.class).putExtras(extras));
        // The avatar ImageView is the second child of the user_photo group; a non-null drawable
        // shows an image was set.
        assertNotNull(((ImageView) ((ViewGroup) host.find("user_photo")).getChildAt(1)).getDrawable());
    }
}
