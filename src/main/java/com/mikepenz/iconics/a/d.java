package com.mikepenz.iconics.a;

import android.graphics.drawable.Drawable;
import android.support.annotation.RestrictTo;
import android.support.v4.widget.TextViewCompat;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class d {
    public IconicsDrawable a;
    public IconicsDrawable b;
    public IconicsDrawable c;
    public IconicsDrawable d;

    public void a(TextView textView) {
        Drawable[] compoundDrawables = TextViewCompat.getCompoundDrawablesRelative(textView);
        // icons that are not set keep the text view's current drawables
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
                a != null ? a : compoundDrawables[0],
                b != null ? b : compoundDrawables[1],
                c != null ? c : compoundDrawables[2],
                d != null ? d : compoundDrawables[3]);
    }
}
