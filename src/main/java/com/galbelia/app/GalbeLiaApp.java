/*
 * Sets up process-wide state at start: restores the theme mode and the preferred language list
 * from saved preferences, starts a WebView start-up task on a single background thread, and runs
 * AppInitializer. Each step has its own try block, so a failure in one still lets the later ones
 * run. It also supplies the configuration WorkManager starts with.
 */
package com.galbelia.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.webkit.WebViewStartUpConfig;
import androidx.work.Configuration;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.AppInitializer;
import unnamed.ClipRepository;
import unnamed.LanguageDetector;
import unnamed.PairTaskRunnable;
import unnamed.PrefetchConfig;
import unnamed.ResultListener;
import unnamed.StringUtils;
import unnamed.ThemeManager;

public final class GalbeLiaApp extends Application implements Configuration.Provider {
    public static final int defaultThemeMode;

    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            SharedPreferences prefs = getSharedPreferences("shorts_flow_prefs", Context.MODE_PRIVATE);
            int savedTheme = prefs.getInt("theme_mode", 1);
            boolean themeChosen = prefs.getBoolean("theme_chosen_after_login", false);
            // The chosen languages go with the requests to the networks from the start, as background work makes them too.
            ClipRepository.languages = LanguageDetector.parseLanguages(0, prefs.getString("preferred_languages_csv", ""));

            SharedPreferences accountPrefs = getSharedPreferences("shorts_flow_multi_accounts", Context.MODE_PRIVATE);
            String accountsJson = accountPrefs.getString("accounts_json", null);
            // A signed-in account is detected by finding the literal "isGuest":false text in the
            // stored accounts JSON, without parsing it.
            boolean hasAccount = accountsJson != null && !StringUtils.isEmpty(accountsJson) && StringUtils.contains(accountsJson, "\"isGuest\":false", false);

            int themeMode;
            // The saved mode is used only with a signed-in account and either an explicit choice
            // or a saved value of 2; for example, a guest with 2 saved falls back to 1.
            if (hasAccount && (themeChosen || savedTheme == 2)) {
                // Any saved value other than 0 or 2 maps to 1.
                themeMode = savedTheme == 0 ? 0 : (savedTheme == 2 ? 2 : 1);
            } else {
                themeMode = 1;
            }

            // Mode 0 follows the system, 2 forces night and 1 forces day.
            ThemeManager.applyThemeMode(themeMode == 0 ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : (themeMode == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO));
        } catch (Throwable ignored) {
        }

        try {
            // The same thread runs the start-up task and is handed to the result listener.
            Executor executor = Executors.newSingleThreadExecutor();
            WebViewStartUpConfig prefetchTask = new WebViewStartUpConfig.Builder(executor).build();
            ResultListener dispatchTask = new ResultListener(executor, (byte) 2);
            // Reading the field makes sure PrefetchConfig is initialized first
            int prefetchMode = PrefetchConfig.mode;
            executor.execute(new PairTaskRunnable(prefetchTask, dispatchTask, (byte) 12));
        } catch (Throwable ignored) {
        }

        try {
            AppInitializer.initialize(this);
        } catch (Throwable ignored) {
        }
    }

    /** WorkManager's default configuration, for its start on first use where no start-up provider ran. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    static {
        defaultThemeMode = 0;
    }
}
