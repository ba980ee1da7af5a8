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
 * Yes/no prompt that reports the answer through InterFaceClick: 2 for yes, 3 for no.
 */
public class UpdateDialog extends DialogFragment{
    public  static UpdateDialog newInstance(InterFaceClick listener)
    {
        UpdateDialog fragment = new UpdateDialog();
        interFace=listener;
        return fragment;
    }
    /**
     * This field is static, so every instance shares one listener. newInstance sets it, and each
     * dialog that is created, restored ones included, sets it to its host activity.
     */
    static InterFaceClick interFace ;
    public static String dialogMessage="";
    AlertDialog dialog = null;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog restored after the activity was recreated, or the process killed, reports to
        // its new host, as newInstance is not called again.
        if (getActivity() instanceof InterFaceClick)
            interFace = (InterFaceClick) getActivity();
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View diaView=inflater.inflate(R.layout.dia_update,null);
        alertDialog.setView(diaView);
        // The dialog cannot be cancelled, so the user must answer, unless disMissDia closes it.
        alertDialog.setCancelable(false);

        TextView tvOk=diaView.findViewById(R.id.tvYesDia);
        TextView tvCancel=diaView.findViewById(R.id.tvNoDia);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interFace.clickEvent(2);
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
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
        // The dialog is null until onCreateDialog has run.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
