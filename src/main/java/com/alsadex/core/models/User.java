package com.alsadex.core.models;

import com.google.firebase.firestore.Exclude;

/**
 * Base of the chain's user documents. The key is the Firestore document id and is never stored
 * as a field.
 */
public class User {
    @Exclude
    protected String key;
    protected Integer point;
    protected String referrerId;

    @Exclude
    public String getKey() {
        return key;
    }

    @Exclude
    public void setKey(String key) {
        this.key = key;
    }

    public Integer getPoint() {
        return point;
    }

    public String getReferrerId() {
        return referrerId;
    }
}
