package com.wellerix.localstorage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;
import com.wellerix.home.model.offlineData;
import com.wellerix.webinterface.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Offline downloads over Fetch. Each download is kept as an offlineData entry, with id
 * "<type>_<contentId>", in the list stored as JSON under the preference "offline_data"; its file is
 * saved under getFilesDir() at the entry's link (the video name when given, else the file name).
 * Progress reaches a SavedOfflineVideoCallBack through downloadProgressUpdate.
 */
public class eMedicozDownloadManager {

    public interface SavedOfflineVideoCallBack {

        void updateUIforDownloadedVideo(RequestInfo requestInfo, long downloadid);

        void updateprogressUI(Integer progress, int status, long downloadid);
    }

    private static final String OFFLINE_DATA_KEY = "offline_data";

    private static eMedicozDownloadManager instance;

    private eMedicozDownloadManager() {
    }

    public static eMedicozDownloadManager getInstance() {
        if (instance == null) {
            instance = new eMedicozDownloadManager();
        }
        return instance;
    }

    public static Fetch getFetchInstance() {
        return Fetch.newInstance(BaseApplication.getAppContext());
    }

    /** Starts downloading url (after BaseApplication.rewriteUrl) and returns its download id, 0 if it could not start. */
    public long createNewDownloadRequest(Context context, String id, String url, String fileName, String type, String id2) {
        return createNewDownloadRequest(context, id, url, fileName, type, id2, null, null, null, 0, null);
    }

    public long createNewDownloadRequest(Context context, String id, String url, String fileName, String type,
                                         String id2, String videoName, String title, String desc, int videoTimeMS,
                                         String pdfUrl) {
        String link = videoName != null ? videoName : fileName;
        File file = new File(context.getFilesDir(), link);
        long downloadId = getFetchInstance().enqueue(
                new Request(BaseApplication.rewriteUrl(url), file.getParent(), file.getName()));
        if (downloadId == Fetch.ENQUEUE_ERROR_ID) {
            return 0;
        }
        addOfflineDataIds(id, link, context, false, false, type, downloadId, id2, videoName, title, desc,
                videoTimeMS, pdfUrl);
        return downloadId;
    }

    /**
     * Reports the download's progress and status to callBack until it is done (then
     * updateUIforDownloadedVideo, once) or removed. Asking twice with the same callBack for the same
     * download registers it once.
     */
    public void downloadProgressUpdate(final long downloadId, final SavedOfflineVideoCallBack callBack) {
        final Fetch fetch = getFetchInstance();
        RequestInfo current = fetch.get(downloadId);
        if (current != null && current.getStatus() == Fetch.STATUS_DONE) {
            callBack.updateUIforDownloadedVideo(current, downloadId);
            return;
        }
        for (ProgressListener listener : progressListeners) {
            if (listener.downloadId == downloadId && listener.callBack == callBack) {
                return;
            }
        }
        ProgressListener listener = new ProgressListener(downloadId, callBack);
        progressListeners.add(listener);
        fetch.addFetchListener(listener);
    }

    private final List<ProgressListener> progressListeners = new ArrayList<>();

    private final class ProgressListener implements FetchListener {

        final long downloadId;
        final SavedOfflineVideoCallBack callBack;

        ProgressListener(long downloadId, SavedOfflineVideoCallBack callBack) {
            this.downloadId = downloadId;
            this.callBack = callBack;
        }

        @Override
        public void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error) {
            if (id != downloadId) {
                return;
            }
            if (status == Fetch.STATUS_DONE || status == Fetch.STATUS_REMOVED) {
                getFetchInstance().removeFetchListener(this);
                progressListeners.remove(this);
            }
            if (status == Fetch.STATUS_DONE) {
                RequestInfo info = getFetchInstance().get(id);
                callBack.updateUIforDownloadedVideo(info != null ? info : new RequestInfo(id, status, progress, null, null), id);
            } else {
                callBack.updateprogressUI(progress, status, id);
            }
        }
    }

    /** Stores (or updates) the entry "<type>_<id>". The two flags are passed as (false, true) by the callers and are not used. */
    public static void addOfflineDataIds(String id, String link, Context context, boolean flag1, boolean flag2,
                                         String type, long downloadId, String id2) {
        addOfflineDataIds(id, link, context, flag1, flag2, type, downloadId, id2, null, null, null, 0, null);
    }

    public static void addOfflineDataIds(String id, String link, Context context, boolean flag1, boolean flag2,
                                         String type, long downloadId, String id2, String videoName, String title,
                                         String desc, int videoTimeMS, String pdfUrl) {
        List<offlineData> list = readList();
        offlineData data = null;
        for (offlineData item : list) {
            if (key(type, id).equals(item.getId())) {
                data = item;
            }
        }
        if (data == null) {
            data = new offlineData();
            data.setId(key(type, id));
            list.add(data);
        }
        data.setLink(link);
        data.setDownloadid(downloadId);
        if (videoName != null) {
            data.setVideoname(videoName);
        }
        if (title != null) {
            data.setTitle(title);
        }
        if (desc != null) {
            data.setDescription(desc);
        }
        if (videoTimeMS != 0) {
            data.setVideotime(videoTimeMS);
        }
        if (pdfUrl != null) {
            data.setPdfurl(pdfUrl);
        }
        writeList(list);
    }

    /** The stored entry for this content, or null. Its requestInfo is null: callers look it up in Fetch. */
    public static offlineData getOfflineDataIds(String id, String type, Context context, String id2) {
        for (offlineData item : readList()) {
            if (key(type, id).equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    /** Forgets the entry and removes its download (Fetch deletes the file and reports STATUS_REMOVED). */
    public static void removeOfflineData(String id, String type, Context context, String id2) {
        List<offlineData> list = readList();
        for (int i = list.size() - 1; i >= 0; i--) {
            offlineData item = list.get(i);
            if (key(type, id).equals(item.getId())) {
                list.remove(i);
                getFetchInstance().remove(item.getDownloadid());
            }
        }
        writeList(list);
    }

    /** All stored entries, or null when there are none. */
    public static List<offlineData> getAllOfflineData(Context context) {
        List<offlineData> list = readList();
        return list.isEmpty() ? null : list;
    }

    private static String key(String type, String id) {
        return type + "_" + id;
    }

    private static List<offlineData> readList() {
        String json = SharedPreference.getInstance().getString(OFFLINE_DATA_KEY);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<offlineData> list = new Gson().fromJson(json, new TypeToken<ArrayList<offlineData>>() {
        }.getType());
        return list != null ? list : new ArrayList<offlineData>();
    }

    private static void writeList(List<offlineData> list) {
        SharedPreference.getInstance().putString(OFFLINE_DATA_KEY, new Gson().toJson(list));
    }
}
