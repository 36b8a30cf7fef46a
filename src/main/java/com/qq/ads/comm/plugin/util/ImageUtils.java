/*
 * Decodes ad images into Bitmaps and GIF files into Movies, sizing decoded bitmaps to the
 * ImageView that will show them. decodePathForView reads the image bounds first, then asks
 * computeTargetSize for a target derived from the view's size, its layout params and the source
 * aspect ratio. It turns that target into a sample size with calculateInSampleSize, decodes, and
 * calls scaleBitmap only when the target is marked fixed. ImageSize carries the target width,
 * height and that fixed flag between these steps. decodeGifMovie relies on isGifFile to check the
 * file signature before reading the whole file into memory, and failures are logged and returned
 * as null or false instead of thrown.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class ImageUtils {
    public static Bitmap decodeByteArray(byte[] byteArray) {
        // Null or empty input skips decoding and returns null.
        if (byteArray != null && byteArray.length > 0) {
            try {
                return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            } catch (Exception e) {
                Logger2.error(e.getMessage(), e);
            }
        }
        return null;
    }

    public static Movie decodeGifMovie(File gifFile) {
        Movie movie = null;
        long start = System.currentTimeMillis();
        if (isGifFile(gifFile)) {
            FileInputStream file_in = null;
            ByteArrayOutputStream out = null;
            try {
                file_in = new FileInputStream(gifFile);
                out = new ByteArrayOutputStream(1024);
                byte[] temp = new byte[1024];
                // Copies the file in 1 KB chunks until read reports end of stream, so the whole
                // GIF is held in memory before decoding.
                for (int size = file_in.read(temp); size > 0; size = file_in.read(temp)) {
                    out.write(temp, 0, size);
                }
                out.flush();
                byte[] moive = out.toByteArray();
                movie = Movie.decodeByteArray(moive, 0, moive.length);
            } catch (Throwable e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 85) + e.getMessage(), e);
            } finally {
                if (file_in != null) {
                    try {
                        file_in.close();
                    } catch (Exception e4) {
                        Logger2.error(e4.getMessage(), e4);
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e42) {
                        Logger2.error(e42.getMessage(), e42);
                    }
                }
            }
            // Null means reading or decoding failed; returning early skips the timing log.
            if (movie == null) {
                return movie;
            }
            long end2 = System.currentTimeMillis();
            // File size in KB for the debug log; for example, a 2048-byte file logs 2.0.
            float size22 = ((float) gifFile.length()) / 1024.0f;
            int image_width2 = movie.width();
            int image_height2 = movie.height();
            String info2 = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 130), new Object[]{Float.valueOf(size22), Integer.valueOf(image_width2), Integer.valueOf(image_height2), Integer.valueOf(movie.duration()), Long.valueOf(end2 - start), gifFile.getAbsoluteFile()});
            Logger2.debug(info2, new Object[0]);
            // A Movie with a zero dimension is treated as undecodable and discarded.
            if (image_width2 == 0 || image_height2 == 0) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 225) + image_width2 + Base64DecryptUtils.decrypt(new byte[]{}, 97) + image_height2);
                return null;
            }
            return movie;
        }
        return null;
    }

    public static Bitmap decodePathForView(String pathName, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        boolean scale = true;
        // The first pass only fills outWidth and outHeight without allocating pixels; RGB_565 uses
        // 2 bytes per pixel, half of ARGB_8888.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(pathName, options);
        ImageSize size = computeTargetSize(imageView, options.outWidth, options.outHeight);
        // If the bounds pass failed, outWidth and outHeight are not positive, so computeTargetSize
        // falls back to view or screen sizes and calculateInSampleSize returns 1.
        options.inSampleSize = calculateInSampleSize(options, ImageSize.width(size), ImageSize.height(size));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        // Only an aspect-ratio-derived target from computeTargetSize can be marked fixed; other
        // targets keep the sampled bitmap's own dimensions.
        if (!ImageSize.isFixed(size)) {
            scale = false;
        }
        if (scale) {
            bitmap = scaleBitmap(bitmap, ImageSize.width(size), ImageSize.height(size));
        }
        return bitmap;
    }

    public static Bitmap decodeFileForView(File imageFile, ImageView imageView) {
        return decodePathForView(imageFile.getAbsolutePath(), imageView);
    }

    /**
     * Starts from the view's measured size and replaces a non-positive measure with a positive
     * layout param. When the source size is known and exactly one side is fixed while the other is
     * WRAP_CONTENT (-2), the wrapped side is derived from the source aspect ratio. Any side still
     * not positive, including every case with a null view, falls back to the screen size.
     */
    public static ImageSize computeTargetSize(ImageView imageView, int srcWidth, int srcHeight) {
        ImageSize size = new ImageSize();
        int targetWidth = 0;
        int targetHeight = 0;
        if (imageView != null) {
            int imageWidth = imageView.getWidth();
            int imageHeight = imageView.getHeight();
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params == null) {
                targetWidth = imageWidth;
                targetHeight = imageHeight;
            } else {
                boolean fixed = false;
                if (imageWidth <= 0 && params.width > 0) {
                    imageWidth = params.width;
                }
                if (imageHeight <= 0 && params.height > 0) {
                    imageHeight = params.height;
                }
                if (srcWidth <= 0 || srcHeight <= 0) {
                    targetWidth = imageWidth;
                    targetHeight = imageHeight;
                } else if (imageWidth <= 0 || params.width == -2 || params.height != -2) {
                    // Reaching this else needs a positive height that is not WRAP_CONTENT and a
                    // width that is WRAP_CONTENT.
                    if (imageHeight <= 0 || params.height == -2 || params.width != -2) {
                        targetWidth = imageWidth;
                        targetHeight = imageHeight;
                    } else {
                        // Height is fixed, width wraps content: keep the source aspect ratio
                        targetWidth = Math.round((float) (srcWidth * imageHeight) / srcHeight);
                        // Example: a 600x800 source in a 400-high view gives width
                        // round(600*400/800) = 300, and fixed is true because 800 > 400 means the
                        // sampled bitmap must be scaled down.
                        if (srcHeight > imageHeight) {
                            fixed = true;
                        }
                        ImageSize.setFixed(size, fixed);
                        targetHeight = imageHeight;
                    }
                } else {
                    // Width is fixed, height wraps content: keep the source aspect ratio
                    targetHeight = Math.round((float) (srcHeight * imageWidth) / srcWidth);
                    // fixed is set only when the source is wider than the view, so a smaller
                    // source is left unscaled.
                    if (srcWidth > imageWidth) {
                        fixed = true;
                    }
                    ImageSize.setFixed(size, fixed);
                    targetWidth = imageWidth;
                }
            }
        }
        Context context = SdkContext.getInstance().getContext();
        if (targetWidth <= 0) {
            targetWidth = app.device.id2.DeviceInfo.getScreenWidth(context);
        }
        if (targetHeight <= 0) {
            targetHeight = app.device.id2.DeviceInfo.getScreenHeight(context);
        }
        ImageSize.setWidth(size, targetWidth);
        ImageSize.setHeight(size, targetHeight);
        return size;
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recyle) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        // After recycling, the caller must not draw or reuse the bitmap; the compressed bytes are
        // already in bos.
        if (recyle) {
            bitmap.recycle();
        }
        byte[] b = bos.toByteArray();
        try {
            bos.close();
        } catch (Exception e) {
            Logger2.error(e.getMessage(), e);
        }
        return b;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= reqWidth && height <= reqHeight) {
            return 1;
        }
        // Takes the larger of the rounded width and height ratios. Example: a 4000x3000 source for
        // a 1080x1920 target gives max(round(3.70), round(1.56)) = max(4, 2) = 4.
        return Math.max(Math.round((((float) width) * 1.0f) / ((float) reqWidth)), Math.round((((float) height) * 1.0f) / ((float) reqHeight)));
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int desiredWidth, int desiredHeight) {
        // A null bitmap or a zero target size returns the input unchanged, which also passes a
        // failed decode through as null.
        if (bitmap == null || desiredWidth == 0 || desiredHeight == 0) {
            return bitmap;
        }
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        if (srcWidth == desiredWidth && desiredHeight == srcHeight) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postScale(((float) desiredWidth) / ((float) srcWidth), ((float) desiredHeight) / ((float) srcHeight));
        // Returns a new filtered bitmap; the source bitmap is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, m, true);
    }

    public static Bitmap decodeResource(Context context, int drawableResId) {
        // Resource ids that are zero or negative are rejected without touching Resources.
        if (drawableResId > 0) {
            try {
                return BitmapFactory.decodeResource(context.getResources(), drawableResId);
            } catch (Exception e) {
                Logger2.error(e.getMessage(), e);
            }
        }
        return null;
    }

    public static boolean isGifFile(File file) {
        if (file == null) {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 245));
            return false;
        } else if (!file.exists()) {
            Logger2.info(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 59));
            return false;
        } else if (file.length() < 6) {
            Logger2.info(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 107) + file.length());
            return false;
        } else {
            try {
                FileInputStream in = new FileInputStream(file);
                try {
                    byte[] head = new byte[6];
                    int rc = in.read(head);
                    // A single read may return fewer bytes than requested, and any short read is
                    // treated as not a GIF.
                    if (rc < 6) {
                        Logger2.info(file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 58) + rc + Base64DecryptUtils.decrypt(new byte[]{}, 6));
                        return false;
                    }
                    // "GIF87a" or "GIF89a" signature
                    return head[0] == (byte) 71 && head[1] == (byte) 73 && head[2] == (byte) 70 && head[3] == (byte) 56 && ((head[4] == (byte) 55 || head[4] == (byte) 57) && head[5] == (byte) 97);
                } catch (Exception e3) {
                    Logger2.error(e3.getMessage(), e3);
                    return false;
                } finally {
                    try {
                        in.close();
                    } catch (Exception e4) {
                        Logger2.error(e4.getMessage(), e4);
                    }
                }
            } catch (Exception e5) {
                // Reached when the file cannot be opened for reading.
                Logger2.error(e5.getMessage(), e5);
                return false;
            }
        }
    }

    /**
     * Target size produced by computeTargetSize; the static accessors and setters mirror the
     * fields, and each setter returns the value it stored.
     */
    public static class ImageSize {
        public int width;
        public int height;
        // Whether the decoded bitmap has to be scaled to exactly width x height
        public boolean fixed;

        public static int width(ImageSize size) {
            return size.width;
        }

        public static int setWidth(ImageSize size, int width) {
            size.width = width;
            return width;
        }

        public static boolean setFixed(ImageSize size, boolean fixed) {
            size.fixed = fixed;
            return fixed;
        }

        public static int height(ImageSize size) {
            return size.height;
        }

        public static int setHeight(ImageSize size, int height) {
            size.height = height;
            return height;
        }

        public static boolean isFixed(ImageSize size) {
            return size.fixed;
        }

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }
    }
}
