package com.alsadex.core.models;

import org.json.JSONObject;

/**
 * A selectable service type from the server; its name is what a list shows.
 */
public class ServiceProduct {
    private String id;
    private String name;

    public ServiceProduct(JSONObject jsonObject) {
        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
