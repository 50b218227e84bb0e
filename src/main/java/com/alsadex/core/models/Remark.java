/*
 * Holds one customer package entry read from a JSON object: balance, expiry, package id, name and
 * code, all kept as strings. It is carried between Android components as a Parcelable that writes
 * and reads the five strings in the same order.
 */
package com.alsadex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Remark implements Parcelable {
    private String balance;
    private String expiry;
    private String packageId;
    private String packageName;
    private String packageCode;

    public Remark() {
    }

    /**
     * Each field uses optString, so a missing key gives "" rather than an exception. The JSON keys
     * differ from the field names: "customer_package_id" fills packageId and "name" fills
     * packageName.
     */
    public Remark(JSONObject object) {
        this.balance = object.optString("balance");
        this.expiry = object.optString("expiry");
        this.packageId = object.optString("customer_package_id");
        this.packageName = object.optString("name");
        this.packageCode = object.optString("package_code");
    }

    public String getBalance() {
        return balance;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageCode() {
        return packageCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings carry no tags, so the Parcel constructor must read them in exactly this
        // order or the values land in the wrong fields.
        dest.writeString(this.balance);
        dest.writeString(this.expiry);
        dest.writeString(this.packageId);
        dest.writeString(this.packageName);
        dest.writeString(this.packageCode);
    }

    protected Remark(Parcel in) {
        this.balance = in.readString();
        this.expiry = in.readString();
        this.packageId = in.readString();
        this.packageName = in.readString();
        this.packageCode = in.readString();
    }

    public static final Parcelable.Creator<Remark> CREATOR = new Parcelable.Creator<Remark>() {
        @Override
        public Remark createFromParcel(Parcel source) {
            return new Remark(source);
        }

        @Override
        public Remark[] newArray(int size) {
            return new Remark[size];
        }
    };
}
