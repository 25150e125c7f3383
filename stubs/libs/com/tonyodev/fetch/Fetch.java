/*
 * Stand-in for Fetch 1.x (com.tonyodev.fetch), the download library, which is not served:
 * downloads each enqueued URL with HttpURLConnection to its file, one at a time on a background
 * thread, keeps status and progress per id (saved in the app's SharedPreferences "fetch_requests",
 * so they outlive the process; unfinished ones are queued again when the process starts) and
 * reports changes to the listeners on the main looper. Status values are Fetch 1.x's.
 */
package com.tonyodev.fetch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class Fetch {

    public static final int STATUS_QUEUED = 900;
    public static final int STATUS_DOWNLOADING = 901;
    public static final int STATUS_PAUSED = 902;
    public static final int STATUS_DONE = 903;
    public static final int STATUS_ERROR = 904;
    public static final int STATUS_REMOVED = 905;
    public static final int STATUS_NOT_QUEUED = -900;

    /** Returned by enqueue when the request can't be queued. */
    public static final long ENQUEUE_ERROR_ID = -1;

    private static final int NO_ERROR = -1;
    private static final String PREFS = "fetch_requests";

    private static Fetch instance;

    private final SharedPreferences prefs;
    private final Map<Long, RequestInfo> requests = new LinkedHashMap<>();
    private final Set<Long> stopRequested = new HashSet<>();
    private final CopyOnWriteArrayList<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "fetch-download");
            thread.setDaemon(true);
            return thread;
        }
    });
    private long nextId = 1;

    private Fetch(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                RequestInfo info = new RequestInfo(json.getLong("id"), json.getInt("status"), json.getInt("progress"),
                        json.getString("url"), json.getString("filePath"));
                requests.put(info.getId(), info);
                nextId = Math.max(nextId, info.getId() + 1);
            } catch (JSONException e) {
                prefs.edit().remove(entry.getKey()).apply();
            }
        }
        for (RequestInfo info : requests.values()) {
            if (info.getStatus() == STATUS_QUEUED || info.getStatus() == STATUS_DOWNLOADING) {
                queue(info.getId());
            }
        }
    }

    /**
     * Returns the one shared object on every call, whereas Fetch 1.x creates a new instance each
     * time, which the caller releases when done.
     */
    public static synchronized Fetch newInstance(Context context) {
        if (instance == null) {
            instance = new Fetch(context.getApplicationContext());
        }
        return instance;
    }

    public void addFetchListener(FetchListener listener) {
        listeners.add(listener);
    }

    public void removeFetchListener(FetchListener listener) {
        listeners.remove(listener);
    }

    /** Queues the download and returns its id, or ENQUEUE_ERROR_ID for a request without a URL. */
    public long enqueue(Request request) {
        if (request == null || request.getUrl() == null || request.getUrl().isEmpty()) {
            return ENQUEUE_ERROR_ID;
        }
        long id;
        synchronized (this) {
            id = nextId++;
            save(new RequestInfo(id, STATUS_QUEUED, 0, request.getUrl(), request.getFilePath()));
        }
        queue(id);
        return id;
    }

    /** The download's current state, or null for an unknown id. */
    public synchronized RequestInfo get(long id) {
        return requests.get(id);
    }

    /** Queues a paused download again. */
    public void resume(long id) {
        requeueIf(id, STATUS_PAUSED);
    }

    /** Queues a failed download again. */
    public void retry(long id) {
        requeueIf(id, STATUS_ERROR);
    }

    /** Stops the download, deletes its file and forgets it; listeners get STATUS_REMOVED. */
    public void remove(final long id) {
        RequestInfo info;
        synchronized (this) {
            info = requests.remove(id);
            if (info == null) {
                return;
            }
            stopRequested.add(id);
            prefs.edit().remove(String.valueOf(id)).apply();
        }
        new File(info.getFilePath()).delete();
        notifyListeners(id, STATUS_REMOVED, 0, 0, 0, NO_ERROR);
    }

    private void requeueIf(long id, int expectedStatus) {
        int progress;
        synchronized (this) {
            RequestInfo info = requests.get(id);
            if (info == null || info.getStatus() != expectedStatus) {
                return;
            }
            progress = info.getProgress();
            save(new RequestInfo(id, STATUS_QUEUED, progress, info.getUrl(), info.getFilePath()));
        }
        notifyListeners(id, STATUS_QUEUED, progress, 0, 0, NO_ERROR);
        queue(id);
    }

    private void queue(final long id) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(id);
            }
        });
    }

    private void download(long id) {
        RequestInfo info;
        synchronized (this) {
            info = requests.get(id);
            stopRequested.remove(id);
            if (info == null || info.getStatus() != STATUS_QUEUED) {
                return;
            }
        }
        File file = new File(info.getFilePath());
        long downloaded = 0;
        long total = -1;
        int progress = 0;
        update(info, STATUS_DOWNLOADING, 0, 0, total, NO_ERROR);
        HttpURLConnection connection = null;
        try {
            // Always requests the whole file without a Range header, and the output stream below
            // overwrites it, so resume and retry start again from zero; Fetch 1.x continues from
            // the bytes already on disk.
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                // Passes the raw HTTP status as the error, where Fetch 1.x reports one of its own
                // negative ERROR_ codes.
                update(info, STATUS_ERROR, 0, 0, total, code);
                return;
            }
            total = connection.getContentLengthLong();
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isStopRequested(id)) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    downloaded += read;
                    int newProgress = total > 0 ? (int) (downloaded * 100 / total) : 0;
                    if (newProgress != progress) {
                        progress = newProgress;
                        update(info, STATUS_DOWNLOADING, progress, downloaded, total, NO_ERROR);
                    }
                }
            }
            if (isStopRequested(id)) {
                file.delete();
                return;
            }
            update(info, STATUS_DONE, 100, downloaded, downloaded, NO_ERROR);
        } catch (IOException e) {
            // A network or file failure reports error -1 (NO_ERROR) here, where Fetch 1.x gives
            // one of its ERROR_ codes.
            update(info, STATUS_ERROR, progress, downloaded, total, NO_ERROR);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private synchronized boolean isStopRequested(long id) {
        return stopRequested.contains(id);
    }

    private void update(RequestInfo info, int status, int progress, long downloadedBytes, long fileSize, int error) {
        synchronized (this) {
            if (!requests.containsKey(info.getId())) {
                return;
            }
            save(new RequestInfo(info.getId(), status, progress, info.getUrl(), info.getFilePath()));
        }
        notifyListeners(info.getId(), status, progress, downloadedBytes, fileSize, error);
    }

    private void save(RequestInfo info) {
        requests.put(info.getId(), info);
        try {
            JSONObject json = new JSONObject();
            json.put("id", info.getId());
            json.put("status", info.getStatus());
            json.put("progress", info.getProgress());
            json.put("url", info.getUrl());
            json.put("filePath", info.getFilePath());
            prefs.edit().putString(String.valueOf(info.getId()), json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void notifyListeners(final long id, final int status, final int progress, final long downloadedBytes,
                                 final long fileSize, final int error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (FetchListener listener : listeners) {
                    listener.onUpdate(id, status, progress, downloadedBytes, fileSize, error);
                }
            }
        });
    }
}
