/*
 * Robolectric tests of the launcher and main screens. They cover the permission request paths,
 * NewMainActivity's tab switching, the new-version dialog with its download and forced-update
 * cases, the rows of the mine tab and PersonalActivity, and MainActivity's top bar, badge and bank
 * payment result. Tests that need account data call login first. All of them lean on helpers
 * inherited from ServerTest, such as open, click, next and waitUntil. Asynchronous loads are
 * awaited with waitUntil before any assertion reads their result.
 */
package com.dorrodor.bpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrodor.bpn.entity.NewVersionEntity;
import com.dorrodor.bpn.ui.activity.AboutUsActivity;
import com.dorrodor.bpn.ui.activity.ChangePWActivity;
import com.dorrodor.bpn.ui.activity.CompanyActivity;
import com.dorrodor.bpn.ui.activity.ContractActivity;
import com.dorrodor.bpn.ui.activity.LauncherActivity;
import com.dorrodor.bpn.ui.activity.LoginActivity;
import com.dorrodor.bpn.ui.activity.PersonalActivity;
import com.dorrodor.bpn.ui.activity.PersonalInformationActivity;
import com.dorrodor.bpn.ui.activity.PushMessageActivity;
import com.dorrodor.bpn.ui.activity.QueryRulesActivity;
import com.dorrodor.bpn.ui.activity.WalletActivity;
import com.dorrodor.bpn.ui.activity.WebViewActivity;
import com.dorrodor.bpn.ui.adapter.MainFragmentAdapter;
import com.dorrodor.bpn.util.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The start and the main screens (J1-J4, J9) against the stand-in server. */
public class MainScreensTest extends ServerTest {

    /**
     * Five permissions in the order the launcher must request them; answer relies on this count
     * and passes one result per entry.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();

    private static void press(String action) {
        // Clicks the first match for the given text in the shown dialogs; with no match, get(0)
        // throws IndexOutOfBoundsException.
        click(inDialogs(action).get(0));
    }

    private static void answer(LauncherActivity a, int result) {
        // Feeds one grant result to all five permissions with request code 0. -1 is
        // PackageManager's denied value and 0 its granted value.
        a.onRequestPermissionsResult(0, PERMISSIONS, new int[]{result, result, result, result, result});
    }

    @Test
    public void startOpensMainScreenWhoseTabsSwitch() {
        // With every permission granted up front, the launcher finishes at once and its next
        // started activity is the main screen.
        shadowOf(app).grantPermissions(PERMISSIONS);
        LauncherActivity launcher = open(LauncherActivity.class);
        assertTrue(launcher.isFinishing());
        NewMainActivity a = open(NewMainActivity.class, shadowOf(app).getNextStartedActivity());
        // Three pages, starting on the first; navigation_3 selects index 2 and navigation_2
        // selects index 1.
        assertEquals(3, a.mViewPager.getAdapter().getCount());
        assertEquals(0, a.mViewPager.getCurrentItem());
        click(a.findViewById(R.id.navigation_3));
        assertEquals(2, a.mViewPager.getCurrentItem());
        click(a.findViewById(R.id.navigation_2));
        assertEquals(1, a.mViewPager.getCurrentItem());
    }

    @Test
    public void permissionPaths() {
        LauncherActivity a = open(LauncherActivity.class);
        // A fresh launcher with no grants requests exactly the five permissions, in order.
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        // A denial without rationale shows a toast, opens the app's details settings screen and
        // finishes the launcher.
        answer(a, -1);
        assertEquals("请在设置中开启所需权限", toast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next());
        assertTrue(a.isFinishing());

        // From here on the rationale flag is set for every permission, so each new launcher first
        // shows a dialog with cancel and grant buttons.
        for (String p : PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        a = open(LauncherActivity.class);
        press("取消");
        assertEquals("未授予所需权限，无法使用", toast());
        assertTrue(a.isFinishing());

        a = open(LauncherActivity.class);
        // Agreeing requests all five again. After the denial, a total of 3 toasts means this
        // denial showed one as well.
        press("授权");
        assertEquals(5, shadowOf(a).getLastRequestedPermission().requestedPermissions.length);
        answer(a, -1);
        assertTrue(a.isFinishing());
        assertEquals(3, ShadowToast.shownToastCount());

        a = open(LauncherActivity.class);
        press("授权");
        // A grant result of 0 after the rationale dialog leads to NewMainActivity and finishes the
        // launcher.
        shadowOf(app).grantPermissions(PERMISSIONS);
        answer(a, 0);
        assertEquals(NewMainActivity.class.getName(), next());
        assertTrue(a.isFinishing());
    }

    @Test
    public void newVersionDialog() throws Exception {
        login("13800000001", "123456");
        NewMainActivity a = open(NewMainActivity.class);
        // The update dialog arrives asynchronously after the main screen opens, hence the wait
        // before pressing.
        waitUntil(() -> !inDialogs("有新版本！").isEmpty());
        press("更新");
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Pressing update stores the package as update.apk in the app's external Downloads folder,
        // then starts a view intent with the package-archive MIME type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        assertEquals("stand-in update package for version 1.1.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

        // A hand-made entity checks the cancel button. Without forceUpdate the activity stays
        // open; with it, cancelling finishes the activity.
        NewVersionEntity v = new NewVersionEntity();
        v.versionCode = 8;
        a.showNewVersion(v);
        press("取消");
        assertFalse(a.isFinishing());
        v.forceUpdate = true;
        a.showNewVersion(v);
        press("取消");
        assertTrue(a.isFinishing());
    }

    @Test
    public void mineTabAndPersonalActivityRowsOpenTheirScreens() throws Exception {
        login("13800000001", "123456");
        NewMainActivity a = open(NewMainActivity.class);
        click(a.findViewById(R.id.navigation_3));
        // The mine tab is the adapter's item at index 2, the page that navigation_3 selects.
        View mine = ((MainFragmentAdapter) a.mViewPager.getAdapter()).getItem(2).getView();
        View personal = open(PersonalActivity.class).getWindow().getDecorView();
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], and this
        // is checked on both the mine tab and PersonalActivity.
        int[] rows = {R.id.mActionEdit, R.id.mRowWallet, R.id.mRowContract, R.id.mRowBreakRules, R.id.mRowCompany,
                R.id.mRowChangePW, R.id.mRowProtocol, R.id.mRowAboutUs};
        Class<?>[] screens = {PersonalInformationActivity.class, WalletActivity.class, ContractActivity.class,
                QueryRulesActivity.class, CompanyActivity.class, ChangePWActivity.class, WebViewActivity.class, AboutUsActivity.class};
        for (View root : new View[]{mine, personal}) {
            // The wallet row's label shows the loaded balance with a yuan sign and two decimals.
            TextView balance = root.findViewById(R.id.mRowWallet).findViewById(R.id.mETRLabel);
            waitUntil(() -> "¥320.50".equals(balance.getText().toString()));
            assertEquals("张伟", text(root, R.id.mTvName));
            for (int i = 0; i < rows.length; i++) {
                click(root.findViewById(rows[i]));
                assertEquals(screens[i].getName(), next());
            }
        }
    }

    @Test
    public void mainActivityTopBarBadgeAndBankResult() throws Exception {
        login("13800000001", "123456");
        // A bank payment result passed as an intent extra must make MainActivity show the
        // payment-success toast on setup.
        Intent intent = new Intent(app, MainActivity.class).putExtra("from_bankabc_param", "NO1&0000&ok");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity a = c.get();
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertEquals("派车", a.mTabSegment.getTabAt(1).getText());
        // The badge view and its number are private, so they are read by reflection; a finance
        // bill push raises the count from 0 to 1.
        Object badge = ReflectionHelpers.getField(a, "badgeView");
        assertEquals(0, (int) ReflectionHelpers.getField(badge, "number"));
        push("financebill", "", "账单提醒", "第4期租金已出账");
        assertEquals(1, (int) ReflectionHelpers.getField(badge, "number"));

        // The first child of the top bar's first child is the profile button. It opens
        // PersonalActivity before PrefUtil.clear and LoginActivity after it.
        View me = ((ViewGroup) a.mTopBar.getChildAt(0)).getChildAt(0);
        click(me);
        assertEquals(PersonalActivity.class.getName(), next());
        PrefUtil.clear();
        click(me);
        assertEquals(LoginActivity.class.getName(), next());
        // The badge's parent's first child opens the push message list.
        click(((ViewGroup) ((View) badge).getParent()).getChildAt(0));
        assertEquals(PushMessageActivity.class.getName(), next());

        // With toasts reset, a pause and resume must not show the payment toast again; the test
        // expects the extra to be handled only once.
        ShadowToast.reset();
        c.pause().resume();
        assertFalse(ShadowToast.showedToast("支付成功"));
    }
}
