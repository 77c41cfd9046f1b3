/*
 * Attaches a SavedStateOwner to a view as a tag under the ViewTagIds key and rejects a null view.
 */
package app.restore;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewTreeOwnersKt
{
    public static final void set(View view, SavedStateOwner owner)
    {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(ViewTagIds.ownerTagKey, owner);
    }
}
