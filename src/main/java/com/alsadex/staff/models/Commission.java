/*
 * Holds a commission record made of three strings: incentive, description and date. It is built
 * from a JSON object or rebuilt from a Parcel, and it can be written back to a Parcel so it can
 * pass between Android components.
 */
package com.alsadex.staff.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Commission implements Parcelable {
    private String incentive;
    private String description;
    private String date;

    public Commission() {}

    /**
     * optString returns an empty string for a key that is missing, so absent JSON fields become ""
     * rather than null.
     */
    public Commission(JSONObject jo) {
        this.incentive = jo.optString("incentive");
        this.description = jo.optString("description");
        this.date = jo.optString("date");
    }

    public String getIncentive() {
        return incentive;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in a fixed order, and the Parcel constructor must read them back
        // in the same order.
        dest.writeString(this.incentive);
        dest.writeString(this.description);
        dest.writeString(this.date);
    }

    protected Commission(Parcel in) {
        this.incentive = in.readString();
        this.description = in.readString();
        this.date = in.readString();
    }

    /**
     * Android calls this factory to rebuild Commission objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Commission> CREATOR = new Parcelable.Creator<Commission>() {
        @Override
        public Commission createFromParcel(Parcel source) {
            return new Commission(source);
        }

        @Override
        public Commission[] newArray(int size) {
            return new Commission[size];
        }
    };
}
