/*
 * Contract for views that set themselves up from layout attributes, taking the same context,
 * attribute set and default style attribute as a view constructor.
 */
package com.mikepenz.iconics.internal;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface IconicsView {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void initialize(Context context, AttributeSet attrs, int defStyleAttr);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void applyAttr(Context context, AttributeSet attrs, int defStyleAttr);
}
