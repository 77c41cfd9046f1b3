/*
 * Collects class-and-initializer pairs through addInitializer and turns them into a
 * ViewModelFactory with build. The list keeps the order in which pairs were added, and that order
 * decides which entry wins when one class is added twice.
 */
package R;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class ViewModelFactoryBuilder {
    private final List entries = new ArrayList();

    public final void addInitializer(KClass clazz, Function1 initializer) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.entries.add(new InitializerEntry(JvmClassMappingKt.getJavaClass(clazz), initializer));
    }

    public final ViewModelProvider.Factory build() {
        List list = this.entries;
        Object[] array = list.toArray(new InitializerEntry[0]);
        // The factory gets its own array, so entries added after build do not reach a factory that
        // was already returned.
        return new ViewModelFactory((InitializerEntry[]) Arrays.copyOf((InitializerEntry[]) array, array.length));
    }
}
