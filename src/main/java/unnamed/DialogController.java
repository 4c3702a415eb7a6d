/*
 * Holds the state of an alert-style dialog: its context, owning dialog, window, a weak handle to
 * the dialog, and layout resources read once from the theme's alert dialog style. The view,
 * button, text and adapter fields start unset and are filled in by other code. Two static helpers
 * work on view trees: one picks between a preferred view and a fallback, and the other searches a
 * hierarchy for a text editor.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.velnovia.app.R;

import java.lang.ref.WeakReference;

public final class DialogController {

    public boolean spacingSpecified = false;
    /**
     * Starts at -1, a value no list position can take.
     */
    public int checkedItem = -1;

    /**
     * Shared click handler bound to this controller.
     */
    public final DialogAction clickHandler = new DialogAction(1, this);
    public final Context context;
    public final AppDialog dialog;
    public final Window window;
    public final DialogReference dialogReference;
    public final int layoutResId;
    public final int listLayoutResId;
    public final int itemLayoutResId;
    public final int choiceLayoutResId;
    public final boolean showTitle;
    public CharSequence text;
    public AlertController$RecycleListView listView;
    public View view;
    public Button firstButton;
    public Button secondButton;
    public CharSequence buttonText;
    public Message buttonMessage;
    public Button thirdButton;
    public NestedScrollView scrollView;
    public Drawable icon;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public View headerView;
    public ListAdapter adapter;

    public DialogController(Context context, AppDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        // The dialog is held through a WeakReference, so this reference object alone does not keep
        // the dialog reachable.
        DialogReference dialogRef = new DialogReference();
        dialogRef.dialog = new WeakReference(dialog);
        this.dialogReference = dialogRef;
        // Attributes are read with alertDialogStyle as the default style. Each index into
        // Styleables.ALERT_DIALOG yields a resource id, boolean or dimension, falling back to 0 or
        // true when unset.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, Styleables.ALERT_DIALOG, R.attr.alertDialogStyle, 0);
        this.layoutResId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.getResourceId(2, 0);
        this.listLayoutResId = obtainStyledAttributes.getResourceId(4, 0);
        obtainStyledAttributes.getResourceId(5, 0);
        this.itemLayoutResId = obtainStyledAttributes.getResourceId(7, 0);
        this.choiceLayoutResId = obtainStyledAttributes.getResourceId(3, 0);
        this.showTitle = obtainStyledAttributes.getBoolean(6, true);
        obtainStyledAttributes.getDimensionPixelSize(1, 0);
        // The TypedArray must be recycled after reading; every value kept has already been copied
        // into fields.
        obtainStyledAttributes.recycle();
        dialog.getDelegate().requestWindowFeature(1);
    }

    // Returns the given view (inflating a stub) or, if it is null, the fallback after detaching it.
    public static ViewGroup inflateOrReplace(View view, View fallback) {
        // With no preferred view the fallback is used, and a ViewStub fallback is inflated so the
        // caller gets the real layout group.
        if (view == null) {
            return (ViewGroup) (fallback instanceof ViewStub ? ((ViewStub) fallback).inflate() : fallback);
        }
        // When the preferred view wins, the fallback is taken out of its parent so both do not
        // appear. For example, a custom view passed with a default stub leaves only the custom
        // view attached.
        if (fallback != null) {
            ViewParent parent = fallback.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(fallback);
            }
        }
        return (ViewGroup) (view instanceof ViewStub ? ((ViewStub) view).inflate() : view);
    }

    /**
     * Depth-first check that returns true as soon as the view or any descendant reports itself a
     * text editor. Children are scanned from the last index down to 0, and a non-editor view with
     * no children gives false.
     */
    public static boolean containsTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        while (childCount > 0) {
            childCount--;
            if (containsTextEditor(viewGroup.getChildAt(childCount))) {
                return true;
            }
        }
        return false;
    }
}
