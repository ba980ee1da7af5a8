package com.app.aibroadband.services;

import com.app.aibroadband.interFaces.CustomInterface;

/**
 * GET request; the answer comes back to the caller with the id it passed.
 */
public class GetWebservice extends Webservice {

    public GetWebservice(CustomInterface activity, String url, int id) {
        super(activity, url, id);
    }

    @Override
    String body(String... values) {
        return null;
    }
}
