/*
 * Holds one product suggestion read from a JSON object: product id and name, category id and name,
 * and price. It is a plain value holder with no parceling.
 */
package com.alsadex.core.models;

import org.json.JSONObject;

public class Suggestion {
    private String id;
    private String name;
    private String categoryId;
    private String categoryName;
    public double price = 0.0d;

    public Suggestion() {
    }

    public Suggestion(JSONObject data) {
        this.id = data.optString("product_id");
        this.name = data.optString("product_name");
        this.categoryId = data.optString("category_id");
        // The category name is lowercased with the default locale, and a missing key gives "".
        this.categoryName = data.optString("category_name").toLowerCase();
        // A missing or non-numeric price falls back to 0.0.
        this.price = data.optDouble("price", 0.0d);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public double getPrice() {
        return price;
    }
}
