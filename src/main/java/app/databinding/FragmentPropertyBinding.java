/*
 * Declares the typed views of the property switch layout and finds the binding for an already
 * inflated view of it. The protected constructor only stores the eight views a subclass passes in,
 * after ViewDataBinding's own setup; the fields are final, so they never change afterwards. Both
 * bind methods end in ViewDataBinding.bind with the fragment_switching_property layout id, which
 * picks the concrete binding class.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_switching_property (the property switch screen: the main property row, the list and the edit buttons).
 */
public abstract class FragmentPropertyBinding extends ViewDataBinding {
    public final RelativeLayout mainPropertyLayout;
    public final RecyclerView propertyList;
    public final Button deleteButton;
    public final Button completeButton;
    public final Button editDoneButton;
    public final Button editButton;
    public final Button addButton;
    public final ImageView lockButton;

    protected FragmentPropertyBinding(Object bindingComponent, View root, int localFieldCount,
            RelativeLayout mainPropertyLayout,
            RecyclerView propertyList,
            Button deleteButton,
            Button completeButton,
            Button editDoneButton,
            Button editButton,
            Button addButton,
            ImageView lockButton) {
        // localFieldCount goes straight to ViewDataBinding and sets how many observable fields it
        // tracks for this binding.
        super(bindingComponent, root, localFieldCount);
        this.mainPropertyLayout = mainPropertyLayout;
        this.propertyList = propertyList;
        this.deleteButton = deleteButton;
        this.completeButton = completeButton;
        this.editDoneButton = editDoneButton;
        this.editButton = editButton;
        this.addButton = addButton;
        this.lockButton = lockButton;
    }

    public static FragmentPropertyBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static FragmentPropertyBinding bind(View view, Object component) {
        // The cast throws ClassCastException if the binding found for this layout id is not a
        // FragmentPropertyBinding.
        return (FragmentPropertyBinding) ViewDataBinding.bind(component, view, R.layout.fragment_switching_property);
    }
}
