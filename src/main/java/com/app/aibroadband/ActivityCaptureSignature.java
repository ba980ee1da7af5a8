/*
 * Captures a finger-drawn signature. SignatureView gathers touch points into one Path and paints
 * it black on white, and Clear resets that path. Done renders the view into a bitmap, leaves it in
 * the static mBitmap and finishes with a result. A caller should read mBitmap only after it gets
 * RESULT_OK with "status" "done"; back sets no result.
 */
package com.app.aibroadband;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The user signs with a finger. Done hands the drawing over in the static mBitmap and returns
 * RESULT_OK with the extra "status" = "done"; Clear empties the drawing; back cancels.
 */
public class ActivityCaptureSignature extends AppCompatActivity {
    /**
     * Static hand-off to the caller, null until the first Done; each Done replaces it with a new
     * bitmap.
     */
    public static Bitmap mBitmap;
    SignatureView signatureView;
    Button btnClear, btnDone;
    TextView tvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_capture_signature);
        setSupportActionBar(findViewById(R.id.toolbar));
        tvBack = findViewById(R.id.tvBackToolbar);
        signatureView = findViewById(R.id.signatureCaptureSignature);
        btnClear = findViewById(R.id.btnClearCaptureSignature);
        btnDone = findViewById(R.id.btnDoneCaptureSignature);

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is stored before setResult and finish so it is in place when the
                // caller's onActivityResult reads it.
                mBitmap = signatureView.getBitmap();
                setResult(RESULT_OK, new Intent().putExtra("status", "done"));
                finish();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Draws the finger's strokes in black on white.
     */
    public static class SignatureView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public SignatureView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // ACTION_DOWN starts a new subpath; every other action, including MOVE, UP and CANCEL,
            // extends it with a straight line, so all strokes build up in the one path until
            // clear().
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                path.moveTo(event.getX(), event.getY());
            else
                path.lineTo(event.getX(), event.getY());
            invalidate();
            // Returning true keeps the gesture, so the view goes on getting the MOVE and UP events
            // that follow DOWN.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The white fill comes first so the rendered bitmap has an opaque white background
            // under the strokes.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
        }

        void clear() {
            path.reset();
            invalidate();
        }

        Bitmap getBitmap() {
            // Sized to the view as laid out, and draw() runs onDraw into it; before layout the
            // width or height is 0 and createBitmap throws.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
