/*
 * Fills a list with package rows, each showing one PackagesClass entry's name, monthly price and
 * title description, with its picture loaded through Volley's ImageLoader. The hosting Context
 * also receives the clicks, so row taps and sign-up taps go back to it as numeric event codes. The
 * button background and image border colour follow DataClass.broadBandSelected, a static value
 * that is read again on every getView call.
 */
package com.app.aibroadband.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.aibroadband.R;
import com.app.aibroadband.interFaces.InterFaceListClick;
import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.PackagesClass;
import com.app.aibroadband.modal.VolleySingleton;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterGeneralPackages extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list reference, so getCount and
     * getView read the caller's list directly.
     */
    List<PackagesClass> listData = new ArrayList<PackagesClass>();
    Context mContext;
    LayoutInflater inflater;
    InterFaceListClick interFace;
    VolleySingleton volleySingleton;
    ImageLoader imageLoader;


    /**
     * The Context must implement InterFaceListClick, or the cast throws ClassCastException while
     * the adapter is being built.
     */
    public AdapterGeneralPackages(Context con, List<PackagesClass> data) {
        listData = data;

        mContext = con;
        interFace = (InterFaceListClick) con;
        inflater = LayoutInflater.from(con);
        volleySingleton = VolleySingleton.getInstance();
        imageLoader = volleySingleton.getImageLoader();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads row data from listData instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so every text, listener and colour below is set
        // afresh and nothing carries over from a previous row.
        convertView = inflater.inflate(R.layout.listitem_general_packages, parent,
                false);

        TextView tvName = convertView
                .findViewById(R.id.tvPackageNameListItem);
        TextView tvPrice = convertView
                .findViewById(R.id.tvPackagePriceListItem);
        TextView tvDescription = convertView
                .findViewById(R.id.tvTitleDescriptionListItem);
        final RoundedImageView imgRound = convertView
                .findViewById(R.id.imgPackageListItem);

        final Button btnSignUp = convertView
                .findViewById(R.id.btnSignUpListItem);
        LinearLayout layContainer = convertView
                .findViewById(R.id.layContainerPackageListItem);

        tvName.setText(listData.get(position).getPackageName());
        // The price is shown as "RM" + value + "/mth", so a price of 99 appears as RM99/mth.
        tvPrice.setText("RM" + listData.get(position).getPackagePrice()+ "/mth");
        tvDescription.setText(listData.get(position).getPackageTitleDescription());

        //set listener...
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends event code 1 with index 0 whichever row was tapped, so the receiver learns
                // only that sign-up was pressed.
                interFace.clickEvent(1, 0);
            }
        });

        layContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 3 with the row position tells the receiver which package row was opened.
                interFace.clickEvent(3, position);
            }
        });

        //set button color...
        if (DataClass.broadBandSelected == DataClass.broadBandTime) {
            // The branches are tried in order, and the first constant equal to broadBandSelected
            // sets both the drawable and the border; when none matches, the button and image keep
            // the layout's defaults.
            btnSignUp.setBackgroundResource(R.drawable.bg_broadband_time);
            imgRound.setBorderColor(Color.parseColor("#ed2e8d"));
        } else if (DataClass.broadBandSelected == DataClass.broadBandAstro) {
            btnSignUp.setBackgroundResource(R.drawable.btn_new_signup_asto);
            imgRound.setBorderColor(Color.parseColor("#f23bef"));
        } else if (DataClass.broadBandSelected == DataClass.broadBandUnifi) {
            btnSignUp.setBackgroundResource(R.drawable.btn_new_signup_unifi);
            imgRound.setBorderColor(Color.parseColor("#fa9746"));
        } else if (DataClass.broadBandSelected == DataClass.broadBandMaxis) {
            btnSignUp.setBackgroundResource(R.drawable.btn_new_signup_maxis);
            imgRound.setBorderColor(Color.parseColor("#34e42a"));
        } else if (DataClass.broadBandSelected == DataClass.broadBandCelcom) {
            btnSignUp.setBackgroundResource(R.drawable.btn_new_signup_celcom);
            imgRound.setBorderColor(Color.parseColor("#12aff4"));
        } else if (DataClass.broadBandSelected == DataClass.broadBandDigi) {
            btnSignUp.setBackgroundResource(R.drawable.btn_new_signup_digi);
            // The last three providers take their border colour from colour resources rather than
            // parsed hex strings.
            imgRound.setBorderColor(mContext.getResources().getColor(R.color.digi));
        } else if (DataClass.broadBandSelected == DataClass.broadBandCity) {
            btnSignUp.setBackgroundResource(R.drawable.btn_new_signup_city);
            imgRound.setBorderColor(mContext.getResources().getColor(R.color.city));
        } else if (DataClass.broadBandSelected == DataClass.broadBandUMobile) {
            btnSignUp.setBackgroundResource(R.drawable.btn_new_signup_umobile);
            imgRound.setBorderColor(mContext.getResources().getColor(R.color.umobile));
        }


        // Only spaces are percent-encoded before the base URL is prepended, so an image named
        // "home fibre.png" loads from imagesBroadBandBasUrl + "home%20fibre.png"; other characters
        // pass through unchanged.
        String url = listData.get(position).getImage().replace(" ", "%20");
        url = DataClass.imagesBroadBandBasUrl + url;

        imageLoader.get(url,
                new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any load failure, the no_image drawable is decoded and shown instead.
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.no_image);
                        imgRound.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // For an uncached image, Volley first calls this immediately with a null
                        // bitmap, which leaves the image empty until a second call delivers the
                        // loaded bitmap.
                        imgRound.setImageBitmap(response.getBitmap());
                    }
                });

        return convertView;
    }

}
