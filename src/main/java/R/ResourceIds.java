package R;

public abstract class ResourceIds {
    /**
     * A compile-time constant, so its value is inlined into callers at build time.
     */
    public static final int viewModelResId = 2131297091;
}
