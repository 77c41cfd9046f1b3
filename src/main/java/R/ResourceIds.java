/*
 * Holds the view_model_res_id resource id as a static constant.
 */
package R;

import jp.co.minovan.sp.homesecurityApp.R;

public abstract class ResourceIds {
    public static final int viewModelResId = R.id.view_model_res_id;
}
