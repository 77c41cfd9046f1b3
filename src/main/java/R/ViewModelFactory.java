package R;

import androidx.lifecycle.B_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.D_2;

import l2.i_2;

/**
 * Creates view models from a fixed array of class and initializer entries.
 */
public final class ViewModelFactory implements C_2.b_2 {
    private final InitializerEntry[] initializers;

    public ViewModelFactory(InitializerEntry... initializerEntryArr) {
        i_2.e(initializerEntryArr, "initializers");
        this.initializers = initializerEntryArr;
    }

    @Override
    public B_2 a(Class cls) {
        return D_2.a(this, cls);
    }

    @Override
    public B_2 b(Class cls, Extras extras) {
        i_2.e(cls, "modelClass");
        i_2.e(extras, "extras");
        B_2 viewModel = null;
        // The last initializer registered for the class wins.
        for (InitializerEntry initializerEntry : this.initializers) {
            if (i_2.a(initializerEntry.getClazz(), cls)) {
                Object created = initializerEntry.getInitializer().i(extras);
                // A result that is not a B_2 clears any earlier match, so a later bad entry hides
                // an earlier good one.
                if (created instanceof B_2) {
                    viewModel = (B_2) created;
                } else {
                    viewModel = null;
                }
            }
        }
        if (viewModel != null) {
            return viewModel;
        }
        // Also thrown when the last matching initializer returned something other than a B_2.
        throw new IllegalArgumentException("No initializer set for given class " + cls.getName());
    }
}
