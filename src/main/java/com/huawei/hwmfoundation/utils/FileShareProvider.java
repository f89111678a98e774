/*
 * Turns files under the app's files, cache and external folders into content uris and back,
 * serving them read-only. getUriForFile canonicalizes the file, picks the first root whose
 * canonical path is a prefix of it, and encodes the rest as the uri path under that root's key.
 * getFile reverses this: it looks up the first path segment in roots and checks the canonical
 * prefix again. openFile and query both go through getFile, so a uri that doesn't resolve inside a
 * root fails there, and every write method throws.
 */
package com.huawei.hwmfoundation.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.huawei.hwmlogger.HCLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the app's own files to other apps (installer, mail) as read-only content uris, since
 * newer systems refuse file uris. Only files inside the app's files and cache folders are served,
 * as content://&lt;package&gt;.hwmfileprovider/&lt;folder&gt;/&lt;path in it&gt;.
 */
public class FileShareProvider extends ContentProvider {
    private static final String TAG = "FileShareProvider";

    private static final String AUTHORITY_SUFFIX = ".hwmfileprovider";

    /**
     * The content uri of a file, for an intent with FLAG_GRANT_READ_URI_PERMISSION.
     *
     * @param context context
     * @param file file inside the app's files or cache folders
     * @return the uri, or null for a file outside them
     */
    public static Uri getUriForFile(Context context, File file) {
        try {
            String path = file.getCanonicalPath();
            for (Map.Entry<String, File> root : roots(context).entrySet()) {
                // The trailing separator stops a sibling folder with the same prefix from
                // matching; without it, root /data/files would also accept /data/files2/a.
                String rootPath = root.getValue().getCanonicalPath() + File.separator;
                if (path.startsWith(rootPath)) {
                    // Encoding keeps "/" unescaped so nested folders stay separate segments; a
                    // file at logs/a b.txt in the cache folder becomes cache/logs/a%20b.txt.
                    return new Uri.Builder().scheme("content").authority(context.getPackageName() + AUTHORITY_SUFFIX)
                        .appendPath(root.getKey()).appendEncodedPath(Uri.encode(path.substring(rootPath.length()), "/"))
                        .build();
                }
            }
        } catch (IOException e) {
            HCLog.e(TAG, "getUriForFile failed: " + e.toString());
        }
        return null;
    }

    /**
     * Rebuilt on every call from the context; insertion order decides which root wins in
     * getUriForFile when roots overlap, and the external entries are absent when external storage
     * is unavailable.
     */
    private static Map<String, File> roots(Context context) {
        Map<String, File> roots = new LinkedHashMap<>();
        roots.put("files", context.getFilesDir());
        roots.put("cache", context.getCacheDir());
        File externalFiles = context.getExternalFilesDir(null);
        if (externalFiles != null) {
            roots.put("external_files", externalFiles);
        }
        File externalCache = context.getExternalCacheDir();
        if (externalCache != null) {
            roots.put("external_cache", externalCache);
        }
        return roots;
    }

    private File getFile(Uri uri) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // Fewer than two segments means there is no path under a root, so the uri is rejected.
        File root = segments.size() < 2 ? null : roots(getContext()).get(segments.get(0));
        if (root != null) {
            try {
                File file = new File(root, TextUtils.join(File.separator, segments.subList(1, segments.size())));
                // Checking the canonical path after joining rejects segments such as ".." that
                // would lead out of the root.
                if (file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                    return file;
                }
            } catch (IOException e) {
                HCLog.e(TAG, "getFile failed: " + e.toString());
            }
        }
        throw new FileNotFoundException("not a shared file: " + uri);
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up, since roots are read from the context on each request.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only mode "r" is served; "w" or "rw" get FileNotFoundException.
        if (!"r".equals(mode)) {
            throw new FileNotFoundException("read only: " + uri);
        }
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = getFile(uri);
        } catch (FileNotFoundException e) {
            // An unknown uri gives a null cursor instead of an exception.
            return null;
        }
        String[] columns = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        // One row with name and size, the columns OpenableColumns readers expect; the projection
        // argument is not used.
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        cursor.addRow(new Object[] {file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // The type comes only from the uri's extension, so a name without a known extension falls
        // back to application/octet-stream.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
