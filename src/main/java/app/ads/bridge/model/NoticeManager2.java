/*
 * Turns a JSON response into notice items and shows them one at a time as dialogs that cannot be
 * dismissed by back press or outside touch, over the current activity. handleResponse drives the
 * flow: it parses once, picks the item whose height equals the highest order value still pending,
 * drops that item, then on the main thread applies a stored frequency rule before posting
 * showNotice one second later. An item the rule rejects makes handleResponse run again for the
 * next one. The dialog button either exits the app or calls handleResponse again, so each click
 * moves on by one notice. All state lives on one lazily created shared instance.
 */
package app.ads.bridge.model;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tcxx.game.hbwq.ug.mig.R;

import app.ads.sdk.AdManager;
import app.remote.config2.AppSettings;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;
import app.asset.loader.PrefsStore;
import app.util.MainThreadRunner;
import app.usage.sdk.core.ads.AdProviderHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeManager2 {
    /**
     * Set by the first getInstance call and reused afterwards, so the parsed items and pending
     * order are shared by every caller.
     */
    public static NoticeManager2 instance;
    /**
     * Once true, parseItems returns at once, so repeated handleResponse calls with the same
     * response reuse the existing maps instead of re-reading the JSON.
     */
    public boolean parsed;
    /**
     * Keyed by the id field of each JSON entry; a duplicate id replaces the earlier item, while
     * its order value is still added to pendingIds.
     */
    public HashMap<String, AdSlotInfo> itemsById = new HashMap<String, AdSlotInfo>();
    /**
     * Order values in JSON order after parsing; handleResponse later rebuilds it from the sorted
     * taskOrder and removes its head on each step.
     */
    public List<Integer> pendingIds = new ArrayList<Integer>();
    public Integer[] taskOrder; // 降序排列的顺序值

    public Dialog dialog;
    public TextView titleView;
    public TextView messageView;
    public Button actionButton;
    /**
     * Item chosen by the latest handleResponse step; the delayed main-thread code reads it through
     * getCurrentItem instead of capturing a local.
     */
    public AdSlotInfo currentItem;
    public Object[] taskIds;

    public static String getLogTag() {
        return logTag;
    }

    public static String logTag = HexDecryptUtils.decrypt(new byte[]{}, 214);

    public static NoticeManager2 getInstance() {
        if (instance == null) {
            instance = new NoticeManager2();
        }
        return instance;
    }

    /**
     * Fills itemsById and pendingIds from the response, then sorts the order values into
     * taskOrder. Empty input or a JSONException still marks the data as parsed. A non-numeric
     * numeric field makes Integer.parseInt throw NumberFormatException, which the handler does not
     * catch, so it propagates and parsed stays false.
     */
    public final void parseItems(String response) {
        if (!parsed) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Entries are read only when the serialized JSON contains the decoded marker
                    // text; otherwise the collections stay empty but parsed is still set below.
                    if (jsonObject.toString().contains(HexDecryptUtils.decrypt(new byte[]{115, 28, 123, 18, 124, 50, 93, 41, 64, 35, 70}, 31))) {
                        JSONArray respon = jsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 123)).optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 34));
                        DebugLog.debugNote(logTag, HexDecryptUtils.decrypt(new byte[]{}, 219)+respon.length());
                        for (int j = 0; j < respon.length(); j++) {
                            AdSlotInfo mainBean = new AdSlotInfo();
                            JSONObject dataIt = respon.optJSONObject(j);
                            mainBean.setAdId(dataIt.optString(Base64DecryptUtils.decrypt(new byte[]{}, 196),HexDecryptUtils.decrypt(new byte[]{},142)));
                            mainBean.setUrl(dataIt.optString(Base64DecryptUtils.decrypt(new byte[]{},39),""));
                            String title = dataIt.optString(Base64DecryptUtils.decrypt(new byte[]{},27),Base64DecryptUtils.decrypt(new byte[]{},187));
                            mainBean.setTitle(title);
                            String height = dataIt.optString(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{},9));
                            mainBean.setHeight(Integer.parseInt(height));

                            String adType = dataIt.optString(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{},150));
                            // This parsed value is stored with setInterval and later selects the
                            // frequency rule in handleResponse.
                            int i = Integer.parseInt(adType);
                            mainBean.setInterval(i);
                            // Only the counted rule (1003) reads an extra value, stored with
                            // setWidth and used as the maximum number of times the item is shown.
                            if (i == 1003) {
                                String width = dataIt.optString(HexDecryptUtils.decrypt(new byte[]{}, 226),Base64DecryptUtils.decrypt(new byte[]{}, 27));
                                mainBean.setWidth(Integer.parseInt(width));
                            }
                            String interval = dataIt.optString(HexDecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 22));
                            mainBean.setAdType(Integer.parseInt(interval));

                            String id = dataIt.optString(HexDecryptUtils.decrypt(new byte[]{}, 139),Base64DecryptUtils.decrypt(new byte[]{}, 98));

                            itemsById.put(id, mainBean);

                            String order = dataIt.optString(Base64DecryptUtils.decrypt(new byte[]{}, 47),HexDecryptUtils.decrypt(new byte[]{},92));
                            // Each entry adds one order value, so pendingIds may hold more values
                            // than itemsById has keys when ids repeat.
                            pendingIds.add(Integer.parseInt(order));
                        }
                        // taskIds keeps the unsorted snapshot; taskOrder is a separate Integer
                        // array that the loop below sorts in place.
                        taskIds = pendingIds.toArray();
                        taskOrder = toIntegerArray(taskIds);
                        DebugLog.debugNote(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 115) +this.taskIds.length+HexDecryptUtils.decrypt(new byte[]{}, 27)+this.taskOrder.length);
                        // 降序排序
                        for (int i = 0; i < this.taskOrder.length; i++) {
                            // Swaps whenever a later value is larger, giving descending order; for
                            // example order values 3, 7, 5 become 7, 5, 3, and equal values stay
                            // side by side.
                            for (int i2 = i + 1; i2 < this.taskOrder.length; i2++) {
                                if (this.taskOrder[i] < this.taskOrder[i2]) {
                                    int tempId = this.taskOrder[i];
                                    this.taskOrder[i] = this.taskOrder[i2];
                                    this.taskOrder[i2] = tempId;
                                }
                            }
                        }
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // Reached for empty input and after a JSONException alike, so a failed parse is never
            // retried.
            parsed = true;
        }
    }

    /**
     * Builds and shows a notice dialog for item on the current activity. The button reuses
     * response so choosing the continue action can move on to the next notice.
     */
    public void showNotice(final AdSlotInfo item, final String response) {
        final Activity currentActivity = AdManager.getInstance().getCurrentActivity();
        // isDestroyed exists only from API 17, so older devices and finishing or destroyed
        // activities get no dialog and no event.
        if (currentActivity != null && android.os.Build.VERSION.SDK_INT >= 17
                && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {

                // The event is reported before the dialog is built, so it is sent even if layout
                // inflation or lookup later fails.
                HashMap<String, String> extMap = new HashMap<String, String>();
                extMap.put(HexDecryptUtils.decrypt(new byte[]{}, 235), item.getAdId());
                extMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 92));
                reportEvent(currentActivity, extMap);

                // prepare runs before getLayoutStyle is read; style 0 picks one layout and any
                // other value the alternative.
                AppSettings.getInstance().prepare(currentActivity);
                dialog = new Dialog(currentActivity, R.style.ggz);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                RelativeLayout relativeLayout;
                if (AppSettings.getInstance().getLayoutStyle() == 0) {
                    relativeLayout = (RelativeLayout) currentActivity.getLayoutInflater().inflate(R.layout.z1l, null);
                } else {
                    relativeLayout = (RelativeLayout) currentActivity.getLayoutInflater().inflate(R.layout.x3e, null);
                }
                titleView = relativeLayout.findViewById(R.id.thx);
                messageView = relativeLayout.findViewById(R.id.m9g);
                actionButton = relativeLayout.findViewById(R.id.ybp);
                titleView.setText(item.getUrl());
                messageView.setText(item.getTitle());
                // Makes the title text scrollable so long text stays readable inside the fixed
                // dialog.
                titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
                // adType 1 labels the button for exiting and 2 for continuing; any other value
                // leaves the layout's default text and gives the button no action beyond closing.
                if (item.getAdType() == 1) {
                    actionButton.setText(R.string.t6n);
                } else if (item.getAdType() == 2) {
                    actionButton.setText(R.string.oou);
                }
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getAdType() == 1) {
                            exitApp();
                        } else if (item.getAdType() == 2) {
                            handleResponse(response);
                        }
                        // Runs after either action; with adType 2 handleResponse has already
                        // dismissed the dialog, so this closes an already hidden dialog.
                        dialog.cancel();
                    }
                });

                dialog.setContentView(relativeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The container is given wrap-content height and centered so the content sits in
                // the middle of the full-screen dialog.
                LinearLayout root = relativeLayout.findViewById(R.id.ll_container);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                root.setLayoutParams(layoutParams);
                dialog.show();

        }
    }

    /**
     * Closes every app task from API 21 on, finishes the current activity if it is still running,
     * then ends the process with System.exit(0).
     */
    public final void exitApp() {
        final Activity currentActivity = AdManager.getInstance().getCurrentActivity();
        // The service name comes from a decoded string and the result is cast to ActivityManager.
        ActivityManager mActivityManager = (ActivityManager) currentActivity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 229));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTaskList = mActivityManager.getAppTasks();
            if (appTaskList != null) {
                for (ActivityManager.AppTask appTask : appTaskList) {
                    DebugLog.debugNote(logTag, HexDecryptUtils.decrypt(new byte[]{}, 140) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.finish();
        }
        System.exit(0);
    }

    /**
     * True only when the response is non-empty, parses as JSON, contains the decoded marker, and
     * at least one item remains in itemsById; this is what ends the handleResponse chain once
     * every item has been consumed.
     */
    public boolean checkResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 40))) {
                    return !itemsById.isEmpty();
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return false;
        } else {
            DebugLog.debugDetail(logTag, Base64DecryptUtils.decrypt(new byte[]{},246));
            return false;
        }
    }

    /**
     * Unboxes nothing; each element is cast to Integer, so an element of any other type throws
     * ClassCastException.
     */
    public Integer[] toIntegerArray(Object[] ints) {
        Integer[] integers = new Integer[ints.length];
        for (int i = 0; i < ints.length; i++) {
            integers[i] = (Integer) ints[i];
        }
        return integers;
    }

    /**
     * Takes one step through the notice queue. The dialog is dismissed first so a new notice never
     * stacks on the old one.
     */
    public void handleResponse(final String response) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // Does nothing after the first call, so later steps only consume the already sorted
        // taskOrder.
        parseItems(response);

        if (checkResponse(response)) {
            if (taskOrder.length > 0) {
                // Rebuilt from the sorted array so index 0 is the highest remaining order value.
                pendingIds = new ArrayList<Integer>(Arrays.asList(taskOrder));
                Set<Map.Entry<String, AdSlotInfo>> entries = itemsById.entrySet();
                for (Map.Entry<String, AdSlotInfo> entry : entries) {
                    // Matches items by height against the head value; when several match, the last
                    // one in the map's iteration order is kept. With taskOrder 7, 5, 3 the item
                    // whose height is 7 is chosen first.
                    if (entry.getValue().getHeight() == pendingIds.get(0)) {
                        currentItem = entry.getValue();
                    }
                }
                DebugLog.debugNote(logTag, HexDecryptUtils.decrypt(new byte[]{}, 19)+pendingIds);
                // The head is removed whether or not an item matched, so the next call moves on to
                // the next order value.
                pendingIds.remove(0);
                taskOrder = toIntegerArray(pendingIds.toArray());
                DebugLog.debugNote(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 99)+taskOrder);
                if (currentItem != null) {
                    // Removing the item by its ad id makes itemsById shrink with each step until
                    // checkResponse returns false.
                    itemsById.remove(currentItem.getAdId());
                    DebugLog.debugNote(logTag,HexDecryptUtils.decrypt(new byte[]{}, 34)+currentItem.getAdId()+Base64DecryptUtils.decrypt(new byte[]{}, 154)+currentItem.getInterval());
                    // The frequency checks and the delayed show run on the main thread; a rejected
                    // item calls handleResponse again, which moves on to the next order value.
                    MainThreadRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (getCurrentItem(NoticeManager2.this).getInterval()) {
                                // Shown once ever per ad id: the first pass stores a true flag,
                                // and later passes skip to the next item.
                                case 1001:
                                    if (!PrefsStore.getBoolean(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 168) + getCurrentItem(NoticeManager2.this).getAdId(), false)) {
                                        PrefsStore.putBoolean3(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 155) + getCurrentItem(NoticeManager2.this).getAdId(), true);
                                    } else {
                                        handleResponse(response);
                                        return;
                                    }
                                    break;
                                // Shown at most once per calendar day: the stored day of the year
                                // is compared with today's, and a match skips the item.
                                case 1002:
                                    int lastDay = PrefsStore.getInt(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 224) + getCurrentItem(NoticeManager2.this).getAdId(), -1);
                                    int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                    if (lastDay == -1 || lastDay != currentDay) {
                                        PrefsStore.putInt3(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 241) + getCurrentItem(NoticeManager2.this).getAdId(), currentDay);
                                    } else {
                                        handleResponse(response);
                                        return;
                                    }
                                    DebugLog.debugNote(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 71) + PrefsStore.getInt(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 124), 0));
                                    break;
                                // Shown while the stored count is below the width value; for width
                                // 2 the counts 0 and 1 show the item and become 1 and 2, and the
                                // third pass skips it.
                                case 1003:
                                    int num = PrefsStore.getInt(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 48) + getCurrentItem(NoticeManager2.this).getAdId(), 0);
                                    if (num < getCurrentItem(NoticeManager2.this).getWidth()) {
                                        PrefsStore.putInt3(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 20) + getCurrentItem(NoticeManager2.this).getAdId(), num + 1);
                                    } else {
                                        handleResponse(response);
                                        return;
                                    }
                                    DebugLog.debugNote(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 197) + PrefsStore.getInt(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 171) + getCurrentItem(NoticeManager2.this).getAdId(), 0));
                                    break;
                                // Any other rule value stops the chain here without showing a
                                // dialog or going on to the next item.
                                default:
                                    return;
                            }
                            // The one-second delay runs after the dismiss in handleResponse before
                            // the next dialog is shown.
                            UiHandler.postDelayed2(new Runnable() {
                                @Override
                                public void run() {
                                    showNotice(getCurrentItem(NoticeManager2.this), response);
                                }
                            }, 1000L);
                        }
                    });
                }
             }
        }

    }

    public static void triggerExit(NoticeManager2 this_) {
        this_.exitApp();
    }

    /**
     * Sends a named event with extMap to the sink held in AdProviderHolder.activity, and does
     * nothing when no sink is set.
     */
    public static void reportEvent(Context activity, HashMap<String, String> extMap) {
        AdProviderHolder.EventSink reporter = AdProviderHolder.activity;
        if (reporter != null)
            reporter.onEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 252), extMap);
    }

    /**
     * Read by the main-thread code in handleResponse, so it sees the item chosen by the most
     * recent step.
     */
    public static AdSlotInfo getCurrentItem(NoticeManager2 notice) {
        return notice.currentItem;
    }

    public static Dialog getDialog(NoticeManager2 target) {
        return target.dialog;
    }
}
