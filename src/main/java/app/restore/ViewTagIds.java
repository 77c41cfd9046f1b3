/*
 * Holds the view tag key under which ViewTreeOwnersKt stores the owner.
 */
package app.restore;

import jp.co.minovan.sp.homesecurityApp.R;

public abstract class ViewTagIds
{
    public static final int ownerTagKey = R.id.owner_tag_key;

}
