/*
 * Abstract holder for the views of the large_form layout: seventeen TextViews and eleven Space
 * views, each stored once in a public final field that a subclass fills through the constructor.
 * No logic runs beyond storing these references. The two static bind methods go through
 * ViewDataBinding.bind with R.layout.large_form and cast the result to this type, so callers
 * receive whichever binding the data binding library creates for that layout id.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class LargeFormBinding extends ViewDataBinding {
    /**
     * There are seventeen TextView fields: the twelve named ones plus labelOne to labelFive.
     */
    public final android.widget.TextView captionText;
    public final android.widget.TextView detailText;
    public final android.widget.TextView footerText;
    public final android.widget.TextView hintText;
    public final android.widget.TextView noteText;
    public final android.widget.TextView statusText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView summaryText;
    public final android.widget.TextView suffixText;
    public final android.widget.TextView titleText;
    public final android.widget.TextView unitText;
    public final android.widget.TextView valueText;
    public final android.widget.TextView labelOne;
    public final android.widget.TextView labelTwo;
    public final android.widget.TextView labelThree;
    public final android.widget.TextView labelFour;
    public final android.widget.TextView labelFive;
    /**
     * The Space fields are filled from the 13th to 23rd view arguments, between the twelve named
     * TextViews and the five labels.
     */
    public final android.widget.Space spacerOne;
    public final android.widget.Space spacerTwo;
    public final android.widget.Space spacerThree;
    public final android.widget.Space spacerFour;
    public final android.widget.Space spacerFive;
    public final android.widget.Space spacerSix;
    public final android.widget.Space spacerSeven;
    public final android.widget.Space spacerEight;
    public final android.widget.Space spacerNine;
    public final android.widget.Space spacerTen;
    public final android.widget.Space spacerEleven;

    /**
     * The arguments run as twelve named TextViews, then spacerOne to spacerEleven, then labelOne
     * to labelFive. In the field declarations the labels come before the spacers, so a subclass
     * must follow the parameter list, not the field list. Because many arguments share the
     * TextView type, swapping two of them still compiles but binds the wrong view.
     */
    protected LargeFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView captionText
        , android.widget.TextView detailText
        , android.widget.TextView footerText
        , android.widget.TextView hintText
        , android.widget.TextView noteText
        , android.widget.TextView statusText
        , android.widget.TextView subtitleText
        , android.widget.TextView summaryText
        , android.widget.TextView suffixText
        , android.widget.TextView titleText
        , android.widget.TextView unitText
        , android.widget.TextView valueText
        , android.widget.Space spacerOne
        , android.widget.Space spacerTwo
        , android.widget.Space spacerThree
        , android.widget.Space spacerFour
        , android.widget.Space spacerFive
        , android.widget.Space spacerSix
        , android.widget.Space spacerSeven
        , android.widget.Space spacerEight
        , android.widget.Space spacerNine
        , android.widget.Space spacerTen
        , android.widget.Space spacerEleven
        , android.widget.TextView labelOne
        , android.widget.TextView labelTwo
        , android.widget.TextView labelThree
        , android.widget.TextView labelFour
        , android.widget.TextView labelFive
    ) {
        // _localFieldCount is handed to ViewDataBinding unchanged; it tells the library how many
        // observable fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.captionText = captionText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.hintText = hintText;
        this.noteText = noteText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.suffixText = suffixText;
        this.titleText = titleText;
        this.unitText = unitText;
        this.valueText = valueText;
        this.spacerOne = spacerOne;
        this.spacerTwo = spacerTwo;
        this.spacerThree = spacerThree;
        this.spacerFour = spacerFour;
        this.spacerFive = spacerFive;
        this.spacerSix = spacerSix;
        this.spacerSeven = spacerSeven;
        this.spacerEight = spacerEight;
        this.spacerNine = spacerNine;
        this.spacerTen = spacerTen;
        this.spacerEleven = spacerEleven;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    /**
     * Unlike the other holders, the one-argument form is named bind. It passes a null binding
     * component, so the two-argument form uses none.
     */
    public static LargeFormBinding bind(View root) {
        DataBindingUtil.getDefaultComponent();
        return bind(root, null);
    }

    /**
     * The cast assumes that the binding the library creates for R.layout.large_form extends this
     * class.
     */
    public static LargeFormBinding bind(View root, Object _bindingComponent) {
        return (LargeFormBinding) ViewDataBinding.bind(_bindingComponent, root, R.layout.large_form);
    }

}
