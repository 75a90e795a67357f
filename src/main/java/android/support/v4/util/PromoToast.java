package android.support.v4.util;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

/**
 * Shows the message that the toasts in Cache carry, once a call, as a long toast.
 */
class PromoToast {

    static void show(Context context) {
        Toast.makeText(context, Html.fromHtml("<b><center>Больше модов на <font color=#65b165> A p p s H u b . E x a m p l e </font></center><br/><br/><center>Присоединяйтесь <font color=#13b1f0><u>vk.com/appshub</u></font></center></b>"), Toast.LENGTH_LONG).show();
    }
}
