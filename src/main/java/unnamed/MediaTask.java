/*
 * Runs one of eighteen small jobs, picked by the integer kind given at construction, against three
 * operands stored as plain Objects that each branch casts to the types it expects. The jobs
 * include releasing an audio track off the playback thread, replaying load and error events to
 * listeners, starting emoji font metadata loading, sending custom controller commands, and
 * updating a period queue. Others answer channel calls that drive a media controller, attach a
 * player to a view, sync a surface draw, handle export failures with optional metrics, and
 * complete futures from other futures. Audio releases share PlaybackAudioSink.pendingReleaseCount
 * and releaseExecutor under releaseLock. A task whose operands don't match its kind fails only
 * when run() casts them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.media.metrics.EditingEndedEvent;
import android.media.metrics.EditingSession;
import android.media.metrics.MediaItemInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Each instance is a single unit of work for an executor or handler. Its behaviour is fixed
 * entirely by kind plus the order of the three operands, since run() reads nothing else.
 */
public final class MediaTask implements Runnable {
    /**
     * Values 0 to 17 have their own branch in run(). Any other value reaches the default branch,
     * which reads the operands as a settable future, a task and a command result.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The operands come first and the kind comes last. Each branch in run() states which operand
     * it casts to which type.
     */
    public MediaTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds a kind 5 task. The controller, command string and argument bundle go into the first,
     * second and third operands, which is the order that branch reads them in.
     */
    public MediaTask(PlayerBridge plugin, PlayerController controller, String command, Bundle args) {
        this.kind = 5;
        this.first = controller;
        this.second = command;
        this.third = args;
    }

    @Override
    public final void run() {
        // Only kind 5 uses this. It stays null unless the scan of available commands finds a
        // custom command with the same action.
        ControllerCommand matchingCommand = null;
        switch (this.kind) {
            case 0: {
                // Kind 0 flushes and releases the track. The finally block runs even if either
                // call throws, so the callback post and the count decrement happen on both success
                // and failure.
                final AudioTrack audioTrack = (AudioTrack) this.first;
                final Handler handler = (Handler) this.second;
                final ReleaseCallback releaseCallback = (ReleaseCallback) this.third;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // The callback is posted only while the handler's looper thread is still
                    // alive, because a handler on a finished thread would never run it.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new SinkCallbackTask(2, releaseCallback));
                    }
                    // The shared release executor is shut down once the last pending release is done
                    synchronized (PlaybackAudioSink.releaseLock) {
                        // For example, with two releases pending, the first finishing task lowers
                        // the count from 2 to 1 and leaves the executor running. The second lowers
                        // it from 1 to 0, shuts the executor down and sets the field to null.
                        int remaining = PlaybackAudioSink.pendingReleaseCount - 1;
                        PlaybackAudioSink.pendingReleaseCount = remaining;
                        if (remaining == 0) {
                            ExecutorService executorService = PlaybackAudioSink.releaseExecutor;
                            // The executor field must still be set when the count reaches zero.
                            // Otherwise this throws inside the lock and the field is not cleared.
                            Objects.requireNonNull(executorService);
                            executorService.shutdown();
                            PlaybackAudioSink.releaseExecutor = null;
                        }
                    }
                }
            }
            case 1: {
                // Kinds 1 and 2 replay a stored exception or load event on the listener, using the
                // window index and period id held by the context.
                PeriodEventContext context = (PeriodEventContext) this.first;
                PlaybackEventListener listener = (PlaybackEventListener) this.second;
                Exception exception = (Exception) this.third;
                listener.onError(context.windowIndex, context.periodId, exception);
                return;
            }
            case 2: {
                PeriodEventContext context = (PeriodEventContext) this.first;
                PlaybackEventListener listener = (PlaybackEventListener) this.second;
                LoadData loadData = (LoadData) this.third;
                listener.onLoadData(context.windowIndex, context.periodId, loadData);
                return;
            }
            case 3: {
                // Kind 3 builds a font configuration from the load task's context. A null
                // configuration is turned into an exception that the catch below reports.
                EmojiLoadTask loadTask = (EmojiLoadTask) this.first;
                final LoadCallback loadCallback = (LoadCallback) this.second;
                final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    FontEmojiConfig config = SupportUtils.createFontConfig(loadTask.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader fontLoader = (FontMetadataLoader) config.metadataLoader;
                    // The caller's pool is handed to the loader under the loader's own lock,
                    // before load() starts.
                    synchronized (fontLoader.lock) {
                        fontLoader.executor = threadPoolExecutor;
                    }
                    ((MetadataLoader) config.metadataLoader).load(new LoaderCallbackAdapter(loadCallback, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    loadCallback.onFailed(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
            // Kind 4 hands the bitmap and its format to the dispatcher's listener, which must be
            // an ImageListener.
            case 4:
                ((ImageListener) ((ImageDispatcher) this.first).listener).onImage((Bitmap) this.second, (TrackFormat) this.third);
                return;
            case 5: {
                PlayerController controller = (PlayerController) this.first;
                String command = (String) this.second;
                Bundle args = (Bundle) this.third;
                // The thread check runs before impl is read. It runs again before sending, because
                // the controller is touched twice in this branch.
                controller.verifyApplicationThread();
                ControllerImpl impl = controller.impl;
                // Only send the custom command when the session offers it or it is always allowed
                Iterator it = (impl.isConnected() ? impl.getAvailableCommands() : CommandSet.EMPTY).commands.elementIterator();
                while (it.hasNext()) {
                    ControllerCommand candidate = (ControllerCommand) it.next();
                    if (candidate.commandCode == 0 && candidate.customAction.equals(command)) {
                        matchingCommand = candidate;
                        break;
                    }
                }
                // If neither check passes, the branch returns without sending anything and without
                // reporting any result.
                if (matchingCommand != null || CommandChecks.isPermitted(command)) {
                    ControllerCommand customCommand = new ControllerCommand(command, args);
                    controller.verifyApplicationThread();
                    // When disconnected, the result is a future that is already complete and
                    // carries a CommandResult of -100, so the listener below still fires.
                    ResultFuture future = impl.isConnected() ? impl.sendCustomCommand(customCommand) : FutureUtils.immediateFuture(new CommandResult(-100));
                    CommandResultTask resultTask = new CommandResultTask(command, 3);
                    // With the direct executor, the listener runs on whichever thread completes
                    // the future. It receives both the future and a kind 3 result task for this
                    // command.
                    future.addListener(new FutureListenerTask(0, future, resultTask), DirectExecutor.INSTANCE);
                    return;
                }
                return;
            }
            case 6: {
                QueueUpdater queueUpdater = (QueueUpdater) this.first;
                FixedListBuilder queueBuilder = (FixedListBuilder) this.second;
                PeriodId readingPeriod = (PeriodId) this.third;
                PlaybackAnalytics analytics = queueUpdater.analytics;
                // Kind 6 turns the builder into a list and stores a copy of it as the tracker's
                // period queue.
                ArrayFixedList queue = queueBuilder.build();
                PeriodQueueTracker tracker = analytics.periodQueueTracker;
                PlayerApi player = analytics.player;
                tracker.periodQueue = FixedList.copyOf(queue);
                // An empty queue leaves the playing and reading periods unchanged. A non-empty
                // queue makes its first entry the playing period, and the reading period must then
                // be non-null.
                if (!queue.isEmpty()) {
                    tracker.playingPeriod = (PeriodId) queue.get(0);
                    Objects.requireNonNull(readingPeriod);
                    tracker.readingPeriod = readingPeriod;
                }
                // The current player period is computed from the new queue only when it is not
                // already known. An existing value is kept.
                if (tracker.currentPlayerPeriod == null) {
                    tracker.currentPlayerPeriod = PeriodQueueTracker.findCurrentPlayerPeriod(player, (FixedList) tracker.periodQueue, (PeriodId) tracker.playingPeriod, (TimelinePeriod) tracker.period);
                }
                // The timeline update runs last, so it sees the queue and periods set above.
                tracker.updateQueue(player.getCurrentTimeline());
                return;
            }
            case 7: {
                MediaButtonHandler buttonHandler = (MediaButtonHandler) this.first;
                ControllerInfoHolder connectedController = (ControllerInfoHolder) this.second;
                KeyEvent keyEvent = (KeyEvent) this.third;
                SessionImpl session = (SessionImpl) buttonHandler.session;
                // Kind 7 applies the key event directly when the sender is the notification
                // controller. Any other controller gets session task 1 dispatched through the
                // legacy stub for its remote user.
                if (session.isNotificationController(connectedController)) {
                    session.applyMediaButtonEvent(keyEvent, false, false);
                } else {
                    LegacySessionStub legacyStub = session.legacyStub;
                    RemoteUser remoteUser = connectedController.remoteUser;
                    Objects.requireNonNull(remoteUser);
                    Objects.requireNonNull(legacyStub);
                    legacyStub.dispatchSessionTask(1, new StubTask(legacyStub, 1), remoteUser, true);
                }
                // The pending task is cleared after either path, so the handler no longer holds
                // this finished task.
                buttonHandler.pendingTask = null;
                return;
            }
            case 8: {
                SessionImpl session = (SessionImpl) this.first;
                SessionTask task = (SessionTask) this.third;
                // Kind 8 posts or runs the task on the application handler only while the session
                // is unreleased. After release, the task is dropped silently.
                if (!session.isReleased()) {
                    SupportUtils.postOrRun(session.applicationHandler, task);
                    return;
                }
                return;
            }
            case 9: {
                ForwardingEventListener forwarder = (ForwardingEventListener) this.first;
                Pair pair = (Pair) this.second;
                LoadData loadData = (LoadData) this.third;
                // Kinds 9 and 10 expect a pair whose first element is an Integer window index and
                // whose second is a PeriodId. They forward the load or error event to the owner's
                // listener.
                forwarder.owner.eventListener.onLoadData((Integer) pair.first, (PeriodId) pair.second, loadData);
                return;
            }
            case 10: {
                ForwardingEventListener forwarder = (ForwardingEventListener) this.first;
                Pair pair = (Pair) this.second;
                Exception exception = (Exception) this.third;
                forwarder.owner.eventListener.onError((Integer) pair.first, (PeriodId) pair.second, exception);
                return;
            }
            case 11: {
                PlayerBridge bridge = (PlayerBridge) this.first;
                ChannelCall call = (ChannelCall) this.second;
                ChannelResult result = (ChannelResult) this.third;
                try {
                    // Kind 11 answers one channel call. get() blocks until the controller future
                    // completes, and a failed or interrupted future is caught below and reported
                    // as an error.
                    PlayerController controller = (PlayerController) ((ControllerFuture) bridge.controllerFuture).get();
                    String method = call.method;
                    if (method.equals("loop")) {
                        // Only Boolean.TRUE turns repeat mode 1 on. A false or missing value sets
                        // 0, and the "state" reply reports loop as true only for mode 1.
                        controller.setRepeatMode(Objects.equals(call.argument("value"), Boolean.TRUE) ? 1 : 0);
                        result.success(null);
                        return;
                    }
                    if (method.equals("speed")) {
                        Object value = call.argument("value");
                        // A missing value throws here, which the catch turns into an error reply.
                        // Any Number is accepted, so an integer 1 becomes the float 1.0.
                        Objects.requireNonNull(value);
                        controller.setPlaybackSpeed(((Number) value).floatValue());
                        result.success(null);
                        return;
                    }
                    if (method.equals("volume")) {
                        Object value = call.argument("value");
                        Objects.requireNonNull(value);
                        controller.setVolume(((Number) value).floatValue());
                        result.success(null);
                        return;
                    }
                    if (method.equals("open")) {
                        Object sourceArg = call.argument("source");
                        Objects.requireNonNull(sourceArg);
                        String source = (String) sourceArg;
                        PlayableItem currentItem = controller.getCurrentMediaItem();
                        // Reload only when the source changed, playback failed or the player is idle
                        if (!Objects.equals(currentItem != null ? currentItem.mediaId : null, source) || controller.getPlayerError() != null || controller.getPlaybackState() == 1) {
                            // A source starting with "/" is treated as a local file path and
                            // becomes a file Uri. Any other string is parsed as a Uri as given.
                            Uri uri = source.startsWith("/") ? Uri.fromFile(new File(source)) : Uri.parse(source);
                            ClippingBuilder clippingBuilder = new ClippingBuilder();
                            DrmBuilder drmBuilder = new DrmBuilder();
                            List emptyList = Collections.EMPTY_LIST;
                            ArrayFixedList emptyFixedList = ArrayFixedList.EMPTY;
                            LiveBuilder liveBuilder = new LiveBuilder();
                            RequestInfo requestInfo = RequestInfo.EMPTY;
                            MetadataBuilder metadataBuilder = new MetadataBuilder();
                            metadataBuilder.title = (CharSequence) call.argument("title");
                            // Media type 1 is used when "audio" is true and 6 otherwise. The
                            // "state" reply reports audio only for type 1.
                            metadataBuilder.mediaType = Objects.equals(call.argument("audio"), Boolean.TRUE) ? 1 : 6;
                            ItemMetadata metadata = new ItemMetadata(metadataBuilder);
                            Checks.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
                            LocalPlaybackSpec playbackSpec = uri != null ? new LocalPlaybackSpec(uri, null, drmBuilder.scheme != null ? new DrmSpec(drmBuilder) : null, null, emptyList, null, emptyFixedList, PlayerImpl.TIME_UNSET) : null;
                            // The raw source string becomes the media id. "open", "tracks",
                            // "state" and "selectTrack" all compare against this id.
                            PlayableItem item = new PlayableItem(source, new ClippingSpec(clippingBuilder), playbackSpec, new LiveSpec(liveBuilder), metadata, requestInfo);
                            Number position = (Number) call.argument("position");
                            // The start position is optional and defaults to 0. It is read as a
                            // long from any Number.
                            controller.setMediaItem(item, position != null ? position.longValue() : 0L);
                            controller.prepare();
                            controller.play();
                        }
                        result.success(null);
                        return;
                    }
                    if (method.equals("play")) {
                        // Playback state 4 is the one the "state" reply reports as completed. In
                        // that state the player seeks to 0 first, so play starts from the
                        // beginning.
                        if (controller.getPlaybackState() == 4) {
                            controller.seekTo(0L);
                        }
                        controller.play();
                        result.success(null);
                        return;
                    }
                    if (method.equals("pause")) {
                        controller.pause();
                        result.success(null);
                        return;
                    }
                    if (method.equals("seek")) {
                        Object value = call.argument("value");
                        Objects.requireNonNull(value);
                        // Negative positions are clamped, so a seek to -500 goes to 0.
                        long longValue = ((Number) value).longValue();
                        if (longValue < 0) {
                            longValue = 0;
                        }
                        controller.seekTo(longValue);
                        result.success(null);
                        return;
                    }
                    if (method.equals("stop")) {
                        // After stopping, the items are cleared only when connected. When
                        // disconnected a warning is logged, but the call still replies success.
                        controller.stop();
                        controller.verifyApplicationThread();
                        ControllerImpl impl = controller.impl;
                        if (!impl.isConnected()) {
                            Log.w("MediaController", "The controller is not connected. Ignoring clearMediaItems().");
                        } else {
                            impl.clearMediaItems();
                        }
                        result.success(null);
                        return;
                    }
                    // Every method other than "selectTrack" is handled inside this block.
                    // "selectTrack" falls through to the code after it.
                    if (!method.equals("selectTrack")) {
                        if (method.equals("tracks")) {
                            // Lists the supported audio and text tracks of every group
                            ArrayList tracks = new ArrayList();
                            FixedList groups = controller.getCurrentTracks().groups;
                            int size = groups.size();
                            for (int groupIndex = 0; groupIndex < size; groupIndex++) {
                                TrackGroupInfo groupInfo = (TrackGroupInfo) groups.get(groupIndex);
                                TrackGroupSpec group = groupInfo.group;
                                // Only group types 1 and 3 are listed, reported as "audio" and
                                // "subtitle". Unsupported tracks in those groups are skipped.
                                if (group.type == 1 || group.type == 3) {
                                    int length = groupInfo.length;
                                    for (int trackIndex = 0; trackIndex < length; trackIndex++) {
                                        if (groupInfo.isTrackSupported(trackIndex)) {
                                            TrackFormat format = group.formats[trackIndex];
                                            String language = format.language;
                                            // A language of "und" is dropped just like a null one,
                                            // so it never appears in the label.
                                            if (language == null || language.equals("und")) {
                                                language = null;
                                            }
                                            String[] candidates = {format.label, language};
                                            ArrayList parts = new ArrayList();
                                            for (int k = 0; k < 2; k++) {
                                                String part = candidates[k];
                                                if (part != null) {
                                                    parts.add(part);
                                                }
                                            }
                                            // The set removes a duplicate while keeping order. A
                                            // label "English" with language "en" gives "English ·
                                            // en", but label "en" with language "en" gives just
                                            // "en".
                                            String label = String.join(" \u00b7 ", new LinkedHashSet(parts));
                                            String type = group.type == 1 ? "audio" : "subtitle";
                                            if (StringChecks.isBlank(label)) {
                                                // A blank label falls back to a 1-based number, so
                                                // track index 0 becomes "Track 1".
                                                label = "Track " + (trackIndex + 1);
                                            }
                                            // The group and index are the raw positions that
                                            // "selectTrack" later uses to look the track up again.
                                            tracks.add(MapUtils.mapOf(
                                                    new KeyValue("group", groupIndex),
                                                    new KeyValue("index", trackIndex),
                                                    new KeyValue("type", type),
                                                    new KeyValue("label", label),
                                                    new KeyValue("selected", groupInfo.selected[trackIndex])));
                                        }
                                    }
                                }
                            }
                            PlayableItem currentItem = controller.getCurrentMediaItem();
                            String source = currentItem != null ? currentItem.mediaId : null;
                            // The source is returned alongside the tracks so that "selectTrack"
                            // can check the media has not changed since this list was made.
                            result.success(MapUtils.mapOf(new KeyValue("source", source), new KeyValue("tracks", tracks)));
                            return;
                        } else {
                            if (method.equals("state")) {
                                PlayableItem currentItem = controller.getCurrentMediaItem();
                                String source = currentItem != null ? currentItem.mediaId : null;
                                CharSequence title = controller.getMediaMetadata().title;
                                String titleText = title != null ? title.toString() : null;
                                Integer mediaType = controller.getMediaMetadata().mediaType;
                                Boolean isAudio = mediaType != null && mediaType.intValue() == 1;
                                long position = controller.getCurrentPosition();
                                // A negative position is reported as 0. A disconnected controller
                                // reports TIME_UNSET as the duration, which goes through the same
                                // clamp below.
                                Long clampedPosition = position < 0L ? 0L : position;
                                controller.verifyApplicationThread();
                                ControllerImpl impl = controller.impl;
                                long duration;
                                if (impl.isConnected()) {
                                    duration = impl.getDuration();
                                } else {
                                    duration = PlayerImpl.TIME_UNSET;
                                }
                                Long clampedDuration = duration >= 0L ? duration : 0L;
                                Boolean isPlaying = controller.isPlaying();
                                // Ready is true for both states 3 and 4, so a completed player is
                                // also reported as ready.
                                Boolean isReady = controller.getPlaybackState() == 3 || controller.getPlaybackState() == 4;
                                Boolean isBuffering = controller.getPlaybackState() == 2;
                                Boolean isCompleted = controller.getPlaybackState() == 4;
                                Double volume = (double) controller.getVolume();
                                Double speed = (double) controller.getPlaybackParameters().speed;
                                Boolean isLooping = controller.getRepeatMode() == 1;
                                Integer width = controller.getVideoSize().width;
                                Integer height = controller.getVideoSize().height;
                                Throwable error = controller.getPlayerError();
                                // Only the error's message is sent. It can be null even when an
                                // error exists.
                                String errorMessage = error != null ? error.getMessage() : null;
                                result.success(MapUtils.mapOf(
                                        new KeyValue("source", source),
                                        new KeyValue("title", titleText),
                                        new KeyValue("audio", isAudio),
                                        new KeyValue("position", clampedPosition),
                                        new KeyValue("duration", clampedDuration),
                                        new KeyValue("playing", isPlaying),
                                        new KeyValue("ready", isReady),
                                        new KeyValue("buffering", isBuffering),
                                        new KeyValue("completed", isCompleted),
                                        new KeyValue("volume", volume),
                                        new KeyValue("speed", speed),
                                        new KeyValue("loop", isLooping),
                                        new KeyValue("width", width),
                                        new KeyValue("height", height),
                                        new KeyValue("error", errorMessage)));
                                return;
                            }
                            // Any method name not matched above gets a not-implemented reply
                            // instead of an error.
                            result.notImplemented();
                            return;
                        }
                    }
                    Object requestedSource = call.argument("source");
                    PlayableItem currentItem = controller.getCurrentMediaItem();
                    // The source sent by the caller must equal the current media id. Otherwise the
                    // selection is refused, because the group and index may point at another
                    // item's tracks.
                    if (!Objects.equals(requestedSource, currentItem != null ? currentItem.mediaId : null)) {
                        throw new IllegalArgumentException("Media changed. Reopen track settings.");
                    }
                    if (!controller.isCommandAvailable(29)) {
                        throw new IllegalArgumentException("Track selection unavailable");
                    }
                    // "audio" selects track type 1, and any other type string selects 3.
                    int trackType = Objects.equals(call.argument("type"), "audio") ? 1 : 3;
                    Number groupArg = (Number) call.argument("group");
                    // For example, a group of -2 disables the type, while -1 or a missing group
                    // clears overrides and enables it. Any group of 0 or more adds an override for
                    // that track.
                    int groupIndex = groupArg != null ? groupArg.intValue() : -1;
                    // A group of -2 disables the track type
                    SelectionParamsBuilder builder = controller.getTrackSelectionParameters().buildUpon().clearOverridesOfType(trackType).setTrackTypeDisabled(trackType, groupIndex == -2);
                    if (groupIndex >= 0) {
                        // A group index beyond the list throws here, and the catch reports it as
                        // an error.
                        TrackGroupInfo groupInfo = (TrackGroupInfo) controller.getCurrentTracks().groups.get(groupIndex);
                        Object indexArg = call.argument("index");
                        Objects.requireNonNull(indexArg);
                        int trackIndex = ((Number) indexArg).intValue();
                        // The group's type must match the requested one and the track must be
                        // supported. Otherwise no parameters are changed.
                        if (groupInfo.group.type != trackType || !groupInfo.isTrackSupported(trackIndex)) {
                            throw new IllegalArgumentException("Track unavailable");
                        }
                        builder.addOverride(new TrackOverride(groupInfo.group, trackIndex));
                    }
                    controller.setTrackSelectionParameters(builder.build());
                    result.success(null);
                    return;
                } catch (Exception e) {
                    result.error("playback", e.getMessage(), null);
                    return;
                }
            }
            case 12: {
                PlayerViewFactory viewFactory = (PlayerViewFactory) this.first;
                PlayerSurfaceView playerView = (PlayerSurfaceView) this.second;
                PlayerBridge bridge = (PlayerBridge) this.third;
                // Kind 12 does nothing once the factory is disposed. A failed controller future is
                // ignored, leaving the view without a player.
                if (viewFactory.disposed) {
                    return;
                }
                try {
                    playerView.setPlayer((PlayerApi) ((ControllerFuture) bridge.controllerFuture).get());
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            case 13: {
                FrameProducer producer = (FrameProducer) this.first;
                FrameConsumer consumer = (FrameConsumer) this.second;
                FrameSpec frameSpec = (FrameSpec) this.third;
                // Kind 13 requires the producer's target to be set. Otherwise requireNonNull
                // throws before anything is submitted.
                consumer.submit(new FrameBinding(frameSpec, Objects.requireNonNull(producer.target)));
                return;
            }
            case 14: {
                SurfaceSyncHelper syncHelper = (SurfaceSyncHelper) this.first;
                SurfaceView surfaceView = (SurfaceView) this.second;
                SurfaceUpdateTask updateTask = (SurfaceUpdateTask) this.third;
                Objects.requireNonNull(syncHelper);
                // Kind 14 does nothing, and never runs the update task, when the view has no root
                // surface control.
                AttachedSurfaceControl rootSurfaceControl = surfaceView.getRootSurfaceControl();
                if (rootSurfaceControl != null) {
                    SurfaceSyncGroup syncGroup = SurfaceApi.newSyncGroup();
                    syncHelper.syncGroup = syncGroup;
                    // The root must be accepted by the new sync group, or checkState throws before
                    // the update runs. The update then runs, and the transaction is applied on the
                    // next draw.
                    Checks.checkState(syncGroup.add(rootSurfaceControl, new SyncCompleteTask()));
                    updateTask.run();
                    SurfaceCompat.applyTransactionOnDraw(rootSurfaceControl, SurfaceTransactions.create());
                    return;
                }
                return;
            }
            case 15: {
                SelectionListener selectionListener = (SelectionListener) this.first;
                String key = (String) this.second;
                SelectableItem item = (SelectableItem) this.third;
                // Kind 15 always records the selected key and refreshes the view. The adapter
                // entry is stored and the view marked dirty only when the item has a value.
                SelectionState state = (SelectionState) selectionListener.owner.target;
                SelectionView view = state.view;
                state.selectedKey = key;
                ItemValue value = item.getValue();
                if (value != null) {
                    SelectionAdapter adapter = view.adapter;
                    int position = item.getPosition();
                    adapter.state.entries.put(position, value);
                    view.dirty = true;
                }
                view.refresh();
                return;
            }
            case 16: {
                ExportErrorTask errorTask = (ExportErrorTask) this.first;
                FixedListBuilder inputsBuilder = (FixedListBuilder) this.second;
                ExportError exportError = (ExportError) this.third;
                TransformerRef transformerRef = errorTask.transformerRef;
                ArrayFixedList processedInputs = inputsBuilder.build();
                EncoderNames encoderNames = errorTask.encoderNames;
                String audioEncoderName = (String) encoderNames.audioEncoder;
                String videoEncoderName = (String) encoderNames.videoEncoder;
                Exporter exporter = (Exporter) transformerRef.transformer;
                ResultBuilder resultBuilder = exporter.resultBuilder;
                int errorCode = exportError.errorCode;
                // Error 7003 restarts the export without the optimization in these states
                if (errorCode == 7003) {
                    int state = exporter.state;
                    // A restart clears the pending and active exports and resets the result
                    // builder. It records optimization result 6, sets state 0 and starts again
                    // with the same composition and output path. It returns without notifying
                    // listeners.
                    if (state == 5 || state == 6 || exporter.isTrimOptimizing()) {
                        exporter.pendingInput = null;
                        exporter.activeExport = null;
                        resultBuilder.reset();
                        resultBuilder.optimizationResult = 6;
                        exporter.state = 0;
                        ExportComposition composition = exporter.composition;
                        Objects.requireNonNull(composition);
                        exporter.startExport(composition, new MuxerHolder(Objects.requireNonNull(exporter.outputPath), exporter.muxerFactory, exporter.exportListener, 0, null), exporter.exportListener, 0L);
                        return;
                    }
                }
                ((FixedListBuilder) resultBuilder.inputs).addAll(processedInputs);
                if (audioEncoderName != null) {
                    resultBuilder.audioEncoderName = audioEncoderName;
                }
                if (videoEncoderName != null) {
                    resultBuilder.videoEncoderName = videoEncoderName;
                }
                resultBuilder.exportException = exportError;
                // Resources are released before the summary is built and the error event is sent
                // to all listeners under event id -1.
                exporter.releaseResources();
                ExportSummary summary = resultBuilder.build();
                exporter.listeners.sendEvent(-1, new ErrorEvent(exporter, summary, exportError));
                if (exporter.isMetricsEnabled()) {
                    ProgressValue progress = new ProgressValue(0);
                    int finalProgress;
                    // The final progress is used only when getProgress returns 2. Otherwise -1
                    // keeps it off the metrics event.
                    if (exporter.getProgress(progress) == 2) {
                        finalProgress = progress.percent;
                    } else {
                        finalProgress = -1;
                    }
                    EditingMetrics metrics = exporter.metricsCollector;
                    Objects.requireNonNull(metrics);
                    boolean trimOptimizing = exporter.isTrimOptimizing();
                    MetricsReporter reporter = metrics.reporter;
                    EditingEndedEvent.Builder builder = metrics.newEndedEventBuilder(3);
                    // Error codes missing from ERROR_CODES are reported as 1.
                    builder.setErrorCode(EditingMetrics.ERROR_CODES.get(errorCode, 1));
                    if (finalProgress != -1) {
                        EditingEventCompat.setFinalProgress(builder, finalProgress);
                    }
                    metrics.fillEvent(builder, summary, trimOptimizing);
                    ArrayList itemInfos = EditingMetrics.toMediaItemInfos(summary.processedInputs);
                    for (int i = 0; i < itemInfos.size(); i++) {
                        EditingEventCompat.addInputItem(builder, (MediaItemInfo) itemInfos.get(i));
                    }
                    EditingEventCompat.setOutputItem(builder, EditingMetrics.outputItemInfo(summary));
                    EditingEndedEvent event = builder.build();
                    // The event is reported at most once per reporter. A null session skips the
                    // report but still closes the reporter.
                    if (!reporter.reported) {
                        EditingSession session = reporter.session;
                        if (session != null) {
                            session.reportEditingEndedEvent(event);
                            reporter.reported = true;
                        }
                    }
                    // A failure to close is logged rather than thrown, so the state reset below
                    // still runs.
                    try {
                        IoUtils.close(reporter);
                    } catch (Exception closeError) {
                        Log.e("EditingMetricsCollector", "error while closing the metrics reporter", closeError);
                    }
                }
                // Whether or not metrics were sent, the exporter ends in state 0 with no active
                // export.
                exporter.state = 0;
                exporter.activeExport = null;
                return;
            }
            case 17: {
                ResultFuture source = (ResultFuture) this.first;
                BaseFuture target = (SettableResultFuture) this.second;
                ResultTransform transform = (ResultTransform) this.third;
                Object sourceValue;
                try {
                    // Kind 17 expects the source future to be done already. Cancellation cancels
                    // the target without interrupting it, and each failure kind is copied into the
                    // target.
                    sourceValue = FutureUtils.getDone(source);
                } catch (CancellationException unused) {
                    target.cancel(false);
                    return;
                } catch (ExecutionException executionException) {
                    // The cause is unwrapped so the target fails with the original throwable. The
                    // wrapper itself is used only when it carries no cause.
                    Throwable cause = executionException.getCause();
                    if (cause == null) {
                        cause = executionException;
                    }
                    target.setException(cause);
                    return;
                } catch (RuntimeException runtimeException) {
                    target.setException(runtimeException);
                    return;
                } catch (Error error) {
                    target.setException(error);
                    return;
                }
                try {
                    // A throwable from the transform also fails the target instead of escaping
                    // run().
                    target.set(transform.apply(sourceValue));
                } catch (Throwable th) {
                    target.setException(th);
                }
                return;
            }
            default: {
                BaseFuture future = (SettableResultFuture) this.first;
                ResultTask resultTask = (ResultTask) this.second;
                CommandResult commandResult = (CommandResult) this.third;
                try {
                    // The default branch skips a future that is already cancelled. Otherwise it
                    // runs the task and then completes the future with the result, and a throwable
                    // from the task fails the future before completion is reached.
                    if (!(future.value instanceof CancelledState)) {
                        resultTask.run();
                        future.complete(commandResult);
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    future.setException(th);
                    return;
                }
            }
        }
    }
}
