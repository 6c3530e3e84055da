/*
 * Two-int value that Android can pass through a Parcel, used here by ResourceTables to pair an
 * index with a drawable id.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelablePair implements Parcelable {
    public int first;
    public int second;

    public ParcelablePair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Reads in the same order writeToParcel writes, first then second; changing one order without
     * the other swaps the fields.
     */
    public ParcelablePair(Parcel parcel) {
        this.first = parcel.readInt();
        this.second = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.first);
        parcel.writeInt(this.second);
    }

    public static final Parcelable.Creator<ParcelablePair> CREATOR = new Creator() {
        @Override
        public ParcelablePair createFromParcel(Parcel parcel) {
            return new ParcelablePair(parcel);
        }

        @Override
        public ParcelablePair[] newArray(int size) {
            return new ParcelablePair[size];
        }
    };
}
