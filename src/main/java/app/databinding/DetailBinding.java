/*
 * Holds typed references to seventeen labels and eleven spacers of a detail layout as public final
 * fields that callers read directly. The protected constructor sets each field once. A concrete
 * subclass such as DetailBindingImpl calls it after locating every view. The class binds no data
 * and schedules no rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {

    /**
     * Declaration order has no effect; subclasses only have to match the constructor's parameter
     * order.
     */
    public final Space eighthSpacer;
    public final TextView eighthLabel;
    public final Space eleventhSpacer;
    public final TextView eleventhLabel;
    public final TextView fifteenthLabel;
    public final Space fifthSpacer;
    public final TextView fifthLabel;
    public final TextView firstLabel;
    public final Space firstSpacer;
    public final TextView fourteenthLabel;
    public final Space fourthSpacer;
    public final TextView fourthLabel;
    public final Space ninthSpacer;
    public final TextView ninthLabel;
    public final Space secondSpacer;
    public final TextView secondLabel;
    public final Space seventhSpacer;
    public final TextView seventhLabel;
    public final TextView seventeenthLabel;
    public final Space sixthSpacer;
    public final TextView sixthLabel;
    public final TextView sixteenthLabel;
    public final Space tenthSpacer;
    public final TextView tenthLabel;
    public final Space thirdSpacer;
    public final TextView thirdLabel;
    public final TextView thirteenthLabel;
    public final TextView twelfthLabel;

    /**
     * Parameters run labels one to twelve, then spacers one to eleven, then labels thirteen to
     * seventeen. Java only checks the types, so a subclass that swaps two labels or two spacers
     * still compiles, and the wrong view silently ends up behind each field.
     */
    protected DetailBinding(Object component, View view, int viewId, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel, TextView sixthLabel, TextView seventhLabel, TextView eighthLabel, TextView ninthLabel, TextView tenthLabel, TextView eleventhLabel, TextView twelfthLabel, Space firstSpacer, Space secondSpacer, Space thirdSpacer, Space fourthSpacer, Space fifthSpacer, Space sixthSpacer, Space seventhSpacer, Space eighthSpacer, Space ninthSpacer, Space tenthSpacer, Space eleventhSpacer, TextView thirteenthLabel, TextView fourteenthLabel, TextView fifteenthLabel, TextView sixteenthLabel, TextView seventeenthLabel) {
        super(component, view, viewId);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.tenthLabel = tenthLabel;
        // Assignment order here has no effect, because each final field is written exactly once.
        this.twelfthLabel = twelfthLabel;
        this.eleventhLabel = eleventhLabel;
        this.firstSpacer = firstSpacer;
        this.secondSpacer = secondSpacer;
        this.thirdSpacer = thirdSpacer;
        this.fourthSpacer = fourthSpacer;
        this.fifthSpacer = fifthSpacer;
        this.sixthSpacer = sixthSpacer;
        this.seventhSpacer = seventhSpacer;
        this.eighthSpacer = eighthSpacer;
        this.ninthSpacer = ninthSpacer;
        this.tenthSpacer = tenthSpacer;
        this.eleventhSpacer = eleventhSpacer;
        this.fourteenthLabel = fourteenthLabel;
        this.fifteenthLabel = fifteenthLabel;
        this.thirteenthLabel = thirteenthLabel;
        this.sixteenthLabel = sixteenthLabel;
        this.seventeenthLabel = seventeenthLabel;
    }
}
