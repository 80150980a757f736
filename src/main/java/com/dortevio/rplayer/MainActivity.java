/*
 * Hosts the player screen: onCreate builds the helper objects, binds to PlaybackService through
 * the controller future, and registers a content observer on the external files MediaStore URI,
 * including descendant URIs. Conversion requests go through convert, which runs them on a
 * single-thread executor once the storage permission is held, or parks one request in
 * pendingRequest until the permission dialog answers. onDestroy undoes the registration and
 * binding work and stops both executors.
 */
package com.dortevio.rplayer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CallbackTask;
import unnamed.ConversionRunnable;
import unnamed.BaseActivity;
import unnamed.Conversion;
import unnamed.ConversionRequest;
import unnamed.ControllerFuture;
import unnamed.ExecutorHolder;
import unnamed.MediaChangeChannel;
import unnamed.MediaObserver;
import unnamed.PlayerBridge;
import unnamed.PlayerUtils;

public final class MainActivity extends BaseActivity {
    public MediaChangeChannel mediaChangeChannel;
    public PlayerBridge playerHolder;
    public ExecutorHolder executorHolder;
    public Conversion conversion;
    public ConversionRequest pendingRequest;
    /**
     * A single worker thread, so conversions run one at a time in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CallbackTask mediaChangeTask = new CallbackTask(21, this);
    public final MediaObserver mediaObserver = new MediaObserver(this, this.handler, 2);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaChangeChannel = new MediaChangeChannel();
        executorHolder = new ExecutorHolder();
        conversion = new Conversion(this);
        playerHolder = new PlayerBridge(new ControllerFuture(this));
        // The controller future doubles as the ServiceConnection, so it receives the bound
        // service; BIND_AUTO_CREATE starts PlaybackService if it is not already running.
        bindService(new Intent(this, PlaybackService.class), (ControllerFuture) playerHolder.controllerFuture, BIND_AUTO_CREATE);
        getContentResolver().registerContentObserver(MediaStore.Files.getContentUri("external"), true, mediaObserver);
    }

    // The UI's request to convert: it waits for the storage permission when that is missing.
    public final void convert(ConversionRequest request) {
        if (hasStoragePermission()) {
            executor.execute(new ConversionRunnable(21, this, request));
        } else {
            // Only one request is parked; a second call before the dialog answers replaces the
            // first.
            pendingRequest = request;
            // The requested set matches what hasStoragePermission checks for the same API level,
            // so a grant makes that check pass.
            requestPermissions(Build.VERSION.SDK_INT >= 33 ? new String[] {"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"} : new String[] {"android.permission.READ_EXTERNAL_STORAGE"}, 420);
        }
    }

    public final boolean hasStoragePermission() {
        // From API 33 both media permissions must be held; below it the single external-storage
        // permission is enough.
        if (Build.VERSION.SDK_INT >= 33) {
            if (!hasPermission("android.permission.READ_MEDIA_VIDEO") || !hasPermission("android.permission.READ_MEDIA_AUDIO")) {
                return false;
            }
            return true;
        } else if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            return false;
        } else {
            return true;
        }
    }

    public final boolean hasPermission(String permission) {
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        getContentResolver().unregisterContentObserver(this.mediaObserver);
        // Drops any pending post of the media-change task so it cannot run after the activity is
        // gone.
        this.handler.removeCallbacks(this.mediaChangeTask);
        PlayerBridge playerHolder = this.playerHolder;
        if (playerHolder != null) {
            PlayerUtils.release((ControllerFuture) playerHolder.controllerFuture);
        }

        ExecutorHolder executorHolder = this.executorHolder;
        if (executorHolder != null) {
            ((ExecutorService) executorHolder.executorService).shutdown();
        }

        Conversion conversion = this.conversion;
        if (conversion != null && conversion.task != null) {
            // Aborted before the executor is shut down; shutdown only stops new tasks, so a
            // running conversion would otherwise keep going.
            conversion.abort("Conversion interrupted. Please try again.");
        }
        this.executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 420 is the storage permission request code
        if (requestCode == 420) {
            ConversionRequest conversionRequest = this.pendingRequest;
            // The field is cleared before the request is queued, so a repeated callback cannot run
            // the same request twice.
            this.pendingRequest = null;
            if (conversionRequest != null) {
                this.executor.execute(new ConversionRunnable(21, this, conversionRequest));
            }
        }
    }

    public static final int RESULT_NONE = 0;
}
