/*
 * Abstract binding for R.layout.news_detail holding the message text, a back image, a back area
 * and an execute button, each set once in the constructor. bind turns a view of that layout into
 * this type through ViewDataBinding.bind and a cast.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_detail_minovan_news (one news item: its text, back and execute).
 */
public abstract class NewsDetailBinding extends ViewDataBinding {
    public final TextView messageText;
    public final ImageView backButton;
    /**
     * backArea is typed as a plain View, so any view class in the layout can fill it; it is a
     * separate field from backButton.
     */
    public final View backArea;
    public final Button executeButton;

    protected NewsDetailBinding(Object bindingComponent, View root, int localFieldCount,
            TextView messageText,
            ImageView backButton,
            View backArea,
            Button executeButton) {
        super(bindingComponent, root, localFieldCount);
        this.messageText = messageText;
        this.backButton = backButton;
        this.backArea = backArea;
        this.executeButton = executeButton;
    }

    public static NewsDetailBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static NewsDetailBinding bind(View view, Object component) {
        return (NewsDetailBinding) ViewDataBinding.bind(component, view, R.layout.news_detail);
    }
}
