/*
 * A package-private model pairing an item type with an item name. It is read from JSON keys
 * "item_type" and "items", or restored from a Parcel written in the same order. toString returns
 * the name.
 */
package com.alsadex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

class PartialItem implements Parcelable {

    private String type;
    private String name;

    public PartialItem() {
    }

    public PartialItem(JSONObject jsonObject) {
        type = jsonObject.optString("item_type");
        // The name comes from the "items" key, not a "name" key.
        name = jsonObject.optString("items");
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.name);
    }

    /**
     * Reads type then name, matching writeToParcel, so the two strings are not swapped.
     */
    protected PartialItem(Parcel in) {
        this.type = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<PartialItem> CREATOR = new Parcelable.Creator<PartialItem>() {
        @Override
        public PartialItem createFromParcel(Parcel source) {
            return new PartialItem(source);
        }

        @Override
        public PartialItem[] newArray(int size) {
            return new PartialItem[size];
        }
    };

    @Override
    public String toString() {
        return name;
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
