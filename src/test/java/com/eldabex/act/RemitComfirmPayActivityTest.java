/*
 * Opens the remittance confirmation screen for an order seeded in the store, then taps submit
 * after filling each field in turn. Each tap with a field still empty shows a toast naming that
 * field, in the form's order. On success the seeded order record shows the new payment state and
 * the screen moves to the order list.
 */
package com.eldabex.act;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Spinner;

import com.ellara.Host;
import com.ellara.backend.LegacyOrderApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remittance confirmation form checks each field, then files the transfer for the platform. */
@RunWith(RobolectricTestRunner.class)
public class RemitComfirmPayActivityTest {

    @Test
    public void formIsCheckedThenFiled() throws Exception {
        ServiceUser u = new ServiceUser();
        // The returned map is the store's record: the assertions at the end read the platform's
        // changes from this same map.
        Map<String, Object> order = LegacyOrderApi.add(u.store, u.user.userId, 7, "设备安装", "800");
        // The screen learns its order only through the orderno extra.
        Host host = new Host().start(new Intent(Host.app(), Remit_Comfirm_PayActivity.class).putExtra("orderno", (String) order.get("order_no")));
        // The remit date starts filled with today in yyyy-MM-dd, so only the other fields need
        // typing.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), host.text("remit_date_et"));
        host.tap("提交");
        assertEquals("请选择支付途径", Host.toast());
        ((Spinner) host.find("pay_way_spinner")).setSelection(3);
        // settle lets the spinner's selection reach the screen before submit checks it.
        host.settle().tap("提交");
        assertEquals("请选择交易流水号", Host.toast());
        host.type("请输入交易流水号", "20261217001").tap("提交");
        assertEquals("请选择交易行名", Host.toast());
        host.type("请输入交易行名", "招商银行").tap("提交");
        assertEquals("请选择付款金额", Host.toast());
        host.type("请输入付款金额", "800").tap("提交");
        assertEquals("提交成功", Host.toast());
        // Both status fields change on one submit: a code and its text.
        assertEquals("0", order.get("means_status"));
        assertEquals("汇款确认中", order.get("mean_status"));
        // A successful submit leaves the form for the order list.
        host.current(MyOrderActivity.class);
    }
}
