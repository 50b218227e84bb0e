/*
 * Holds one home-care product entry (id, name, description and date). It is read from JSON or from
 * a Parcel, and its fields are exposed through getters only. The JSON constructor supplies an
 * explicit empty-string fallback for every key.
 */
package com.alsadex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class HomeCare implements Parcelable {

    private String id;
    private String name;
    private String body;
    private String date;

    public HomeCare()
    {
    }

    public HomeCare(JSONObject jsonObject)
    {
        // The explicit "" fallback means a missing key yields an empty string rather than null.
        id = jsonObject.optString("id", "");
        name = jsonObject.optString("product_name", "");
        body = jsonObject.optString("product_desc", "");
        date = jsonObject.optString("date", "");
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getBody()
    {
        return body;
    }

    public String getDate()
    {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.body);
        dest.writeString(this.date);
    }

    /**
     * Reads id, name, body and date in the same order writeToParcel writes them. Keeping both
     * sides aligned prevents values from landing in the wrong field.
     */
    protected HomeCare(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.body = in.readString();
        this.date = in.readString();
    }

    public static final Parcelable.Creator<HomeCare> CREATOR = new Parcelable.Creator<HomeCare>() {
        @Override
        public HomeCare createFromParcel(Parcel source) {
            return new HomeCare(source);
        }

        @Override
        public HomeCare[] newArray(int size) {
            return new HomeCare[size];
        }
    };
}
