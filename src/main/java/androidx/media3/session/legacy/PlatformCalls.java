/*
 * Static one-line wrappers that forward to Android and Java platform calls: a storage volume
 * access intent, the ICU UTC time zone, a locale list, the system hand pointer icon, and a
 * completion callback on a stage.
 */
package androidx.media3.session.legacy;

import android.content.Context;
import android.content.Intent;
import android.icu.util.TimeZone;
import android.os.LocaleList;
import android.os.storage.StorageVolume;
import android.view.PointerIcon;

import java.util.Locale;
import java.util.concurrent.CompletionStage;
import java.util.function.BiConsumer;

public abstract class PlatformCalls {

  public static Intent createAccessIntent(StorageVolume storageVolume) {
    // A null directory name asks for access to the whole volume rather than to one directory on
    // it.
    return storageVolume.createAccessIntent(/* directoryName= */ null);
  }

  public static TimeZone utcTimeZone() {
    return TimeZone.getTimeZone("UTC");
  }

  public static LocaleList localeList(Locale[] locales) {
    return new LocaleList(locales);
  }

  public static android.view.PointerIcon handPointerIcon(Context context) {
    return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND);
  }

  /** Does nothing. */
  public static void doNothing() {}

  public static void whenComplete(CompletionStage stage, BiConsumer consumer) {
    // The stage that whenComplete returns is discarded, so nothing can be chained after the
    // consumer from here.
    stage.whenComplete(consumer);
  }
}
