/*
 * Tracks page lifecycles across processes through a content provider. Insert calls on the create,
 * start, stop and destroy paths carry a "pid:uid" key and update a process-wide page-state table.
 * Each call then hands a PageEvent with the page counts and states from before and after to a
 * shared recorder, which returns the app state. Each app-state transition becomes a numeric code
 * and is broadcast as a change notification on a "notify" URI. A stop made while the recorder
 * reports state 2 is deferred, and a crash delete records the crash and then stops and destroys
 * every page left for that process.
 */
package com.renvozo.library.analytics.core.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseIntArray;

import com.renvozo.library.analytics.sdk.db.EventStorage;
import com.renvozo.library.analytics.sdk.entity.EventInfo;
import com.renvozo.library.analytics.sdk.logging.SdkLog;
import com.renvozo.library.analytics.sdk.thread.TaskThread;

public final class ActivityTaskProvider extends ContentProvider {
    private static final String TAG = "ActivityTaskProvider";
    /**
     * Both this store and the recorder are static, so every provider instance in the process
     * shares one page table and one recorder.
     */
    private static final PageStateStore pageStateStore = new PageStateStore();
    private static final AppStateRecorder recorder = new AppStateRecorder();
    /**
     * Holds the last app state passed to changeAppState; it starts at 0, so the first move to
     * state 1 is reported as code 101.
     */
    private static int appState = 0;
    /**
     * Stays empty until onCreate registers the paths; before that, every URI matches NO_MATCH.
     */
    private final UriMatcher uriMatcher;
    /**
     * Tracks at most one deferred stop; it is changed under this provider's monitor, and
     * flushPendingTask checks it both before and after taking that lock.
     */
    private Runnable pendingInvisibleTask;

    /**
     * Holds a deferred stop for one page. The constructor registers the runnable as the pending
     * task, so a newer runnable replaces it, and a replaced one does nothing when it runs.
     */
    private class PageInvisibleDelayRunnable implements Runnable {
        private final PageEvent pageEvent;

        PageInvisibleDelayRunnable(PageEvent event) {
            pageEvent = event;
            synchronized (ActivityTaskProvider.this) {
                pendingInvisibleTask = this;
            }
        }

        @Override
        public void run() {
            synchronized (ActivityTaskProvider.this) {
                // If flush already ran this runnable, or a newer one was registered, the field no
                // longer points here, so the stop is skipped and is not applied twice.
                if (pendingInvisibleTask != this) {
                    SdkLog.warn(TAG, "PageInvisibleDelayRunnable cancel:[Cache isn't self!]");
                    return;
                }
                // The field is cleared under the lock before the work starts, so a later flush
                // finds nothing to run.
                pendingInvisibleTask = null;
            }
            SdkLog.debug(TAG, "PageInvisibleDelayRunnable real operation:[%s]", pageEvent);
            final int newAppState = ActivityTaskProvider.recorder.onPageStop(pageEvent);
            changeAppState(newAppState);
        }
    }

    public ActivityTaskProvider() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    /**
     * Adds the sizes and states as query parameters; for example, sizes 2 and 3 with states 0 and
     * 1 give prevSize=2&nowSize=3&prevState=0&nowState=1.
     */
    private Uri buildResultUri(int startSize, int endSize, int startState, int endState) {
        return Uri.parse(ProviderUriHelper.buildUri(getContext(), "return"))
                .buildUpon()
                .appendQueryParameter("prevSize", String.valueOf(startSize))
                .appendQueryParameter("nowSize", String.valueOf(endSize))
                .appendQueryParameter("prevState", String.valueOf(startState))
                .appendQueryParameter("nowState", String.valueOf(endState))
                .build();
    }

    /**
     * Sets the page to state 1; the value the store returns is reported as the page's previous
     * state, and the counts from before and after go into both the event and the result.
     */
    private Uri handleCreate(int pid, int uid, ContentValues values) {
        final PageStateStore store = pageStateStore;
        final int startSize = store.getPageCount();
        final int now = 1;
        final int startState = store.updatePageState(pid, uid, now, 0);
        final int endSize = store.getPageCount();

        final PageEvent event = buildPageEvent(uid, startSize, endSize, startState, now, values);

        final int newAppState = recorder.onPageCreate(event);

        changeAppState(newAppState);

        return buildResultUri(startSize, endSize, startState, now);
    }

    /**
     * No page changes here, so both sizes are the current count and both states are 0.
     */
    private Uri handleSetStartSource(ContentValues values) {
        final int count = pageStateStore.getPageCount();
        recorder.setStartSource(values.getAsString("startSource"));
        return buildResultUri(count, count, 0, 0);
    }

    /**
     * Only app_start and app_end are stored; any other name, including a missing one, changes
     * nothing but still gets a result URI.
     */
    private Uri handleAutoEvent(final String event, ContentValues values) {
        final int count = pageStateStore.getPageCount();
        if ("app_start".equals(event)) {
            recorder.setAppStartParams(values);
        } else if ("app_end".equals(event)) {
            recorder.setAppEndParams(values);
        }
        return buildResultUri(count, count, 0, 0);
    }

    private PageEvent buildPageEvent(int uid, int prevSize, int nowSize, int prevState, int nowState, ContentValues values) {
        // Callers must supply "time", because getAsLong yields a boxed Long and unboxing a missing
        // one throws; name and intent may be absent.
        final long time = values.getAsLong("time");
        final String name = values.getAsString("name");
        final String intent = values.getAsString("intent");
        return new PageEvent(prevSize, nowSize, prevState, nowState, uid, name, intent, time);
    }

    /**
     * Turns the old and new app state into a notification code: 0 to 1 gives 101, 1 to 2 gives
     * 102, 2 to 1 gives 103 and 1 to 0 gives 104; for example, old 1 and new 2 notify key 102.
     */
    private void changeAppState(int newAppState) {
        final int oldAppState = appState;
        // The new state is stored before it is classified, so an unlisted jump such as 0 to 2
        // still becomes the current state while only a warning is logged.
        appState = newAppState;
        final int type;
        if (newAppState == oldAppState) {
            type = 0;
        } else if (oldAppState == 0 && newAppState == 1) {
            type = 101;
        } else if (oldAppState == 1 && newAppState == 2) {
            type = 102;
        } else if (oldAppState == 2 && newAppState == 1) {
            type = 103;
        } else if (oldAppState == 1 && newAppState == 0) {
            type = 104;
        } else {
            type = -1;
        }
        if (type == -1) {
            SdkLog.warn(TAG, "App ChangedState calculate warring with:[%s, %s]", oldAppState, newAppState);
            return;
        }
        SdkLog.debug(TAG, "App ChangedState with:[%s, %s]->[%s]", oldAppState, newAppState, type);
        // Code 0 means the state did not change, so nothing is broadcast.
        if (type != 0) {
            notifyUriChanged(type);
        }
    }

    /**
     * Runs a deferred stop now instead of after its delay: it removes the stop from TaskThread so
     * it cannot fire later, then calls run on this thread. run takes this same monitor, which the
     * holding thread can re-enter.
     */
    private void flushPendingTask(final String event) {
        if (pendingInvisibleTask == null) {
            return;
        }
        synchronized (this) {
            if (pendingInvisibleTask == null) {
                return;
            }
            TaskThread.getInstance().removeCallbacks(pendingInvisibleTask);
            SdkLog.info(TAG, "PageInvisibleDelayRunnable ahead with:[%s]", event);
            pendingInvisibleTask.run();
        }
    }

    /**
     * Sets the page to state 0. The flush comes before onPageDestroy, so any deferred stop reaches
     * the recorder before this destroy.
     */
    private Uri handleDestroy(int pid, int uid, ContentValues values) {
        final PageStateStore store = pageStateStore;
        final int startSize = store.getPageCount();
        final int now = 0;
        final int startState = store.setPageState(pid, uid, now);
        final int endSize = store.getPageCount();

        flushPendingTask("onDestroy");

        final PageEvent event = buildPageEvent(uid, startSize, endSize, startState, now, values);

        final int newAppState = recorder.onPageDestroy(event);

        changeAppState(newAppState);

        return buildResultUri(startSize, endSize, startState, now);
    }

    /**
     * Observers read the transition code from the key parameter. With no context nothing is sent,
     * and exceptions from notifyChange are printed and ignored.
     */
    private void notifyUriChanged(final int key) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        final Uri notifyUri = Uri.parse(ProviderUriHelper.buildUri(getContext(), "notify"))
                .buildUpon()
                .appendQueryParameter("key", String.valueOf(key))
                .build();
        try {
            context.getContentResolver().notifyChange(notifyUri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the page to state 2. The start is recorded and the app state updated before any
     * deferred stop is flushed, so the recorder sees this start before an earlier page's pending
     * stop.
     */
    private Uri handleStart(int pid, int uid, ContentValues values) {
        final PageStateStore store = pageStateStore;
        final int startSize = store.getPageCount();
        final int now = 2;
        final int startState = store.updatePageState(pid, uid, now, 0);
        final int endSize = store.getPageCount();

        final PageEvent event = buildPageEvent(uid, startSize, endSize, startState, now, values);

        final int newAppState = recorder.onPageStart(event);

        changeAppState(newAppState);
        flushPendingTask("onStart");

        return buildResultUri(startSize, endSize, startState, now);
    }

    /**
     * Sets the page to state 1; the result URI is returned at once, even when the recorder only
     * learns of the stop later.
     */
    private Uri handleStop(int pid, int uid, ContentValues values) {
        final PageStateStore store = pageStateStore;
        final int startSize = store.getPageCount();
        final int now = 1;
        final int startState = store.updatePageState(pid, uid, now, 0);
        final int endSize = store.getPageCount();

        final PageEvent event = buildPageEvent(uid, startSize, endSize, startState, now, values);

        // The stop is deferred only while the recorder reports state 2; in any other state it goes
        // straight to the recorder.
        if (recorder.getAppState() == 2) {
            /* Defer the stop by 1s; the next start or destroy runs it ahead of time. */
            SdkLog.info(TAG, "PageInvisibleDelayRunnable submit with:[%s]", event);
            // Building the runnable replaces any earlier pending one, and that earlier one skips
            // itself when its own delay expires.
            TaskThread.getInstance().postDelayed(new PageInvisibleDelayRunnable(event), 1000L);
        } else {
            final int newAppState = recorder.onPageStop(event);
            changeAppState(newAppState);
        }

        return buildResultUri(startSize, endSize, startState, now);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        final int matchCode = uriMatcher.match(uri);
        SdkLog.debug(TAG, "OnDelete:%s with:%s", matchCode, uri);
        final String keyString = uri.getQueryParameter("key");
        int pid;
        try {
            pid = Integer.parseInt(keyString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
        if (pid == 0 || matchCode != 5) {
            return -2;
        }
        final String summary = uri.getQueryParameter("summary");
        final String detail = uri.getQueryParameter("detail");
        // The crash event is stored only when both summary and detail are present; page cleanup
        // runs either way.
        if (summary != null && detail != null) {
            final EventInfo insertEvent = new EventInfo.Builder()
                    .setEventId("crash_info")
                    .setTime(System.currentTimeMillis())
                    .setEventType(5)
                    .setVersion(1)
                    .addParam("summary", summary)
                    .addParam("detail", detail)
                    .build();
            EventStorage.insert(getContext(), insertEvent);
        }

        final SparseIntArray store = pageStateStore.getPageStates(pid);
        if (store == null) {
            return 0;
        }
        // These are synthetic values for the cleanup events: the current time, with empty name and
        // intent, which meets buildPageEvent's need for a time.
        final ContentValues value = new ContentValues();
        value.put("time", System.currentTimeMillis());
        value.put("name", "");
        value.put("intent", "");
        final int count = store.size();
        for (int idx = 0; idx < count; idx++) {
            final int currentUid = store.keyAt(idx);
            final int currentState = store.valueAt(idx);
            // A page in state 0 is already destroyed; writing 0 again keeps it out of the
            // recorder.
            if (currentState == 0) {
                pageStateStore.setPageState(pid, currentUid, 0);
            } else {
                // A started page is stopped before it is destroyed, so the recorder gets the usual
                // order; if that stop is deferred, handleDestroy flushes it at once. Pages in
                // state 1 go straight to destroy.
                if (currentState == 2) {
                    handleStop(pid, currentUid, value);
                }
                handleDestroy(pid, currentUid, value);
            }
        }
        SdkLog.info(TAG, "Destroy %s page on crash.", count);
        // count was taken before the loop, so it includes pages that were already in state 0.
        return count;
    }

    /**
     * Only insert and delete serve requests; getType, query and update throw for any URI.
     */
    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        final int matchCode = uriMatcher.match(uri);
        SdkLog.debug(TAG, "OnAction:%s with:%s", matchCode, uri);
        // The key must be "pid:uid"; a missing key, a missing colon or a non-numeric part throws
        // instead of returning a URI.
        final String[] pidAndUid = uri.getQueryParameter("key").split(":");
        final int pid = Integer.parseInt(pidAndUid[0]);
        final int uid = Integer.parseInt(pidAndUid[1]);
        switch (matchCode) {
            case 3:
                return handleStart(pid, uid, values);
            case 4:
                return handleStop(pid, uid, values);
            case 1:
                return handleCreate(pid, uid, values);
            case 2:
                return handleDestroy(pid, uid, values);
            case 6:
                return handleSetStartSource(values);
            case 7:
                return handleAutoEvent(uri.getQueryParameter("event"), values);
            default:
                throw new UnsupportedOperationException("Unsupported URL " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        Log.i(TAG, "On Create with pid:" + android.os.Process.myPid());
        final String authority = ProviderUriHelper.getAuthority(getContext());
        // Codes 1 to 7 must stay in step with the switch in insert and with the check for code 5
        // in delete.
        uriMatcher.addURI(authority, "create", 1);
        uriMatcher.addURI(authority, "destroy", 2);
        uriMatcher.addURI(authority, "start", 3);
        uriMatcher.addURI(authority, "stop", 4);
        uriMatcher.addURI(authority, "crash", 5);
        uriMatcher.addURI(authority, "setStartSource", 6);
        uriMatcher.addURI(authority, "setAutoEventParams", 7);
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
