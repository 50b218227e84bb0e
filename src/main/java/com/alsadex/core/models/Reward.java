/*
 * Holds one reward as Firestore maps it, read from the catalogue or from a staff member's own
 * rewards, and carries it between screens inside an Intent. Firestore builds it through the
 * no-argument constructor and reads it through the getters, skipping what is marked @Exclude, so
 * the key and the date format never reach the database. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them, and CREATOR rebuilds the object from that
 * Parcel.
 */
package com.alsadex.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Firestore document model of a reward, in the catalogue or in a staff member's own rewards. It
 * travels in an Intent as a Parcelable.
 */
@IgnoreExtraProperties
public class Reward implements Parcelable {
    /**
     * Formats reward dates as day/month/year; a start date of 1 March 2026 prints as "01/03/2026".
     */
    @Exclude
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

    private String rewardId;
    /**
     * The document id in the staff member's own rewards; never stored as a field.
     */
    @Exclude
    private String key;
    private String title;
    private String body;
    private String imageUrl;
    private int point;
    private Timestamp startDate;
    private Timestamp endDate;

    /**
     * Firestore's toObject needs this no-argument constructor to create the object before filling
     * it.
     */
    public Reward() {
    }

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    @Exclude
    public String getKey() {
        return key;
    }

    @Exclude
    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPoint() {
        return point;
    }

    public Timestamp getStartDate() {
        return startDate;
    }

    public Timestamp getEndDate() {
        return endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rewardId);
        // The key is parceled even though Firestore never stores it, so a reward passed to the
        // next screen keeps its document id.
        dest.writeString(this.key);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.point);
        dest.writeParcelable(this.startDate, flags);
        dest.writeParcelable(this.endDate, flags);
    }

    protected Reward(Parcel in) {
        // Reads in the same order as writeToParcel; since the first five are all plain strings,
        // swapping two reads would silently swap those fields.
        this.rewardId = in.readString();
        this.key = in.readString();
        this.title = in.readString();
        this.body = in.readString();
        this.imageUrl = in.readString();
        this.point = in.readInt();
        // A null date written by writeParcelable comes back as null.
        this.startDate = in.readParcelable(Timestamp.class.getClassLoader());
        this.endDate = in.readParcelable(Timestamp.class.getClassLoader());
    }

    public static final Parcelable.Creator<Reward> CREATOR = new Parcelable.Creator<Reward>() {
        @Override
        public Reward createFromParcel(Parcel source) {
            return new Reward(source);
        }

        @Override
        public Reward[] newArray(int size) {
            return new Reward[size];
        }
    };
}
