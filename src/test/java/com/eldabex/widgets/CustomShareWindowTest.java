/*
 * Shares the app from the old home's 我的 tab through Umeng and checks the toast for each platform's
 * answer.
 */
package com.eldabex.widgets;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.eldabex.act.SZHomeActivity;
import com.ellara.Host;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On the old home: the Mine tab shares the app through Umeng, and each answer shows. */
@RunWith(RobolectricTestRunner.class)
public class CustomShareWindowTest {

    @Test
    public void theOldHomeSharesThroughUmeng() throws Exception {
        Host.startBackend();
        // The backend must run and a legacy user be logged in so the 我的 tab shows its share
        // button.
        Host.legacyLogin("13800000126", "lisi126", "abc123");
        Host host = new Host().start(new Intent(Host.app(), SZHomeActivity.class)).tap("我的");
        // Answers the next share request; the WeChat share then reports success, and the later QQ
        // share reports failure.
        ShareAction.answerNextShare();
        host.tap("iv_myfragment_share").tap("微信");
        assertEquals("WEIXIN 分享成功啦", Host.toast());
        host.tap("iv_myfragment_share").tap("QQ");
        assertEquals("QQ 分享失败啦", Host.toast());
    }
}
