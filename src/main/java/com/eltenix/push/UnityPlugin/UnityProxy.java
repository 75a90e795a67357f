package com.eltenix.push.UnityPlugin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class UnityProxy {

    /**
     * Keeps the push's extras as text, replacing those of an earlier push, for the Unity side to
     * read when the game starts.
     */
    public static void saveExtras(Context context, Intent intent) {
        SharedPreferences.Editor editor = context.getSharedPreferences("UnityProxy", Context.MODE_PRIVATE)
                .edit().clear();
        Bundle extras = intent.getExtras();
        for (String k : extras.keySet())
            editor.putString(k, String.valueOf(extras.get(k)));
        editor.apply();
    }
}
