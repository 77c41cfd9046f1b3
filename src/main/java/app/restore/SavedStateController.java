/*
 * Wraps a SavedStateRegistry for a SavedStateOwner and drives it through attach, restore and save.
 * performAttach must run while the owner's lifecycle is still INITIALIZED. performRestore attaches
 * on demand and must run before STARTED, and performSave writes the registry's state into the
 * given bundle. Instances come from the static create method or from the Factory companion.
 */
package app.restore;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class SavedStateController
{
    public static final Companion Factory = new Companion();

    private final SavedStateOwner owner;
    private final SavedStateRegistry registry;
    /**
     * Set by performAttach so that performRestore does not attach a second time.
     */
    private boolean restored;

    private SavedStateController(SavedStateOwner owner)
    {
        this.owner = owner;
        registry = new SavedStateRegistry();
    }

    public static final SavedStateController create(SavedStateOwner owner)
    {
        return Factory.create(owner);
    }

    public final SavedStateRegistry getSavedStateRegistry()
    {
        return registry;
    }

    public final void performAttach()
    {
        Lifecycle lifecycle = owner.getLifecycle();
        final Lifecycle.State currentState = lifecycle.getCurrentState();
        // Any state other than INITIALIZED throws, so attaching cannot happen once the owner has
        // moved on.
        if (currentState != Lifecycle.State.INITIALIZED)
            throw new IllegalStateException(("Restarter must be created only during owner's initialization stage").toString());
        lifecycle.addObserver(new Recreator(owner));
        registry.performAttach$savedstate_release(lifecycle);
        restored = true;
    }

    public final void performRestore(Bundle savedState)
    {
        // Lets callers skip performAttach; the first restore attaches, and that still requires the
        // INITIALIZED state.
        if (!restored)
            performAttach();

        Lifecycle lifecycle = owner.getLifecycle();
        final Lifecycle.State currentState = lifecycle.getCurrentState();
        // STARTED and RESUMED throw; DESTROYED, INITIALIZED and CREATED are accepted.
        if (currentState.isAtLeast(Lifecycle.State.STARTED))
        {
            throw new IllegalStateException(("performRestore cannot be called when owner is " + currentState).toString());
        }
        registry.performRestore$savedstate_release(savedState);
    }

    public final void performSave(Bundle outBundle)
    {
        // Rejects a null bundle before the registry is touched.
        Intrinsics.checkNotNullParameter(outBundle, "outBundle");
        registry.performSave(outBundle);
    }

    public static final class Companion
    {
        private Companion() { }

        public final SavedStateController create(SavedStateOwner owner)
        {
            Intrinsics.checkNotNullParameter(owner, "owner");
            return new SavedStateController(owner);
        }
    }
}
