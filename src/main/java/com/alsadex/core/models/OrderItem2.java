/*
 * Represents one order line. The JSON constructor fills server fields: id, name, quantity,
 * delivered flag and the "checkbox" flag. Receipt details are then recorded through setters: issue
 * text, image, variance and received. toJson sends back the identity, quantity and those receipt
 * details, but none of the three flags. compareTo orders items by name.
 */
package com.alsadex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderItem2 implements Parcelable, Comparable<OrderItem2>
{

    private String id;
    private String name;
    /**
     * The quantity, issue, variance and received defaults apply to both constructors. The JSON
     * constructor never sets issue, image, variance or received, so they keep these values until
     * the setters change them.
     */
    private int quantity = 0;
    private boolean isDelivered;
    private boolean isEnabled = false;
    private String image;
    /**
     * "NIL" is the issue text sent by toJson when setIssue was never called.
     */
    private String issue = "NIL";
    private int variance = 0;
    private boolean isReceived = false;

    public OrderItem2(JSONObject jsonObject)
    {
        id = jsonObject.optString("product_id");
        name = jsonObject.optString("product_name");
        // optInt returns 0 when "quantity" is missing or cannot be read as a number.
        quantity = jsonObject.optInt("quantity");
        isDelivered = jsonObject.optBoolean("delivered", false);
        // The "checkbox" key from JSON is stored as isEnabled.
        isEnabled = jsonObject.optBoolean("checkbox", false);
    }

    public OrderItem2()
    {
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject object = new JSONObject();

        object.put("product_id", id);
        object.put("product_name", name);
        object.put("quantity", quantity);
        // variance is sent under the key "rejected_quantity".
        object.put("rejected_quantity", variance);
        // If setImage was never called, image is null. org.json's put with a null value removes
        // the key, so "img" is then left out.
        object.put("img", image);
        object.put("issue", issue);

        return object;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public boolean isDelivered()
    {
        return isDelivered;
    }

    public boolean isEnabled()
    {
        return isEnabled;
    }

    public String getIssue()
    {
        return issue;
    }

    public String getImage()
    {
        return image;
    }

    public int getVariance()
    {
        return variance;
    }

    public boolean isReceived()
    {
        return isReceived;
    }

    public void setIssue(String issue)
    {
        this.issue = issue;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public void setVariance(int variance)
    {
        this.variance = variance;
    }

    public void setReceived(boolean received)
    {
        isReceived = received;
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
        dest.writeString(this.name);
        dest.writeInt(this.quantity);
        dest.writeByte(this.isDelivered ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnabled ? (byte) 1 : (byte) 0);
        // issue is written before image, which differs from the field declaration order. The
        // Parcel constructor reads them in this same order.
        dest.writeString(this.issue);
        dest.writeString(this.image);
        dest.writeInt(this.variance);
        dest.writeByte(this.isReceived ? (byte) 1 : (byte) 0);
    }

    protected OrderItem2(Parcel in)
    {
        this.id = in.readString();
        this.name = in.readString();
        this.quantity = in.readInt();
        this.isDelivered = in.readByte() != 0;
        this.isEnabled = in.readByte() != 0;
        this.issue = in.readString();
        this.image = in.readString();
        this.variance = in.readInt();
        this.isReceived = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OrderItem2> CREATOR = new Parcelable.Creator<OrderItem2>()
    {
        @Override
        public OrderItem2 createFromParcel(Parcel source)
        {
            return new OrderItem2(source);
        }

        @Override
        public OrderItem2[] newArray(int size)
        {
            return new OrderItem2[size];
        }
    };

    @Override
    public int compareTo(OrderItem2 o)
    {
        // Comparison is case-sensitive, so "Zinc" sorts before "apple". name is non-null after
        // JSON parsing (it is "" when missing), but the no-argument constructor leaves it null.
        return name.compareTo(o.getName());
    }
}
