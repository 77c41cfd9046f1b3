package R;

import l2.e_2;
import l2.i_2;

public final class MutableExtras extends Extras {
    /**
     * Replaces any value already stored under the key.
     */
    public final void set(Key key, Object obj) {
        i_2.e(key, "key");
        getMap().put(key, obj);
    }

    public MutableExtras(Extras extras) {
        i_2.e(extras, "initialExtras");
        getMap().putAll(extras.getMap());
    }

    public MutableExtras() {
        // Mask 1 makes the chain start from Empty.INSTANCE instead of null.
        this((Extras) null, 1, (e_2) null);
    }

    // Falls back to the empty extras when bit 0 of the mask is set.
    public MutableExtras(Extras extras, int mask, e_2 marker) {
        this((mask & 1) != 0 ? Empty.INSTANCE : extras);
    }
}
