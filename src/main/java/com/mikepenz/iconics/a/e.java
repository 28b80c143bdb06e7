package com.mikepenz.iconics.a;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface e {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void a(Context context, AttributeSet attrs, int defStyleAttr);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void b(Context context, AttributeSet attrs, int defStyleAttr);
}
