/*
 * Exposes the R.integer.resource_id resource ID as a static int constant.
 */
package app.resources;

import jp.co.minovan.sp.homesecurityApp.R;

public abstract class ResourceIds {

    public static final int resourceId;

    static {
        resourceId = R.integer.resource_id;
    }
}
