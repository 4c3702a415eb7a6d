/*
 * Adapter that forwards data, views, ids and observers to dropDownAdapter, and only per-item
 * enabled state to listAdapter. Both fields are public and may be null; each method then falls
 * back to an empty answer, so with no dropDownAdapter the adapter reports no rows. List rows and
 * drop-down rows are built by the same call, and there is a single view type.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

public final class DelegatingAdapter implements ListAdapter, SpinnerAdapter {

  /**
   * Source of count, items, ids, views and observers; null means an empty adapter.
   */
  public SpinnerAdapter dropDownAdapter;

  /**
   * Consulted only for areAllItemsEnabled and isEnabled; null makes every item enabled.
   */
  public ListAdapter listAdapter;

  @Override
  public final boolean areAllItemsEnabled() {
    ListAdapter listAdapter = this.listAdapter;
    if (listAdapter != null) {
      return listAdapter.areAllItemsEnabled();
    }
    return true;
  }

  @Override
  public final int getCount() {
    SpinnerAdapter spinnerAdapter = this.dropDownAdapter;
    if (spinnerAdapter == null) {
      return 0;
    }
    return spinnerAdapter.getCount();
  }

  @Override
  public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
    SpinnerAdapter spinnerAdapter = this.dropDownAdapter;
    if (spinnerAdapter == null) {
      return null;
    }
    return spinnerAdapter.getDropDownView(i, view, viewGroup);
  }

  @Override
  public final Object getItem(int i) {
    SpinnerAdapter spinnerAdapter = this.dropDownAdapter;
    if (spinnerAdapter == null) {
      return null;
    }
    return spinnerAdapter.getItem(i);
  }

  @Override
  public final long getItemId(int i) {
    SpinnerAdapter spinnerAdapter = this.dropDownAdapter;
    if (spinnerAdapter == null) {
      return -1;
    }
    return spinnerAdapter.getItemId(i);
  }

  @Override
  public final int getItemViewType(int i) {
    return 0;
  }

  @Override
  public final View getView(int i, View view, ViewGroup viewGroup) {
    // The list row reuses the drop-down view, so getView returns null whenever dropDownAdapter is
    // null.
    return getDropDownView(i, view, viewGroup);
  }

  @Override
  public final int getViewTypeCount() {
    return 1;
  }

  @Override
  public final boolean hasStableIds() {
    SpinnerAdapter spinnerAdapter = this.dropDownAdapter;
    if (spinnerAdapter != null && spinnerAdapter.hasStableIds()) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean isEmpty() {
    if (getCount() == 0) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean isEnabled(int i) {
    ListAdapter listAdapter = this.listAdapter;
    if (listAdapter != null) {
      return listAdapter.isEnabled(i);
    }
    return true;
  }

  @Override
  public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
    // An observer passed while dropDownAdapter is null is not stored, so dropDownAdapter must be
    // set before observers register if they are to receive change callbacks.
    SpinnerAdapter spinnerAdapter = this.dropDownAdapter;
    if (spinnerAdapter != null) {
      spinnerAdapter.registerDataSetObserver(dataSetObserver);
    }
  }

  @Override
  public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
    SpinnerAdapter spinnerAdapter = this.dropDownAdapter;
    if (spinnerAdapter != null) {
      spinnerAdapter.unregisterDataSetObserver(dataSetObserver);
    }
  }
}
