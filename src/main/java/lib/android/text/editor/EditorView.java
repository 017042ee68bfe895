/*
 * A hidden single-line text field that turns keyboard edits into int arrays for a listener. Each
 * typed character becomes its char value and each removed character becomes -1. A single-character
 * deletion is reported as a separate backspace call instead. beforeTextChanged records the range
 * about to change and the text it replaces; afterTextChanged reads the new text of that range,
 * emits the array and clears the recorded fields, so the two callbacks share state and work as a
 * pair. Reporting happens only while trackingEnabled is true. The view draws nothing, ignores
 * touches and never scrolls.
 */
package lib.android.text.editor;

import app.dispatch2.DispatchTask3;

import app.editor.tasks.EditorListener;
import app.editor.tasks.BackspaceKeyListener;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Arrays;

import lib.android.pdfeditor.PDFReaderView;

public class EditorView extends AppCompatEditText implements TextWatcher {

  public static final int DEFAULT_STATE = 0;
  /**
   * Marks one deleted or replaced character in emitted arrays; it cannot collide with a char
   * value, which is always 0 to 65535.
   */
  private static final int INVALID_SELECTION = -1;

  public EditorListener listener;
  /**
   * Scratch list for the characters of the current emission; it is cleared before each fill and by
   * resetChangeTracking.
   */
  public final ArrayList<Character> charBuffer = new ArrayList<>();

  public boolean trackingEnabled = false;
  /**
   * Text in the range about to be replaced, captured in beforeTextChanged; it is null when no
   * range was recorded or the range ran past the text.
   */
  public CharSequence previousText;

  /**
   * Range reported by beforeTextChanged; all three are reset to 0 after each tracked change, and
   * all zeros means no range was recorded.
   */
  public int changeStart;
  public int changeCount;
  public int changeAfterCount;

  public boolean focusRequested = false;

  @SuppressWarnings("unused")
  public EditorView(Context context) {
    super(context);
  }

  @SuppressWarnings("unused")
  public EditorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @SuppressWarnings("unused")
  public EditorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setListener(EditorListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Edits to an empty field are not recorded, so the fields stay 0 and afterTextChanged falls
    // back to emitting the whole text.
    if (s == null || s.length() == 0) return;
    if (!trackingEnabled) return;

    // A change at 0 that removes and adds nothing carries no information, so it is ignored and the
    // fields stay 0.
    if (start == 0 && count == 0 && after == 0) {
      return;
    }
    previousText = null;
    charBuffer.clear();
    changeStart = start;
    changeCount = count;
    changeAfterCount = after;
    // This bounds check keeps subSequence from throwing when the reported range runs past the
    // text.
    if (start >= 0 && count >= 0 && s.length() >= (start + count)) {
      previousText = s.subSequence(start, start + count);
    }
  }

  @Override
  public final void afterTextChanged(Editable s) {
    if (s == null) return;
    if (!trackingEnabled) return;

    // Example: typing "a" into an empty field skips the recording step, so the fields are still 0
    // and the whole text is emitted as ['a'].
    if (isUntrackedChange(s)) {
      emitWholeText(s);
      return;
    }

    emitChangedCharacters(s);
    // Resetting after every tracked change makes the next edit start from zeros, which
    // isUntrackedChange relies on.
    resetChangeTracking();
  }

  /**
   * onTouchEvent returns false without calling super, so the field never consumes touches; with
   * empty draw and onDraw it is never rendered.
   */
  @Override
  @SuppressLint("ClickableViewAccessibility")
  public final boolean onTouchEvent(MotionEvent event) { return false; }
  @Override
  public final void onDraw(Canvas canvas) {}
  @SuppressLint("MissingSuperCall")
  @Override
  public final void draw(Canvas canvas) {}

  @Override
  public final void onEndBatchEdit() {
    super.onEndBatchEdit();
    // The task is posted so it runs from the view's message queue after the batch edit has
    // finished, not inside it.
    post(new DispatchTask3(this, 14));
  }

  /**
   * The view registers itself as its own TextWatcher on attach and removes it on detach, so edits
   * are reported only while it is attached.
   */
  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();

    addTextChangedListener(this);
    setBackground(null);
    setMaxLines(1);
    setOnKeyListener(new BackspaceKeyListener(this));
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    removeTextChangedListener(this);
    setOnKeyListener(null);
  }

  /**
   * Both scroll methods do nothing, so the text never shifts inside the field.
   */
  @Override
  public final void scrollBy(int x, int y) {}
  @Override
  public final void scrollTo(int x, int y) {}

  public final void showKeyboard() {
    // The focusable flags are set before requestFocus because a non-focusable view cannot take
    // focus, and focus comes before showSoftInput, which acts on the focused view. Any exception
    // is swallowed.
    try {
      InputMethodManager imm = (InputMethodManager) getContext()
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        imm.showSoftInput(this, 0, null);
      }
    } catch (Exception ignored) {}
  }

  public final void hideKeyboard() {
    // Focus is cleared first, then the keyboard is hidden for this window's token; any exception
    // is swallowed.
    try {
      clearFocus();
      InputMethodManager imm = (InputMethodManager) getContext()
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
      }
    } catch (Exception ignored) {}
  }

  public final void clearText() {
    setText("");
  }

  /** Ready for a block to be typed into: empty, and reporting what is typed. */
  public final void prepare() {
    // trackingEnabled is cleared before setText("") so the watcher sees the clear with tracking
    // off and reports nothing; tracking then resumes for later typing.
    stopTrackingAndClear();
    startTracking();
  }

  /** Empties the field without reporting it, then reports what is typed again. */
  public final void refresh() {
    stopTrackingAndClear();
    startTracking();
  }

  public final void startTracking() {
    trackingEnabled = true;
  }

  public final void stopTrackingAndClear() {
    trackingEnabled = false;
    setText("");
  }

  @Override
  public final boolean onDragEvent(DragEvent event) {
    try {
      if (event.getAction() == DragEvent.ACTION_DROP) {
        ClipData clipData = event.getClipData();
        if (clipData == null || clipData.getItemCount() <= 0) {
          // Drops without clip data are consumed without inserting anything.
          return true;
        }
      }
      // Other drag events, and drops that carry items, go to the default handling; an exception
      // ends the event as consumed by returning true.
      return super.onDragEvent(event);
    } catch (Exception e) {
      e.getMessage();
    }
    return true;
  }

  // True when no change range was recorded before the text changed.
  private boolean isUntrackedChange(Editable s) {
    return changeStart == 0
        && changeCount == 0
        && changeAfterCount == 0
        && s.length() > 0;
  }

  private void emitWholeText(Editable s) {
    clearCharBufferFromText(s);
    if (!charBuffer.isEmpty()) {
      int[] buffer = new int[charBuffer.size()];
      for (int i = 0; i < charBuffer.size(); i++) {
        buffer[i] = charBuffer.get(i);
      }
      emitBuffer(buffer);
    }
    resetChangeTracking();
  }

  /**
   * Example: an IME replaces "ab" at 0 with "abc", recorded as start 0, count 2, after 3, and the
   * new range is emitted as [-1, -1, 'a', 'b', 'c']. A change that only removes text goes to
   * emitDeletions. A range that was not captured or runs past the text emits nothing.
   */
  private void emitChangedCharacters(Editable s) {
    if (changeAfterCount == 0) {
      emitDeletions();
      return;
    }

    if (previousText == null
        || changeStart < 0
        || (changeStart + changeAfterCount) > s.length()) {
      return;
    }

    CharSequence currentChangedText =
        s.subSequence(changeStart, changeStart + changeAfterCount);
    charBuffer.clear();
    appendCharBufferFromSequence(currentChangedText);

    if (!charBuffer.isEmpty()) {
      emitLeadingMarkersAndCurrentText();
    } else if (currentChangedText.length() < previousText.length()) {
      emitBackspaceForLength(previousText.length() - currentChangedText.length());
    }
  }

  /**
   * Deleting one character calls the backspace callback instead of emitting an array; deleting
   * three emits [-1, -1, -1].
   */
  private void emitDeletions() {
    if (changeCount == 1) {
      notifyBackspace();
    } else {
      int[] buffer = new int[changeCount];
      Arrays.fill(buffer, INVALID_SELECTION);
      emitBuffer(buffer);
    }
  }

  // One deletion marker per replaced character, followed by the new characters.
  private void emitLeadingMarkersAndCurrentText() {
    int charsBefore = changeCount;
    int[] buffer = new int[charsBefore + charBuffer.size()];

    for (int i = 0; i < charsBefore; i++) {
      buffer[i] = INVALID_SELECTION;
    }

    for (int i = 0; i < charBuffer.size(); i++) {
      buffer[i + charsBefore] = charBuffer.get(i);
    }

    emitBuffer(buffer);
  }

  /**
   * The listener is cast to PDFReaderView, so it must be one; when no listener is set, nothing is
   * sent.
   */
  private void emitBuffer(int[] buffer) {
    EditorListener l = listener;
    if (l == null) return;
    ((PDFReaderView) l).onCharsTyped(buffer);
  }

  private void emitBackspaceForLength(int count) {
    int[] buffer = new int[count];
    Arrays.fill(buffer, INVALID_SELECTION);
    emitBuffer(buffer);
  }

  /**
   * Replaces the buffer contents with every character of the current text.
   */
  private void clearCharBufferFromText(Editable s) {
    charBuffer.clear();
    for (int i = 0; i < s.length(); i++) {
      charBuffer.add(s.charAt(i));
    }
  }

  private void appendCharBufferFromSequence(CharSequence currentChangedText) {
    for (int i = 0; i < currentChangedText.length(); i++) {
      charBuffer.add(currentChangedText.charAt(i));
    }
  }

  private void resetChangeTracking() {
    previousText = null;
    charBuffer.clear();
    changeStart = 0;
    changeCount = 0;
    changeAfterCount = 0;
  }

  private void notifyBackspace() {
    EditorListener l = listener;
    if(l == null) return;

    ((PDFReaderView) l).onBackspaceOnEmpty();
  }
}
