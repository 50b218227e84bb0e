/*
 * Holds one extra input field for a payment option: a field type, a label and a list of choices.
 * It is filled either from a JSON object or from a Parcel. The Parcel constructor reads the values
 * back in the same order that writeToParcel writes them. toString returns the label, so string
 * conversion shows only that text.
 */
package com.alsadex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdditionalField implements Parcelable
{

    private String fieldType;
    private String label;
    private List<String> options;

    public AdditionalField()
    {
    }

    public AdditionalField(JSONObject jsonObject)
    {
        label = jsonObject.optString("label");
        fieldType = jsonObject.optString("field");

        // options is never null after JSON parsing. It is left empty when the "options" key is
        // absent or is not an array.
        options = new ArrayList<>();

        JSONArray array = jsonObject.optJSONArray("options");
        if (array != null)
        {
            final int count = array.length();
            for (int i = 0; i < count; ++i)
            {
                // Each element is converted to a string, so a numeric choice 1 is stored as "1".
                options.add(array.optString(i));
            }
        }
    }

    public String getLabel()
    {
        return label;
    }

    public String getFieldType()
    {
        return fieldType;
    }

    public List<String> getOptions()
    {
        return options;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.fieldType);
        dest.writeString(this.label);
        dest.writeStringList(this.options);
    }

    /**
     * The read order must match writeToParcel exactly (fieldType, label, options). Changing only
     * one side shifts every later value into the wrong field.
     */
    protected AdditionalField(Parcel in)
    {
        this.fieldType = in.readString();
        this.label = in.readString();
        this.options = new ArrayList<>();
        in.readStringList(this.options);
    }

    public static final Parcelable.Creator<AdditionalField> CREATOR = new Parcelable.Creator<AdditionalField>()
    {
        @Override
        public AdditionalField createFromParcel(Parcel source)
        {
            return new AdditionalField(source);
        }

        @Override
        public AdditionalField[] newArray(int size)
        {
            return new AdditionalField[size];
        }
    };

    @Override
    public String toString() {
        return label;
    }
}
