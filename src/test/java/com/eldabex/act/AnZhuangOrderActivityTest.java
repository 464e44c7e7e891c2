/*
 * Drives the service-application screens through a Host wrapper as a user would, tapping labels or
 * view ids and typing into fields, then checks what the backend store recorded in
 * legacyService.applications. Each test first makes a ServiceUser, whose store the assertions
 * read, and only then starts the form under test. The tests cover the priced install form with
 * spoken input, a resubmission after a refused login, the minimum requirement length, and several
 * other forms, whose modes and type names are compared.
 */
package com.eldabex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellara.Host;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Install, inspection, pre-sales, expert, high-end repair and maintenance applications. */
@RunWith(RobolectricTestRunner.class)
public class AnZhuangOrderActivityTest {

    @Test
    public void applyForAnInstallationBySpeaking() throws Exception {
        ServiceUser u = new ServiceUser();
        Host host = new Host().start(new Intent(Host.app(), AnZhuangOrderActivity.class));
        // The chain of taps picks each option in turn, and the price label then reflects all of
        // them, here ¥2100.00 for the 6-20台 quantity.
        host.tap("评估询价").tap("厂商").tap("华为").tap("厂商").tap("专业").tap("网络").tap("服务器").tap("数量").tap("6-20台");
        assertEquals("¥2100.00", host.text("product_price"));
        host.type("apply_service_et", "需求：");
        // The recognizer stub is primed before the voice button is tapped. The spoken text is
        // appended to what was already typed rather than replacing it.
        SpeechRecognizer.setNextSpokenText("机房安装交换机十台");
        host.tap("iv_az_voice");
        assertEquals("需求：机房安装交换机十台", host.text("apply_service_et"));
        host.type("预算（元，选填）", "3000").tap("提交需求");
        assertTrue(host.screen().contains("需求提交成功"));
        Map<String, Object> apply = ServiceUser.only(u.store.legacyService.applications);
        assertEquals("7", apply.get("apply_mode"));
        assertEquals("需求：机房安装交换机十台", apply.get("apply_memo"));
        // The product detail joins the picked options and the reference price into one string,
        // spacing included, so it must match exactly.
        assertEquals("华为  网络  服务器  6-20台   ¥2100.00元起（参考价）", apply.get("apply_pro_detail"));
        assertEquals("3000", apply.get("apply_budget"));
    }

    @Test
    public void aRefusedRequestCanBeSubmittedAgain() throws Exception {
        ServiceUser u = new ServiceUser();
        // The sessions are copied before clearing, since clear empties the very map that is
        // restored later.
        Map<String, String> sessions = new HashMap<>(u.store.tokens);
        u.store.tokens.clear();
        Host host = new Host().start(new Intent(Host.app(), AnZhuangOrderActivity.class));
        host.type("apply_service_et", "机房安装交换机十台").tap("提交需求");
        assertEquals("请先登录", Host.toast());
        // the backend knows the login again: the same button sends the request once more
        u.store.tokens.putAll(sessions);
        // The same host is tapped again without restarting, so the typed requirement is still in
        // the field and is sent unchanged.
        host.tap("提交需求");
        assertEquals("机房安装交换机十台", ServiceUser.only(u.store.legacyService.applications).get("apply_memo"));
    }

    @Test
    public void aRequirementNeedsFiveCharacters() throws Exception {
        ServiceUser u = new ServiceUser();
        Host host = new Host().start(new Intent(Host.app(), XunJianOrderActivity.class)).tap("提交需求");
        assertEquals("请填写服务需求", Host.toast());
        // The two-character text is rejected, while the ten-character text below passes the
        // five-character minimum.
        host.type("apply_service_et", "巡检").tap("提交需求");
        assertEquals("服务需求需五个字以上", Host.toast());
        host.type("apply_service_et", "机房交换机巡检二十台").tap("提交需求");
        assertEquals("9", ServiceUser.only(u.store.legacyService.applications).get("apply_mode"));
    }

    /** The other application forms of the job, each ending with its application in the store. */
    @Test
    public void theOtherServiceForms() throws Exception {
        ServiceUser u = new ServiceUser();
        Host host = new Host().start(new Intent(Host.app(), TecSupportAnzhuangActivity.class));
        host.type("联系人", "赵六").type("联系电话", "13800000015").type("安装需求", "安装10台交换机").tap("加急服务").tap("提交申请");
        host.start(new Intent(Host.app(), GaoduanWeixiu.class)).type("et_gw_content", "小型机主板维修").tap("提交需求");
        host.start(new Intent(Host.app(), EquipmentService.class)).type("et_es_content", "机房全年维保服务").tap("提交需求");
        // The home screen's pre-sales entry asks for the terms; 其他 has none to agree to.
        host.start(new Intent(Host.app(), ShouQianOrderActivity.class).putExtra("PRODUCT_TYPE", "10"));
        host.type("联系人", "赵六").type("联系电话", "13800000015").type("服务地址", "北京").type("mulfix_memo", "视频会议方案").tap("提交申请");
        assertEquals("同意服务条款后才能提交申请", Host.toast());
        host.tap("我已阅读并同意").tap("提交申请");
        host.start(new Intent(Host.app(), IWantEngineerActivity.class)).tap("其他服务");
        host.type("联系人", "赵六").type("联系电话", "13800000015").type("mulfix_memo", "机房搬迁咨询").tap("提交需求");
        List<String> modes = new ArrayList<>();
        // Modes are collected in the map's iteration order, which the expected list takes to be
        // submission order.
        for (Map<String, Object> a : u.store.legacyService.applications.values()) {
            modes.add(a.get("apply_mode") + " " + a.get("type_name"));
        }
        assertEquals(Arrays.asList("7 安装调试", "34 高端维修", "36 维保服务", "10 售前支持", "11 其他"), modes);
        // Key "1" is the first application stored, the install request made with 加急服务 tapped.
        assertEquals("200", u.store.legacyService.applications.get("1").get("apply_price"));
    }
}
