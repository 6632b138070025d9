/*
 * Pairs a target with one argument, so one class can act as a Firebase Remote Config task
 * continuation or as a model-download callback. then() decides whether a config fetch may go
 * ahead. It returns an already completed result built from the current date and status 2 when the
 * recent-fetch check passes. It fails with a throttling exception while a backoff window is open.
 * Otherwise it waits for the installation id and token before handing off to FetchAllContinuation.
 * Every path is then chained to FetchResultContinuation on the handler's executor c.
 * onModelDownloaded stores the downloaded file on the slave and runs its pending callback.
 */
package app.fetch;

import android.text.format.DateUtils;

import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.a0_2;
import com.facebook.login.GetTokenLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.io.File;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import q3.ModelDownloader;
import s7.FetchAllContinuation;
import s7.FetchResultContinuation;

/**
 * target and argument are plain Objects. then() casts them to ConfigFetchHandler and Map, and
 * onModelDownloaded casts them to ModelManager.a_2 and ModelInfo. Each method therefore works only
 * on an instance made by the matching constructor and throws ClassCastException otherwise.
 */
public final class FetchContinuation implements ModelDownloader.Callback, a0_2.b_2, Continuation {
    public final Object target;
    public final Object argument;

    public FetchContinuation(ModelManager.a_2 slave, ModelInfo modelInfo) {
        this.target = slave;
        this.argument = modelInfo;
    }

    public FetchContinuation(GetTokenLoginMethodHandler handler, LoginClient.Request request) {
        this.target = handler;
        this.argument = request;
    }

    public FetchContinuation(ConfigFetchHandler handler, Map customHeaders) {
        this.target = handler;
        this.argument = customHeaders;
    }

    @Override
    public Object then(Task task) {
        ConfigFetchHandler handler = (ConfigFetchHandler) this.target;
        Map customHeaders = (Map) this.argument;
        int[] table = ConfigFetchHandler.j;
        Objects.requireNonNull(handler);
        long time = handler.d.currentTimeMillis();
        Date date = new Date(time);
        Date throttleEnd = null;
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.b_2 metadata = handler.h;
            Objects.requireNonNull(metadata);
            long lastFetchTime = metadata.a.getLong("last_fetch_time_in_millis", -1L);
            Date lastFetch = new Date(lastFetchTime);
            boolean withinInterval;
            // A last-fetch date equal to the sentinel b_2.e skips the comparison, so the fetch is
            // never answered early.
            if (lastFetch.equals(com.google.firebase.remoteconfig.internal.b_2.e)) {
                withinInterval = false;
            } else {
                long time2 = lastFetch.getTime();
                // The added interval is zero seconds, so date3 equals the last fetch time, and the
                // check passes only when now is earlier than that stored time; e.g. last fetch
                // 5,000 ms and now 4,000 ms gives true.
                Date date3 = new Date(TimeUnit.SECONDS.toMillis(0L) + time2);
                withinInterval = date.before(date3);
            }
            if (withinInterval) {
                return Tasks.forResult(new ConfigFetchHandler.a_2(date, 2, null, null));
            }
        }
        // Reached when the task failed or the recent-fetch check did not return, so an open
        // backoff window throttles the fetch in both cases.
        Date backoffEnd = handler.h.a().b;
        if (date.before(backoffEnd)) {
            throttleEnd = backoffEnd;
        }
        Task result;
        if (throttleEnd != null) {
            long time3 = throttleEnd.getTime() - date.getTime();
            // The remaining wait is truncated to whole seconds: 90,500 ms becomes 90 s, which
            // DateUtils.formatElapsedTime renders as 01:30.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(time3);
            result = Tasks.forException(new FirebaseRemoteConfigFetchThrottledException(String.format("Fetch is throttled. Please wait before calling fetch again: %s", DateUtils.formatElapsedTime(seconds)), throttleEnd.getTime()));
        } else {
            Task<String> id = handler.a.getId();
            Task<com.google.firebase.installations.b_2> tokenTask = handler.a.a(false);
            // whenAllComplete completes even when the id or token task fails, so those failures
            // reach FetchAllContinuation instead of stopping the chain here.
            result = Tasks.whenAllComplete(id, tokenTask).continueWithTask(handler.c, new FetchAllContinuation(handler, id, tokenTask, date, customHeaders));
        }
        return result.continueWithTask(handler.c, new FetchResultContinuation(handler, date));
    }

    @Override
    public void onModelDownloaded(File file) {
        ModelManager.a_2 slave = (ModelManager.a_2) this.target;
        ModelInfo modelInfo = (ModelInfo) this.argument;
        n4.b_2.f(slave, "$slave");
        n4.b_2.f(file, "file");
        // Model info and file are set before the callback runs, so the runnable sees both; with a
        // null h they are only stored.
        slave.g = modelInfo;
        slave.f = file;
        Runnable runnable = slave.h;
        if (runnable != null) {
            runnable.run();
        }
    }
}
