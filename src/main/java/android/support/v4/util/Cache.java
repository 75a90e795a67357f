/*
 * Shows a one-time promotional dialog after calling PromoToast.show. It reads two boolean flags,
 * "a" and "b", from the private "start" preferences. Only when both are still true does it build a
 * black layout holding an image decoded from the asset "save0". That layout is shown in an
 * AlertDialog with three buttons. Flag "b" is cleared before the dialog appears, and each of the
 * three button listeners in this package clears flag "a".
 */
package android.support.v4.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class Cache {

    public static void showPromo(Context context){

        // The toasts are built but never shown
        Toast.makeText(context, Html.fromHtml("<b><center>Больше модов на <font color=#65b165> A p p s H u b . E x a m p l e </font></center><br/><br/><center>Присоединяйтесь <font color=#13b1f0><u>vk.com/appshub</u></font></center></b>"), Toast.LENGTH_LONG);
        Toast.makeText(context, Html.fromHtml("<b><center>Больше модов на <font color=#65b165> A p p s H u b . E x a m p l e </font></center><br/><br/><center>Присоединяйтесь <font color=#13b1f0><u>vk.com/appshub</u></font></center></b>"), Toast.LENGTH_LONG);
        Toast.makeText(context, Html.fromHtml("<b><center>Больше модов на <font color=#65b165> A p p s H u b . E x a m p l e </font></center><br/><br/><center>Присоединяйтесь <font color=#13b1f0><u>vk.com/appshub</u></font></center></b>"), Toast.LENGTH_LONG);
        Toast.makeText(context, Html.fromHtml("<b><center>Больше модов на <font color=#65b165> A p p s H u b . E x a m p l e </font></center><br/><br/><center>Присоединяйтесь <font color=#13b1f0><u>vk.com/appshub</u></font></center></b>"), Toast.LENGTH_LONG);
        Toast.makeText(context, Html.fromHtml("<b><center>Больше модов на <font color=#65b165> A p p s H u b . E x a m p l e </font></center><br/><br/><center>Присоединяйтесь <font color=#13b1f0><u>vk.com/appshub</u></font></center></b>"), Toast.LENGTH_LONG);
        PromoToast.show(context);
        // Missing keys default to true, so the first call on fresh preferences passes. Once either
        // flag is false, only the PromoToast call above runs.
        if (context.getSharedPreferences("start", Context.MODE_PRIVATE).getBoolean("a", true)&&context.getSharedPreferences("start", Context.MODE_PRIVATE).getBoolean("b", true)){
            // commit() writes synchronously, so "b" is already false before the dialog is built. A
            // later call skips this block even if the dialog was dismissed without pressing a
            // button.
            context.getSharedPreferences("start", Context.MODE_PRIVATE)
                    .edit().putBoolean("b", false).commit();
            RelativeLayout layout = new RelativeLayout(context);
            ImageView image = new ImageView(context);

            // try-with-resources closes the asset stream. If the asset can't be opened, the stack
            // trace is printed and the image stays empty, but the dialog is still shown.
            try (InputStream in = context.getAssets().open("save0")) {

                image.setImageDrawable(Drawable.createFromStream(in, null));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The image spans the layout's full width at its content height, on the black
            // background set below.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            image.setLayoutParams(params);
            layout.addView(image);
            layout.setBackgroundColor(Color.BLACK);
            // Every button's listener receives the same context, and each one sets "a" to false.
            // The positive and neutral buttons also open a browsable link.
            new AlertDialog.Builder(context).setView(layout)
                    .setPositiveButton("Сайт", new OpenSiteListener(context))
                    .setNeutralButton("ВКонтакте", new OpenVkListener(context))
                    .setNegativeButton("Закрыть", new ToastListener(context)).show();


        }



    }
}
