/*
 * Keeps a TextView's input filters and transformation method in step with an emoji on/off setting.
 * TextViewHelperImpl does the work: when enabled, it appends its own EmojiInputFilter and wraps
 * the transformation method in EmojiTransformationMethod, and when disabled, it strips those
 * again. TextViewHelperCompat holds an Impl and forwards to it only while f_2.h() returns true.
 * Otherwise it passes filters through unchanged and only records the flag. The constructor
 * argument chooses Compat for false and Impl for true.
 */
package app.emoji;

import app.pool.Preconditions;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.f_2;

public final class EmojiTextViewHelper {

  private final TextViewHelperBase delegate;
    
  /**
   * The enabled argument picks the delegate type, not the starting state: both delegates start
   * with transformation enabled.
   */
  public EmojiTextViewHelper(final TextView textView, final boolean enabled) {
    Preconditions.checkNotNull(textView, "textView cannot be null");
      if (!enabled) {
          delegate = new EmojiTextViewHelper.TextViewHelperCompat(textView);
      } else {
          delegate = new EmojiTextViewHelper.TextViewHelperImpl(textView);
      }
  }

  /**
   * Callers pass the view's current filters and set the array that comes back. When nothing needs
   * to change, the same array instance is returned.
   */
  public InputFilter[] getFilters(final InputFilter[] filters) {
    return delegate.getFilters(filters);
  }

  public void onEnabledChanged(final boolean enabled) {
    delegate.onEnabledChanged(enabled);
  }

  public void setEnabled(final boolean enabled) {
    delegate.setEnabled(enabled);
  }

  static abstract class TextViewHelperBase {

    abstract InputFilter[] getFilters(InputFilter[] filters);

    abstract void onEnabledChanged(boolean paramBoolean);

    abstract void setEnabled(boolean bool);
  }

  private static class TextViewHelperImpl extends TextViewHelperBase {

    /**
     * Starts enabled, but nothing is applied to the view until setEnabled or onEnabledChanged
     * runs.
     */
    TextViewHelperImpl(final TextView textView) {
      this.textView = textView;
      transformationEnabled = true;
      filter = new EmojiInputFilter(textView);
    }

    @Override
    InputFilter[] getFilters(final InputFilter[] filters) {
      if (!transformationEnabled) {
        return removeEmojiFilters(filters);
      }
      return addEmojiFilter(filters);
    }

    /**
     * This only re-applies on enable. A disable does nothing here; the transformation is removed
     * only through setEnabled(false).
     */
    @Override
    void onEnabledChanged(final boolean enabled) {
        if (enabled) {
            applyTransformationMethod();
        }
    }

    /**
     * The flag must be set first, because selectMethod and getFilters, called by the two apply
     * steps, both read it.
     */
    @Override
    void setEnabled(final boolean enabled) {
        transformationEnabled = enabled;
        applyTransformationMethod();
        applyFilters();
    }

    /**
     * Changes the flag without touching the view, so it takes effect only at the next getFilters,
     * selectMethod or apply call.
     */
    void setEnabledFlag(final boolean enabled) {
        transformationEnabled = enabled;
    }

    void applyTransformationMethod() {
        final TransformationMethod method = textView.getTransformationMethod();
        final TransformationMethod selected = selectMethod(method);
        textView.setTransformationMethod(selected);
    }

    TransformationMethod selectMethod(final TransformationMethod method) {
      if (transformationEnabled) {
        return wrapMethod(method);
      }
      return unwrapMethod(method);
    }

    private TransformationMethod unwrapMethod(final TransformationMethod method) {
      if (method instanceof EmojiTransformationMethod) {
        return ((EmojiTransformationMethod)method).getOriginalTransformationMethod();
      }
      return method;
    }

    /**
     * Any EmojiInputFilter is removed, even one that is not this helper's own instance. Example:
     * [A, E, B], with E an emoji filter, gives a new array of length 3 - 1 = 2 holding [A, B] in
     * their original order. With no emoji filters, the input array itself is returned.
     */
    private InputFilter[] removeEmojiFilters(final InputFilter[] filters) {
      final SparseArray array = findEmojiFilters(filters);
      if (array.size() == 0) {
        return filters;
      }
      final int length = filters.length;
      final InputFilter[] resultFilters = new InputFilter[filters.length - array.size()];
      int dest = 0;
      for (int i = 0; i < length; i++) {
        final int filterIndex = array.indexOfKey(i);
        if (filterIndex >= 0) {
          continue;
        }
        resultFilters[dest] = filters[i];
        dest++;
      }
      return resultFilters;
    }

    /**
     * Keys are positions in filters, so removeEmojiFilters can use indexOfKey to test whether a
     * position must be skipped.
     */
    private SparseArray findEmojiFilters(final InputFilter[] filters) {
      final SparseArray result = new SparseArray(1);
      for (int i = 0; i < filters.length; i++) {
        final InputFilter filter = filters[i];
        if (filter instanceof EmojiInputFilter) {
          result.put(i, filter);
        }
      }
      return result;
    }

    /**
     * The match is by identity against this helper's own filter, so calling twice still leaves one
     * copy. Example: [A] becomes [A, filter], and the new filter always goes last.
     */
    private InputFilter[] addEmojiFilter(final InputFilter[] filters) {
      final int length = filters.length;
      for (int i = 0; i < length; i++) {
        final InputFilter filter = filters[i];
        if (filter == EmojiTextViewHelper.TextViewHelperImpl.this.filter) {
          return filters;
        }
      }
      final InputFilter[] newFilters = new InputFilter[filters.length + 1];
      System.arraycopy(filters, 0, newFilters, 0, length);
      newFilters[length] = filter;
      return newFilters;
    }

    /**
     * PasswordTransformationMethod is left unwrapped, so password fields keep their masking. Null
     * fails both instanceof checks and is therefore wrapped as well.
     */
    private TransformationMethod wrapMethod(final TransformationMethod method) {
        if (method instanceof EmojiTransformationMethod) {
            return method;
        } else if (method instanceof PasswordTransformationMethod) {
            return method;
        } else {
            return new EmojiTransformationMethod(method);
        }
    }

    private void applyFilters() {
        final InputFilter[] filters = textView.getFilters();
      final InputFilter[] newFilters = getFilters(filters);
      textView.setFilters(newFilters);
    }

    private boolean transformationEnabled;

    private final TextView textView;

    private final EmojiInputFilter filter;
  }

  private static class TextViewHelperCompat extends TextViewHelperBase {

    /**
     * Every Compat method branches on this. When f_2.h() returns false, the view's filters and
     * transformation are left as they are.
     */
    private boolean isEmojiSupported() {
      return !f_2.h();
    }

    @Override
    InputFilter[] getFilters(final InputFilter[] filters) {
      if (isEmojiSupported()) {
        return filters;
      }
      return helper.getFilters(filters);
    }

    @Override
    void onEnabledChanged(final boolean enabled) {
      if (isEmojiSupported()) {
        return;
      }
      helper.onEnabledChanged(enabled);
    }


    /**
     * When not forwarding, the flag is still stored in the wrapped helper, so a later forwarded
     * call works from the latest setting.
     */
    @Override
    void setEnabled(final boolean enabled) {
        if (isEmojiSupported()) {
            helper.setEnabledFlag(enabled);
        } else {
            helper.setEnabled(enabled);
        }
    }

    TextViewHelperCompat(final TextView textView){
        helper = new TextViewHelperImpl(textView);
    }

    private final TextViewHelperImpl helper;
  }
}
