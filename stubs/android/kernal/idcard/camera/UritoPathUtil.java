// Stand-in for the Kernal ID-card / passport OCR SDK: no engine, every licence is refused.
package kernal.idcard.camera;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class UritoPathUtil {

    private UritoPathUtil() {
    }

    /** The file path in the _data column of a content URI, else null. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        String[] columns = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
