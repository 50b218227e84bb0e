/*
 * Represents one credit balance entry. It is parsed from JSON or restored from a Parcel, and is
 * compared and hashed by name alone. JSON parsing always starts isExpired as false. Other code can
 * change that flag afterwards only through setExpired. toString builds a display line from the
 * cleaned name, the credit amount and a shortened expiry date. The Parcel round trip carries all
 * seven fields, storing the three booleans as single bytes.
 */
package com.alsadex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Credit implements Parcelable {

    private String id;

    private String name;

    /**
     * The amount is kept as text and never parsed here. A missing "credit" key gives "0".
     */
    private String credit;

    private String expiryDate;

    private boolean isSharable;

    private boolean hasActiveButton;

    private boolean isExpired;

    public Credit() {
    }

    public Credit(JSONObject jsonObject) {
        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
        credit = jsonObject.optString("credit", "0");
        expiryDate = jsonObject.optString("exp_date");
        isSharable = jsonObject.optBoolean("isSharable");
        hasActiveButton = jsonObject.optBoolean("activate_btn");
        // The JSON holds no expiry flag. The flag stays false until setExpired changes it.
        isExpired = false;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCredit() {
        return credit;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public boolean isSharable() {
        return isSharable;
    }

    public boolean isHasActiveButton() {
        return hasActiveButton;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    /**
     * Names with parentheses get a "*" and lose each "(...)" group plus one following space. For
     * example, "Wash (Promo) Cut" becomes "Wash Cut*". At most the first 10 characters of
     * expiryDate are shown.
     */
    @Override
    public String toString() {
        String displayName = name;
        // The "*" is appended before the parentheses are stripped. A trailing group therefore
        // keeps the space before it: "Gel (Promo)" becomes "Gel *".
        if (displayName.contains("(")) {
            displayName += "*";
        }
        return String.format("%s: %s (%s)", displayName.replaceAll("\\(.*?\\) ?", ""), credit, expiryDate.substring(0, Math.min(10, expiryDate.length())));
    }

    /**
     * Equality and the hash use only the name, so two credits with different ids but the same name
     * are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof Credit)) return false;
        // name must be non-null on both objects. JSON parsing yields "" for a missing name, but
        // the no-argument constructor leaves it null.
        return ((Credit) obj).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.credit);
        dest.writeString(this.expiryDate);
        // Each boolean is written as byte 1 or 0. The Parcel constructor treats any non-zero byte
        // as true, in the same order.
        dest.writeByte(this.isSharable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasActiveButton ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExpired ? (byte) 1 : (byte) 0);
    }

    protected Credit(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.credit = in.readString();
        this.expiryDate = in.readString();
        this.isSharable = in.readByte() != 0;
        this.hasActiveButton = in.readByte() != 0;
        this.isExpired = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Credit> CREATOR = new Parcelable.Creator<Credit>() {
        @Override
        public Credit createFromParcel(Parcel source) {
            return new Credit(source);
        }

        @Override
        public Credit[] newArray(int size) {
            return new Credit[size];
        }
    };
}
