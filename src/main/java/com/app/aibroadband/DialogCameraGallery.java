package com.app.aibroadband;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.aibroadband.interFaces.InterFaceClick;

/**
 * Dialog that asks the user to choose gallery or camera and reports the choice through
 * InterFaceClick.
 */
public class DialogCameraGallery extends DialogFragment {
    public static String dialogMessage="";

    /**
     * This field is static, so all instances share one listener. newInstance sets it, and each
     * dialog that is created, restored ones included, sets it to its host activity.
     */
    static InterFaceClick interFace ;
    public  static DialogCameraGallery newInstance(InterFaceClick listener)
    {
        DialogCameraGallery fragment = new DialogCameraGallery();
        interFace=listener;
        return fragment;
    }
    AlertDialog dialog = null;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog restored after the activity was recreated, or the process killed, reports to
        // its new host, as newInstance is not called again.
        if (getActivity() instanceof InterFaceClick)
            interFace = (InterFaceClick) getActivity();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View diaView = inflater.inflate(R.layout.dia_camera_gallery, null);
        alertDialog.setView(diaView);
        // The dialog cannot be cancelled, so it closes only through one of the two options or
        // disMissDia.
        alertDialog.setCancelable(false);
        TextView tvGallery=diaView.findViewById(R.id.tvGalleryDia);
        TextView tvCamera=diaView.findViewById(R.id.tvCameraDia);
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 means gallery and 3 means camera. The listener runs before the dialog is
                // dismissed.
                interFace.clickEvent(2);
                dialog.dismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interFace.clickEvent(3);
                dialog.dismiss();
            }
        });
        dialog = alertDialog.create();
        return dialog;
    }


    public void disMissDia() {
        // The dialog exists only after onCreateDialog has run.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
