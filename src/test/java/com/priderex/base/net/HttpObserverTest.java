/*
 * Checks how server answers and stream errors reach a view. Each helper builds a real
 * LoginPresenter or FavoritePresenter whose model returns a prepared Observable, attaches a
 * RecordingView, starts the request and spins the main looper until the view records a call. Login
 * covers BaseHttpResult and favorites covers BaseHttpMapResult; each is checked for success, a
 * relogin code, an ordinary failure code and an error raised by the stream.
 */
package com.priderex.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrodor.bpn.entity.ChargeStationEntity;
import com.dorrodor.bpn.entity.UserEntity;
import com.dorrodor.bpn.mvp.FavoritePresenter;
import com.dorrodor.bpn.mvp.LoginPresenter;

import io.reactivex.Observable;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

/** Answers reach the view through a presenter, its observer and RxSchedulers, as in the app. */
@RunWith(RobolectricTestRunner.class)
public class HttpObserverTest {

    /**
     * Records only the callbacks the tests assert on, as strings such as "user:u1"; the loading
     * calls and the favorite-result calls are ignored.
     */
    static class RecordingView implements LoginPresenter.LoginView, FavoritePresenter.FavoriteView {
        final List<String> calls = new ArrayList<>();
        public void showLoading() { }
        public void hideLoading() { }
        public void reLoginActivity() { calls.add("reLogin"); }
        public void showError(String msg) { calls.add("error:" + msg); }
        public void showUser(UserEntity entity) { calls.add("user:" + entity.userId); }
        public void showFavorites(List<ChargeStationEntity> stations) { calls.add("favorites:" + stations.size()); }
        public void showUnfavoriteResult(String message) { }
        public void showFavoriteResult(String message) { }
    }

    private static <T> BaseHttpResult<T> result(String code, String msg, T data) {
        BaseHttpResult<T> r = new BaseHttpResult<>();
        r.code = code;
        r.msg = msg;
        r.data = data;
        return r;
    }

    private static <T> BaseHttpMapResult<T> mapResult(String code, String message, T list) {
        BaseHttpMapResult<T> r = new BaseHttpMapResult<>();
        r.code = code;
        r.message = message;
        r.list = list;
        return r;
    }

    /**
     * Loops on idle() because results are delivered on the main thread. It stops as soon as any
     * call is recorded, or after 5 s of wall-clock time, so an outcome that makes two calls
     * (reLogin, then error) is only seen whole if both happen in the same idle pass.
     */
    private static List<String> await(RecordingView view) {
        long deadline = System.currentTimeMillis() + 5000;
        while (view.calls.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.calls;
    }

    private static List<String> login(final Observable<BaseHttpResult<UserEntity>> answer) {
        // newModel is overridden so the presenter's model hands back the given Observable instead
        // of making a request.
        LoginPresenter presenter = new LoginPresenter() {
            @Override
            protected LoginModel newModel() {
                return new LoginModel() {
                    public Observable<BaseHttpResult<UserEntity>> postLogin(RequestBody body) { return answer; }
                    public void onDestroy() { }
                };
            }
        };
        RecordingView view = new RecordingView();
        presenter.attachView(view);
        presenter.login("13800000000", "secret");
        return await(view);
    }

    private static List<String> favorites(final Observable<BaseHttpMapResult<List<ChargeStationEntity>>> answer) {
        FavoritePresenter presenter = new FavoritePresenter() {
            @Override
            protected FavoriteModel newModel() {
                return new FavoriteModel() {
                    public Observable<BaseHttpMapResult<List<ChargeStationEntity>>> queryFavorites(RequestBody b) { return answer; }
                    // The favorite and unfavorite calls are never made by these tests and return
                    // null.
                    public Observable<BaseHttpMapResult<String>> favoriteStation(RequestBody b) { return null; }
                    public Observable<BaseHttpMapResult<String>> unfavoriteStation(RequestBody b) { return null; }
                    public void onDestroy() { }
                };
            }
        };
        RecordingView view = new RecordingView();
        presenter.attachView(view);
        presenter.queryFavorites();
        return await(view);
    }

    @Test
    public void httpObserverSendsEachOutcomeToItsViewCall() {
        UserEntity user = new UserEntity();
        user.userId = "u1";
        // "000000" counts as success. "100003" makes the view log in again and then show the
        // message, while any other code only shows the message. A ConnectException becomes one
        // error whose text starts with the network-failure text.
        assertEquals(Collections.singletonList("user:u1"), login(Observable.just(result("000000", "ok", user))));
        assertEquals(java.util.Arrays.asList("reLogin", "error:token expired"),
                login(Observable.just(result("100003", "token expired", (UserEntity) null))));
        assertEquals(Collections.singletonList("error:wrong password"),
                login(Observable.just(result("100001", "wrong password", (UserEntity) null))));
        List<String> transport = login(Observable.<BaseHttpResult<UserEntity>>error(new ConnectException()));
        assertEquals(1, transport.size());
        assertTrue(transport.get(0), transport.get(0).startsWith("error:网络连接失败"));
    }

    @Test
    public void httpMapObserverSendsEachOutcomeToItsViewCall() {
        List<ChargeStationEntity> stations = Collections.singletonList(new ChargeStationEntity());
        // For the map result the success code is "1". "0" only shows the message, and an HTTP 500
        // error becomes one error whose text contains the status.
        assertEquals(Collections.singletonList("favorites:1"), favorites(Observable.just(mapResult("1", "ok", stations))));
        // BaseHttpMapResult never asks for a new login: a relogin code is an ordinary failure.
        assertEquals(Collections.singletonList("error:token expired"),
                favorites(Observable.just(mapResult("100003", "token expired", (List<ChargeStationEntity>) null))));
        assertEquals(Collections.singletonList("error:no station"),
                favorites(Observable.just(mapResult("0", "no station", (List<ChargeStationEntity>) null))));
        HttpException http = new HttpException(Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "")));
        List<String> transport = favorites(Observable.<BaseHttpMapResult<List<ChargeStationEntity>>>error(http));
        assertEquals(1, transport.size());
        assertTrue(transport.get(0), transport.get(0).contains("500"));
    }
}
