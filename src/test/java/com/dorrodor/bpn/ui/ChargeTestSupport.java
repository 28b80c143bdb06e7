package com.dorrodor.bpn.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the charge tests share: finding texts on screen, and the stand-in for Amap's geocoding web service. */
final class ChargeTestSupport {

    /** Clicks the first view under root whose text is text (or the view itself). */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Clicks an item of the menu dialog shown last. */
    static void chooseInMenu(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!click(dialog.getWindow().getDecorView(), item)) throw new AssertionError("no " + item);
        idle();
    }

    /** Whether a dialog with these words has been shown (loading dialogs come and go around it). */
    static boolean tipShown(String words) {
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets time pass on the main looper (layout, posted work, answers) until the condition holds, for at most 10 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            idle();
            Thread.sleep(10);
        }
    }

    /** The view with that id in the list's row at position, laid out. */
    static View inRow(RecyclerView list, int position, int id) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The drawable resource an image view shows. */
    static int imageOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * Amap's reverse-geocoding web service (restapi.amap.com) is out of reach from the host and from
     * tests: this answers for Shenzhen, where the stand-in server's stations are, as that service would.
     */
    @Implements(GeocodeSearch.class)
    public static class ShadowGeocodeSearch {
        private GeocodeSearch.OnGeocodeSearchListener listener;

        @Implementation
        protected void __constructor__(android.content.Context context) {
        }

        @Implementation
        protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void getFromLocationAsyn(RegeocodeQuery query) {
            RegeocodeAddress address = new RegeocodeAddress();
            address.setCity("深圳市");
            final RegeocodeResult result = new RegeocodeResult(query, address);
            new Handler(Looper.getMainLooper()).post(() -> listener.onRegeocodeSearched(result, 1000));
        }
    }

    private ChargeTestSupport() {
    }
}
