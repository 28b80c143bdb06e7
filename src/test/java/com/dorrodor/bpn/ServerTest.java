package com.dorrodor.bpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrodor.bpn.base.ApiConfig;
import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.UserEntity;
import com.dorrodor.bpn.util.PrefUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.server.StandInServer;

/**
 * Base of the job tests: the app talks to the stand-in server, reseeded before each test, and a crash fails the test;
 * and the helpers they share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StandInServer server;

    /** What the screens threw while handling an answer: RxJava hands it on, and a device ends the app on it. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void startServer() {
        server = StandInServer.start();
        server.reset();
        ApiConfig.BASE_URL = server.baseUrl();
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    /**
     * Runs what a test left posted, such as the re-enabling of ButterKnife's debounced clicks, and gives the next
     * test a new default EventBus, so the screens this test left open hear none of its events.
     */
    @After
    public void endTest() throws Exception {
        idle();
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        RxJavaPlugins.reset();
        assertTrue("the app crashed: " + crashes, crashes.isEmpty());
    }

    /** Logs in through the app's ApiService and keeps what LoginActivity keeps. */
    protected UserEntity login(String mobile, String password) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}");
        UserEntity user = RetrofitUtils.getHttpService().login(body).blockingFirst().data;
        PrefUtil.saveUser(user);
        PrefUtil.saveToken(user.token);
        PrefUtil.putString("login_user_id", user.userId);
        return user;
    }

    /** Runs what is due on the main looper, the clock standing. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets 100 ms pass on the main looper. */
    protected static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper until the condition holds, for at most 10 seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(10);
        }
    }

    /** As waitUntil, but the clock runs in 100 ms steps (layout, animations, delayed posts), for at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            tick();
            Thread.sleep(10);
        }
    }

    /** Creates, starts and resumes the activity. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the activity with a plain intent. */
    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, null);
    }

    /** Opens the main screen as the launcher does and declines the new version it offers, as a user would. */
    protected static ActivityController<NewMainActivity> openMain() throws Exception {
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        waitUntil(() -> !inDialogs("有新版本！").isEmpty());
        click(inDialogs("取消").get(0));
        return main;
    }

    /** Hands a notification to the handler the application gave PushAgent, as Umeng's push service would. */
    protected static void push(String type, String pushUrl, String title, String text) throws Exception {
        JSONObject message = new JSONObject().put("msg_id", "m" + System.nanoTime()).put("display_type", "notification")
                .put("body", new JSONObject().put("title", title).put("text", text).put("ticker", title))
                .put("extra", new JSONObject().put("type", type).put("pushUrl", pushUrl));
        Application app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, new UMessage(message));
        idle();
    }

    /** Opens the screen the given one started last, which must be a cls. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** The class, or else the action, of the next started activity. */
    protected static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    /** Clicks and idles: ButterKnife's click debounce is lifted by a post on the main looper. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** The text of the latest toast. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits (as waitUntil) until the latest toast says text. */
    protected static void waitToast(String text) throws Exception {
        waitUntil(() -> text.equals(toast()));
    }

    /** The first view under root showing this text (top-bar titles and text buttons, menu items: no fixed id). */
    protected static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        return found.get(0);
    }

    /** The views showing this text in the dialogs on screen. */
    protected static ArrayList<View> inDialogs(String text) {
        ArrayList<View> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return found;
    }

    /** The first view showing this text in the dialog shown last. */
    protected static View inLatestDialog(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Clicks an item of the menu dialog shown last and lets 100 ms pass. */
    protected static void chooseInMenu(String item) {
        inLatestDialog(item).performClick();
        tick();
    }

    /** Whether a dialog with these words has been shown (loading dialogs come and go around it). */
    protected static boolean tipShown(String words) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            StringBuilder text = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), text);
            if (text.toString().equals(words)) return true;
        }
        return false;
    }

    private static void collect(View view, StringBuilder words) {
        if (view instanceof TextView) words.append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), words);
        }
    }

    /** Lays the list out at the row at a fixed 720x1280, so the row is bound as when it scrolls into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view with that id in the list's row at position, laid out by the list itself as time passes. */
    protected static View inRow(RecyclerView list, int position, int id) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The text of the TextView with that id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The drawable resource an image view shows. */
    protected static int imageOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }
}
