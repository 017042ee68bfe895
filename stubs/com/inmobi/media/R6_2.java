/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.os.Parcel;
import android.os.Parcelable;

/** Telemetry settings that an InMobi landing page is started with. */
public class R6_2 implements Parcelable {
    public static final Creator<R6_2> CREATOR = new Creator<R6_2>() {
        @Override
        public R6_2 createFromParcel(Parcel source) {
            return new R6_2();
        }

        @Override
        public R6_2[] newArray(int size) {
            return new R6_2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
