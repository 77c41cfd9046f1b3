/*
 * Exposes the generated theme_style_id resource id as a reusable constant.
 */
package app.res;

import jp.co.minovan.sp.homesecurityApp.R;

public abstract class AppResIds
{
    public static final int themeStyleId = R.id.theme_style_id;

}
