/*
 * Parcelable.Creator serving fourteen parcel classes, with kind choosing which one.
 * createFromParcel and newArray share the same mapping: kinds 0 to 12 each have a case, and kind
 * 13 or any other value falls to the default. Each case must read fields in exactly the order the
 * matching class wrote them. Parcel reads are positional, so one mismatch shifts every later
 * value.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;

public final class ParcelableFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelableFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return new ParcelHolder(parcel);
            case 1:
                // The constructor consumes its own fields first; the flag is the next byte, and
                // any nonzero value means true.
                FlagParcel flagParcel = new FlagParcel(parcel);
                flagParcel.enabled = parcel.readByte() != 0;
                return flagParcel;
            case 2:
                return new ArrayParcel(parcel);
            case 3:
                return new TypedParcel(parcel);
            case 4:
                return new IntParcel(parcel.readInt());
            case 5:
                StringIntParcel parcel2 = new StringIntParcel();
                parcel2.text = parcel.readString();
                parcel2.number = parcel.readInt();
                return parcel2;
            case 6:
                // Fields first get empty defaults, then each is overwritten from the parcel in
                // this order: two string lists, an ArrayParcel array, the version int, the name,
                // the tags list, a TypedParcel list and a StringIntParcel list.
                ListParcel parcel3 = new ListParcel();
                parcel3.name = null;
                parcel3.tags = new ArrayList();
                parcel3.items = new ArrayList();
                parcel3.stringsA = parcel.createStringArrayList();
                parcel3.stringsB = parcel.createStringArrayList();
                parcel3.typedArray = parcel.createTypedArray(ArrayParcel.CREATOR);
                parcel3.version = parcel.readInt();
                parcel3.name = parcel.readString();
                parcel3.tags = parcel.createStringArrayList();
                parcel3.items = parcel.createTypedArrayList(TypedParcel.CREATOR);
                parcel3.extras = parcel.createTypedArrayList(StringIntParcel.CREATOR);
                return parcel3;
            case 7:
                return new SimpleParcel(parcel);
            case 8:
                // Calling getClass on the result makes a missing IntentSender fail with
                // NullPointerException, while the Intent may be null. Java evaluates arguments
                // left to right, so the Intent is read before the two ints.
                Parcelable readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                readParcelable.getClass();
                return new IntentSenderParcel((IntentSender) readParcelable, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            case 9:
                // The constructor reads first, and the index int is read after it.
                IndexParcel indexParcel = new IndexParcel(parcel);
                indexParcel.index = parcel.readInt();
                return indexParcel;
            case 10:
                return new ParcelImpl(parcel);
            case 11:
                return new FloatParcel(parcel.readFloat());
            case 12:
                return new IntegerParcel(parcel.readInt());
            // Kind 13 and any unknown kind read a single long.
            default:
                return new LongParcel(parcel.readLong());
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Array element types mirror createFromParcel case by case, so arrays match the objects
        // created.
        switch (this.kind) {
            case 0:
                return new ParcelHolder[i];
            case 1:
                return new FlagParcel[i];
            case 2:
                return new ArrayParcel[i];
            case 3:
                return new TypedParcel[i];
            case 4:
                return new IntParcel[i];
            case 5:
                return new StringIntParcel[i];
            case 6:
                return new ListParcel[i];
            case 7:
                return new SimpleParcel[i];
            case 8:
                return new IntentSenderParcel[i];
            case 9:
                return new IndexParcel[i];
            case 10:
                return new ParcelImpl[i];
            case 11:
                return new FloatParcel[i];
            case 12:
                return new IntegerParcel[i];
            default:
                return new LongParcel[i];
        }
    }
}
