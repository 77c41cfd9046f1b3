package app.resources;

public abstract class ResourceIds {

    /**
     * Assigned exactly once, in the static initializer, when the class is first initialized.
     */
    public static final int resourceId;

    static {
        resourceId = 2131361848;
    }
}
