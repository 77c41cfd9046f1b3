/*
 * Exposes three generated view resource ids as constants for code that looks up layout views.
 */
package app.res.ids;

import jp.co.minovan.sp.homesecurityApp.R;

public abstract class FragmentViewIds {

    public static final int titleViewId = R.id.title;
    public static final int bodyViewId = R.id.body;
    public static final int footerViewId = R.id.footer;
}
