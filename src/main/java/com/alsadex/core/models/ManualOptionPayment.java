/*
 * Describes one manual payment option: a display name plus the extra input fields it requires.
 * Those fields are parsed from a nested JSON array into AdditionalField objects. writeToParcel
 * stores the list as a typed list, and the Parcel constructor rebuilds it through
 * AdditionalField.CREATOR. toString returns the payment name.
 */
package com.alsadex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManualOptionPayment implements Parcelable {

    private String paymentName;
    private List<AdditionalField> additionalFields;

    public ManualOptionPayment() {
    }

    public ManualOptionPayment(JSONObject jsonObject) {
        paymentName = jsonObject.optString("payment_name");

        additionalFields = new ArrayList<>();
        // The "additional_field" key must hold an array. Otherwise optJSONArray returns null and
        // the length() call below throws a NullPointerException.
        JSONArray array = jsonObject.optJSONArray("additional_field");
        final int count = array.length();
        for (int i = 0; i < count; ++i) {
            // Each element must be a JSON object. A non-object element gives null here, and
            // AdditionalField's constructor then fails when it reads from it.
            JSONObject itemObject = array.optJSONObject(i);
            additionalFields.add(new AdditionalField(itemObject));
        }
    }

    public String getPaymentName() {
        return paymentName;
    }

    public List<AdditionalField> getAdditionalFields() {
        return additionalFields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paymentName);
        // writeTypedList is paired with createTypedArrayList on read. Each element is written
        // through AdditionalField.writeToParcel and restored by AdditionalField.CREATOR.
        dest.writeTypedList(this.additionalFields);
    }

    protected ManualOptionPayment(Parcel in) {
        this.paymentName = in.readString();
        this.additionalFields = in.createTypedArrayList(AdditionalField.CREATOR);
    }

    public static final Parcelable.Creator<ManualOptionPayment> CREATOR = new Parcelable.Creator<ManualOptionPayment>() {
        @Override
        public ManualOptionPayment createFromParcel(Parcel source) {
            return new ManualOptionPayment(source);
        }

        @Override
        public ManualOptionPayment[] newArray(int size) {
            return new ManualOptionPayment[size];
        }
    };


    @Override
    public String toString() {
        return paymentName;
    }
}
