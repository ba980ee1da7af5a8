/*
 * Shows a fixed three-row promotion list: two images from the URLs passed in, then an embedded
 * video in a WebView. Each row inflates the same layout, which holds both an ImageView and a
 * WebView, and hides the one it does not need. Images are fetched through Volley's ImageLoader,
 * with image_placeholder shown on error.
 */
package com.app.aibroadband.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.aibroadband.R;
import com.app.aibroadband.modal.VolleySingleton;

public class AdapterPromotions extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    /**
     * imgOne and imgTwo are used as complete image URLs, with no base prefix or space encoding;
     * video is pasted into the HTML as the iframe source.
     */
    String imgOne, imgTwo, video;
    VolleySingleton volleySingleton;
    ImageLoader imageLoader;


    public AdapterPromotions(String imgOne, String imagTwo, String video, Context c) {

        this.imgOne = imgOne;
        this.imgTwo = imagTwo;
        this.video = video;
        this.context = c;
        inflater = LayoutInflater.from(c);
        volleySingleton = VolleySingleton.getInstance();
        imageLoader = volleySingleton.getImageLoader();
    }

    @Override
    public int getCount() {
        // Fixed at three to match the position branches in getView: positions 0 and 1 are images,
        // and position 2 is the video.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so the visibility set for one position never leaks
        // into another row.
        convertView = inflater.inflate(R.layout.list_item_promotions, parent, false);
        final ImageView img = convertView.findViewById(R.id.imgListItemPromotion);
        final WebView webView = convertView.findViewById(R.id.webViewListItemPromotion);
        // Positions 0 and 1 differ only in which URL they load.
        if (position == 0) {
            webView.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);

            imageLoader.get(imgOne, new ImageLoader.ImageListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed download shows the bundled image_placeholder instead of
                            // leaving the row blank.
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_placeholder);
                            img.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            // For an uncached URL, Volley calls this first with a null bitmap and
                            // again once the download finishes.
                            img.setImageBitmap(response.getBitmap());
                        }
                    }
            );

        }
        else if (position == 1) {

            webView.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            imageLoader.get(imgTwo, new ImageLoader.ImageListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_placeholder);
                            img.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            img.setImageBitmap(response.getBitmap());
                        }
                    }
            );

        }
        else if (position == 2) {

            // The video row hides the image so that only the WebView takes up space.
            img.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The video value becomes the iframe src, so it must be an embeddable URL; the page is
            // loaded as UTF-8 HTML, as it is, so a '#' or '%' in the URL stays.
            webView.loadDataWithBaseURL(null, "<html><body>Youtube video .. <br> <iframe class=\"youtube-player\" type=\"text/html\" width=\"640\" height=\"385\" src="
                    + video
                    + " frameborder=\"0\"></body></html>", "text/html", "utf-8", null);

        }


        return convertView;
    }

}
