/*
 * Covers real-name verification and the account profile for a logged-in user, starting from the
 * account screen. Tests script the face-check outcome or the album picture before tapping. They
 * then read the Store.User fields the backend updates and the labels the screen shows. The
 * isRealname values seen here are 0 unverified, 1 verified by face check and 2 awaiting review.
 * The store's mine section reviews submissions and holds the profile that the account-information
 * form saves and reloads.
 */
package com.elrevex.gcs.anancustom.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.ellara.Host;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.activity.mine.IdentityCommitActivity;
import com.elrevex.gcs.anancustom.activity.mine.InputCompanyActivity;
import com.elrevex.gcs.anancustom.activity.mine.InputIdentityActivity;
import com.elrevex.gcs.anancustom.mine.activity.IdentifyAuthResultActivity;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Identity verification (person with the face check, company with the licence photo), account information. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    /**
     * Eighteen characters ending in X, the exact length the ID field accepts.
     */
    private static final String ID = "11010519491231002X";
    /**
     * Tests read the fields the backend writes on this same user object after each submit.
     */
    private Store.User user;
    private Host host;

    @Before
    public void myAccount() throws Exception {
        Host.startBackend();
        user = Host.loggedIn("13800000011", "5");
        host = new Host().start(new Intent(Host.app(), MyAccountActivity.class));
    }

    @Test
    public void personPassesTheFaceCheck() {
        host.tap("实名认证").tap("个人认证").current(InputIdentityActivity.class);
        host.type("editName", "张三").type("pleaseInputIdentifyCardNum", ID);
        // Sets the result the face check will report before the submit that starts it; false
        // drives the failure case.
        WbCloudFaceVerifySdk.playOutcome(true);
        host.tap("提交").current(MyAccountActivity.class);
        assertEquals("张三", host.text("account_name_txt"));
        assertEquals("已认证", host.text("account_identify_status"));
        assertEquals("1", user.isRealname);
        assertEquals(ID, user.idNumber);
    }

    @Test
    public void aFailedFaceCheckLeavesThePersonUnverified() {
        host.tap("实名认证").tap("个人认证");
        host.type("editName", "张三").type("pleaseInputIdentifyCardNum", ID);
        WbCloudFaceVerifySdk.playOutcome(false);
        host.tap("提交").current(InputIdentityActivity.class);
        assertEquals("人脸与身份证照片不一致", Host.toast());
        assertEquals("0", user.isRealname);
    }

    @Test
    public void theIdNumberMustHave18Characters() {
        host.tap("实名认证").tap("个人认证");
        // Seventeen characters: the submit button stays disabled.
        host.type("editName", "张三").type("pleaseInputIdentifyCardNum", ID.substring(1));
        assertFalse(host.find("preview").isEnabled());
        // Nineteen characters: the field refuses the extra one with a toast and keeps the first
        // eighteen, which equal ID.
        host.type("pleaseInputIdentifyCardNum", ID + "1");
        assertEquals("号码不能超过18位", Host.toast());
        assertEquals(ID, host.text("pleaseInputIdentifyCardNum"));
    }

    @Test
    public void companySendsItsLicenceForReview() throws Exception {
        host.tap("实名认证").tap("企业认证");
        host.current(InputCompanyActivity.class);
        host.type("editName", "安安科技有限公司");
        // Only the name is filled, so submit stays disabled until a licence photo is added.
        assertFalse(host.find("preview").isEnabled());

        pickPhoto("iv_add_image");
        host.tap("提交").current(MyAccountActivity.class);
        assertEquals("审核中", host.text("identify_status_ing"));
        assertEquals("企业认证", host.text("tv_realname_auth"));
        assertEquals("2", user.isRealname);
        assertEquals("安安科技有限公司", user.fullName);

        // the service side turns the review down
        BackendServer.store().mine.review(user, "营业执照不清晰");
        // The screen is started again so it reloads the rejected status; tapping verification then
        // opens the result screen with the reason.
        host.start(new Intent(Host.app(), MyAccountActivity.class)).tap("实名认证").current(IdentifyAuthResultActivity.class);
        assertEquals("原因:  营业执照不清晰", host.text("auth_fail_reason"));
        assertEquals("安安科技有限公司", host.text("user_identify_info"));
    }

    @Test
    public void aCompanyThatPassedShowsAsACompanyInThePersonalCentre() {
        host.tap("实名认证").tap("企业认证").type("editName", "安安科技有限公司");
        pickPhoto("iv_add_image");
        host.tap("提交").current(MyAccountActivity.class);
        // A null reason passes the review, after which the relaunched app's personal centre shows
        // the company name.
        BackendServer.store().mine.review(user, null);
        assertEquals("安安科技有限公司", host.launch().tap("个人中心").text("fragment_mine_name"));
    }

    @Test
    public void withoutTheFaceCheckAPersonSendsAPhotoForReview() throws Exception {
        // With the face check off, submitting the ID leads to a photo upload and a review instead.
        BackendServer.store().mine.faceCheck = false;
        host.tap("实名认证").tap("个人认证");
        host.type("editName", "张三").type("pleaseInputIdentifyCardNum", ID).tap("提交").current(IdentityCommitActivity.class);
        assertEquals(ID, host.text("identity_commit_idnumber"));
        pickPhoto("identity_commit_photo");
        host.tap("提交").current(IdentifyAuthResultActivity.class);
        host.find("认证资料已提交，正在审核中，请耐心等待");
        assertEquals("2", user.isRealname);
        // The backend records the applicant's consumer type as a person, keyed by user id.
        assertEquals("个人", BackendServer.store().mine.consumerTypes.get(user.userId));
    }

    /** Taps the photo view, chooses the album, and the album hands back its newest picture. */
    private void pickPhoto(String view) {
        // Registers the file the album hands back; it must be set before the album option is
        // tapped.
        Host.picture("photo.jpg");
        host.tap(view).tap("从相册选择");
        assertEquals("图片上传成功！", Host.toast());
    }

    @Test
    public void accountInformationIsSaved() {
        host.tap("资料完善");
        host.type("et_account_link_name", "李四").type("et_account_company_name", "安安科技有限公司")
                .type("et_account_call", "0755-12345678").type("et_account_detailed_address", "科技园1号");
        // Each picker is opened and a choice tapped; the address picker is confirmed with its
        // default selection.
        host.tap("公司地址").tap("确定").tap("所属行业").tap("信息技术").tap("公司性质").tap("民营企业")
                .tap("公司人数").tap("20-100人");
        host.tap("保存").current(MyAccountActivity.class);
        assertEquals("已完善", host.text("tv_account_input"));
        Map<String, Object> profile = BackendServer.store().mine.profile(user.userId);
        assertEquals("李四", profile.get("linkman"));
        // The industry is stored by id: choosing 信息技术 stores 2.
        assertEquals("2", profile.get("wcIndustryId"));
        assertEquals("20-100人", profile.get("companyNum"));
        // opened again, it shows what was saved
        host.tap("资料完善");
        assertEquals("李四", host.text("et_account_link_name"));
        assertEquals("安安科技有限公司", host.text("et_account_company_name"));
        assertEquals("0755-12345678", host.text("et_account_call"));
        // The address comes from the picker's default, so the test compares against the stored
        // value instead of a literal.
        assertEquals(profile.get("companyArea"), host.text("tv_account_address"));
        assertEquals("科技园1号", host.text("et_account_detailed_address"));
        assertEquals("信息技术", host.text("tv_account_industry"));
        assertEquals("民营企业", host.text("tv_account_property"));
    }

    /** Saved again without opening the industry and head-count pickers, the stored industry and head count stay. */
    @Test
    public void aSaveWithoutThePickersKeepsTheStoredIndustryAndHeadCount() {
        // Seeds the stored profile directly; the assertions read this same map after saving, so
        // they only pass if profile returns the store's entry itself.
        Map<String, Object> profile = BackendServer.store().mine.profile(user.userId);
        profile.put("wcIndustryId", "2");
        profile.put("companyNum", "20-100人");
        // Only the contact name changes and the pickers are never opened, so the save must send
        // the stored industry id and head count back unchanged.
        host.tap("资料完善").type("et_account_link_name", "王五").tap("保存").current(MyAccountActivity.class);
        assertEquals("王五", profile.get("linkman"));
        assertEquals("2", profile.get("wcIndustryId"));
        assertEquals("20-100人", profile.get("companyNum"));
    }
}
