package com.app.aibroadband.services;

import com.app.aibroadband.interFaces.CustomInterface;

/**
 * POST of one JSON document; the answer comes back with the caller's id.
 */
public class PostWebserviceJson extends Webservice {
    private final String json;

    public PostWebserviceJson(String json, CustomInterface activity, String url, int id) {
        super(activity, url, id);
        this.json = json;
    }

    @Override
    String body(String... values) {
        return json;
    }

    @Override
    String contentType() {
        return "application/json";
    }
}
