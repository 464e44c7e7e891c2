package com.elrevex.gcs.anancustom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J31: the app is shared from the Mine tab to WeChat and to QQ, and each answer shows. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void theAppIsSharedToWeChatAndQq() throws Exception {
        Host.startBackend();
        Store.User user = BackendServer.store().addUser("13800000123", null);
        ShareUtils.setString(Host.app(), "access_token", BackendServer.store().login(user));
        Host host = new Host().start(new Intent(Host.app(), MainActivity.class)).tap("个人中心");

        host.tap("分享给好友").tap("微信好友");
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        host.settle().current(MainActivity.class);
        assertTrue(ShadowToast.showedToast("分享成功!"));

        Tencent.answerNextShare("{\"ret\":0}");
        host.tap("分享给好友").tap("QQ好友");
        assertEquals("分享成功", Host.toast());
        host.tap("分享给好友").tap("QQ好友");
        assertEquals("分享失败", Host.toast());
    }

    /** Plays the WeChat app handing the outcome of a share back to the app. */
    private static void weChatAnswers(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = "webpage";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = Host.app().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(Host.app(), args);
    }
}
