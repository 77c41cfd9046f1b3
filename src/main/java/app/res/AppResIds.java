package app.res;

public abstract class AppResIds
{
    /**
     * Hard-coded resource id, so it must be kept in step with the generated resource table.
     */
    public static final int themeStyleId = 2131296626;

}
