/*
 * An AppCompatEditText that stops handling touches while it is disabled. ItemEditView uses it as
 * its right field and switches it through setEnabled.
 */
package com.dorrodor.bpn.widget.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描   述: 自定义只读设置类，不可用时不响应触摸
 */

public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so the parent view gets a chance to handle
        // the touch instead.
        if (isEnabled()) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }
}
