/*
 * Resolves named subdirectories under the app's files directory or under a given path, creating
 * them along with any missing parents. Failure is reported as a FileAccessException that is thrown
 * unchecked. ensureDirectory performs the same check but returns a boolean instead of throwing.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.text.TextUtils;

import io.gallero.sdk.exceptions.files.FileAccessException;

import java.io.File;
import java.util.regex.Pattern;

public final class FileUtils {

    static {
        // Pattern of characters not allowed in file names; compiled but not kept
        Pattern.compile("[\\\\|?*<\\\">+\\[\\]/':]", 2);
    }

    public static final File getFilesSubdir(Context context, String tag) {
        Intrinsics.checkNotNullParameter(context, "context");
        File parent = null;
        try {
            parent = context.getFilesDir();
        } catch (NullPointerException e) {
            // treated as an unavailable files directory
        }
        // A null files directory and a NullPointerException from getFilesDir both lead to the same
        // exception.
        if (parent == null)
            throw sneakyThrow(new FileAccessException("can't get external directory"));
        File dir = new File(parent, tag);
        // An existing path is returned as it is; otherwise mkdirs must succeed.
        if (!dir.exists() && !dir.mkdirs())
            throw sneakyThrow(new FileAccessException("can't get external directory"));
        return dir;
    }

    public static final File getSubdir(String parentDir, String tag) {
        File parent = new File(parentDir);
        File dir = new File(parent, tag);
        if (!dir.exists() && !dir.mkdirs())
            throw sneakyThrow(new FileAccessException("can't get external directory"));
        return dir;
    }

    public static final boolean ensureDirectory(String dirPath) {
        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(dirPath)) return false;
        File file = new File(dirPath);
        if (file.exists() || file.mkdirs())
            return true;
        return false;
    }

    // Throws the given exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
