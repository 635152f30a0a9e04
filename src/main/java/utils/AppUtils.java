package utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's shared helpers: connectivity, store links, message and progress dialogs, currency and
 * sharing.
 */
public class AppUtils {

    /** Hidden strings are kept as they stand: the argument is given back unchanged. */
    public static String decode(String value) {
        return value;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both read as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Opens this app's own store page. */
    public static void openUpdate(Activity activity) {
        openNotification(activity, "com.quatetia.multas");
    }

    /** Opens the store page of the given package, on the web when no store app is installed. */
    public static void openNotification(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** A message with one button; finishOnClose closes the activity when the button is pressed. */
    public static void showDialog(Activity activity, String title, String message, String button,
                                  boolean cancelable, boolean finishOnClose) {
        // A dialog shown on a finishing activity would leak its window, so nothing is shown.
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(button, (dialog, which) -> {
                    dialog.dismiss();
                    if (finishOnClose) activity.finish();
                })
                .show();
    }

    /** Keeps a shown progress dialog up until the code dismisses it. */
    public static void configureProgressDialog(Activity activity, ProgressDialog progressDialog) {
        // Both are needed: one turns off the back key, the other turns off taps outside the
        // dialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /** Reads a value typed in reais ("R$ 1.234,56") as a double; an empty field reads as 0. */
    public static double parseCurrency(String text) {
        // Dots are dropped as thousands separators and the comma becomes the decimal point. "R$
        // 1.234,56" gives "1234,56", then "1234.56", then 1234.56.
        String digits = text.replaceAll("[^0-9,]", "").replace(",", ".");
        return digits.isEmpty() ? 0 : Double.parseDouble(digits);
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link uses the running app's package name, not a fixed one.
        intent.putExtra(Intent.EXTRA_TEXT, "Baixe o app Multas: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Compartilhar"));
    }
}
