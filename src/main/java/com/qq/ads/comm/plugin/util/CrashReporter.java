/*
 * Records uncaught exceptions to a crash file in the app cache directory and reports that file's
 * contents on a later install of the handler. installCrashHandler wraps the current default
 * handler so every crash passes through recordCrash/writeCrashLog first, then uploads and deletes
 * any previously saved log. scheduleRetry, when a config flag is set, stamps lastCrashTime and
 * later reinstalls the handler, and writeCrashLog uses that stamp to decide whether a crash bumps
 * a persistent counter in SharedPreferences.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.AdReportInfo;
import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

public class CrashReporter {
	/**
	 * Set only by scheduleRetry; while it stays 0 the elapsed time in writeCrashLog is huge, so no
	 * crash is counted.
	 */
	public static long lastCrashTime;

	public static void reinstallHandler() {
		installCrashHandler();
	}

	public static void recordCrash(Throwable ex) {
		writeCrashLog(ex);
	}

	public static File getCrashLogFile() {
		File crashLogDir = new File(SdkContext.getInstance().getAppContext().getCacheDir(),
				Base64DecryptUtils.decrypt(new byte[] {}, 53));
		// A null return means the directory neither exists nor could be created; callers must
		// check for null before using the file.
		if ((!(crashLogDir.exists())) && (!(crashLogDir.mkdirs()))) {
			return null;
		}

		return new File(crashLogDir, HexDecryptUtils.decrypt(new byte[] {}, 59));
	}

	public static void writeCrashLog(Throwable ex) {
		File f = getCrashLogFile();
		if (f == null) {
			return;
		}

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// The full stack trace, including causes, is rendered into a string so it can be filtered
		// and written as text.
		ex.printStackTrace(pw);
		String errLog = sw.toString();
		// only stack traces containing this text are saved
		String requiredText = HexDecryptUtils.decrypt(new byte[] {}, 139);
		if (!TextUtils.isEmpty(errLog) && errLog.contains(requiredText)) {
			FileUtil.writeStringToFile(f, errLog);
		}

		// crashes within 3 seconds of scheduling are counted
		if (System.currentTimeMillis() - lastCrashTime <= 3000L)
			incrementCrashCount();
	}

	public static void scheduleRetry() {
		int flag = SdkContext.getInstance().getSdkConfig().getInteger(HexDecryptUtils.decrypt(new byte[] {}, 172), 0);
		if (flag == 0) {
			return;
		}

		// Stamped before scheduling, so the 3000 ms window in writeCrashLog starts here, not when
		// the handler is reinstalled.
		lastCrashTime = System.currentTimeMillis();
		ThreadPoolHolder.scheduledExecutor.schedule(new Runnable() {
			@Override
			public void run() {
				// This sleep adds to the 1000 ms schedule delay, so the reinstall happens roughly
				// two seconds after scheduleRetry.
				SystemClock.sleep(1000L);
				CrashReporter.reinstallHandler();
			}
		}, 1000L, TimeUnit.MILLISECONDS);
	}

	public static void installCrashHandler() {
		// Each call wraps whatever handler is current, so calling it again adds another layer and
		// recordCrash runs once per layer.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {

				CrashReporter.recordCrash(e);
				if (defaultHandler != null) {
					defaultHandler.uncaughtException(t, e);
				} else {
					// With no earlier handler to delegate to, the process is ended here so it does
					// not linger after the crash.
					Process.killProcess(Process.myPid());
					System.exit(1);
				}
			}
		});

		reportSavedCrash();
	}

	public static void reportSavedCrash() {
		File crashFile = getCrashLogFile();
		if ((crashFile == null) || (!(crashFile.exists()))) {
			return;
		}
		String errLog = FileUtil.readFileToString(crashFile);
		// Deleted before the empty check, so a saved log is read and reported at most once, even
		// if reporting fails afterwards.
		crashFile.delete();

		if (TextUtils.isEmpty(errLog)) {
			return;
		}
		Logger2.info(HexDecryptUtils.decrypt(new byte[] {}, 23) + errLog);

		ReportParams params = new ReportParams();
		params.put(Base64DecryptUtils.decrypt(new byte[] {}, 61), errLog);
		EventDispatcher.report(9120017, new AdReportInfo(), 0, params);
	}

	public static void incrementCrashCount() {
		Logger2.info(HexDecryptUtils.decrypt(new byte[] {}, 53));

		SharedPreferences sp = SdkContext.getInstance().getAppContext()
				.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[] {}, 85), 0);
		int count = sp.getInt(
				Base64DecryptUtils.decrypt(new byte[] {}, 214), 0);
		// commit writes synchronously, which matters because this runs inside the crash handler
		// just before the process dies.
		sp.edit().putInt(HexDecryptUtils.decrypt(new byte[] {}, 123), count + 1).commit();
	}
}
