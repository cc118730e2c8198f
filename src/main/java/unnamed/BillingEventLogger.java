/*
 * Wraps a single zzfb or zzff event in a zzfv message, adding config first when it is non-null,
 * and hands the built message to a BillingLogSink created from the context. Both methods follow
 * the same steps and swallow any Throwable, emitting one log line instead, so a logging failure
 * never reaches the caller.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfm;
import com.google.android.gms.internal.play_billing.zzfu;
import com.google.android.gms.internal.play_billing.zzfv;

/**
 * Logs billing events.
 */
public final class BillingEventLogger {

  public final BillingLogSink logger;
  public final zzfm config;

  public BillingEventLogger(Context context, zzfm config) {
    this.logger = new BillingLogSink(context);
    this.config = config;
  }

  public final void logEvent(zzfb logEvent) {
    try {
      zzfu event = zzfv.zzv();
      if (config != null) {
        event.zzk(config);
      }
      event.zzi(logEvent);
      // zzc() produces the message from the filled zzfu; the result is cast to zzfv for the sink.
      this.logger.log((zzfv) event.zzc());
    } catch (Throwable th) {
      zzb.zzj("BillingLogger", "Unable to log.");
    }
  }

  public final void logEventExtension(zzff logEventExtension) {
    try {
      zzfu event = zzfv.zzv();
      if (config != null) {
        event.zzk(config);
      }
      event.zzj(logEventExtension);
      this.logger.log((zzfv) event.zzc());
    } catch (Throwable th) {
      zzb.zzj("BillingLogger", "Unable to log.");
    }
  }
}
