package R;

import androidx.lifecycle.C_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import k2.l_2;

import l2.i_2;

public final class ViewModelFactoryBuilder {
    private final List entries = new ArrayList();

    /**
     * Call order matters, because the factory keeps the last matching entry.
     */
    public final void addInitializer(p2.b_2 clazz, l_2 initializer) {
        i_2.e(clazz, "clazz");
        i_2.e(initializer, "initializer");
        this.entries.add(new InitializerEntry(j2.a_2.a(clazz), initializer));
    }

    /**
     * Copies the entries, so later addInitializer calls do not change a factory already built.
     */
    public final C_2.b_2 build() {
        List list = this.entries;
        Object[] array = list.toArray(new InitializerEntry[0]);
        return new ViewModelFactory((InitializerEntry[]) Arrays.copyOf((InitializerEntry[]) array, array.length));
    }
}
