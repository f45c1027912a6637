/*
 * Rebuilds an ActivityResult from a Parcel. The reads must follow the order in which the values
 * were written, because a Parcel carries values without names.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an ActivityResult back from a parcel: the code, then the Intent behind its presence flag.
 */
public final class ParcelCreator implements Parcelable.Creator<ActivityResult> {
    public ParcelCreator(int kind) {
    }

    @Override
    public ActivityResult createFromParcel(Parcel source) {
        int resultCode = source.readInt();
        // A flag of 0 means no Intent follows and data stays null. Any other flag makes
        // Intent.CREATOR read the Intent from the next bytes.
        Intent data = source.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(source);
        return new ActivityResult(resultCode, data);
    }

    @Override
    public ActivityResult[] newArray(int size) {
        return new ActivityResult[size];
    }
}
