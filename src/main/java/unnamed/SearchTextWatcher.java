/*
 * Reacts to each text edit in a SearchView's field by refreshing the view's state; the before and
 * after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchTextWatcher implements TextWatcher {

    public final SearchView searchView;

    public SearchTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        var searchView = this.searchView;
        // Reads the text from E0 rather than from s, stores it in k1, and tests it for null or
        // zero length with TextUtils.isEmpty.
        var isEmpty = TextUtils.isEmpty(searchView.k1 = searchView.E0.getText());

        searchView.u(!isEmpty);
        int visibility;
        // L0 is shown and J0 hidden only when j1 is true, c1 is false and the text is empty; in
        // every other case L0 is gone and J0 is left as it was.
        if (searchView.j1 && !searchView.c1 && isEmpty) {
            searchView.J0.setVisibility(View.GONE);
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        searchView.L0.setVisibility(visibility);

        searchView.q();
        searchView.t();
        s.toString();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
