/*
 * Models a staff member stored in Firestore and passed between Android components as a Parcelable.
 * It extends User, whose key, point and referrerId fields it sets and parcels alongside its own.
 * Equality and hashing use only the key, so two objects with the same key count as the same staff
 * member. The parcel layout mixes strings, bytes, a tagged value and a serialized map, and the
 * Parcel constructor must read them back in the write order.
 */
package com.alsadex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Objects;

@IgnoreExtraProperties
public class Staff extends User implements Parcelable {
    @Exclude
    public static final String RATINGS = "ratings";

    private boolean isManager;
    private String name;
    private String avatarUrl;
    private String email;
    private String phone;
    private String branchId;
    /**
     * These public fields are not set by either regular constructor. They are filled by Firestore
     * mapping or by the Parcel constructor.
     */
    public String branchName, branchLocation;
    private boolean isActivated;
    private HashMap<String, Integer> ratings;

    public String getBranchName() {
        return branchName;
    }

    public String getBranchLocation() {
        return branchLocation;
    }

    public Staff() {
    }

    /**
     * Email, avatar, branch and ratings are left unset here.
     */
    public Staff(boolean isManager, String name, String phone, int point, String referrerId, Boolean isActivated) {
        this.isManager = isManager;
        this.name = name;
        this.phone = phone;
        // point and referrerId are fields inherited from User.
        this.point = point;
        this.referrerId = referrerId;
        this.isActivated = isActivated;
    }

    public boolean getIsManager() {
        return isManager;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public HashMap<String, Integer> getRatings() {
        return ratings;
    }

    public boolean getIsActivated() {
        return isActivated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Compares only the key and the exact class, so a subclass instance never equals a Staff.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Staff staff = (Staff) o;
        return key.equals(staff.key);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps HashMap and HashSet
        // lookups consistent.
        return Objects.hash(key);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeByte(this.isManager ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.branchId);
        // writeValue stores a type tag with the value, so the Parcel constructor reads it back
        // with readValue and casts to Integer.
        dest.writeValue(this.point);
        dest.writeString(this.referrerId);
        dest.writeByte(this.isActivated ? (byte) 1 : (byte) 0);
        // The ratings map is written through Java serialization, which HashMap supports, and is
        // read back with readSerializable.
        dest.writeSerializable(this.ratings);
        dest.writeString(this.branchName);
        dest.writeString(this.branchLocation);
    }

    protected Staff(Parcel in) {
        this.key = in.readString();
        this.isManager = in.readByte() != 0;
        this.name = in.readString();
        this.avatarUrl = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.branchId = in.readString();
        this.point = (Integer) in.readValue(Integer.class.getClassLoader());
        this.referrerId = in.readString();
        this.isActivated = in.readByte() != 0;
        // The cast is unchecked and relies on the parcel having been written by writeToParcel
        // above.
        this.ratings = (HashMap<String, Integer>) in.readSerializable();
        this.branchName = in.readString();
        this.branchLocation = in.readString();
    }

    public static final Parcelable.Creator<Staff> CREATOR = new Parcelable.Creator<Staff>() {
        @Override
        public Staff createFromParcel(Parcel source) {
            return new Staff(source);
        }

        @Override
        public Staff[] newArray(int size) {
            return new Staff[size];
        }
    };
}
