/*
 * Shows one package, passed in as a serializable "package" extra. Its texts fill the views, and
 * its image is fetched through the shared Volley ImageLoader, with a bundled placeholder used on
 * error. The sign-up and upgrade buttons open their flows without passing anything in the intent,
 * and the back label finishes. Without extras, the layout's own texts stay and no image is
 * requested.
 */
package com.app.aibroadband;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.PackagesClass;
import com.app.aibroadband.modal.VolleySingleton;
import com.github.siyamed.shapeimageview.RoundedImageView;

public class ActivityPackageDetail extends AppCompatActivity implements View.OnClickListener
{
    TextView tvHeading,tvName,tvPrice,tvSubTitle,tvDescription,tvBack;
    RoundedImageView img;
    Button btnSignUp,btnUpgrade;
    /**
     * Starts as an empty package and is replaced only when the intent carries extras.
     */
    PackagesClass packages=new PackagesClass();

    VolleySingleton volleySingleton;
    ImageLoader imageLoader ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_package_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tvBack= findViewById(R.id.tvBackToolbar);

        volleySingleton=VolleySingleton.getInstance();
        imageLoader = volleySingleton.getImageLoader();

        tvHeading=findViewById(R.id.tvHeadingPackageNameDetail);
        tvName=findViewById(R.id.tvPackageNameDetail);
        tvPrice=findViewById(R.id.tvPackagePriceDetail);
        tvSubTitle=findViewById(R.id.tvSubTitelDetail);
        tvDescription=findViewById(R.id.tvDescriptionDetail);
        img=findViewById(R.id.imgDetail);

        btnSignUp=findViewById(R.id.btnSignUpDetail);
        btnUpgrade=findViewById(R.id.btnUpgradeDetail);
        btnSignUp.setOnClickListener(this);
        btnUpgrade.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        if(extras!=null)
        {
            packages = (PackagesClass) extras.getSerializable("package");
            tvHeading.setText(packages.getPackageName());
            tvName.setText(packages.getPackageSubTitel());
            // The price is wrapped as a monthly amount, e.g. 99 becomes "RM 99/mth".
            tvPrice.setText("RM "+packages.getPackagePrice()+"/mth");
            tvSubTitle.setText(packages.getPackageTitleDescription());
            tvDescription.setText(packages.getPackageDescription());
            btnSignUp.setText("Sign Up "+packages.getPackageName());
            btnUpgrade.setText("Upgrade "+packages.getPackageName());
            // Only spaces are escaped before joining to DataClass.imagesBasUrl, e.g. "home 30.png"
            // becomes "home%2030.png"; other URL-special characters pass through unchanged.
            String imageName=packages.getImage().replace(" ","%20");
            imageLoader.get(DataClass.imagesBasUrl+imageName,  new ImageLoader.ImageListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.no_image);
                    img.setImageBitmap(bitmap);
                }

                @Override
                public void onResponse(final ImageLoader.ImageContainer response,boolean isImmediate)
                {
                    img.setImageBitmap(response.getBitmap());

                }
            });


        }
    }

    /**
     * Both buttons and the back label share this listener, told apart by view id.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnSignUpDetail:
                startActivity(new Intent(ActivityPackageDetail.this,ActivityNewSignUp.class));
                break;
            case R.id.btnUpgradeDetail:
                startActivity(new Intent(ActivityPackageDetail.this,ActivityUpgrade.class));
                break;
            case R.id.tvBackToolbar:
                finish();
                break;
        }
    }
}
