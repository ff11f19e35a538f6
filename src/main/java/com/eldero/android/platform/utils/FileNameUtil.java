package com.eldero.android.platform.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.eldero.android.platform.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File names for downloaded URLs and small file helpers.
 */
public class FileNameUtil {

    /**
     * A file name for a URL: the MD5 hex of the URL, without extension.
     */
    public static String toFileName(String url) {
        // The same URL always gives the same 32-character name, so a cached download can be found
        // again.
        return StringUtils.encrypt(url);
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. listFiles is null for
     * a plain file, which is then deleted directly. Failed deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Copies src to dir/name, creating dir when missing.
     */
    public static boolean copyFile(File src, String dir, String name) {
        // The mkdirs result is not checked. A failure surfaces as an IOException when the output
        // is opened.
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // Replaces any existing file of that name.
            out = new FileOutputStream(new File(folder, name));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Reached only after every byte has been written. Both streams are closed in finally
            // on every path.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * The file behind a file:// or media content:// URI, or null when it has no local path.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        // file URIs map straight to their path without querying a provider.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String path = null;
        // Reads the DATA column, which holds the local path for media rows. No cursor or no row
        // gives null.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path == null ? null : new File(path);
    }

    /**
     * Size of a file, or of a directory with its contents, in megabytes.
     */
    public static double getFileSize(File file) {
        // Bytes are divided by 1024 × 1024. For example, 1,572,864 bytes gives 1.5.
        return sizeOf(file) / (1024.0 * 1024.0);
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file, so its own length is counted.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * The UTF-8 text of a file, or null when it cannot be read.
     */
    public static String readText(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // Decoding once at the end keeps multi-byte characters intact when they are split
            // across two reads.
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            // A missing file and a read error both give null.
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Writes text as UTF-8 to dir/name, creating dir when missing.
     */
    public static void writeText(String text, String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        OutputStream out = null;
        try {
            // Replaces the file's contents. Errors are only logged and the caller is not told.
            out = new FileOutputStream(new File(folder, name));
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Close errors are logged rather than thrown, so they cannot replace the result returned from
     * a try block.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
