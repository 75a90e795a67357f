/*
 * Handles the dialog's negative button. It repeatedly sets "a" to false in the private "start"
 * preferences and builds long-duration toasts from HTML markup parsed by Html.fromHtml. Clearing
 * "a" is what makes the check in Cache.showPromo fail on later calls, together with "b", which was
 * already cleared when the dialog opened.
 */
package android.support.v4.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.Toast;

class ToastListener implements DialogInterface.OnClickListener {
    /**
     * Captured at construction and used for both the preferences and the toasts, so it must still
     * be valid when the button is pressed.
     */
    private final Context context;



    ToastListener(Context c) {
        context=c;

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each commit writes the same value synchronously. After the first one the stored flag is
        // already false, and the later writes leave it unchanged.
        context.getSharedPreferences("start", Context.MODE_PRIVATE)
                .edit().putBoolean("a", false).commit();
        // Html.fromHtml turns the bold, centered and colored markup into styled text, and
        // Toast.LENGTH_LONG selects the longer of the two standard durations.
        Toast.makeText(context, Html.fromHtml("<b><center>Больше модов на <font color=#65b165> A p p s H u b . E x a m p l e </font></center><br/><br/><center>Присоединяйтесь <font color=#13b1f0><u>vk.com/appshub</u></font></center></b>"), Toast.LENGTH_LONG);
        context.getSharedPreferences("start", Context.MODE_PRIVATE)
                .edit().putBoolean("a", false).commit();
        Toast.makeText(context, Html.fromHtml("<b><center>Больше модов на <font color=#65b165> A p p s H u b . E x a m p l e </font></center><br/><br/><center>Присоединяйтесь <font color=#13b1f0><u>vk.com/appshub</u></font></center></b>"), Toast.LENGTH_LONG);
        context.getSharedPreferences("start", Context.MODE_PRIVATE)
                .edit().putBoolean("a", false).commit();
        Toast.makeText(context, Html.fromHtml("<b><center>Больше модов на <font color=#65b165> A p p s H u b . E x a m p l e </font></center><br/><br/><center>Присоединяйтесь <font color=#13b1f0><u>vk.com/appshub</u></font></center></b>"), Toast.LENGTH_LONG);
        context.getSharedPreferences("start", Context.MODE_PRIVATE)
                .edit().putBoolean("a", false).commit();
        Toast.makeText(context, Html.fromHtml("<b><center>Больше модов на <font color=#65b165> A p p s H u b . E x a m p l e </font></center><br/><br/><center>Присоединяйтесь <font color=#13b1f0><u>vk.com/appshub</u></font></center></b>"), Toast.LENGTH_LONG);

    }
}
