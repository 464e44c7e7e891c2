package com.elrevex.gcs.anancustom.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    @Test
    public void logoutClearsTheLoginButNotThePrivacyConsent() {
        Context context = RuntimeEnvironment.getApplication();
        ShareUtils.setString(context, "access_token", "t1");
        ShareUtils.setString(context, "userId", "u1");
        PrivacyUtil.setBoolean(context, true, "isPrivacyFlag");
        assertEquals("t1", ShareUtils.getString(context, "access_token", null));

        ShareUtils.clearAllData(context);

        // SplashActivity sends the user to LoginActivity when access_token is empty
        assertNull(ShareUtils.getString(context, "access_token", null));
        assertNull(ShareUtils.getString(context, "userId", null));
        assertTrue(PrivacyUtil.getBoolean(context, "isPrivacyFlag", false));
    }
}
