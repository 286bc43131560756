/*
 * Wraps one string so it can cross an Android Parcel: writeToParcel writes it, and CREATOR calls
 * the Parcel constructor to read it back.
 */
package com.evvenia.wnykq.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AirAllLeiXListEntity implements Parcelable {

    private String bn;

    public AirAllLeiXListEntity(String bn) {
        this.bn = bn;
    }

    // 从Parcel对象读取
    public AirAllLeiXListEntity(Parcel in) {
        bn = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 写出到Parcel对象
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads values back in the order they
        // were written, so any field added here needs a matching read there.
        dest.writeString(bn);
    }

    public static final Creator<AirAllLeiXListEntity> CREATOR = new Creator<AirAllLeiXListEntity>() {
        @Override
        public AirAllLeiXListEntity createFromParcel(Parcel in) {
            return new AirAllLeiXListEntity(in);
        }

        @Override
        public AirAllLeiXListEntity[] newArray(int size) {
            return new AirAllLeiXListEntity[size];
        }
    };

    public String getBn() {
        return bn;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }

}
