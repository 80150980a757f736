/*
 * Lazily creates one platform lock on first call and keeps it in lock; each call acquires it when
 * enabled and mode is nonzero, and releases it otherwise.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

// A wake or Wi-Fi lock: held while enabled and the player plays (mode 1).
public final class LockManager {
    public final Context context;
    public boolean held;
    public int mode;
    public Object lock;

    public LockManager(Context context) {
        this.context = context;
    }

    public void enableWake(boolean enabled, int mode) {
        if (lock == null) {
            // A partial wake lock keeps the CPU running with the screen off; it is not
            // reference-counted, so one release undoes any number of acquires.
            lock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RPlayer:WakeLock");
            ((PowerManager.WakeLock) lock).setReferenceCounted(false);
        }
        if (enabled && mode != 0) {
            ((PowerManager.WakeLock) lock).acquire();
        } else {
            ((PowerManager.WakeLock) lock).release();
        }
    }

    public void enableWifi(boolean enabled, int mode) {
        if (lock == null) {
            // Taken from the application context in high-performance mode, and likewise not
            // reference-counted.
            lock = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "RPlayer:WifiLock");
            ((WifiManager.WifiLock) lock).setReferenceCounted(false);
        }
        if (enabled && mode != 0) {
            ((WifiManager.WifiLock) lock).acquire();
        } else {
            ((WifiManager.WifiLock) lock).release();
        }
    }
}
