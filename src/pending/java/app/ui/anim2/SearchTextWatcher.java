/*
 * Text watcher that shows the search view's l while the field holds any text and hides it when the
 * field is empty. The before and after callbacks do nothing.
 */
package app.ui.anim2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchView searchView;

    public SearchTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        SearchView searchView = this.searchView;
        // GONE rather than INVISIBLE, so the hidden view takes no layout space. For example, one
        // typed character shows it, and deleting it hides it again.
        searchView.l.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
