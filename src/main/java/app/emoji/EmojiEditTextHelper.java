/*
 * Adds emoji handling to an EditText through HelperImpl. When it is built, HelperImpl registers an
 * EmojiTextWatcher on the view and installs the shared editable factory from
 * EditableFactoryProvider. Owners pass their key listener and input connection through the wrap
 * methods. These wrap each object at most once and return already-wrapped ones unchanged, so
 * repeated calls never nest wrappers. setEnabled only toggles the watcher; it does not remove any
 * wrapping.
 */
package app.emoji;

import app.pool.Preconditions;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public final class EmojiEditTextHelper {

  /**
   * The watcher is registered on editText at once, so two helpers for the same view would add two
   * watchers.
   */
  public EmojiEditTextHelper(final EditText editText,
      final boolean expectInitializedEmojiCompat) {
    Preconditions.checkNotNull(editText, "editText cannot be null");
    delegate = new HelperImpl(editText, expectInitializedEmojiCompat);
  }

  public KeyListener wrapKeyListener(final KeyListener keyListener) {
    return delegate.wrapKeyListener(keyListener);
  }

  /**
   * A null connection is answered here with null, so HelperImpl never wraps null.
   */
  public InputConnection wrapInputConnection(final InputConnection inputConnection,
      final EditorInfo outAttrs) {
    if (inputConnection == null) {
      return null;
    }
    return delegate.wrapInputConnection(inputConnection, outAttrs);
  }

  public void setEnabled(final boolean enabled) {
    delegate.setEnabled(enabled);
  }

  private final EditHelperBase delegate;

  private int counter = 0;

  private int maxLength = Integer.MAX_VALUE;

  private static class HelperImpl extends EditHelperBase {

    /**
     * Null, NumberKeyListener and already-wrapped listeners come back unchanged. Everything else
     * gets an EmojiKeyListener around it, so feeding the result back in returns it as is.
     */
    @Override
    KeyListener wrapKeyListener(final KeyListener listener) {
      if (listener instanceof EmojiKeyListener) {
        return listener;
      } else if (listener == null) {
        return null;
      } else if (listener instanceof NumberKeyListener) {
        return listener;
      } else {
        return new EmojiKeyListener(listener);
      }
    }

    /**
     * The instanceof check makes wrapping idempotent; the new wrapper keeps editText and
     * editorInfo alongside the original connection.
     */
    @Override
    InputConnection wrapInputConnection(final InputConnection ic,
        final EditorInfo editorInfo) {
        if (ic instanceof EmojiInputConnection) {
            return ic;
        } else {
            return new EmojiInputConnection(editText, ic, editorInfo);
        }
    }

    @Override
    void setEnabled(final boolean enabled) {
      watcher.setEnabled(enabled);
    }

    HelperImpl(final EditText editText, final boolean expectInitializedEmojiCompat) {
      this.editText = editText;
      watcher = new EmojiTextWatcher(editText, expectInitializedEmojiCompat);
      editText.addTextChangedListener(watcher);
      editText.setEditableFactory(EditableFactoryProvider.getInstance());
    }

    private final EditText editText;

    private final EmojiTextWatcher watcher;
  }

  static abstract class EditHelperBase {

    abstract InputConnection wrapInputConnection(InputConnection paramInputConnection,
        EditorInfo paramEditorInfo);

    abstract KeyListener wrapKeyListener(KeyListener paramKeyListener);

    abstract void setEnabled(boolean paramBoolean);
  }
}
