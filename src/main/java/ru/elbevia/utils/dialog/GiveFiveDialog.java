/*
 * Shows a two-button rating prompt on the given activity. Only the positive button acts; the
 * negative one has no listener, so it just closes the dialog.
 */
package ru.elbevia.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the player to rate the game; the rate button opens the game's store page.
 */
public class GiveFiveDialog {
    public static void showGiveFiveDialog(final Activity pActivity, final String pPackageName) {
        // Builds and shows the dialog straight away, so this must be called on the activity's UI
        // thread.
        new AlertDialog.Builder(pActivity)
                .setTitle("Like the game?")
                .setMessage("Please give it five stars.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        pActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pPackageName)));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
