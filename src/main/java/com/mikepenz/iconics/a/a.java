package com.mikepenz.iconics.a;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.RestrictTo;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.Utils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class a {
    public boolean a;

    public IconicsDrawable b;
    public IconicsDrawable c;

    /**
     * Creates both icons
     */
    public void a(Context context) {
        b = new IconicsDrawable(context);
        c = new IconicsDrawable(context);
    }

    public StateListDrawable b(Context context) {
        return Utils.getCheckableIconStateList(context, c, b, a);
    }
}
