/*
 * Builds a URL-encoded form body for the shared Webservice POST by pairing each value given to
 * execute with the field name at the same position.
 */
package com.app.aibroadband.services;

import android.net.Uri;

import com.app.aibroadband.interFaces.CustomInterface;

/**
 * Form POST. The values given to execute are positional: value i is sent under FIELDS[i], after
 * the form text passed to the constructor. A null value is sent empty.
 */
public class PostWebservice extends Webservice {
    static final String[] FIELDS = {"ACTION", "APPLICATION_NAME", "IC_NUMBER", "CONTACT_NUMBER",
            "ADDRESS", "EMAIL_ADDRESS", "PACKAGE_NAME", "UPGRADE_PACKAGE_NAME", "UPGRADE_NAME",
            "SPEED", "SIGNITURE", "IC_IMAGE", "PASSPORT_IMAGE", "UTILITY_IMAGE", "IMAGE_FOUR",
            "IMAGE_FIVE", "SIGNITURE_WATERMARK", "PROMOTION_CODE", "FIBRE_PACKAGE",
            "IC_IMAGE_WATERMARK", "PASSPORT_IMAGE_WATERMARK", "UTILITY_IMAGE_WATERMARK",
            "IMAGE_FOUR_WATERMARK", "IMAGE_FIVE_WATERMARK", "PACKAGE_PRICE", "PROVIDER",
            "PACKAGE_TYPE", "NO_OF_EMPLOYEE"};
    private final String text;

    public PostWebservice(String text, CustomInterface activity, String url, int id) {
        super(activity, url, id);
        this.text = text;
    }

    @Override
    String body(String... values) {
        return form(text, FIELDS, values);
    }

    /**
     * values must not outnumber names, or names[i] throws. With text "" and values ("sign_up",
     * "Ann"), the result is "ACTION=sign_up&APPLICATION_NAME=Ann"; with no values, the encoded
     * query is null and text is returned alone.
     */
    static String form(String text, String[] names, String... values) {
        Uri.Builder builder = new Uri.Builder();
        for (int i = 0; i < values.length; i++)
            builder.appendQueryParameter(names[i], values[i] == null ? "" : values[i]);
        String fields = builder.build().getEncodedQuery();
        if (fields == null)
            return text;
        // A non-empty text is joined ahead of the fields with "&".
        return text.length() > 0 ? text + "&" + fields : fields;
    }
}
