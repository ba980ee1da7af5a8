package com.app.aibroadband.services;

import android.content.Context;

/**
 * Posts a push token as the form field "token"; nothing is called back.
 */
public class PostWebserviceToken extends Webservice {

    public PostWebserviceToken(Context context, String url) {
        super(null, url, 0);
    }

    @Override
    String body(String... values) {
        return PostWebservice.form("", new String[]{"token"}, values);
    }
}
