/*
 * A CreationExtras whose entries can be written after construction. Each constructor copies the
 * given extras into the inherited map, and set and get then write and read that same map by key.
 */
package R;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MutableExtras extends CreationExtras {
    public final void set(CreationExtras.Key key, Object obj) {
        Intrinsics.checkNotNullParameter(key, "key");
        getMap$lifecycle_viewmodel_release().put(key, obj);
    }

    @Override
    public Object get(CreationExtras.Key key) {
        return getMap$lifecycle_viewmodel_release().get(key);
    }

    public MutableExtras(CreationExtras extras) {
        Intrinsics.checkNotNullParameter(extras, "initialExtras");
        getMap$lifecycle_viewmodel_release().putAll(extras.getMap$lifecycle_viewmodel_release());
    }

    /**
     * Passes a mask of 1, so it starts from the empty extras instead of the null it hands over.
     */
    public MutableExtras() {
        this((CreationExtras) null, 1, (DefaultConstructorMarker) null);
    }

    // Falls back to the empty extras when bit 0 of the mask is set.
    public MutableExtras(CreationExtras extras, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CreationExtras.Empty.INSTANCE : extras);
    }
}
