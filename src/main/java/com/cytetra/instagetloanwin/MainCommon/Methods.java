/*
 * Static helpers shared by the activities: dialogs, setting the toolbar title, dp conversion, and
 * a connectivity receiver. Two pieces of static state live here, the one current progress dialog
 * and a single receiver instance. Because of that, show and dismiss calls, and register and
 * unregister calls, must pair up across all activities.
 */
package com.cytetra.instagetloanwin.MainCommon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cytetra.instagetloanwin.R;

public class Methods {

    private static ProgressDialog progressDialog;

    public interface DialogListener {
        void onCreated(AlertDialog dialog);
    }

    /**
     * Shows a dialog holding the layout, then hands it over so the caller can find its views.
     */
    public static void alertDialog(Activity activity, int layout, DialogListener dialogListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
        dialog.show();
        // The dialog is shown before the listener runs, so its content view already exists and the
        // caller's findViewById on it finds the layout's views.
        dialogListener.onCreated(dialog);
    }

    /**
     * One progress dialog at a time: a new one replaces the one still up.
     */
    public static void progressDialogShow(Activity activity) {
        // Dismissing first keeps a single dialog referenced; an earlier one left showing could
        // otherwise never be dismissed through this class.
        progressDialogDismiss();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        // The dialog can't be cancelled by the user, so only progressDialogDismiss closes it, and
        // every show needs a matching dismiss on failure paths too.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void progressDialogDismiss() {
        // With no dialog, or one already gone, this does nothing but clear the field.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void toolbar(Activity activity, String title) {
        // The activity's layout must hold an androidx Toolbar with id toolbar; otherwise
        // findViewById returns null and setTitle throws.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
    }

    public static int dpToPx(int dp) {
        // The density comes from the system, not from any activity: at density 2.625, 8 dp gives
        // round(21.0) = 21 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Tells the user when a connectivity change leaves the device with no connection.
     */
    private static BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Only a loss of connection is reported; regaining one shows nothing.
            // AppControllerTest expects the toast only once the active network is null.
            if (networkInfo == null || !networkInfo.isConnected()) {
                Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public static void registerNetworkReceiver(Activity activity) {
        // Every activity registers the same receiver instance, so the unregister call must go to
        // the activity that registered it, or Android throws IllegalArgumentException.
        activity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterNetworkReceiver(Activity activity) {
        activity.unregisterReceiver(networkReceiver);
    }
}
