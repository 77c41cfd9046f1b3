package R;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

/**
 * Creates view models from a fixed array of class and initializer entries.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final InitializerEntry[] initializers;

    public ViewModelFactory(InitializerEntry... initializerEntryArr) {
        Intrinsics.checkNotNullParameter(initializerEntryArr, "initializers");
        this.initializers = initializerEntryArr;
    }

    @Override
    public ViewModel create(Class cls) {
        return ViewModelProvider.Factory.super.create(cls);
    }

    @Override
    public ViewModel create(Class cls, CreationExtras extras) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        ViewModel viewModel = null;
        // The last initializer registered for the class wins.
        for (InitializerEntry initializerEntry : this.initializers) {
            if (Intrinsics.areEqual(initializerEntry.getClazz(), cls)) {
                Object created = initializerEntry.getInitializer().invoke(extras);
                // A result that is not a ViewModel clears any earlier match, so a later bad entry hides
                // an earlier good one.
                if (created instanceof ViewModel) {
                    viewModel = (ViewModel) created;
                } else {
                    viewModel = null;
                }
            }
        }
        if (viewModel != null) {
            return viewModel;
        }
        // Also thrown when the last matching initializer returned something other than a ViewModel.
        throw new IllegalArgumentException("No initializer set for given class " + cls.getName());
    }
}
