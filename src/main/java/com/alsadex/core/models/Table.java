/*
 * Records a table assignment that links a member key, a staff key, a table number and a Firestore
 * Timestamp. It is stored in Firestore, and its document key is kept out of the stored fields.
 */
package com.alsadex.core.models;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;

import java.text.SimpleDateFormat;
import java.util.Locale;

@IgnoreExtraProperties
public class Table {
    @Exclude
    public static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd/MM/yyyy hh:mma", Locale.ENGLISH);

    /**
     * Not stored in the document. Callers set it through setKey after reading or writing.
     */
    @Exclude
    private String key;
    private String memberKey;
    private String staffKey;
    private String tableNo;
    private Timestamp dateTime;

    /**
     * Firestore's object mapping needs this no-argument constructor and the setters below.
     */
    public Table() {
    }

    public Table(String memberKey, String staffKey, String tableNo, Timestamp dateTime) {
        this.memberKey = memberKey;
        this.staffKey = staffKey;
        this.tableNo = tableNo;
        this.dateTime = dateTime;
    }

    @Exclude
    public String getKey() {
        return key;
    }

    @Exclude
    public void setKey(String key) {
        this.key = key;
    }

    public String getMemberKey() {
        return memberKey;
    }

    public void setMemberKey(String memberKey) {
        this.memberKey = memberKey;
    }

    public String getStaffKey() {
        return staffKey;
    }

    public void setStaffKey(String staffKey) {
        this.staffKey = staffKey;
    }

    public Timestamp getDateTime() {
        return dateTime;
    }

    public void setDateTime(Timestamp dateTime) {
        this.dateTime = dateTime;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }
}
