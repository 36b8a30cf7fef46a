/*
 * Tracks, per task id, the last lifecycle stage reported for each activity hash code, as a single
 * shared Application.ActivityLifecycleCallbacks. Each callback writes its stage into the task's
 * insertion-ordered map through recordState. onActivityCreated reads that map's tail entry to drop
 * a leftover entry from a configuration-change destroy, or to mark the new activity as foreground
 * when the tail was stopped. onActivityDestroyed clears that mark when the foreground activity
 * leaves. The maps and the foreground field are changed without locking.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {
	/**
	 * Stage codes stored as map values; only ON_STOP and ON_DESTROY are read back, in
	 * onActivityCreated.
	 */
	private static final int ON_CREATE = 1, ON_START = 2, ON_RESUME = 3, ON_PAUSE = 4, ON_STOP = 5, ON_DESTROY = 6;
	/**
	 * Task id to a map of activity hashCode to latest stage. Entries keep first-insertion order:
	 * after A created, B created, A resumed, the order is still A, B, so the tail is B.
	 */
	public SparseArray<LinkedHashMap<Integer, Integer>> activityStates = new SparseArray<LinkedHashMap<Integer, Integer>>();
	/**
	 * Zero means no foreground activity is recorded; only onActivityCreated sets it and only
	 * onActivityDestroyed clears it.
	 */
	public int foregroundActivityHash;// 当前最前面的Activity的hashCode();

	/**
	 * Creates and stores an empty map for an unseen task, so the result is never null.
	 */
	private LinkedHashMap<Integer, Integer> getStateMap(Activity activity) {

		LinkedHashMap<Integer, Integer> stateMap = activityStates.get(activity.getTaskId());
		if (stateMap == null) {
			stateMap = new LinkedHashMap<Integer, Integer>();
			activityStates.put(activity.getTaskId(), stateMap);
		}

		return stateMap;
	}

	private void recordState(Activity activity, int stateFlag) {
		// Re-putting an existing hash replaces its stage but does not move it to the tail.
		getStateMap(activity).put(activity.hashCode(), stateFlag);
	}

	/**
	 * Empty body, so the event strings built by the callbacks are computed and then discarded.
	 */
	private void logEvent(Activity activity, String event) {
	}

	/**
	 * Volatile so the double-checked locking in getInstance does not publish a partly built
	 * instance.
	 */
	public static volatile ActivityStateTracker instance;

	/**
	 * 单例方式获取ActivityStateTracker对象
	 *
	 * @return ActivityStateTracker
	 */
	public static ActivityStateTracker getInstance() {
		if (instance == null) {
			synchronized (ActivityStateTracker.class) {
				if (instance == null) {
					instance = new ActivityStateTracker();
				}
			}
		}

		return instance;
	}

	/**
	 * 获取Activity所在任务中最后记录的状态
	 *
	 * @param activity Activity
	 * @return 最后记录的状态
	 */
	private Map.Entry<Integer, Integer> getLastState(Activity activity) {
		Map.Entry<Integer, Integer> lastState = null;
		// A LinkedHashMap has no direct tail accessor, so the walk ends on the last entry; an
		// empty map gives null.
		for (Map.Entry<Integer, Integer> state : getStateMap(activity).entrySet()) {
			lastState = state;
		}

		return lastState;
	}

	public int getForegroundActivityHash() {
		return foregroundActivityHash;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Map.Entry<Integer, Integer> lastState = getLastState(activity);

		if (lastState != null) {
			// An ON_DESTROY entry only survives a configuration-change destroy, so it is removed
			// before the recreated instance is recorded.
			if (lastState.getValue() == ON_DESTROY) {
				getStateMap(activity).remove(lastState.getKey());
			} else if (lastState.getValue() == ON_STOP) {
				// This is the only place the foreground hash is set; creation into an empty task,
				// or after any tail stage other than ON_STOP, leaves it unchanged.
				foregroundActivityHash = activity.hashCode();
			}
		}
		logEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 53));
		recordState(activity, ON_CREATE);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		logEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 246));
		recordState(activity, ON_START);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		logEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 69));
		recordState(activity, ON_RESUME);
	}

	@Override
	public void onActivityPaused(Activity activity) {

		logEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 186));
		recordState(activity, ON_PAUSE);
	}

	@Override
	public void onActivityStopped(Activity activity) {

		logEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 189));
		recordState(activity, ON_STOP);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// On a configuration change the entry is kept as ON_DESTROY so the next onActivityCreated
		// in this task can find and remove it; otherwise it is removed at once.
		if (activity.isChangingConfigurations()) {
			recordState(activity, ON_DESTROY);
		} else {
			getStateMap(activity).remove(activity.hashCode());
		}

		if (activity.hashCode() == foregroundActivityHash) {
			foregroundActivityHash = 0;
		}

		logEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 228));
	}
}
