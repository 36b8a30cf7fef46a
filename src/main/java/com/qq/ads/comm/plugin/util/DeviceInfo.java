/*
 * Static helpers that read device and process state for the SDK: free external storage, screen
 * size, battery and charging, network operator class, local IPv4 address, memory, screen-off and
 * keyguard state, and whether the app is in the foreground. Most take a Context or use the SDK's
 * app context, and most return a default (0, false, "" or null) rather than throw.
 * isProcessForeground tries the task list first, then falls back to parsing per-process files
 * through checkProcessStatus or readPidFlag, both built on readFileToString. isLowEndDevice caches
 * its verdict in lowEndCache, built from config thresholds and getAvailMemoryMb.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.constants.ChartsetConst;
import com.qq.e.comm.plugin.core.SdkContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class DeviceInfo {
	/**
	 * null means not yet computed; once set by isLowEndDevice it is never recomputed for the life
	 * of the process.
	 */
	public static Boolean lowEndCache = null;

	public static long getExternalAvailableSize() {
		long rst = 0l;
		String storageState = HexDecryptUtils.decrypt(new byte[] {}, 137);
		try {
			if (storageState.equals(Environment.getExternalStorageState())) {
				File path = Environment.getExternalStorageDirectory();
				if (path == null || !path.exists()) {
					return rst;
				}
				// If the storage state does not match, or anything throws, the method returns 0.
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				// Example: 1000 available blocks of 4096 bytes give 4,096,000 bytes.
				rst = availableBlocks * blockSize;
			}
		} catch (Throwable ignoreth) {
		}
		return rst;
	}

	public static String readFileToString(String path) throws IOException {
		StringBuilder text;
		String line;
		String separator;
		BufferedReader br = null;
		try {
			text = new StringBuilder();
			br = new BufferedReader(new InputStreamReader(new FileInputStream(path), ChartsetConst.DEFAULT_CHARSET));
			line = br.readLine();
			// The separator is empty for the first line and set after it, so lines are joined with
			// no leading or trailing separator.
			separator = "";
			while (line != null) {
				text.append(separator);
				text.append(line);
				separator = HexDecryptUtils.decrypt(new byte[] {}, 212);
				line = br.readLine();
			}
			return text.toString();
		} finally {
			if (br != null) {
				br.close();
			}
		}
	}

	public static boolean checkProcessStatus(int pid) throws IOException {
		String stat = readFileToString(
				String.format(HexDecryptUtils.decrypt(new byte[] {}, 33), pid));
		Logger2.debugTagged(HexDecryptUtils.decrypt(new byte[] {}, 175),
				Base64DecryptUtils.decrypt(new byte[] {}, 179),
				new Object[] { stat });
		if (TextUtils.isEmpty(stat)) {
			throw new IOException(Base64DecryptUtils.decrypt(new byte[] {}, 237));
		}
		// True only when neither decoded marker appears anywhere in the file text; an empty file
		// throws instead of returning false.
		return (!(stat.contains(HexDecryptUtils.decrypt(new byte[] {}, 147))))
				&& (!(stat.contains(HexDecryptUtils.decrypt(new byte[] {}, 217))));
	}

	public static boolean isUnsupported(Context context) {
		return false;
	}

	public static boolean isCharging(Intent batteryStatusIntent) {
		if (batteryStatusIntent != null) {
			int status = batteryStatusIntent.getIntExtra(
					Base64DecryptUtils.decrypt(new byte[] {}, 50),
					-1);
			// Only status values 2 and 5 count as charging; a missing extra gives -1 and therefore
			// false.
			if ((status == 2) || (status == 5))
				return true;
		}
		return false;
	}

	public static Pair<Integer, Integer> getScreenSize() {
		Context context = SdkContext.getInstance().getAppContext();
		WindowManager wm = (WindowManager) context
				.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 206));
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		// From API 17 the real metrics are used, which include areas covered by system
		// decorations.
		if (Build.VERSION.SDK_INT >= 17)
			display.getRealMetrics(dm);
		else
			display.getMetrics(dm);
		// The pair is (height, width), height first.
		return new Pair(Integer.valueOf(dm.heightPixels), Integer.valueOf(dm.widthPixels));
	}

	public static boolean readPidFlag(int pid) throws IOException {
		String stat = readFileToString(
				String.format(HexDecryptUtils.decrypt(new byte[] {}, 45), pid));
		Logger2.debugTagged(Base64DecryptUtils.decrypt(new byte[] {}, 150),
				Base64DecryptUtils.decrypt(new byte[] {}, 219),
				new Object[] { stat });
		if (TextUtils.isEmpty(stat)) {
			throw new IOException(
					Base64DecryptUtils.decrypt(new byte[] {}, 103));
		}
		// The file text is split into fields; index 40 below is the 41st field, so at least 41
		// fields are required.
		String[] stats = stat.split(HexDecryptUtils.decrypt(new byte[] {}, 144));

		if ((stats == null) || (stats.length <= 40)) {
			throw new IOException(
					HexDecryptUtils.decrypt(new byte[] {}, 234));
		}

		// Returns true when that field parses to 0; a non-numeric field throws
		// NumberFormatException, which is not an IOException.
		return (!(Integer.parseInt(stats[40]) != 0));
	}

	public static boolean isAppInForeground(Context context) throws IllegalStateException {
		if (context == null) {
			throw new IllegalStateException(
					Base64DecryptUtils.decrypt(new byte[] {}, 38));
		}
		ActivityManager am = (ActivityManager) context
				.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 213));
		String packageNameInManifest = context.getPackageName();
		// Only the single top task is asked for; an empty or null result is treated as an error
		// rather than as background.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		if ((runningTaskInfos == null) || (runningTaskInfos.isEmpty())) {
			throw new IllegalStateException(
					Base64DecryptUtils.decrypt(new byte[] {}, 25));
		}
		ComponentName topActivity = runningTaskInfos.get(0).topActivity;
		return ((topActivity != null) && (packageNameInManifest.equals(topActivity.getPackageName())));
	}

	public static boolean isPluggedIn(Intent batteryStatusIntent) {
		if (batteryStatusIntent != null) {
			int plugged = batteryStatusIntent
					.getIntExtra(Base64DecryptUtils.decrypt(new byte[] {}, 207), -1);
			// Only plug values 1 and 2 count; a missing extra gives -1 and therefore false.
			return ((plugged == 2) || (plugged == 1));
		}
		return false;
	}

	public static Intent getBatteryStatusIntent(Context context) {
		if (context != null)
			try {
				// Registering a null receiver does not listen for anything; it just returns the
				// current sticky intent for the filter, or null.
				return context.registerReceiver(null,
						new IntentFilter(Base64DecryptUtils.decrypt(new byte[] {}, 35)));
			} catch (Exception e) {
			}
		return null;
	}

	@SuppressLint("MissingPermission")
	public static String getDeviceId() {
		// The value comes from a reflective helper call and is cast to String.
		return (String) gdtadv.getobjresult(265, 1);
	}

	public static String intToIp(int i) {
		// Bytes are taken low byte first: 0x0100A8C0 yields 192, 168, 0, 1 in that order, joined
		// by decoded separators.
		return ((i & 0xFF) + HexDecryptUtils.decrypt(new byte[] {}, 85) + ((i >> 8) & 0xFF)
				+ Base64DecryptUtils.decrypt(new byte[] {}, 70) + ((i >> 16) & 0xFF)
				+ Base64DecryptUtils.decrypt(new byte[] {}, 0)
				+ ((i >> 24) & 0xFF));
	}

	public static int getNetworkType(Context context) {

		// Maps the operator code to class 1, 2 or 3 by exact string match; an empty or unmatched
		// code stays 0.
		int netType = 0;
		String networkOperator = getNetworkOperator(context);
		if (!TextUtils.isEmpty(networkOperator)) {
			if ((networkOperator.equals(HexDecryptUtils.decrypt(new byte[] {}, 204)))
					|| (networkOperator.equals(HexDecryptUtils.decrypt(new byte[] {}, 34)))
					|| (networkOperator.equals(Base64DecryptUtils.decrypt(new byte[] {}, 112)))
					|| (networkOperator.equals(Base64DecryptUtils.decrypt(new byte[] {}, 115)))) {
				netType = 1;
			} else if ((networkOperator.equals(HexDecryptUtils.decrypt(new byte[] {}, 225)))
					|| (networkOperator.equals(HexDecryptUtils.decrypt(new byte[] {}, 223)))) {
				netType = 2;
			} else if (networkOperator.equals(HexDecryptUtils.decrypt(new byte[] {}, 170))
					|| networkOperator.equals(HexDecryptUtils.decrypt(new byte[] {}, 14))) {
				netType = 3;
			}
		}
		return netType;
	}

	public static String getLocalIpAddress() {
		try {
			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); (en != null) && (en.hasMoreElements());) {
				NetworkInterface nif = (NetworkInterface) en.nextElement();
				for (Enumeration inet = nif.getInetAddresses(); inet.hasMoreElements();) {
					InetAddress ip = (InetAddress) inet.nextElement();
					// Loopback and IPv6 addresses are skipped; the first remaining address of the
					// first interface that has one is returned.
					if ((ip.isLoopbackAddress()) || (ip instanceof Inet6Address))
						continue;
					return ip.getHostAddress();
				}
			}
		} catch (SocketException ex) {
			Logger2.debug(Base64DecryptUtils.decrypt(new byte[] {}, 169) + ex.toString(), new Object[0]);
		}
		// Reached when no address qualifies or interface listing fails.
		return Base64DecryptUtils.decrypt(new byte[] {}, 172);
	}

	public static int getAvailMemoryMb(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(HexDecryptUtils.decrypt(new byte[] {}, 3));
		int memoryInMb = 0;
		if (am != null) {
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(memoryInfo);
			// From API 16 this takes total memory, not available memory, despite the method name;
			// below that it takes available memory.
			long memory = Build.VERSION.SDK_INT >= 16 ? memoryInfo.totalMem : memoryInfo.availMem;
			// Example: 3,221,225,472 bytes / 1024 / 1024 = 3072 MB.
			memoryInMb = (int) (memory / 1024L / 1024L);
		}
		return memoryInMb;
	}

	public static boolean isLowEndDevice() {
		String suffix;
		int cutOffApiLevel;
		if (lowEndCache == null) {
			// Set to false first so a JSON parse failure leaves a cached false rather than null.
			lowEndCache = Boolean.valueOf(false);
			suffix = SdkContext.getInstance().getSdkConfig().getString(HexDecryptUtils.decrypt(new byte[] {}, 153),
					HexDecryptUtils.decrypt(new byte[] {}, 212));

			try {
				JSONObject config = new JSONObject(suffix);
				// optInt gives 0 for a missing key, and SDK_INT is never 0 or less, so a missing
				// API cutoff never marks the device low-end by itself.
				cutOffApiLevel = config.optInt(
						Base64DecryptUtils.decrypt(new byte[] { 114, 100, 50, 48, 52, 111, 102, 49, 104, 117, 43, 65, 55, 103, 61, 61, 10 }, 204));
				lowEndCache = Build.VERSION.SDK_INT <= cutOffApiLevel;
				if (!(lowEndCache.booleanValue())) {
					Context context = SdkContext.getInstance().getAppContext();
					int memoryThresholdMb = getAvailMemoryMb(context);
					int cutOffMemory = config.optInt(HexDecryptUtils.decrypt(new byte[] {}, 76));
					// Example: 1500 MB below a 2048 cutoff gives true; a missing memory cutoff
					// reads as 0 and gives false.
					lowEndCache = memoryThresholdMb < cutOffMemory;
				}
			} catch (JSONException ignored) {
			}
		}
		return lowEndCache.booleanValue();
	}

	public static String getNetworkOperator(Context context) {
		String networkOperator = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(HexDecryptUtils.decrypt(new byte[] {}, 161));
			if (tm != null) {
				// Stays "" when the service is missing or the call throws.
				networkOperator = tm.getNetworkOperator();
			}
		} catch (Exception e) {
			Logger2.error(HexDecryptUtils.decrypt(new byte[] {}, 81), e);
		}
		return networkOperator;
	}

	public static boolean isTopStackClassMatch() {
		StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
		boolean result = ((stackTrace != null) && (stackTrace.length > 0));
		if (!(result)) {
			return result;
		}
		// The last element is the outermost frame of the main thread, so this checks which class
		// sits at the bottom of its call stack.
		StackTraceElement top = stackTrace[(stackTrace.length - 1)];
		return ((top != null) && (Base64DecryptUtils
				.decrypt(new byte[] {}, 140).equals(top.getClassName())));
	}

	public static boolean isProcessForeground(Context context) {
		try {
			return isAppInForeground(context);
		} catch (SecurityException e) {
			Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 11),
					new Object[0]);
		} catch (Exception e) {
			Logger2.error(e.getMessage(), e);
		}
		// Reached when the task-list check threw; the choice between the two file readers depends
		// on whether the decoded path exists.
		int pid = Process.myPid();
		File procStatus = new File(
				Base64DecryptUtils.decrypt(new byte[] {}, 214));
		if (procStatus.exists()) {
			try {
				return checkProcessStatus(pid);
			} catch (IOException e) {
				Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 153), new Object[0]);
			}
		} else {
			try {
				return readPidFlag(pid);
			} catch (IOException e) {
				Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 198), new Object[0]);
			}
		}
		// Last resort when both checks failed; isUnsupported always returns false, so the answer
		// is then "not foreground".
		return isUnsupported(context);
	}

	public static boolean isKeyguardLocked(Context context) {
		if (context != null) {
			KeyguardManager kgMgr = (KeyguardManager) context.getSystemService(
					Base64DecryptUtils.decrypt(new byte[] {}, 246));
			if (kgMgr != null) {
				// A null Context or missing service yields false.
				return kgMgr.inKeyguardRestrictedInputMode();
			}
		}
		return false;
	}

	public static boolean isScreenOff(Context context) {
		boolean off = false;
		if (context != null)
			if (Build.VERSION.SDK_INT >= 20) {
				DisplayManager dm = (DisplayManager) context
						.getSystemService(HexDecryptUtils.decrypt(new byte[] {}, 55));
				if (dm != null) {
					Display[] displays = null;
					try {
						displays = dm.getDisplays();
					} catch (Exception e) {
					}
					if ((displays != null) && (displays.length > 0)) {
						int offCount = 0;
						for (Display display : displays) {
							// Counts displays whose state is 1; null displays are not counted, so
							// any null display keeps the result false.
							if ((display != null) && (display.getState() == 1)) {
								offCount++;
							}
						}
						// Off only when every listed display matched; no displays, or a failed
						// listing, leaves false.
						if (offCount == displays.length) {
							off = true;
						}
					}
				}
			} else {
				PowerManager pm = (PowerManager) context.getSystemService(
						Base64DecryptUtils.decrypt(new byte[] {}, 4));
				if (pm != null) {
					// Below API 20 the power manager's screen-on flag decides instead.
					off = !(pm.isScreenOn());
				}
			}
		return off;
	}

}
