package com.mivivan.espresso.framework;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

public class ESFileUtils {

    private static final String FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    private ESFileUtils() {
    }

    /**
     * The filesystem path of a file://, MediaStore content://, document or this app's file
     * provider Uri, or null when the Uri names no file that can be found.
     */
    public static String getPath(final Context context, final Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        String path = getFileProviderPath(context, uri);
        if (path != null) {
            return path;
        }
        return getDataColumn(context, uri, null, null);
    }

    private static String getDocumentPath(Context context, Uri uri) {
        String documentId = DocumentsContract.getDocumentId(uri);
        String[] split = documentId.split(":", 2);
        switch (uri.getAuthority()) {
            case "com.android.externalstorage.documents":
                // "primary:DCIM/a.jpg"
                if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            case "com.android.providers.downloads.documents":
                // "raw:/storage/.../a.pdf" or a numeric download id
                if (split.length == 2 && "raw".equalsIgnoreCase(split[0])) {
                    return split[1];
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(documentId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            case "com.android.providers.media.documents":
                // "image:42", "video:42", "audio:42"
                if (split.length != 2) {
                    return null;
                }
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            default:
                return getDataColumn(context, uri, null, null);
        }
    }

    /**
     * For a file provider of this app (one with a paths resource), else null. A FileProvider Uri is content://authority/name/rest, where name is a root declared in the
     * provider's paths resource: the path is that root's directory followed by rest.
     */
    private static String getFileProviderPath(Context context, Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return null;
        }
        ProviderInfo info = context.getPackageManager().resolveContentProvider(uri.getAuthority(), PackageManager.GET_META_DATA);
        // Only this app's own providers are read.
        if (info == null || !context.getPackageName().equals(info.packageName)) {
            return null;
        }
        XmlResourceParser parser = info.loadXmlMetaData(context.getPackageManager(), FILE_PROVIDER_PATHS);
        if (parser == null) {
            return null;
        }
        try {
            int type;
            while ((type = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (type != XmlResourceParser.START_TAG || !segments.get(0).equals(parser.getAttributeValue(null, "name"))) {
                    continue;
                }
                File root = getProviderRoot(context, parser.getName());
                if (root == null) {
                    return null;
                }
                String path = parser.getAttributeValue(null, "path");
                if (path != null && !path.isEmpty()) {
                    root = new File(root, path);
                }
                // The encoded path is "/name/rest". The canonical form drops a "." root path.
                String rest = Uri.decode(uri.getEncodedPath().substring(segments.get(0).length() + 2));
                return new File(root, rest).getCanonicalPath();
            }
        } catch (Exception e) {
            return null;
        } finally {
            parser.close();
        }
        return null;
    }

    private static File getProviderRoot(Context context, String tag) {
        switch (tag) {
            case "root-path":
                return new File("/");
            case "files-path":
                return context.getFilesDir();
            case "cache-path":
                return context.getCacheDir();
            case "external-path":
                return Environment.getExternalStorageDirectory();
            case "external-files-path":
                return context.getExternalFilesDir(null);
            case "external-cache-path":
                return context.getExternalCacheDir();
            default:
                return null;
        }
    }

    /**
     * The MediaStore DATA column of the first matching row, or null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
