/*
 * Holds one care-package transaction read from a JSON object: the staff member, the date text, the
 * package, the credit deducted, and the rating state. It is carried between Android components as
 * a Parcelable. The seven fields are written and read back in the same fixed order.
 */
package com.alsadex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public class ProCare implements Parcelable {
    /**
     * Static and shared by all instances. The pattern gives day/month/year in English. The class
     * stores dateTime as raw text and does not apply this format itself.
     */
    public static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    private String id;
    private String staffId;
    private String dateTime;
    private String packageName;
    private String credit;
    private int rating;
    private boolean isRated;

    public ProCare() {
    }

    /**
     * Missing string keys become "" either way.
     */
    public ProCare(JSONObject object) {
        this.id = object.optString("id", "");
        this.staffId = object.optString("staff_id", "");
        this.dateTime = object.optString("transaction_date");
        this.packageName = object.optString("package_name");
        this.credit = object.optString("credit_deducted");
        // A missing "rating" gives 0.
        this.rating = object.optInt("rating", 0);
        // A missing "rated" flag defaults to true, so such a record counts as already rated.
        this.isRated = object.optBoolean("rated", true);
    }

    public String getId() {
        return id;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCredit() {
        return credit;
    }

    public int getRating() {
        return rating;
    }

    public boolean getIsRated() {
        return isRated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.staffId);
        dest.writeString(this.dateTime);
        dest.writeString(this.packageName);
        dest.writeString(this.credit);
        // The rating is written as a full int and the flag as one byte, and the Parcel constructor
        // must read them with readInt then readByte in this order.
        dest.writeInt(this.rating);
        dest.writeByte(this.isRated ? (byte) 1 : (byte) 0);
    }

    protected ProCare(Parcel in) {
        this.id = in.readString();
        this.staffId = in.readString();
        this.dateTime = in.readString();
        this.packageName = in.readString();
        this.credit = in.readString();
        this.rating = in.readInt();
        this.isRated = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ProCare> CREATOR = new Parcelable.Creator<ProCare>() {
        @Override
        public ProCare createFromParcel(Parcel source) {
            return new ProCare(source);
        }

        @Override
        public ProCare[] newArray(int size) {
            return new ProCare[size];
        }
    };
}
