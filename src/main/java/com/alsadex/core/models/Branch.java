/*
 * Maps a branch document between Firestore and Java, and also carries it between Android
 * components as a Parcelable. @IgnoreExtraProperties lets documents hold fields this class does
 * not declare. The key is kept out of Firestore mapping, so it must be supplied through setKey.
 * The Parcel form flattens the GeoPoint into two doubles and rebuilds it on read.
 */
package com.alsadex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Branch implements Parcelable {

    @Exclude
    private String key;
    private String name;
    private String location;
    private String address;
    private String contact;
    private GeoPoint coordinate;
    private double salesTarget;

    /**
     * Firestore's object mapping needs this no-argument constructor to create instances.
     */
    public Branch()
    {
    }

    @Exclude
    public String getKey() {
        return key;
    }

    @Exclude
    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public GeoPoint getCoordinate() {
        return coordinate;
    }

    public double getSalesTarget() {
        return salesTarget;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    @Exclude
    @Override
    public int describeContents() {
        return 0;
    }

    @Exclude
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.location);
        dest.writeString(this.address);
        dest.writeString(this.contact);
        // coordinate must be non-null before parcelling, because its getters are called directly.
        // It is written as latitude then longitude.
        dest.writeDouble(this.coordinate.getLatitude());
        dest.writeDouble(this.coordinate.getLongitude());
        dest.writeDouble(this.salesTarget);
    }

    protected Branch(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
        this.location = in.readString();
        this.address = in.readString();
        this.contact = in.readString();

        // Reads latitude then longitude, matching the write order, and rebuilds the GeoPoint from
        // them.
        Double lat = in.readDouble();
        Double lng = in.readDouble();
        this.coordinate = new GeoPoint(lat, lng);

        this.salesTarget = in.readDouble();
    }

    @Exclude
    public static final Parcelable.Creator<Branch> CREATOR = new Parcelable.Creator<Branch>() {
        @Override
        public Branch createFromParcel(Parcel source) {
            return new Branch(source);
        }

        @Override
        public Branch[] newArray(int size) {
            return new Branch[size];
        }
    };
}
