package ca.sybera.android.offlinegps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /** The max number of times to try to load an image, if there is a OutOfMemoryError. */
    private static final int BITMAP_LOAD_RETRIES = 3;

    /**
     * @return true if it is ok to use the external storage, or false if it is not.
     */
    public static boolean isSDCardEnabled() {
        // While the storage is not mounted, getApplicationDir() returns null, so every read below
        // falls back to the packaged resources.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @return the path of the application directory which is created at the root of the SDCard.
     */
    public static File getApplicationDir() {
        if (isSDCardEnabled()) {
            File appDir = new File(Environment.getExternalStorageDirectory(), "offlinegps");
            // An existing directory is reused. If mkdirs() fails, the method returns null, just as
            // when the SD card is disabled.
            if (appDir.exists() || appDir.mkdirs()) return appDir;
        }
        return null;
    }

    /**
     * Open a file, looking first on the SDCard, then on the classpath.
     * 
     * @param filename the name of the file to open.
     * @param type the type of file (e.g. "drawable" for images, or "xml" for config files).
     * @return a stream to read the file, either from the SDcard, or from the packaged resources.
     * @throws java.io.IOException
     */
    public static InputStream readFile(Activity activity, String filename, String type) throws IOException {

        // Copy the file from the packaged resources to the SDcard if it has not been copied yet.
        copyToSDCardIfNeeded(activity, filename, type);

        // The copy runs first, so an out-of-date SD card file has already been replaced by the
        // time it is opened here. The result is null when the file is in neither place.
        File sdCardFile = getFileFromSDCard(filename);

        // Open the file on the SDCard if it exists, otherwise open it from the application resources.
        return sdCardFile != null && sdCardFile.exists() ? new FileInputStream(sdCardFile) : getPackageFile(activity, filename, type);
    }

    /**
     * @param context the context from which we will retrieve the Assets tree
     * @param filename the name of the file to read
     * @param type the type of resource, e.g. "drawable" for images, or "xml" for xml files.
     * @return an InputStream to read the given file from the package (or null if the file does not exist in the package)
     */
    public static InputStream getPackageFile(Context context, String filename, String type) {
        // The filename must contain a '.'; without one, lastIndexOf returns -1 and substring
        // throws. Only the last extension is dropped: "a.b.png" gives "a.b".
        String basename = filename.substring(0, filename.lastIndexOf("."));
        int fileId = context.getResources().getIdentifier(basename, type, context.getPackageName());
        // getIdentifier returns 0 when no resource of that name and type exists.
        return fileId > 0 ? context.getResources().openRawResource(fileId) : null;
    }

    /**
     * @return a File with the given name from the SDcard, or null if this app doesn't have access to the SDCard.
     */
    public static File getFileFromSDCard(String filename) {
        File appDir = getApplicationDir();
        return appDir == null ? null : new File(appDir, filename);
    }

    /**
     * If the given file is not yet on the SDCard, copy it from the package resources to the SDCard.
     */
    private static void copyToSDCardIfNeeded(Activity activity, String filename, String type)
            throws FileNotFoundException, IOException {
        File appDir = getApplicationDir();
        // Get the date that this application package (apk) was installed
        String resourcePathStr = activity.getPackageResourcePath();
        File resourcePath = new File(resourcePathStr);
        // The APK file's modification time serves as the install date for the staleness test
        // below.
        long pkgInstallDate = resourcePath.lastModified();

        // This is null exactly when appDir is null, so the appDir test below keeps a null file
        // from reaching FileOutputStream.
        File sdCardFile = getFileFromSDCard(filename);
        InputStream pkgFile = getPackageFile(activity, filename, type);

        // If sdcard is enabled, and we have a packaged version, and we either :
        // don't have a sdcard version, or the sdcard version is older than the package's date,
        // then copy the packaged version to the sdcard.
        if (appDir != null && pkgFile != null && (sdCardFile == null || sdCardFile.lastModified() < pkgInstallDate))
            copy(pkgFile, new FileOutputStream(sdCardFile));
        else if (pkgFile != null)
            pkgFile.close();
    }

    /**
     * Copy the given InputStream to the given OutputStream. Close both streams when done.
     * 
     * @return the number of bytes read/written.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        long res = 0;
        // Both streams are closed here once copying ends, so callers hand them over and must not
        // reuse them.
        byte[] buffer = new byte[1500];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            // Each chunk is flushed as it is written, not only at close.
            out.flush();
            res += read;
        }
        in.close();
        out.close();
        return res;
    }

    /**
     * Load the given image, looking first in /sdcard, then in the package resources.
     * 
     * @param initialSubSample number used as the "inSampleSize" in BitmapFactory.Options.
     */

    public static Bitmap loadBitmap(Activity activity, String filename, int initialSubSample) throws FileNotFoundException,
            IOException {
        Bitmap bitmap = null;
        File appDir = getApplicationDir();
        // If /sdcard exists, use it.
        if (appDir != null) {
            copyToSDCardIfNeeded(activity, filename, "drawable");
            File fullFile = new File(getApplicationDir(), filename);
            // The -1 resource id is ignored because a file is given.
            if (fullFile.exists()) return loadBitmap(activity, fullFile, -1, initialSubSample, BITMAP_LOAD_RETRIES);
        }

        // Otherwise, load it from the application package.
        String basename = filename.substring(0, filename.lastIndexOf("."));
        int fileId = activity.getResources().getIdentifier(basename, "drawable", activity.getPackageName());
        // A fileId of 0 means no such drawable, so null is returned.
        if (fileId > 0) bitmap = loadBitmap(activity, null, fileId, initialSubSample, BITMAP_LOAD_RETRIES);
        return bitmap;
    }

    /**
     * Load the image with the given filename if specified (i.e. /sdcard/original_map.png), or from the resource file with
     * the specified id. Handle OutOfMemoryError by trying again with an increasing inSampleSize.
     * 
     * @param initialSubSample the number to use as the first "inSampleSize" in BitmapFactory.Options.
     * @param retries the number of times to retry the load, if we get a OutOfMemoryError at each attempt.
     */
    private static Bitmap loadBitmap(Context context, File file, int resourceId, int initialSubSample, int retries) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size grows by one with each retry. With initialSubSample 1 and 3 retries, the
        // attempts use 1, 2, 3, then 4.
        options.inSampleSize = BITMAP_LOAD_RETRIES - retries + initialSubSample;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap;
        try {
            System.out.println("Load image " + (file == null ? "" + resourceId : file.getAbsolutePath()) + ".  " + retries
                    + " left.  Sample size = " + options.inSampleSize);
            // The decoders return null if the data cannot be decoded; that null is returned as is.
            bitmap = file != null ? BitmapFactory.decodeFile(file.getAbsolutePath(), options) : BitmapFactory.decodeResource(
                    context.getResources(), resourceId, options);
        } catch (OutOfMemoryError e) {
            // Collect what the failed decode left behind before trying again with a coarser
            // sample.
            System.gc();
            // There are at most retries + 1 attempts. A failure with no retries left gives null.
            bitmap = retries > 0 ? loadBitmap(context, file, resourceId, initialSubSample, retries - 1) : null;
        }
        return bitmap;
    }

}
