/*
 * Holds one sale's partial-payment terms, built from a JSON object and carried between Android
 * components as a Parcelable. The JSON constructor reads the sale id, balance, partial flag and
 * minimum amount, then builds one PartialItem per element of the "item" array. writeToParcel and
 * the Parcel constructor mirror each other field by field, so any new field must be added to both
 * at the same position.
 */
package com.alsadex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartialPayment implements Parcelable {
    private String balance;
    private String id;
    private boolean isPartialAble;
    private String minimumAmount;
    private ArrayList<PartialItem> items;

    public PartialPayment() {
    }

    /**
     * Missing string keys become "" through optString, and a missing "partial_payment" becomes
     * false.
     */
    public PartialPayment(JSONObject data) throws JSONException {
        this.id = data.optString("sales_id");
        this.balance = data.optString("balance");
        this.isPartialAble = data.optBoolean("partial_payment");
        // The "+" is always prepended, so a min_amount of "50" is stored as "+50" and a missing
        // one as "+".
        this.minimumAmount = "+" + data.optString("min_amount");

        this.items = new ArrayList<>();
        JSONArray array = data.optJSONArray("item");
        int lgt = array.length();

        for (int i = 0; i < lgt; i++) {
            // getJSONObject throws JSONException if an element is not an object, which leaves the
            // constructor unfinished.
            items.add(new PartialItem(array.getJSONObject(i)));
        }
    }

    public String getBalance() {
        return balance;
    }

    public String getId() {
        return id;
    }

    public boolean isPartialAble() {
        return isPartialAble;
    }

    public String getMinimumAmount() {
        return minimumAmount;
    }

    /**
     * Returns the list held by this object, so changes made by callers change this payment.
     */
    public ArrayList<PartialItem> getItems() {
        return this.items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The four scalar fields go into the parcel, then the items. The read constructor must take
     * them in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.balance);
        dest.writeString(this.id);
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        dest.writeByte(this.isPartialAble ? (byte) 1 : (byte) 0);
        dest.writeString(this.minimumAmount);
        dest.writeTypedList(this.items);
    }

    protected PartialPayment(Parcel in) {
        this.balance = in.readString();
        this.id = in.readString();
        this.isPartialAble = in.readByte() != 0;
        this.minimumAmount = in.readString();
        this.items = in.createTypedArrayList(PartialItem.CREATOR);
    }

    public static final Parcelable.Creator<PartialPayment> CREATOR = new Parcelable.Creator<PartialPayment>() {
        @Override
        public PartialPayment createFromParcel(Parcel source) {
            return new PartialPayment(source);
        }

        @Override
        public PartialPayment[] newArray(int size) {
            return new PartialPayment[size];
        }
    };
}
