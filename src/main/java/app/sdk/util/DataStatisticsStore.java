/*
 * Keeps SDK statistics state in the app's private storage. saveCount and loadCount persist a daily
 * counter: saveCount overwrites one private file with the bean's text, and loadCount reads it back
 * as JSON. loadCount returns the stored value only when its date matches DateUtil.currentDate, and
 * 1 otherwise. nextFileName, ensureDataDir and writeFileAtomic work on files under the files
 * directory, and writeFileAtomic writes through a temporary file that it then renames.
 * IOExceptions are ignored or logged, never rethrown.
 */
package app.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.CountBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

/**
 * 本地数据存储
 */

public class DataStatisticsStore {
    /**
     * 将递增的变量保存到本地
     *
     * @param context   上下文对象
     * @param countBean countBean
     */
    public static void saveCount(Context context, CountBean countBean) {
        BufferedWriter writer = null;
        try {
            // loadCount parses the file with Gson, so this toString must produce JSON that maps
            // back to CountBean; without MODE_APPEND each save replaces the previous contents.
            String data = countBean.toString();

            // 参数一：保存文件的名字；参数二：文件操作权限 MODE_PRIVATE 私有操作（只可被自己读写）
            FileOutputStream outputStream = context.openFileOutput("dIndexSaveFile", Context.MODE_PRIVATE);
            // 缓冲字符输出流
            writer = new BufferedWriter(new OutputStreamWriter(outputStream));
            // 存储到本地字符串
            writer.write(TextUtils.isEmpty(data) ? "" : data);
        } catch (IOException e) {
            // 写入失败时忽略
        } finally {
            // Closing the writer also closes the wrapped file stream; if openFileOutput threw,
            // writer is still null and there is nothing to close.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
            }
        }
    }

    /**
     * 在数据文件夹中找出第一个不存在的序号文件名
     * @param dataDir 数据文件夹名
     * @param i 起始序号，文件已存在则 i+1
     * @return 第一个不存在的文件名 i + ".txt"
     */
    public static String nextFileName(String dataDir, long i) {
        // Dereferences DataSDK.application, which must be set before the call.
        StringBuilder path = new StringBuilder();
        // getFilesDir 获取软件数据文件根目录
        path.append(DataSDK.application.getFilesDir().getAbsolutePath());
        path.append(File.separator); // "/"
        path.append(dataDir);
        path.append(File.separator); // "/"
        path.append(i);

        // Appends .txt and tests whether the file exists; on each hit the path is rebuilt with
        // i+1, because the old builder already carries the suffix.
        do {
            path.append(".txt");
            boolean exists = new File(path.toString()).exists();

            if (!exists) {
                break;
            }

            path = new StringBuilder();
            path.append(DataSDK.application.getFilesDir().getAbsolutePath());
            path.append(File.separator); // "/"
            path.append(dataDir);
            path.append(File.separator); // "/"
            i++;
            path.append(i);
        } while (true);

        // Returns only the bare name, not the full path, and creates no file; e.g. starting at 3
        // with 3.txt and 4.txt present gives "5.txt".
        return i + ".txt";
    }

    /**
     * 在软件数据文件根目录下创建 data_statistic 文件夹
     * @param context Context
     */
    public static void ensureDataDir(Context context) {
        // getFilesDir 获取软件数据文件根目录
        File file = new File(context.getFilesDir(), "data_statistic");

        // mkdirs also creates missing parents; its result is not checked, so a failure is silent.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 从本地取出递增的变量
     *
     * @param context 上下文对象
     */
    public static int loadCount(Context context) {
        StringBuilder builder = new StringBuilder();
        BufferedReader br = null;
        FileInputStream inputStream;
        String line;

        // A missing file makes openFileInput throw FileNotFoundException, an IOException, so the
        // builder stays empty.
        try {
            inputStream = context.openFileInput("dIndexSaveFile");
            br = new BufferedReader(new InputStreamReader(inputStream));
            // Lines are joined without separators, which JSON tolerates because line breaks there
            // are only whitespace.
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // ignore
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
            }
        }

        // line is reused to hold the whole file contents.
        line = builder.toString();

        /**
         * 尝试解析本地对象
         */
        CountBean deviceIndexCacheBean = new Gson().fromJson(line, CountBean.class);
        /**
         * 数据【查询日期】有效&& 时间为当天
         * - return 当天 dIndex
         * 否则
         * - return 1
         */
        if (deviceIndexCacheBean != null &&
                !TextUtils.isEmpty(deviceIndexCacheBean.getDate()) &&
                DateUtil.currentDate().equals(deviceIndexCacheBean.getDate())) {
            // 返回当前已经记录的 dIndex
            return deviceIndexCacheBean.getdIndex();
        } else {
            // 本地没文件、无法解析或日期不是当天时，从 1 开始计数
            return 1;
        }
    }

    /**
     * 将数据写入内部存储器：先写入临时文件，写完后重命名为目标文件
     *
     * @param dir  文件夹
     * @param name 文件
     * @param data 数据
     */
    public static void writeFileAtomic(String dir, String name, String data) {
        // The directory must already exist; otherwise createNewFile throws, the exception is
        // logged and nothing is written.
        String filePath = DataSDK.application.getFilesDir().getAbsolutePath() + File.separator + dir + File.separator;
        // The temporary file gets a random UUID name in the same directory, so the later renameTo
        // stays within that directory.
        String filePathFinal = filePath + name;

        // 临时文件以 UUID 命名
        File upFile = new File(filePath + UUID.randomUUID().toString());

        FileWriter writer = null;
        // 创建或写入失败时跳过重命名
        should:{
            try {
                if (!upFile.exists()) {// 不存在则创建一个
                    boolean creat = upFile.createNewFile();
                    if (!creat) {
                        break should;// upFile 创建失败
                    }
                }

                // 以追加方式写入
                writer = new FileWriter(upFile, true);

                // data 内容写入
                writer.write(data);

                writer.flush();
            } catch (IOException e) {
                Log.w("FileUtils", "writeFile: ", e);
                // The finally block still closes the writer before the break leaves the labeled
                // block.
                break should;
            } finally {
                if (writer != null) {
                    try {
                        writer.close();// close 自带 flush
                    } catch (IOException e) {
                        Log.w("FileUtils", "writeFile: ", e);
                    }
                }
            }

            // If the target already exists it is left unchanged, and the data stays only in the
            // UUID-named file.
            File finalFile = new File(filePathFinal);
            // 目标文件不存在时才重命名
            if (!finalFile.exists()) {
                // renameTo signals failure by returning false rather than by throwing, so the
                // result is checked and logged.
                boolean renameRealEndLogFile = upFile.renameTo(finalFile);
                // upFile.renameTo(finalFile) 重命名失败
                if (!renameRealEndLogFile) {
                    Log.w("FileUtils", "writeFile: rename error, the file name is " +
                            finalFile.getName());
                }
            }
        }
    }
}
