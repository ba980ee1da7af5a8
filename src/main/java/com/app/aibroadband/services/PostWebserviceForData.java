package com.app.aibroadband.services;

import com.app.aibroadband.interFaces.CustomInterface;

/**
 * POST with an empty body that fetches data; the answer comes back with the caller's id.
 */
public class PostWebserviceForData extends Webservice {

    public PostWebserviceForData(CustomInterface activity, String url, int id) {
        super(activity, url, id);
    }

    @Override
    String body(String... values) {
        return "";
    }
}
