/*
 * Holds a checked and an unchecked icon together with an animation flag, and turns them into a
 * StateListDrawable; createIcons must run before createStates so both icons exist.
 */
package com.mikepenz.iconics.internal;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.RestrictTo;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.Utils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CheckableIconBundle {
    /**
     * Passed through to the state list when it is built.
     */
    public boolean mAnimateChanges;

    public IconicsDrawable mCheckedIcon;
    public IconicsDrawable mUncheckedIcon;

    /**
     * Creates both icons
     */
    public void createIcons(Context context) {
        mCheckedIcon = new IconicsDrawable(context);
        mUncheckedIcon = new IconicsDrawable(context);
    }

    public StateListDrawable createStates(Context context) {
        // The unchecked icon is passed first and the checked icon second, as
        // Utils.getCheckableIconStateList expects.
        return Utils.getCheckableIconStateList(context, mUncheckedIcon, mCheckedIcon, mAnimateChanges);
    }
}
