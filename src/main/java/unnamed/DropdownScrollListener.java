/*
 * Scroll listener for a dropdown list. When the user starts dragging the list, and the popup both
 * uses an input method and has content, it runs the owner's resize task at once instead of waiting
 * for the handler.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class DropdownScrollListener implements AbsListView.OnScrollListener {
    public final DropdownPopup owner;

    public DropdownScrollListener(DropdownPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        DropdownPopup owner = this.owner;
        var cb = owner.resizeTask;
        var popup = owner.popup;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                && popup.getInputMethodMode() != PopupWindow.INPUT_METHOD_NOT_NEEDED
                && popup.getContentView() != null) {
            // The queued copy is removed first so the task does not run twice, once now and once
            // later from the handler.
            owner.handler.removeCallbacks(cb);
            cb.run();
        }
    }
}
