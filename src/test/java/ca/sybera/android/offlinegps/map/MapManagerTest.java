/*
 * Robolectric tests check MapManager's map selection and list loading against a started
 * MainActivity. They check the order of the maps that cover a fix and how init merges the two CSV
 * map lists. A third test projects geographic points through both views' image matrices to show
 * that the overview follows the main map after a drag and a zoom.
 */
package ca.sybera.android.offlinegps.map;

import static ca.sybera.android.offlinegps.Start.fix;
import static ca.sybera.android.offlinegps.Start.mapManager;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import ca.sybera.android.offlinegps.R;
import ca.sybera.android.offlinegps.Start;
import ca.sybera.android.offlinegps.activity.MainActivity;
import ca.sybera.android.offlinegps.data.Image;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapManagerTest {

    @Test
    public void theMapsCoveringTheLocationAreSortedMostDetailedFirst() throws Exception {
        MainActivity activity = Start.start();
        fix(activity, 48.875, 2.32, 20);
        List<String> ids = new ArrayList<String>();
        // The ids must come out most detailed first, with the overview last.
        for (Image image : mapManager(activity).getCurrentMaps()) ids.add(image.getId());
        assertEquals(List.of("par00", "paris1760", "parisoverview"), ids);
    }

    @Test
    public void theUsersListIsReadByColumnNameAndReplacesAMapOfTheSameId() throws Exception {
        MainActivity activity = Start.start();
        MapManager manager = mapManager(activity);
        // The second list puts its columns in reverse order, so the test passes only if fields are
        // read by header name. Its row reuses id par00 with smaller bounds, 48.87 to 48.88 and
        // 2.30 to 2.31.
        manager.init(new ByteArrayInputStream("Id,Name,Top,Bottom,Left,Right,Filename\npar00,Paris 00,48.90,48.85,2.30,2.35,par00.png\n".getBytes()),
                new ByteArrayInputStream("Filename,Right,Left,Bottom,Top,Name,Id\npar01.png,2.31,2.30,48.87,48.88,Mine,par00\n".getBytes()));
        fix(activity, 48.875, 2.305, 20);
        // (48.875, 2.305) lies inside the replacing row, so its name "Mine" is shown.
        assertEquals("Mine", manager.getCurrentMap().getName());
        // (48.86, 2.32) lies inside the first row's bounds but outside the replacement, so the
        // no-map label proves the first row was replaced and not kept.
        fix(activity, 48.86, 2.32, 20);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NoMapLabel).getVisibility());
    }

    /** Where the location falls on the screen in a view, through the view's image matrix. */
    private static float[] onScreen(ImageView view, Image image, double latitude, double longitude) {
        BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
        // Longitude runs from left to right and latitude from the top down, each as a fraction of
        // the bounds times the bitmap size; longitude 2.305 on a 2.30 to 2.31 map 400 pixels wide
        // gives x = 200.
        float[] point = {
            (float) ((longitude - image.getLeft()) / (image.getRight() - image.getLeft()) * drawable.getBitmap().getWidth()),
            (float) ((image.getTop() - latitude) / (image.getTop() - image.getBottom()) * drawable.getBitmap().getHeight())};
        view.getImageMatrix().mapPoints(point);
        return point;
    }

    @Test
    public void theOverviewStaysAlignedBehindTheMapWhenItMoves() throws Exception {
        MainActivity activity = Start.start();
        fix(activity, 48.875, 2.32, 20);
        // The drag and the zoom-out both move the main map, so the overview has to follow both.
        Start.drag(activity, -40, 70);
        Start.zoomButton(activity, false);
        MapManager manager = mapManager(activity);
        // Because the list is sorted most detailed first, its last entry is the overview.
        Image overview = manager.getCurrentMaps().get(manager.getCurrentMaps().size() - 1);
        for (double[] point : new double[][] {{48.875, 2.32}, {48.86, 2.34}}) {
            // Two separate points have to agree within one pixel, which checks both offset and
            // scale.
            assertArrayEquals(onScreen(manager.getMapView(), manager.getCurrentMap(), point[0], point[1]),
                    onScreen((ImageView) activity.findViewById(R.id.MapOverView), overview, point[0], point[1]), 1);
        }
    }
}
