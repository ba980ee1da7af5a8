/*
 * Shows the promotion for the currently selected broadband provider: two banner images and an
 * embedded video frame. onCreate sets up the WebView and reads a JSON string from the "promotion"
 * extra. It scans that JSON's "promotions" array for the first entry whose provider_name matches
 * the one tied to DataClass.broadBandSelected, and passes that entry's three fields to loadData.
 * loadData fetches the images through the shared Volley ImageLoader and builds the video iframe.
 * The provider is read from static DataClass state, so it must be set before this activity starts,
 * and the "stack" extra decides whether leaving reopens ActivityMainBroadBand or just finishes.
 */
package com.app.aibroadband;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.VolleySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPromotions extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared Volley holder; its ImageLoader is taken once in onCreate and used by loadData, so
     * loadData can only run after onCreate has set imageLoader.
     */
    VolleySingleton volleySingleton;
    ImageLoader imageLoader;
    WebView webView;
    ImageView imgOne, imgTwo;
    TextView tvBack, tvTitleToolbar;
    /**
     * Copy of the "stack" extra; any non-null value makes back and the toolbar back label reopen
     * ActivityMainBroadBand instead of simply finishing.
     */
    String stackFlag = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promotions);
        tvBack = findViewById(R.id.tvBackToolbar);
        tvTitleToolbar = findViewById(R.id.tvTitleToolbar);
        tvTitleToolbar.setText("Promotions");

        imgOne = findViewById(R.id.imgOnePromotion);
        imgTwo = findViewById(R.id.imgTwoPromotion);
        webView = findViewById(R.id.webViewPromotion);
        // WebView settings for the single iframe page that loadData builds; JavaScript is on so
        // that scripted content inside the frame can run.
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);

        // The app cache is capped at 8192 bytes, but the LOAD_NO_CACHE mode set below makes
        // ordinary loads go to the network.
        webView.getSettings().setAppCacheMaxSize(8192);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        volleySingleton = VolleySingleton.getInstance();
        imageLoader = volleySingleton.getImageLoader();


        // A View keeps only one click listener, so the anonymous listener set later in onCreate
        // replaces this one and decides what the back label does.
        tvBack.setOnClickListener(this);

        // With no extras nothing is loaded and the views keep their layout defaults. stackFlag
        // also stays null, so back just finishes.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extra holds the whole promotions JSON as text, shaped like
            // {"promotions":[{"provider_name":...,"promotion_image":...,"promotion_image_2":...,"promotion_image_3":...}]}.
            String data = extras.getString("promotion");
            stackFlag = extras.getString("stack");


            try {
                // A malformed string, a missing "promotions" array, or a matched entry lacking one
                // of the three fields throws JSONException. That exception is only printed, and
                // the views keep their layout contents.
                JSONObject jsonObject = new JSONObject(data);
                JSONArray jsonArray = jsonObject.getJSONArray("promotions");


                // Each branch maps one selected-provider constant to one provider_name string and
                // stops at the first match. Later duplicates in the array are ignored, and with no
                // match loadData is never called.
                if (DataClass.broadBandSelected == DataClass.broadBandTime) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject promotion = jsonArray.optJSONObject(i);
                        // The comparison is exact and case-sensitive, so the JSON must spell the
                        // provider name just as this branch does.
                        if (promotion.getString("provider_name").equals("Time")) {
                            String imgOne = promotion.getString("promotion_image");
                            String imgTwo = promotion.getString("promotion_image_2");
                            // The third image field is used as the video link, not as an image.
                            String video = promotion.getString("promotion_image_3");
                            loadData(imgOne, imgTwo, video);
                            break;
                        }
                    }
                } else if (DataClass.broadBandSelected == DataClass.broadBandAstro) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject promotion = jsonArray.optJSONObject(i);
                        if (promotion.getString("provider_name").equals("Astro")) {
                            String imgOne = promotion.getString("promotion_image");
                            String imgTwo = promotion.getString("promotion_image_2");
                            String video = promotion.getString("promotion_image_3");
                            loadData(imgOne, imgTwo, video);
                            break;
                        }
                    }
                } else if (DataClass.broadBandSelected == DataClass.broadBandUnifi) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject promotion = jsonArray.optJSONObject(i);
                        if (promotion.getString("provider_name").equals("Unifi")) {
                            String imgOne = promotion.getString("promotion_image");
                            String imgTwo = promotion.getString("promotion_image_2");
                            String video = promotion.getString("promotion_image_3");
                            loadData(imgOne, imgTwo, video);
                            break;
                        }
                    }
                } else if (DataClass.broadBandSelected == DataClass.broadBandMaxis) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject promotion = jsonArray.optJSONObject(i);
                        if (promotion.getString("provider_name").equals("Maxis")) {
                            String imgOne = promotion.getString("promotion_image");
                            String imgTwo = promotion.getString("promotion_image_2");
                            String video = promotion.getString("promotion_image_3");
                            loadData(imgOne, imgTwo, video);
                            break;
                        }
                    }
                } else if (DataClass.broadBandSelected == DataClass.broadBandCelcom) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject promotion = jsonArray.optJSONObject(i);
                        if (promotion.getString("provider_name").equals("Celcom")) {
                            String imgOne = promotion.getString("promotion_image");
                            String imgTwo = promotion.getString("promotion_image_2");
                            String video = promotion.getString("promotion_image_3");
                            loadData(imgOne, imgTwo, video);
                            break;
                        }
                    }
                } else if (DataClass.broadBandSelected == DataClass.broadBandDigi) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject promotion = jsonArray.optJSONObject(i);
                        if (promotion.getString("provider_name").equals("Digi")) {
                            String imgOne = promotion.getString("promotion_image");
                            String imgTwo = promotion.getString("promotion_image_2");
                            String video = promotion.getString("promotion_image_3");
                            loadData(imgOne, imgTwo, video);
                            break;
                        }
                    }
                } else if (DataClass.broadBandSelected == DataClass.broadBandCity) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject promotion = jsonArray.optJSONObject(i);
                        if (promotion.getString("provider_name").equals("Allo")) {
                            String imgOne = promotion.getString("promotion_image");
                            String imgTwo = promotion.getString("promotion_image_2");
                            String video = promotion.getString("promotion_image_3");
                            loadData(imgOne, imgTwo, video);
                            break;
                        }
                    }
                } else if (DataClass.broadBandSelected == DataClass.broadBandUMobile) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject promotion = jsonArray.optJSONObject(i);
                        if (promotion.getString("provider_name").equals("U-Mobile")) {
                            String imgOne = promotion.getString("promotion_image");
                            String imgTwo = promotion.getString("promotion_image_2");
                            String video = promotion.getString("promotion_image_3");
                            loadData(imgOne, imgTwo, video);
                            break;
                        }
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Mirrors onBackPressed. With stackFlag set it starts ActivityMainBroadBand with
        // CLEAR_TOP, which finishes the activities above an existing instance in the task, this
        // screen included. Otherwise the screen just finishes.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stackFlag != null) {
                    // Cleared first so that, if this activity stays alive, the next back press
                    // takes the finish path.
                    stackFlag = null;
                    Intent intent = new Intent(ActivityPromotions.this, ActivityMainBroadBand.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });

        // Tints the back label and the title and swaps the back arrow to match the selected
        // provider; an unmatched value keeps the layout's colours and icon.
        if (DataClass.broadBandSelected == DataClass.broadBandTime) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandTime, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandTime, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_time, 0, 0, 0);
        } else if (DataClass.broadBandSelected == DataClass.broadBandAstro) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandAstro, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandAstro, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_astro, 0, 0, 0);
        } else if (DataClass.broadBandSelected == DataClass.broadBandUnifi) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandUnifi, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandUnifi, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_unifi, 0, 0, 0);
        } else if (DataClass.broadBandSelected == DataClass.broadBandMaxis) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandMaxis, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandMaxis, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_maxis, 0, 0, 0);
        } else if (DataClass.broadBandSelected == DataClass.broadBandCelcom) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandCelcon, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.boradbandCelcon, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_celcom, 0, 0, 0);
        } else if (DataClass.broadBandSelected == DataClass.broadBandDigi) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.digi, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_digi, 0, 0, 0);
        } else if (DataClass.broadBandSelected == DataClass.broadBandCity) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.city, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.city, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_city, 0, 0, 0);
        } else if (DataClass.broadBandSelected == DataClass.broadBandUMobile) {
            tvBack.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));
            tvTitleToolbar.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umobile, null));
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_umobile, 0, 0, 0);
        }
        // Keeps the soft keyboard hidden when the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Each argument may be empty, which hides its view instead of loading it; an image view is
     * also hidden when its request fails. The image values are paths appended to
     * DataClass.imagesBroadBandBasUrl, with no separator added.
     */
    public void loadData(String imageOneURL, String imageTwoURL, String videoLink) {
        if (imageOneURL.length() > 0) {
            String url = DataClass.imagesBroadBandBasUrl + imageOneURL;
            // Volley calls onResponse once straight away. If the image isn't cached, the bitmap is
            // null and the view is cleared; when the network reply arrives, onResponse runs again
            // with the bitmap.
            imageLoader.get(url, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    imgOne.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    imgOne.setImageBitmap(response.getBitmap());
                }
            });
        } else {
            imgOne.setVisibility(View.GONE);
        }
        if (imageTwoURL.length() > 0) {
            String url = DataClass.imagesBroadBandBasUrl + imageTwoURL;
            imageLoader.get(url, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    imgTwo.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    imgTwo.setImageBitmap(response.getBitmap());
                }
            });
        } else {
            imgTwo.setVisibility(View.GONE);
        }

        if (videoLink.length() > 0) {
            // htmlEncode escapes quotes and ampersands so that the link stays inside the src
            // attribute. For example, a?x=1&y=2 becomes a?x=1&amp;y=2, which the HTML parser reads
            // back as the original link.
            String frameVideo = "<iframe width=\"100%\" src=" + "\"" + TextUtils.htmlEncode(videoLink.trim()) + "\"" + " frameborder=\"0\" allowfullscreen></iframe>";
            // The document is loaded without a base URL, so the src must be absolute to resolve.
            // loadDataWithBaseURL takes the markup as it is, '%' and '#' included.
            webView.loadDataWithBaseURL(null, frameVideo, "text/html", "utf-8", null);
        } else {
            // With no link, the WebView is removed from the layout entirely.
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the title finishes here; any other view routed to this listener is
        // ignored.
        switch (v.getId()) {
            case R.id.tvTitleToolbar:
                finish();
                break;
        }
    }


    /**
     * WebViewClient that returns false for every URL, letting the WebView load it itself rather
     * than handing it elsewhere.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back label: a set stackFlag returns to ActivityMainBroadBand with the
        // stack above it cleared, otherwise the screen finishes.
        if (stackFlag != null) {
            stackFlag = null;
            Intent intent = new Intent(ActivityPromotions.this, ActivityMainBroadBand.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

}
