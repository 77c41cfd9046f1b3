package app.restore;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

/**
 * A lifecycle owner that also exposes a SavedStateRegistry; SavedStateController and
 * ViewTreeOwnersKt work on this type.
 */
public interface SavedStateOwner extends LifecycleOwner
{
    SavedStateRegistry getSavedStateRegistry();
}
