/*
 * Checks, under Robolectric, where FileUtil reads its files from. With external storage mounted, a
 * map list and image placed in the offlinegps folder end up on the map screen for a fix inside
 * that map. Without storage, packaged resources are read and the user list gives null. For a copy
 * in the folder, the packaged content is returned when the copy is older than the package, and the
 * copy itself when it is newer.
 */
package ca.sybera.android.offlinegps;

import static ca.sybera.android.offlinegps.Start.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import ca.sybera.android.offlinegps.activity.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    /**
     * A new folder for each test stands in as the external storage root, so no test sees another
     * test's files.
     */
    @Rule
    public TemporaryFolder sdCard = new TemporaryFolder();

    private static String firstLine(InputStream in) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            return reader.readLine();
        }
    }

    @Test
    public void theUsersOwnMapInTheSDCardFolderShowsForAFixInsideIt() throws Exception {
        // Storage is mounted before the activity starts, so onCreate reads the map lists from the
        // folder.
        Start.mountSDCard(sdCard.getRoot());
        File dir = sdCard.newFolder("offlinegps");
        // The map covers latitudes 48.86 to 48.89 and longitudes 2.33 to 2.37.
        Files.writeString(dir.toPath().resolve("myimages.csv"),
                "Id,Name,Top,Bottom,Left,Right,Filename\nmymap,My own map,48.89,48.86,2.33,2.37,mymap.png\n");
        FileUtil.copy(RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.par01),
                new FileOutputStream(new File(dir, "mymap.png")));
        MainActivity activity = Start.start();
        // The fix lies inside the map: 48.86 < 48.875 < 48.89 and 2.33 < 2.36 < 2.37, with an
        // accuracy of 20 m.
        fix(activity, 48.875, 2.36, 20);
        ImageView map = (ImageView) activity.findViewById(R.id.MapView);
        // The shadow records which file the bitmap was decoded from, which proves the shown image
        // came from the folder's mymap.png.
        assertEquals(new File(dir, "mymap.png").getPath(), shadowOf(((BitmapDrawable) map.getDrawable()).getBitmap()).getCreatedFromPath());
    }

    @Test
    public void withoutMountedStorageFilesComeFromThePackage() throws Exception {
        // get() without setup() gives a Context for readFile without running onCreate.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        assertNull(FileUtil.getApplicationDir());
        assertEquals("Id,Name,Top,Bottom,Left,Right,Filename", firstLine(FileUtil.readFile(activity, "images.csv", "raw")));
        // Without storage, readFile returns null here rather than throwing.
        assertNull(FileUtil.readFile(activity, "myimages.csv", "raw"));
    }

    @Test
    public void aFolderCopyOlderThanThePackageIsReplacedAndANewerOneIsKept() throws Exception {
        Start.mountSDCard(sdCard.getRoot());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        File dir = sdCard.newFolder("offlinegps");
        File images = new File(dir, "images.csv");
        Files.writeString(images.toPath(), "old\n");
        // A time of 0 makes the copy older than the package.
        assertTrue(images.setLastModified(0));
        assertEquals("Id,Name,Top,Bottom,Left,Right,Filename", firstLine(FileUtil.readFile(activity, "images.csv", "raw")));
        File properties = new File(dir, "properties.txt");
        Files.writeString(properties.toPath(), "area=Mine\n");
        // Set 86400000 ms, one day, in the future, so this copy is newer than the package and is
        // read as it is.
        assertTrue(properties.setLastModified(System.currentTimeMillis() + 86400000L));
        assertEquals("area=Mine", firstLine(FileUtil.readFile(activity, "properties.txt", "raw")));
    }
}
