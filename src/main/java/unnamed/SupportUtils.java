/*
 * Two helpers: running a task on a handler's thread, inline when the caller is already there, and
 * building an emoji font config from the first system-installed provider that answers the emoji
 * font intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.provider.FontRequest;
import java.util.ArrayList;
import java.util.List;

public final class SupportUtils {
    public static boolean postOrRun(Handler handler, Runnable task) {
        // Same looper means the caller is on the handler's thread, so the task runs now, before
        // anything already queued, and true is returned; otherwise post() returns false if the
        // looper is exiting.
        if (handler.getLooper() == Looper.myLooper()) {
            task.run();
            return true;
        }
        return handler.post(task);
    }

    // The emoji font config of the system's emoji font provider; null when there is none.
    public static FontEmojiConfig createFontConfig(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : pm.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo provider = info.providerInfo;
            // Providers from non-system apps are skipped, and the first system one wins.
            if ((provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                List<byte[]> certs = new ArrayList<>();
                // GET_SIGNATURES yields the provider package's signing certificates; all of them
                // form the single certificate set in the FontRequest, and a vanished package
                // throws NameNotFoundException.
                for (Signature signature : pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures) {
                    certs.add(signature.toByteArray());
                }
                return new FontEmojiConfig(new FontMetadataLoader(context, new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", List.of(certs))));
            }
        }
        return null;
    }
}
