/*
 * A single-method interface, so a lambda can implement it from Java or Kotlin.
 */
package app.insets;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/** Hears the window insets that reach a view, and returns those that go on to its children. */
public interface FilterListener {
    WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets);
}
