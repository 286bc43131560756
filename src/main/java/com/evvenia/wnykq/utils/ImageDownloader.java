/*
 * Downloads image URLs into the app's pictures folder, or into its internal files folder when
 * external storage is not mounted, and returns the local paths. Each file is named after the last
 * URL segment. A file that already decodes as a bitmap is reused rather than fetched again, and
 * new downloads are re-encoded as PNG.
 */
package com.evvenia.wnykq.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImageDownloader {

    public static List<String> downloadImages(Context context, List<String> imageUrls) {
        List<String> localPaths = new ArrayList<>();

        // A URL whose download throws IOException is logged and skipped, so the returned list can
        // be shorter than the input and its indexes need not line up with it.
        for (String imageUrl : imageUrls) {
            try {
                String localPath = downloadImage(context, imageUrl);
                localPaths.add(localPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return localPaths;
    }

    private static String downloadImage(Context context, String imageUrl) throws IOException {
        File directory = getSaveDirectory(context);

        // 确保文件夹存在
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                throw new IOException("Failed to create directory: " + directory.getAbsolutePath());
            }
        }

        String fileName = generateFileName(imageUrl);

        File file = new File(directory, fileName);

        // 检查文件是否已经存在
        Bitmap existingBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // A missing or undecodable file gives null here and triggers a fresh download. The
        // existing bitmap is decoded only as this check.
        if (existingBitmap == null) {
            URL url = new URL(imageUrl);
            InputStream inputStream = url.openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            // If the stream does not decode to an image, nothing is written, but the path is still
            // returned.
            if (bitmap != null) {
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        }

        return file.getAbsolutePath();
    }

    private static File getSaveDirectory(Context context) {
        File directory;

        // 检查外部存储是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 外部存储
            directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            // 内部存储
            directory = context.getFilesDir();
        }

        return directory;
    }

    private static String generateFileName(String imageUrl) {
        // 取 URL 最后一个 "/" 之后的部分作为文件名
        String[] segments = imageUrl.split("/");
        // For a/b/pic.png?s=1 this gives pic.png?s=1, query included. A URL ending in a slash
        // yields its last non-empty segment, because split drops trailing empty strings.
        String fileName = segments[segments.length - 1];
        return fileName;
    }
}
