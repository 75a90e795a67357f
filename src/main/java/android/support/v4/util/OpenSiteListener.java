/*
 * Handles the dialog's positive button: it sets "a" to false in the "start" preferences, then
 * launches a browsable ACTION_VIEW intent for a fixed web address through the stored context.
 */
package android.support.v4.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenSiteListener implements DialogInterface.OnClickListener {
    private final Context context;


    OpenSiteListener(Context c) {
        context=c;

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is committed before startActivity, so it stays saved even if launching the link
        // throws.
        context.getSharedPreferences("start", Context.MODE_PRIVATE)
                .edit().putBoolean("a", false).commit();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse("http://appshub.example/"));
        context.startActivity(intent);

    }
}
