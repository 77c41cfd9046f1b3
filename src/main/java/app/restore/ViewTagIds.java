package app.restore;

public abstract class ViewTagIds
{
    /**
     * Tag key under which ViewTreeOwnersKt.set stores a SavedStateOwner on a view.
     */
    public static final int ownerTagKey = R.id.owner_tag_key;

}
