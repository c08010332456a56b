/*
 * A dialog fragment that shows a fixed message with a single positive button. That button's
 * listener is empty, so tapping it only dismisses the dialog, which is AlertDialog's default.
 */
package com.telnonex.game.core;

import Teste.StringDecoder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class NotificationDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity must be non-null here, so the fragment has to be attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(StringDecoder.decode("", ""))
                .setPositiveButton(StringDecoder.decode("", ""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
