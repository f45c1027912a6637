/*
 * A Parcelable value that pairs an activity result code with an optional Intent. When parcelled,
 * it writes the code, then a 0 or 1 flag for whether an Intent is present, then the Intent itself
 * only when the flag is 1. Objects are rebuilt from a parcel through CREATOR.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 데이터로 Intent를 사용하여 Activity에 대한 응답 메시지
 */
public final class ActivityResult implements Parcelable {

    public static final Creator<ActivityResult> CREATOR = new ParcelCreator(0);

    public final Intent data;
    public final int resultCode;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public String toString() {
        // Only RESULT_OK and RESULT_CANCELED are shown by name; any other code is printed as its
        // number, so a result code of 5 appears as "resultCode=5".
        return "ActivityResult{"
                + "resultCode="
                + (resultCode != Activity.RESULT_OK ? (resultCode != Activity.RESULT_CANCELED ? String.valueOf(resultCode) : "RESULT_CANCELED") : "RESULT_OK")
                + ", data=" + data
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        // The flag lets a reader tell a null Intent from a written one, so a reader must take the
        // int, then the flag, and then an Intent only when the flag is 1.
        dest.writeInt(this.data == null ? 0 : 1);
        Intent intent = this.data;
        if (intent != null) {
            intent.writeToParcel(dest, flags);
        }
    }

}
