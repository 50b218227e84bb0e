/*
 * Carries one appointment or check-in record. It is built from a JSON object or rebuilt from a
 * Parcel, and its fields are exposed through read-only getters. The class also offers shared
 * public date and time formatters, which it never uses itself. toString renders a two-line summary
 * that combines check-in time, member, phone key and treatment details.
 */
package com.alsadex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public class Appointment implements Parcelable
{
    /**
     * Formats a 12-hour time with seconds and an AM/PM marker, such as "02:30:00PM".
     * Locale.ENGLISH keeps the marker and day names in English whatever the device locale is.
     * These formatters are static and non-final, so every caller shares one instance.
     */
    public static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("hh:mm:ssa", Locale.ENGLISH);
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Formats a 24-hour clock without seconds, so the same moment as above prints as "14:30".
     */
    public static SimpleDateFormat TIME24_FORMAT = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    /**
     * Formats as day/month/year followed by a 12-hour time with an AM/PM marker and no seconds.
     */
    public static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd/MM/yyyy hh:mma", Locale.ENGLISH);
    /**
     * Formats the abbreviated English weekday name, such as "Mon".
     */
    public static SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("EEE", Locale.ENGLISH);

    private String sessionId;
    private String id;
    private String memberName;
    private String memberKey;
    private String bookingTime;
    private String checkInTime;
    private String recommended;
    private String packageDeduct;

    public Appointment()
    {
    }

    public Appointment(JSONObject jsonObject)
    {
        sessionId = jsonObject.optString("session_id");
        id = jsonObject.optString("appointment_id");
        memberName = jsonObject.optString("customer_name");
        // The "+" is always prepended. A missing "customer_tel" therefore yields just "+", and
        // "123" becomes "+123".
        memberKey = "+" + jsonObject.optString("customer_tel");
        bookingTime = jsonObject.optString("appointment_time");
        checkInTime = jsonObject.optString("checked_in_time");
        recommended = jsonObject.optString("recommended_treatment");
        packageDeduct = jsonObject.optString("package_deducted");
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public String getId()
    {
        return id;
    }

    public String getMemberName()
    {
        return memberName;
    }

    public String getMemberKey()
    {
        return memberKey;
    }

    public String getBookingTime()
    {
        return bookingTime;
    }

    public String getCheckInTime()
    {
        return checkInTime;
    }

    public String getRecommended()
    {
        return recommended;
    }

    public String getPackageDeduct()
    {
        return packageDeduct;
    }

    @Override
    public String toString()
    {
        // Example: check-in "10:00", name "N", key "+123", treatment "T" and deduct "1" give
        // "10:00 - N (+123)" then a newline and "Treatment: T-1".
        return checkInTime + " - " + memberName + " (" + memberKey + ")\nTreatment: " + recommended + "-" + packageDeduct;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.sessionId);
        dest.writeString(this.id);
        dest.writeString(this.memberName);
        dest.writeString(this.memberKey);
        dest.writeString(this.bookingTime);
        dest.writeString(this.checkInTime);
        dest.writeString(this.recommended);
        dest.writeString(this.packageDeduct);
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them. Reordering either
     * side alone swaps field values.
     */
    protected Appointment(Parcel in)
    {
        this.sessionId = in.readString();
        this.id = in.readString();
        this.memberName = in.readString();
        this.memberKey = in.readString();
        this.bookingTime = in.readString();
        this.checkInTime = in.readString();
        this.recommended = in.readString();
        this.packageDeduct = in.readString();
    }

    public static final Parcelable.Creator<Appointment> CREATOR = new Parcelable.Creator<Appointment>()
    {
        @Override
        public Appointment createFromParcel(Parcel source)
        {
            return new Appointment(source);
        }

        @Override
        public Appointment[] newArray(int size)
        {
            return new Appointment[size];
        }
    };
}
