/*
 * Holds up to four optional icons for a TextView's compound drawables, in relative (start and end)
 * positions.
 */
package com.mikepenz.iconics.internal;

import android.graphics.drawable.Drawable;
import android.support.annotation.RestrictTo;
import android.support.v4.widget.TextViewCompat;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CompoundIconsBundle {
    public IconicsDrawable mStartIcon;
    public IconicsDrawable mTopIcon;
    public IconicsDrawable mEndIcon;
    public IconicsDrawable mBottomIcon;

    public void setIcons(TextView textView) {
        // The array comes back in the order start, top, end, bottom, which is the same argument
        // order used below.
        Drawable[] compoundDrawables = TextViewCompat.getCompoundDrawablesRelative(textView);
        // icons that are not set keep the text view's current drawables
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView,
                mStartIcon != null ? mStartIcon : compoundDrawables[0],
                mTopIcon != null ? mTopIcon : compoundDrawables[1],
                mEndIcon != null ? mEndIcon : compoundDrawables[2],
                mBottomIcon != null ? mBottomIcon : compoundDrawables[3]);
    }
}
