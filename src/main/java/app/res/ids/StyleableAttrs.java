/*
 * Groups fixed position constants and integer arrays of attribute resource ids. The two sets of
 * index constants cover positions 0 to 2 and 0 to 1.
 */
package app.res.ids;

public abstract class StyleableAttrs {


    public static final int indexZero = 0;
    public static final int indexOne = 1;
    public static final int indexTwo = 2;

    public static final int altIndexZero = 0;
    public static final int altIndexOne = 1;


    /**
     * Every array below lists its values in ascending numeric order, which matters if one is
     * passed to Android's obtainStyledAttributes, since that call expects sorted attribute arrays.
     * Some values appear in more than one array, such as 16843173 here and in iconAttrs.
     */
    public static final int[] toolbarAttrs = new int[]{
            16843173,
            16843551,
            16844359,
            2130968622,
            2130969195
    };

    public static final int[] checkBoxAttrs = new int[]{
            2130969090,
            2130969091,
            2130969092,
            2130969093,
            2130969094,
            2130969095,
            2130969096
    };

    public static final int[] switchAttrs = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969088,
            2130969097,
            2130969098,
            2130969099,
            2130969814
    };

    public static final int[] progressAttrs = new int[]{
            16842755,
            16842960,
            16842961
    };

    /**
     * Holds the first and last entries of progressAttrs, without its middle value.
     */
    public static final int[] progressBarAttrs = new int[]{
            16842755,
            16842961
    };

    public static final int[] iconAttrs = new int[]{
            16843173,
            16844052
    };

    public static final int[] viewAttrs = new int[]{
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };
}
