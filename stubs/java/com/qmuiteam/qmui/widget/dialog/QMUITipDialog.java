package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for QMUI's QMUITipDialog (QMUI 1.x on the support library is not served): a small dark
 * box with a tip word, under a cross for the fail type or a spinner for the loading type, built in code.
 */
public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        public static final int ICON_TYPE_NOTHING = 0;
        public static final int ICON_TYPE_LOADING = 1;
        /**
         * This stub has no constants for types 2 and 4, which QMUI uses for its success and info
         * icons. create gives those, and any other unknown type, no icon.
         */
        public static final int ICON_TYPE_FAIL = 3;

        private final Context mContext;
        private int mIconType = ICON_TYPE_NOTHING;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;
            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setMinimumWidth((int) (120 * density));
            int padding = (int) (16 * density);
            box.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(12 * density);
            box.setBackground(background);
            // The fail icon is a text cross and the loading icon is a platform ProgressBar here.
            // QMUI shows its own icon drawable and a QMUILoadingView instead.
            if (mIconType == ICON_TYPE_FAIL) {
                box.addView(text("\u2715", 32));
            } else if (mIconType == ICON_TYPE_LOADING) {
                box.addView(new android.widget.ProgressBar(mContext));
            }
            if (mTipWord != null) {
                box.addView(text(mTipWord, 14));
            }
            dialog.setContentView(box);
            return dialog;
        }

        private TextView text(CharSequence content, int sp) {
            TextView view = new TextView(mContext);
            view.setText(content);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setGravity(Gravity.CENTER);
            return view;
        }
    }
}
