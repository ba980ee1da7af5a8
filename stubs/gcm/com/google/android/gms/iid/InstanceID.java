/*
 * Stand-in for GCM's token API (InstanceID of play-services-gcm, which no registry serves). No
 * push service is contacted: the token is made here, once per install, and kept in the app's
 * preferences. Only the members that GCMRegistrationIntentService calls are here.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /**
     * The token of this install for the given sender; an empty sender gets none.
     */
    public String getToken(String authorizedEntity, String scope) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty())
            throw new IOException("INVALID_SENDER");
        String token = preferences.getString(authorizedEntity, null);
        if (token == null) {
            token = scope + ":" + UUID.randomUUID();
            preferences.edit().putString(authorizedEntity, token).apply();
        }
        return token;
    }
}
