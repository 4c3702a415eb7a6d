/*
 * Saved view state that carries a horizontal scroll position through a Parcel on top of the
 * parent's saved state. writeToParcel writes the parent data and then the int, and the Parcel
 * constructor reads them in that same order, so the two must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class HorizontalScrollSavedState extends View.BaseSavedState {

        public static final Parcelable.Creator<HorizontalScrollSavedState> CREATOR = new ParcelableFactory(9);
        public int scrollPosition;

        @Override
        public final String toString() {
            return "HorizontalScrollView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " scrollPosition=" + this.scrollPosition + "}";
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.scrollPosition);
        }

        public HorizontalScrollSavedState(Parcel in) {
            super(in);
            this.scrollPosition = in.readInt();
        }

        /**
         * scrollPosition stays 0 until the caller assigns it.
         */
        public HorizontalScrollSavedState(Parcelable superState) {
            super(superState);
        }

}
