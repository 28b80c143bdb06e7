package com.dorrodor.bpn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrodor.bpn.base.ApiConfig;
import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.UserEntity;
import com.dorrodor.bpn.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.server.StandInServer;

/**
 * Base of the job tests: the app talks to the stand-in server, reseeded before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        server.reset();
        ApiConfig.BASE_URL = server.baseUrl();
    }

    /** Runs what a test left posted, such as the re-enabling of ButterKnife's debounced clicks. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Idles the main looper until the condition holds, for at most 10 seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
