package R;

import k2.l_2;

import l2.i_2;

/**
 * Pairs a class with its initializer. Both fields are final and cannot be null past the
 * constructor checks.
 */
public final class InitializerEntry {
    private final Class clazz;
    private final l_2 initializer;

    public InitializerEntry(Class cls, l_2 initializer) {
        i_2.e(cls, "clazz");
        i_2.e(initializer, "initializer");
        this.clazz = cls;
        this.initializer = initializer;
    }

    public final Class getClazz() {
        return this.clazz;
    }

    public final l_2 getInitializer() {
        return this.initializer;
    }
}
