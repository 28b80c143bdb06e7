/*
 * Drives DoorBleController against a lock object installed on a Robolectric activity, and checks
 * what reaches the lock, the progress dialog's text and the toasts. Time passes only through
 * advance(), which moves the main looper's clock and runs whatever falls due, so connection waits
 * and retries finish in test time. Each test gets a new activity and lock, because JUnit builds a
 * new instance per test and both are field initializers. Command 10 ends in an "unlock" on the
 * lock and command 11 in a "lock", as the assertions show.
 */
package com.dorrodor.bpn.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrodor.bpn.R;
import com.priderex.obdbluetooth.helper.BleKeyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.lock.StandInLock;

/** The Bluetooth door as NewRentCarFragment drives it, against the stand-in lock (device type 2). */
@RunWith(RobolectricTestRunner.class)
public class DoorBleControllerTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private static final String AUTH_CODE = "482913";
    private static final String SECRET_KEY = "3AC706124545D206285ABDBE6F6F9C55";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Installed with the same MAC, auth code and key bytes that create() gives the controller, so
     * the controller's connection reaches this lock. Field order creates it before any test body
     * builds a controller.
     */
    private final StandInLock lock = StandInLock.install(activity, MAC, AUTH_CODE, BleKeyHelper.hexToBytes(SECRET_KEY));

    private DoorBleController create(int command) {
        return DoorBleController.create(activity, MAC, AUTH_CODE, BleKeyHelper.hexToBytes(SECRET_KEY), "", 2, command);
    }

    private static void advance(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Dialog dialog() {
        // Takes the most recently shown dialog; the assertions rely on the controller's progress
        // dialog being the latest one.
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.mMessageContent)).getText().toString();
    }

    @Test
    public void unlocksAfterBothAuthStepsThenLocksOverTheSameLink() {
        DoorBleController controller = create(10);
        assertTrue(dialog().isShowing());
        // Three seconds of looper time are enough for the connect, both auth steps and the unlock.
        advance(3);
        assertEquals("unlock", lock.lastDoorCommand());
        assertEquals("操作成功 !", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog().isShowing());

        // a second tap while still connected: NewRentCarFragment sends on the open link
        ShadowToast.reset();
        // No create() here, so the command goes over the link opened above, and one second of
        // looper time is enough.
        controller.sendCommand(11, null, true);
        advance(1);
        assertEquals("lock", lock.lastDoorCommand());
        assertEquals("操作成功 !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLockRefusingTheAuthEndsInTheFailureText() {
        lock.refuseAuth();
        create(10);
        advance(3);
        assertEquals("蓝牙连接失败", dialogText());
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.mLlBottomLabel).getVisibility());
        // A refused auth stops before any door command, and no success toast appears at all.
        assertNull(lock.lastDoorCommand());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreachableLockIsRetriedThreeTimesThenFails() {
        lock.unreachable();
        create(11);
        advance(1);
        assertTrue(dialogText().startsWith("开始连接蓝牙"));
        // each connect() waits 30 s, plus 3 library retries of 30 s, before the app counts a failure
        for (int attempt = 1; attempt <= 3; attempt++) {
            // The first retry text shows after 1 + 120 = 121 s and the third after 361 s; one more
            // 120 s cycle, at 481 s, ends in the failure text.
            advance(120);
            assertTrue(dialogText(), dialogText().startsWith("正在进行第" + attempt + "次重新连接"));
        }
        advance(120);
        assertEquals("蓝牙连接失败", dialogText());
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.mLlBottomLabel).getVisibility());
        assertNull(lock.lastDoorCommand());
    }
}
