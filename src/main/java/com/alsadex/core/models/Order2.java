/*
 * Represents one order with its line items. The items are parsed from a nested JSON array into
 * OrderItem2 objects. getJSONItems builds a JSON array of only the items that have been marked
 * received, using each item's toJson. The Parcel round trip writes id, datetime and status, then
 * the items as a typed list.
 */
package com.alsadex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order2 implements Parcelable
{

    private String id;
    private String datetime;
    private String status;
    private List<OrderItem2> items;

    public Order2(JSONObject json)
    {
        // A "-" placeholder is used for any of these three keys that is missing.
        this.id = json.optString("order_id", "-");
        this.datetime = json.optString("order_date", "-");
        this.status = json.optString("order_status", "-");

        this.items = new ArrayList<>();
        // The "items" key must hold an array. A missing array makes optJSONArray return null, and
        // the length() call throws a NullPointerException.
        JSONArray itemsJson = json.optJSONArray("items");
        final int count = itemsJson.length();
        for (int i = 0; i < count; ++i)
        {
            JSONObject itemObject = itemsJson.optJSONObject(i);
            items.add(new OrderItem2(itemObject));
        }
    }

    public String getId()
    {
        return id;
    }

    public String getDatetime()
    {
        return datetime;
    }

    public String getStatus()
    {
        return status;
    }

    public List<OrderItem2> getItems()
    {
        return items;
    }

    /**
     * Items only enter the result after setReceived(true) has been called on them. For example,
     * three items with one marked received produce a one-element array. A JSONException from any
     * item's toJson propagates to the caller.
     */
    public JSONArray getJSONItems() throws JSONException
    {
        JSONArray array = new JSONArray();

        for (OrderItem2 item : items)
        {
            if (!item.isReceived())
            {
                continue;
            }

            array.put(item.toJson());
        }

        return array;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.datetime);
        dest.writeString(this.status);
        dest.writeTypedList(this.items);
    }

    protected Order2(Parcel in)
    {
        id = in.readString();
        datetime = in.readString();
        status = in.readString();
        // Reads the items with OrderItem2.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        items = in.createTypedArrayList(OrderItem2.CREATOR);
    }

    public static final Parcelable.Creator<Order2> CREATOR = new Parcelable.Creator<Order2>()
    {
        @Override
        public Order2 createFromParcel(Parcel source)
        {
            return new Order2(source);
        }

        @Override
        public Order2[] newArray(int size)
        {
            return new Order2[size];
        }
    };
}
