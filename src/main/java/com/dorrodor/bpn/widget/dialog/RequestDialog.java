/*
 * A chainable wrapper around a title-less Dialog with a message label, an optional sub-message,
 * and two bottom action labels (OK and Cancel) separated by a divider. The constructor inflates
 * the layout, shows the dialog immediately at a fixed width, and makes both labels plain dismiss
 * actions. The set...Button methods replace text, color or click handling, and each new handler
 * runs the caller's listener before dismissing. setSubMessage can animate trailing dots with a
 * repeating ValueAnimator that starts and stops as the sub-message view is attached to and
 * detached from the window.
 */
package com.dorrodor.bpn.widget.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.util.ColorUtil;

public class RequestDialog {

    private Context mContext;
    private Dialog dialog;
    private TextView mOkAction;
    private TextView mCancelAction;
    private View mLineView;
    private TextView mMsgLabel;
    /**
     * Assigned once in the constructor; only setSingleButtonNoBottomLabel changes its visibility.
     */
    private final LinearLayout mLlBottomLabel;
    private TextView mMsgContent;
    /**
     * Frames of the dots animation, each padded with spaces to three characters and picked by the
     * animator value modulo 3.
     */
    private String[] dotsText = new String[]{".  ", ".. ", "..."};
    /**
     * Created by the first setSubMessage(String, boolean) call and null until then, which is why
     * the attach listener checks for null.
     */
    private ValueAnimator valueAnimator;

    public RequestDialog(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.model_view_dialog_ble, null);
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is visible as soon as the constructor returns; show() can display it again
        // after a dismiss.
        dialog.show();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the other window settings while only width,
        // height and gravity are replaced.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // Width comes from the x480 dimension resource, converted to whole pixels by
        // getDimensionPixelOffset.
        layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.x480);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        // 标题对应的Lable
        mMsgLabel = view.findViewById(R.id.mMessageLabel);
        // 提示的标题
        mMsgContent = view.findViewById(R.id.mMessageContent);
        // The sub-message animation runs only while the dialog is on screen.
        mMsgContent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Starts an animator that was created before the view was attached, for example
                // when setSubMessage ran before the window was ready.
                if (valueAnimator != null) valueAnimator.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancelling on detach stops the infinite repeat from updating text after the
                // dialog is gone.
                if (valueAnimator != null) valueAnimator.cancel();
            }
        });
        // actionLabelOk对应的Label
        mOkAction = view.findViewById(R.id.mOkAction);
        // actionLabelCancel对应的Label
        mCancelAction = view.findViewById(R.id.mCancelAction);
        // 分割Label线
        mLineView = view.findViewById(R.id.mLineView);

        mLlBottomLabel = view.findViewById(R.id.mLlBottomLabel);

        // actionLabelCancel默认为取消
        view.findViewById(R.id.mCancelAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Default action. Any setNegativeButton or setSingleButton call replaces it, since
                // a view keeps only one click listener.
                dialog.dismiss();
            }
        });

        // actionLabelOk默认为确定
        view.findViewById(R.id.mOkAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置提示的标题
     *
     * @param message
     * @return RequestDialog
     */
    public RequestDialog setMessage(CharSequence message) {
        mMsgLabel.setText(message);
        return this;
    }

    public RequestDialog setMessage(CharSequence message, int gravity) {
        // gravity takes android.view.Gravity flags, such as Gravity.LEFT, and applies only to the
        // title label.
        mMsgLabel.setText(message);
        mMsgLabel.setGravity(gravity);
        return this;
    }

    /**
     * The listener must not be null. It runs before dismiss, so if it throws, the dialog stays
     * open.
     */
    public RequestDialog setPositiveButton(final View.OnClickListener listener) {
        mOkAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置底部actionLabelOk
     *
     * @param okLabel
     * @param listener
     * @return RequestDialog
     */
    public RequestDialog setPositiveButton(String okLabel, int okTextColor, final View.OnClickListener listener) {
        mOkAction.setText(okLabel);
        // The label-and-color overloads resolve color through ColorUtil, while
        // setPositiveButtonColor resolves a color resource through Resources.
        mOkAction.setTextColor(ColorUtil.getColor(okTextColor));

        // 底部actionLabelOk添加监听事件和主动关闭dialog
        mOkAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        return this;
    }

    /**
     * 设置底部actionLabelOk 监听事件和主动关闭dialog
     *
     * @param okLabel
     * @param listener
     * @return RequestDialog
     */
    public RequestDialog setPositiveButton(String okLabel, final View.OnClickListener listener) {
        mOkAction.setText(okLabel);
        // 底部actionLabelOk添加监听事件和主动关闭dialog
        mOkAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        return this;
    }

    public RequestDialog setPositiveButton(int okLabel, final View.OnClickListener listener) {
        // okLabel is a string resource id, which TextView.setText(int) resolves.
        mOkAction.setText(okLabel);
        // 底部actionLabelOk添加监听事件和主动关闭dialog
        mOkAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        return this;
    }

    /**
     * 设置底部actionLabelCancel 监听事件和主动关闭dialog
     *
     * @param listener
     * @return RequestDialog
     */
    public RequestDialog setNegativeButton(final View.OnClickListener listener) {
        mCancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置底部actionLabelCancel 监听事件和主动关闭dialog
     *
     * @param cancelLabel
     * @param color
     * @param listener
     * @return RequestDialog
     */
    public RequestDialog setNegativeButton(String cancelLabel, int color, final View.OnClickListener listener) {
        mCancelAction.setText(cancelLabel);
        mCancelAction.setTextColor(ColorUtil.getColor(color));
        mCancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置底部actionLabelCancel 监听事件和主动关闭dialog
     *
     * @param cancelLabel
     * @param listener
     * @return RequestDialog
     */
    public RequestDialog setNegativeButton(String cancelLabel, final View.OnClickListener listener) {
        mCancelAction.setText(cancelLabel);
        mCancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置底部actionLabelCancel Z主动关闭dialog
     *
     * @param cancelLabel
     * @return RequestDialog
     */
    public RequestDialog setNegativeButton(int cancelLabel) {
        // Takes a string resource id. The handler only dismisses and does not notify any caller.
        mCancelAction.setText(cancelLabel);
        mCancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置单Label
     */
    public RequestDialog setSingleButton() {
        // Hides the cancel label and divider and swaps the OK background; the OK text and click
        // handler stay as they were.
        mCancelAction.setVisibility(View.GONE);
        mOkAction.setBackgroundResource(R.drawable.public_round_left_right_bottom_white_selector);
        mLineView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Unlike the other single-button setters, this keeps OK's current click handler, which is
     * plain dismiss unless replaced.
     */
    public RequestDialog setSingleButtonNoBottomLabel(int okLabel, boolean show) {
        mCancelAction.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        // show=false hides the whole bottom container, and show=true makes it visible again.
        if (show)
            mLlBottomLabel.setVisibility(View.VISIBLE);
        else
            mLlBottomLabel.setVisibility(View.GONE);
        mOkAction.setBackgroundResource(R.drawable.public_round_left_right_bottom_white_selector);
        mOkAction.setText(okLabel);
        return this;
    }

    /**
     * 设置单Label
     */
    public RequestDialog setSingleButton(String okLabel, final View.OnClickListener listener) {
        mCancelAction.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        mOkAction.setBackgroundResource(R.drawable.public_round_left_right_bottom_white_selector);
        mOkAction.setText(okLabel);

        // 底部actionLabelOk添加监听事件和主动关闭dialog
        mOkAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        return this;
    }

    /**
     * 设置单Label
     */
    public RequestDialog setSingleButton(int okLabel, final View.OnClickListener listener) {
        mCancelAction.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        mOkAction.setBackgroundResource(R.drawable.public_round_left_right_bottom_white_selector);
        mOkAction.setText(okLabel);

        // 底部actionLabelOk添加监听事件和主动关闭dialog
        mOkAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        return this;
    }

    /**
     * 隐藏所有底部Label
     */
    public RequestDialog setNullButton() {
        // Hides all three bottom views but leaves the mLlBottomLabel container's visibility
        // unchanged.
        mCancelAction.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        mOkAction.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置底部actionLabelOk的文字颜色
     *
     * @param color
     * @return RequestDialog
     */
    public RequestDialog setPositiveButtonColor(int color) {
        // color is a color resource id resolved through Resources, not an ARGB value.
        mOkAction.setTextColor(mContext.getResources().getColor(color));
        return this;
    }

    /**
     * 设置底部actionLabelCancel的文字颜色
     *
     * @param color
     * @return RequestDialog
     */
    public RequestDialog setNegativeButtonColor(int color) {
        mCancelAction.setTextColor(mContext.getResources().getColor(color));
        return this;
    }

    /**
     * 判断dialog是否正在显示
     */
    public boolean isShowing() {
        // Reflects the wrapped Dialog, so it is false after any dismiss, including one triggered
        // by a button.
        return dialog.isShowing();
    }

    /**
     * 销毁dialog
     */
    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    /**
     * 取消dialog
     */
    public void cancel() {
        // Dialog.cancel notifies any cancel listener and then dismisses; the isShowing guard skips
        // both when already hidden.
        if (dialog.isShowing()) dialog.cancel();
    }

    /**
     * 显示dialog
     */
    public RequestDialog show() {
        // Shows the same Dialog again; views, text and click handlers set earlier are kept.
        dialog.show();
        return this;
    }

    /**
     * 设置提示的标题
     *
     * @param content
     * @return RequestDialog
     */
    public RequestDialog setSubMessage(String content) {
        // Empty or null content makes the view INVISIBLE, so it keeps its space in the layout. If
        // dots are animating, the next animator update writes over this text.
        mMsgContent.setVisibility(TextUtils.isEmpty(content) ? View.INVISIBLE : View.VISIBLE);
        mMsgContent.setText(content);
        return this;
    }

    /**
     * 动态加载
     *
     * @param subMessage
     * @param isAnimation 是否有动画效果
     * @return RequestDialog
     */
    public RequestDialog setSubMessage(final String subMessage, final boolean isAnimation) {
        mMsgContent.setVisibility(TextUtils.isEmpty(subMessage) ? View.INVISIBLE : View.VISIBLE);
        // One animator is shared by all calls: ofInt(0, 3) over 1000 ms gives values 0 to 3, and 3
        // % 3 = 0, so the last value shows the same one-dot frame as the first.
        if (valueAnimator == null)
            valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);

        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);//表示动画循环无限次
        // Update listeners pile up across calls and run in the order they were added, so the
        // listener from the latest call writes the text last.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // With isAnimation false, the plain subMessage is still rewritten on every frame.
                if (isAnimation) {
                    mMsgContent.setText(subMessage + dotsText[value % dotsText.length]);
                } else {
                    mMsgContent.setText(subMessage);
                }
            }
        });
        // If the view is not yet attached, the attach listener starts the animator later.
        if (mMsgContent.isAttachedToWindow()) valueAnimator.start();
        return this;
    }

    /**
     * dialog消失的监听
     */
    public RequestDialog setDialogDismissListener(final DialogInterface.OnDismissListener listener) {
        // dialog消失的监听
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Replaces any earlier dismiss listener on the dialog. The given listener must not be
            // null and also fires after button-triggered dismissals.
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss(dialog);
            }
        });
        return this;
    }
}
