/*
 * Describes one payment line of a description, an amount and a paid flag, stored in Firestore and
 * passed between Android components as a Parcelable. The document key is kept out of Firestore by
 * @Exclude but is still written to the parcel, so it survives being passed between screens.
 */
package com.alsadex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Payment implements Parcelable {
    @Exclude
    private String key;
    private String info;
    private double amount;
    private boolean isPaid;

    /**
     * Firestore's object mapping needs this no-argument constructor.
     */
    public Payment() {
    }

    public Payment(String info, double amount) {
        this.info = info;
        this.amount = amount;
        // Every payment built here starts unpaid.
        this.isPaid = false;
    }

    @Exclude
    public String getKey() {
        return key;
    }

    @Exclude
    public void setKey(String key) {
        this.key = key;
    }

    public String getInfo() {
        return info;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Firestore derives the stored property name "isPaid" from this getter.
     */
    public boolean getIsPaid() {
        return isPaid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The key is written first, and the Parcel constructor reads it first.
        dest.writeString(this.key);
        dest.writeString(this.info);
        dest.writeDouble(this.amount);
        dest.writeByte(this.isPaid ? (byte) 1 : (byte) 0);
    }

    protected Payment(Parcel in) {
        this.key = in.readString();
        this.info = in.readString();
        this.amount = in.readDouble();
        this.isPaid = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel source) {
            return new Payment(source);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
