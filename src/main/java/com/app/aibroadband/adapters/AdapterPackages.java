/*
 * Binds a list of PackagesClass entries to rows that show the package name, monthly price and
 * picture, with sign-up and upgrade buttons. Clicks go to the hosting Context, which must
 * implement InterFaceListClick, as numeric codes: 1 for sign-up, 2 for upgrade, and 3 with the row
 * position for a tap on the row. Images come from DataClass.imagesBasUrl through Volley's
 * ImageLoader, and no_image is shown if a load fails.
 */
package com.app.aibroadband.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class AdapterPackages extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, which getCount and getView read by
     * position.
     */
    List<PackagesClass> listData = new ArrayList<PackagesClass>();
    Context mContext;
    LayoutInflater inflater;
    InterFaceListClick interFace;
    VolleySingleton volleySingleton;
    ImageLoader imageLoader;

    public AdapterPackages(Context con, List<PackagesClass> data) {
        listData = data;

        mContext = con;
        // Throws ClassCastException if the Context does not implement InterFaceListClick.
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
        // Always null; getView reads row data straight from listData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so each row gets its own listeners and its own
        // image request.
        convertView = inflater.inflate(R.layout.listitem_packages, parent, false);
        final TextView tvName = convertView.findViewById(R.id.tvPackageNameListItem);
        final TextView tvPrice = convertView.findViewById(R.id.tvPackagePriceListItem);
        final RoundedImageView img = convertView.findViewById(R.id.imgPackageListItem);

        final Button btnSignUp = convertView.findViewById(R.id.btnSignUpListItem);
        final Button btnUpgrade = convertView.findViewById(R.id.btnUpgradeListItem);
        LinearLayout layContainer = convertView.findViewById(R.id.layContainerPackageListItem);

        tvName.setText(listData.get(position).getPackageName());
        tvPrice.setText("RM" + listData.get(position).getPackagePrice()+ "/mth");

        //set listener...
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons send index 0 rather than the row position, so the receiver can tell
                // which button was pressed but not on which row.
                interFace.clickEvent(1, 0);
            }
        });

        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interFace.clickEvent(2, 0);
            }
        });
        layContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interFace.clickEvent(3, position);

            }
        });

        // Spaces become %20 and imagesBasUrl is prepended, so "plan a.jpg" loads from imagesBasUrl
        // + "plan%20a.jpg"; this base differs from the one AdapterGeneralPackages uses.
        String url = listData.get(position).getImage().replace(" ", "%20");
        url = DataClass.imagesBasUrl + url;

        imageLoader.get(url,
                new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request decodes the bundled no_image drawable and shows it in
                        // place of the package picture.
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.no_image);
                        img.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // May run twice: first with a null bitmap when the image is not cached,
                        // then with the loaded one.
                        img.setImageBitmap(response.getBitmap());
                    }
                });

        return convertView;
    }

}
