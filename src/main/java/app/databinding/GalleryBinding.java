/*
 * Abstract holder for the ten views of the gallery layout: five TextViews, a GridView, an
 * ImageView and three layouts, which a subclass finds and passes to the constructor. Each view is
 * stored once in a public final field. bind asks ViewDataBinding.bind for the binding of
 * R.layout.gallery and casts it to this type.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class GalleryBinding extends ViewDataBinding {
    public final android.widget.TextView captionText;
    public final android.widget.TextView countText;
    public final android.widget.TextView hintText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView titleText;
    public final android.widget.GridView gridView;
    public final android.widget.ImageView thumbnailImage;
    public final android.widget.LinearLayout bottomPanel;
    public final android.widget.RelativeLayout footerLayout;
    public final android.widget.RelativeLayout headerLayout;

    /**
     * The arguments come in a different order from the field declarations, and each one is stored
     * in the field of the same name. A subclass must follow this parameter order, as
     * GridDetailBinding does.
     */
    protected GalleryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView captionText
        , android.widget.TextView countText
        , android.widget.GridView gridView
        , android.widget.TextView hintText
        , android.widget.ImageView thumbnailImage
        , android.widget.RelativeLayout headerLayout
        , android.widget.TextView subtitleText
        , android.widget.RelativeLayout footerLayout
        , android.widget.TextView titleText
        , android.widget.LinearLayout bottomPanel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captionText = captionText;
        this.countText = countText;
        this.gridView = gridView;
        this.hintText = hintText;
        this.thumbnailImage = thumbnailImage;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.bottomPanel = bottomPanel;
    }

    /**
     * Equivalent to bind(root, null), so it uses no custom binding component.
     */
    public static GalleryBinding inflate(View root) {
        DataBindingUtil.getDefaultComponent();
        return bind(root, null);
    }

    public static GalleryBinding bind(View root, Object _bindingComponent) {
        return (GalleryBinding) ViewDataBinding.bind(_bindingComponent, root, R.layout.gallery);
    }

}
