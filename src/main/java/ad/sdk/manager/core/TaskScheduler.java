package ad.sdk.manager.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.PrefsStore;
import app.asset.loader.DebugLog;
import app.notify.NotificationHelper;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskScheduler {
  public HashMap<Long, TaskListener> listenerMap;
  public Context appContext;
  public static TaskScheduler instance;
  public HashMap<Long, TaskRequest> requestMap;
  public HashMap<String, Boolean> resumableMap;
  public HashMap<String, Boolean> visibleMap;

  public TaskScheduler(Context appContext) {
    this.appContext = appContext;
    this.requestMap = new HashMap<>();
    this.resumableMap = new HashMap<>();
    this.visibleMap = new HashMap<>();
    this.listenerMap = new HashMap<>();
    EventBus.getDefault().register(this);
  }

  public static TaskScheduler getInstance(Context context) {
    if (instance == null) {
      instance = new TaskScheduler(context);
    }
    return instance;
  }

  public final String getDownloadDir(@NonNull Context context) {
    File baseDir = context.getExternalCacheDir();
    if (baseDir == null) {
      baseDir = context.getCacheDir();
    }
    return baseDir.getPath() + Base64DecryptUtils.decrypt(new byte[]{}, 47);
  }

  public final long enqueueWork(TaskRequest request) {
    String title = TaskRequest.getTitle(request);
    String group = TaskRequest.getGroup(request);
    String _url = TaskRequest.getUrl(request);
    String fileName = "";
    if (_url.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 162)) != -1) {
      fileName = _url.substring(_url.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 207)) + 1);
    }
    if (fileName.contains(HexDecryptUtils.decrypt(new byte[]{}, 181))) {
      fileName = fileName.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 151), "");
    }
    String message = Base64DecryptUtils.decrypt(new byte[]{}, 75) + fileName;
    DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 154), message);

    File parent;
    if (!TextUtils.isEmpty(group)) {
      parent = new File(group, fileName);
    } else {
      parent = new File(getDownloadDir(appContext), fileName);
    }

    if (!parent.exists()) {
      parent.mkdirs();
    }

    // Task id: hash of the URL, truncated to int
    long taskKey = (int) (NotificationHelper.getInstance(appContext).computeHash(_url.getBytes()) & ~0L);
    if (requestMap.containsKey(taskKey)) {
      cancelTask(taskKey);
    }

    requestMap.put(taskKey, request);

    Data inputData = new Data.Builder()
        .putString(HexDecryptUtils.decrypt(new byte[]{}, 169), _url)
        .putString(Base64DecryptUtils.decrypt(new byte[]{}, 152), parent.getPath())
        .putLong(HexDecryptUtils.decrypt(new byte[]{}, 217), taskKey)
        .putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 173), TaskRequest.isShowNotification(request))
        .putInt(Base64DecryptUtils.decrypt(new byte[]{}, 246), TaskRequest.getRetries(request))
        .putInt(HexDecryptUtils.decrypt(new byte[]{}, 179), TaskRequest.getPriority(request))
        .putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 28), TaskRequest.isWifiOnly(request))
        .putString(Base64DecryptUtils.decrypt(new byte[]{}, 49), title)
        .putString(Base64DecryptUtils.decrypt(new byte[]{}, 83), TaskRequest.getExtra(request))
        .build();

    OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
        .addTag(String.valueOf(taskKey))
        .setInputData(inputData)
        .build();

    WorkManager.getInstance(appContext).enqueueUniqueWork(
        String.valueOf(taskKey),
        ExistingWorkPolicy.KEEP,
        workRequest
    );

    String taskIdStr = String.valueOf(taskKey);
    PrefsStore.putString3(
        HexDecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 202),
        taskIdStr
    );
    return taskKey;
  }

  public final void cancelTask(long taskId) {
    WorkManager.getInstance(appContext).cancelAllWorkByTag(String.valueOf(taskId));
    if (listenerMap != null && listenerMap.containsKey(taskId)) {
      listenerMap.remove(taskId);
    }
  }

  public void removeTask(String taskUrl) {
    try {
      long taskId = 0;
      if (requestMap != null) {
        for (Long key : requestMap.keySet()) {
          TaskRequest request = requestMap.get(key);
          String url = TaskRequest.getUrl(request);
          if (!TextUtils.isEmpty(url) && taskUrl.equals(url)) {
            taskId = key;
            break;
          }
        }
      }
      if (visibleMap != null && visibleMap.containsKey(taskUrl) && visibleMap.get(taskUrl)) {
        NotificationHelper.getInstance(appContext)
            .cancelNotification(taskUrl);
      }
      WorkManager.getInstance(appContext).cancelAllWorkByTag(String.valueOf(taskId));
      if (listenerMap != null && listenerMap.containsKey(taskId)) {
        listenerMap.remove(taskId);
      }
      if (requestMap != null && requestMap.containsKey(taskId)) {
        requestMap.remove(taskId);
      }
      if (resumableMap != null && resumableMap.containsKey(taskUrl)) {
        resumableMap.remove(taskUrl);
      }
      if (visibleMap != null && visibleMap.containsKey(taskUrl)) {
        visibleMap.remove(taskUrl);
      }
    } catch (IllegalArgumentException ignored) {
    }
  }

  public long addTask(TaskRequest request) {
    long taskId = 0;
    if (request != null) {
      String url = TaskRequest.getUrl(request);
      resumableMap.put(url, TaskRequest.isWifiOnly(request));
      visibleMap.put(url, TaskRequest.isShowNotification(request));
      String title = TaskRequest.getTitle(request);
      if (TextUtils.isEmpty(title)) {
        title = String.valueOf(System.currentTimeMillis());
        request.setTitle(title);
      }
      taskId = enqueueWork(request);
    }
    return taskId;
  }

  public void setListener(long taskId, TaskListener listener) {
    listenerMap.put(taskId, listener);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(TaskRecord record) {
    if (record != null) {
      TaskListener listener = listenerMap.get(record.getId());
      if (listener != null) {
        listener.onUpdate(record);
      }
    }
  }

  public static class TaskRequest {
    public String url;
    public int retries = 1;
    public String extra = "";
    public String title;
    public boolean wifiOnly;
    public boolean showNotification;
    public int priority = 1;
    public String group = "";

    public TaskRequest(String url) {
      this.url = url;
    }

    public static boolean isShowNotification(TaskRequest request) {
      return request.showNotification;
    }

    public static int getRetries(TaskRequest request) {
      return request.retries;
    }

    public static boolean isWifiOnly(TaskRequest request) {
      return request.wifiOnly;
    }

    public static String getGroup(TaskRequest request) {
      return request.group;
    }

    public static int getPriority(TaskRequest request) {
      return request.priority;
    }

    public static String getExtra(TaskRequest request) {
      return request.extra;
    }

    public static String getUrl(TaskRequest request) {
      return request.url;
    }

    public static String getTitle(TaskRequest request) {
      return request.title;
    }

    public TaskRequest setPriority(int priority) {
      this.priority = priority;
      return this;
    }

    public TaskRequest setWifiOnly(boolean wifiOnly) {
      this.wifiOnly = wifiOnly;
      return this;
    }

    public TaskRequest setExtra(String extraData) {
      this.extra = extraData;
      return this;
    }

    public TaskRequest setRetries(int retries) {
      this.retries = retries;
      return this;
    }

    public TaskRequest setShowNotification(boolean showNotification) {
      this.showNotification = showNotification;
      return this;
    }

    public TaskRequest setTitle(String title) {
      this.title = title;
      return this;
    }
  }

  public interface TaskListener {
    void onUpdate(TaskRecord record);
  }
}
