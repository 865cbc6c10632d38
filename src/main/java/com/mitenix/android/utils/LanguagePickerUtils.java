package com.mitenix.android.utils;

import android.app.Activity;
import android.widget.Toast;

import com.mitenix.android.R;

import java.util.Locale;

/**
 * The language choice: the app's texts exist in English only, so choosing a language tells the
 * user so and that more languages are coming.
 */
public class LanguagePickerUtils {

    public static void showLanguageToast(Activity activity) {
        String current = Locale.ENGLISH.getDisplayLanguage(Locale.ENGLISH);
        Toast.makeText(activity, current + ": " + activity.getString(R.string.coming_soon), Toast.LENGTH_LONG).show();
    }
}
