package com.lorveza.bot.Util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.lorveza.bot.Others.LorvezaLogs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked document's Uri into a file path that can be uploaded.
 */
public class UriUtils {

    /**
     * A file Uri gives its own path. A content Uri is copied into the cache directory under its
     * display name, and the copy's path is returned. Returns null when the content can't be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
            return uri.getPath();

        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst())
                name = cursor.getString(0);
        } catch (Exception e) {
            LorvezaLogs.errorLog("UriUtils (name): " + e.getMessage());
        }
        if (name != null)
            name = new File(name).getName();
        if (name == null || name.isEmpty() || name.equals(".") || name.equals(".."))
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "attachment";

        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null)
                return null;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
        } catch (Exception e) {
            LorvezaLogs.errorLog("UriUtils (copy): " + e.getMessage());
            return null;
        }
        return copy.getAbsolutePath();
    }
}
