/*
 * Holds one integer constant named as a color resource identifier.
 */
package app.res.ids2;

public abstract class ColorResIds {
    public static final int resId = 2131100423;
}
