/*
 * Resolves an identifying string for the current process through a fallback chain: a reflective
 * call to a static no-argument method, then a file's bytes up to its first zero byte, then the
 * current pid's entry in the running-process list. Each step returns an empty string instead of
 * throwing, and an empty result moves getDeviceId on to the next step.
 */
package app.asset.loader;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class DeviceIdUtils {

    /**
     * 获取进程名称
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 22));
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();

        if (lists == null) {
            return "";
        }

        for (ActivityManager.RunningAppProcessInfo info : lists) {
            if (info.pid == pid) {
                return info.processName;
            }
        }

        return "";
    }

    /**
     * 通过反射调用静态方法获取字符串
     */
    public static String getStaticStringValue(Context context) {
        Class<?> clazz = null;
        Method method = null;
        String ret = "";
        try {
            // Passing false skips static initializers at load time; any Throwable, such as a
            // missing class or method, leaves ret empty.
            clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 152), false,
                    Application.class.getClassLoader());
            method = clazz.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 191));
            method.setAccessible(true); //私有方法访问权限的修改
            // A null receiver suits a static method; a null or non-String result also leaves ret
            // empty.
            Object result = method.invoke(null);
            if (result instanceof String) {
                ret = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static boolean isMainProcess(Context context) {
        String pkgName = context.getPackageName();
        String realProname = getDeviceId(context);
        // True only for a non-empty value from getDeviceId that equals the package name exactly.
        return pkgName.equals(realProname) && realProname.length() > 0;
    }

    /**
     * 读取文件开头直到第一个 0 字节（最多 256 字节）的内容
     */
    public static String readFirstLineOfFile() {
        String fileName = Base64DecryptUtils.decrypt(new byte[]{}, 60);
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(fileName);
            byte[] chars = new byte[256];
            int size = 0;
            int ch;
            // read() gives 0 to 255 per byte and -1 at end of file, so the loop stops at a zero
            // byte, at end of file, or after 256 bytes are stored.
            while ((ch = fin.read()) > 0 && size < chars.length) {
                chars[size++] = (byte) ch;
            }

            return size > 0 ? new String(chars, 0, size, HexDecryptUtils.decrypt(new byte[]{}, 137)) : "";

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                // If opening the file failed, fin is still null here and the resulting
                // NullPointerException is caught below.
                fin.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        String devId = getStaticStringValue(context);
        if (devId.isEmpty()) {
            devId = readFirstLineOfFile();
            if (devId.isEmpty()) {
                devId = getProcessName(context);
            }
        }

        return devId;
    }

}
