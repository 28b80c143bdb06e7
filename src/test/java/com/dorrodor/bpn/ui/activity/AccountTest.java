/*
 * Drives each account screen the way a user would, against the server ServerTest starts, and
 * checks what ends up in preferences and on the server. ServerTest's helpers open screens, click,
 * read the latest toast and wait for asynchronous answers. server.smsCode() gives the code the
 * server sent to a number, so registration and password reset can be completed. Several tests log
 * in first, either through the login screen or the login() helper, and later prove a changed
 * password or profile by logging in again or by reading PrefUtil.
 */
package com.dorrodor.bpn.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.ServerTest;
import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.util.PrefUtil;
import com.priderex.base.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The account screens (J5-J8, J10-J13) against the stand-in server, opened as the app opens them. */
public class AccountTest extends ServerTest {

    @Test
    public void logIn() throws Exception {
        LoginActivity a = open(LoginActivity.class);
        // Ten digits fail the mobile check and raise its toast.
        a.mETPhone.setText("1380000000");
        a.mETPassWord.setText("123456");
        click(a.findViewById(R.id.mActionLogin));
        assertEquals(a.getString(R.string.please_enter_valid_mobile), toast());

        // The show-password box switches the field to plain text.
        a.mCBShowPw.performClick();
        assertTrue(a.mETPassWord.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // Ticks remember-password, which is why the second LoginActivity below opens with the box
        // checked and the password refilled.
        a.mCBPW.performClick();
        a.mETPhone.setText("13800000001");
        click(a.findViewById(R.id.mActionLogin));
        waitUntil(a::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals("u1001", PrefUtil.getString("login_user_id"));
        assertEquals("张伟", PrefUtil.getUser().userName);
        assertEquals("123456", PrefUtil.getString("login_cache_password"));
        assertEquals(PrefUtil.getUser().token, PrefUtil.getToken());
        // The stored token is accepted by an authenticated call.
        assertTrue(RetrofitUtils.getHttpService().personalCenter().blockingFirst().isSuccessFul());

        LoginActivity b = open(LoginActivity.class);
        assertTrue(b.mCBPW.isChecked());
        assertEquals("123456", b.mETPassWord.getText().toString());
        click(find(b.mTopBar, "注册"));
        assertEquals(RegisterActivity.class.getName(), next());
        click(b.findViewById(R.id.mActionForget));
        assertEquals(ForgetPWActivity.class.getName(), next());
        click(b.findViewById(R.id.mActionProtocol));
        Intent web = shadowOf(b).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("星海用户协议", web.getStringExtra("key_title"));
    }

    @Test
    public void registerRefillsLoginPhone() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // Built through its own controller rather than open(), so the test can destroy it at the
        // end. The LoginActivity opened first is the one whose phone field registration refills.
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity a = c.get();
        a.mETPhone.setText("139000");
        click(a.mBtCode);
        assertEquals(a.getString(R.string.please_enter_valid_mobile), toast());

        a.mETPhone.setText("13900000009");
        click(a.mBtCode);
        click(a.mBtCode);
        // Two taps on the code button, then a wait for the test's third toast (the first was the
        // invalid-number one), with the latest starting 您会收到. After that the button shows its
        // countdown and ignores taps.
        waitUntil(() -> ShadowToast.shownToastCount() == 3 && toast().startsWith("您会收到"));
        assertTrue(a.mBtCode.getText().toString().startsWith("已发送("));
        assertFalse(a.mBtCode.isClickable());
        a.mETCode.setText(server.smsCode("13900000009"));
        a.mETPW1.setText("pw123456");
        a.mETPW2.setText("pw123456");
        click(a.findViewById(R.id.mActionOK));
        waitUntil(a::isFinishing);
        assertEquals("注册成功", toast());
        assertEquals("13900000009", login.mETPhone.getText().toString());
        // The new account logs in with its new password.
        assertEquals("13900000009", login("13900000009", "pw123456").mobile);
        TextView code = a.mBtCode;
        // After destroy, 61 s of looper time pass and the button still shows its countdown text.
        c.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(code.getText().toString().startsWith("已发送("));
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        ForgetPWActivity a = open(ForgetPWActivity.class);
        EditText phone = a.findViewById(R.id.mETPhone);
        phone.setText("13800000001");
        click(a.findViewById(R.id.mBtCode));
        TextView code = a.findViewById(R.id.mBtCode);
        waitUntil(() -> code.getText().toString().startsWith("已发送("));
        ((EditText) a.findViewById(R.id.mETCode)).setText(server.smsCode("13800000001"));
        ((EditText) a.findViewById(R.id.mETPW1)).setText("newpw888");
        ((EditText) a.findViewById(R.id.mETPW2)).setText("newpw889");
        // Passwords that differ in their last digit are rejected with a toast right away, with no
        // wait needed.
        click(a.findViewById(R.id.mActionOK));
        assertEquals("两次输入的密码不一致", toast());
        ((EditText) a.findViewById(R.id.mETPW2)).setText("newpw888");
        click(a.findViewById(R.id.mActionOK));
        waitUntil(a::isFinishing);
        // The reset shows in a login with the new password as the same user.
        assertEquals("u1001", login("13800000001", "newpw888").userId);
    }

    @Test
    public void changePassword() throws Exception {
        login("13800000003", "wq888888");
        ChangePWActivity a = open(ChangePWActivity.class);
        a.mETOldPW.setText("wrong");
        a.mETPW1.setText("wq999999");
        a.mETPW2.setText("wq999999");
        click(a.findViewById(R.id.mActionOK));
        // The server rejects the wrong old password, so the toast arrives asynchronously.
        waitToast("原密码错误");
        a.mETOldPW.setText("wq888888");
        click(a.findViewById(R.id.mActionOK));
        waitUntil(a::isFinishing);
        assertEquals("u1003", login("13800000003", "wq999999").userId);
    }

    @Test
    public void editProfileWithCameraAvatar() throws Exception {
        login("13800000002", "abc12345");
        PersonalInformationActivity a = open(PersonalInformationActivity.class);
        assertEquals("李娜", a.mTvName.getText().toString());
        assertEquals("女", a.mTvSex.getText().toString());

        // No permission yet: the capture waits for the prompt's answer, then starts.
        click(a.mAvatarImg);
        click(inLatestDialog("拍照"));
        // The first intent started for a result is the permission request, not the capture.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // The grant is recorded on the application first, then the result is delivered with
        // request code 2000 as the screen would receive it; only then does the capture start.
        a.onRequestPermissionsResult(2000, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 1200×900 JPEG is written at the path the capture asked for, so a photo exists when the
        // OK result arrives and the upload can start.
        ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitToast("图片上传成功");

        click(find(a.mTopBar, "保存"));
        waitUntil(a::isFinishing);
        assertEquals("修改成功", toast());
        assertTrue(PrefUtil.getUser().imagePath.startsWith(server.baseUrl() + "files/"));
        // The profile showed 女 and saves as "1"; choosing 男 below saves "0".
        assertEquals("1", PrefUtil.getUser().sex);

        a = open(PersonalInformationActivity.class);
        click(a.mActionSex);
        click(inLatestDialog("男"));
        click(find(a.mTopBar, "保存"));
        waitUntil(a::isFinishing);
        assertEquals("0", PrefUtil.getUser().sex);
        // a save with no new avatar keeps the one uploaded before
        assertTrue(PrefUtil.getUser().imagePath.startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void logOutEndsTheSessionAndTheLoginScreenRefills() throws Exception {
        login("13800000001", "123456");
        // what LoginActivity keeps for its next start when the password is remembered
        PreferenceUtils.putBoolean("remember_pw", true);
        PrefUtil.putString("login_cache_phone", "13800000001");
        PrefUtil.putString("login_cache_password", "123456");
        PersonalInformationActivity a = open(PersonalInformationActivity.class);
        click(a.mActionLoginOut);
        waitUntil(a::isFinishing);
        assertEquals("退出登录成功", toast());
        // Logging out empties the token and the user id and removes the stored user.
        assertEquals("", PrefUtil.getToken());
        assertNull(PrefUtil.getUser());
        assertEquals("", PrefUtil.getString("login_user_id"));
        // The login screen that logout starts refills phone and password from the values kept
        // above.
        LoginActivity login = next(a, LoginActivity.class);
        assertTrue(login.mCBPW.isChecked());
        assertEquals("13800000001", login.mETPhone.getText().toString());
        assertEquals("123456", login.mETPassWord.getText().toString());
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        AboutUsActivity a = open(AboutUsActivity.class);
        assertEquals("版本 V1.0.6 (7)", a.mTvVersion.getText().toString());
        find(a.getWindow().getDecorView(), "百跑");
        find(a.mTopBar, "关于我们");
        // The first child of the top bar's first child is its back control, and tapping it
        // finishes the screen.
        click(((ViewGroup) a.mTopBar.getChildAt(0)).getChildAt(0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void webViewLoadsUrlWithProgress() {
        String url = server.baseUrl() + "files/agreement.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", "星海用户协议");
        WebViewActivity a = open(WebViewActivity.class, intent);
        find(a.mTopBarLayout, "星海用户协议");
        WebView web = (WebView) a.mWebViewContainer.getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Progress is driven through the WebView's chrome client: 40 shows the bar at 40, and 100
        // hides it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, a.mProgressBar.getVisibility());
        assertEquals(40, a.mProgressBar.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, a.mProgressBar.getVisibility());
    }

    /** Records the base class's hooks on a real screen. */
    public static class HookedLogin extends LoginActivity {
        final List<String> calls = new ArrayList<>();

        private void record(String hook) {
            // A hook counts as ready only when the views are bound (mETPhone set) and the
            // presenter is attached to this screen. Otherwise its record carries a suffix, which
            // makes the order assertion fail.
            boolean ready = mETPhone != null && mPresenter != null && mPresenter.getView() == this;
            calls.add(ready ? hook : hook + " before bind/attach");
        }

        @Override protected void getIntent(Intent intent) { record("getIntent"); }
        @Override protected void initTitleBar() { record("initTitleBar"); super.initTitleBar(); }
        @Override protected void initView() { record("initView"); super.initView(); }
        @Override protected void initListener() { record("initListener"); super.initListener(); }
        @Override protected void initData(Bundle b) { record("initData"); super.initData(b); }
    }

    @Test
    public void baseScreenHooksRunBoundAndAttachedInOrder() {
        // Set before opening, so the phone field shows it once the hooks have run.
        PrefUtil.putString("login_cache_phone", "13800000001");
        HookedLogin a = open(HookedLogin.class);
        // All five hooks run once, in this order, each with views and presenter ready.
        assertEquals(Arrays.asList("getIntent", "initTitleBar", "initView", "initListener", "initData"), a.calls);
        assertEquals("13800000001", a.mETPhone.getText().toString());
    }

    @Test
    public void endedTokenSendsToLogin() throws Exception {
        login("13800000001", "123456");
        // Ending the session on the server leaves the local token in place, so the next
        // authenticated request is refused.
        RetrofitUtils.getHttpService().logout().blockingFirst();
        ChangePWActivity a = open(ChangePWActivity.class);
        a.mETOldPW.setText("123456");
        a.mETPW1.setText("654321");
        a.mETPW2.setText("654321");
        click(a.findViewById(R.id.mActionOK));
        // The refusal arrives asynchronously, and the screen then starts LoginActivity.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next());
    }
}
