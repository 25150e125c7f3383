/*
 * Builds a context whose resources resolve in a chosen language: wrap copies the base
 * configuration, sets the locale on the copy and wraps the derived context, so the caller's
 * configuration is left unchanged.
 */
package com.wellerix.Utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/** Wraps a context so its resources use the given language ("en", "hi", ...). */
public class CustomContextWrapper extends ContextWrapper {

    public CustomContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language) {
        // A null or empty language keeps the base context and its own locale.
        if (TextUtils.isEmpty(language)) {
            return new CustomContextWrapper(context);
        }
        Locale locale = new Locale(language);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return new CustomContextWrapper(context.createConfigurationContext(config));
    }
}
