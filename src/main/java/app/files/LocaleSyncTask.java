/*
 * Runs one of three jobs chosen by mode. Mode 0 only hands a mode-1 copy of the task to a new
 * one-thread executor. Mode 1 calls ProfileWriter.writeProfile. Every other mode syncs application
 * locales with the platform on API 33 and later, using the enabled state of the
 * AppLocalesMetadataHolderService component as a done-marker. It then sets
 * AppCompatDelegate.storedLocalesSynced.
 */
package app.files;

import prefs.LocalePreferences;

import collections.SmallSet;
import collections.SmallSetIterator;

import localization.Locales;
import localization.PlatformLocales;
import localization.PlatformSupport;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.standin.AppCompatDelegate;
import androidx.appcompat.app.standin.AppCompatDelegateImpl;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LocaleSyncTask implements Runnable {
  /**
   * 0 and 1 select their own branches of run; 2 and every other value take the same locale branch.
   */
  public final int mode;
  public final Context context;

  public LocaleSyncTask(Context context, int mode) {
    this.mode = mode;
    this.context = context;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      // With a core size of 0 and a keep-alive of 0, the pool's single thread ends once the queued
      // task has finished and the thread is idle.
      case 0:
        // Moves the profile write onto a single background thread.
        new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue())
            .execute(new LocaleSyncTask(this.context, 1));
        break;
      case 1:
        SearchQueryListener listener = new SearchQueryListener();
        // This blocks the calling thread until the write returns; when reached through mode 0,
        // that is the executor's thread.
        ProfileWriter.writeProfile(this.context, listener, ProfileWriter.defaultDiagnostics, false);
        break;
      case 2:
      default:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          Context context = this.context;
          ComponentName componentName =
              new ComponentName(
                  context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
          PackageManager pm = context.getPackageManager();
          // After the first pass enables the component, later runs find it enabled and only set
          // the flag below.
          if (pm.getComponentEnabledSetting(componentName)
              != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            Locales locales = Locales.EMPTY;
            // The current locales come from the platform locale service when it is available.
            // Otherwise they come from the requested app locales, with null treated as empty.
            if (PlatformSupport.isAvailable()) {
              SmallSet activeDelegates = AppCompatDelegate.activeDelegates;
              // getClass here throws NullPointerException if the set is null.
              activeDelegates.getClass();
              SmallSetIterator it = new SmallSetIterator(activeDelegates);
              Object localeManager = null;
              // Only the first delegate that still has a context is asked.
              while (true) {
                if (it.hasNext()) {
                  // Delegates are held by weak reference, so a cleared reference yields null and
                  // is skipped.
                  AppCompatDelegate delegate = (AppCompatDelegate) ((WeakReference) it.next()).get();
                  if (delegate != null) {
                    Context delegateContext = ((AppCompatDelegateImpl) delegate).context;
                    if (delegateContext != null) {
                      localeManager =
                          delegateContext.getSystemService(Context.LOCALE_SERVICE);
                      break;
                    }
                  }
                } else {
                  // If no delegate has a context, locales stay EMPTY, which leads to the
                  // persisted-tag restore below.
                  localeManager = null;
                  break;
                }
              }
              if (localeManager != null) {
                LocaleList platformLocaleList = ((LocaleManager) localeManager).getApplicationLocales();
                locales = new Locales(new PlatformLocales(platformLocaleList));
              }
            } else {
              locales = AppCompatDelegate.requestedAppLocales;
              if (locales == null) {
                locales = Locales.EMPTY;
              }
            }
            Locales localeList = locales;
            // Only an empty app locale list is filled from preferences; a locale list already set
            // in the platform is left as it is.
            if (localeList.wrapped.list.isEmpty()) {
              String persistedLanguageTag = LocalePreferences.readLanguageTags(context);
              // This uses the task's own context, not a delegate's, so the restore also runs when
              // no delegate was found.
              Object localeManager = context.getSystemService(Context.LOCALE_SERVICE);
              if (localeManager != null) {
                LocaleList platformLocaleList = LocaleList.forLanguageTags(persistedLanguageTag);
                ((LocaleManager) localeManager).setApplicationLocales(platformLocaleList);
              }
            }
            // The component is enabled even when nothing was restored; DONT_KILL_APP keeps the
            // process running through the component change.
            pm.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
          }
        }
        // The flag is also set on devices below API 33 and when the component was already enabled.
        AppCompatDelegate.storedLocalesSynced = true;
        break;
    }
  }
}
