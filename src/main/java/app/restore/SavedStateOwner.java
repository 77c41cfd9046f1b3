/*
 * Lifecycle-aware owner whose registry and lifecycle SavedStateController reads through this
 * interface.
 */
package app.restore;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

public interface SavedStateOwner extends SavedStateRegistryOwner
{
    SavedStateRegistry getSavedStateRegistry();
}
