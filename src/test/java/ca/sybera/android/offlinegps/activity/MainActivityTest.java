/*
 * Robolectric tests drive MainActivity through the Start helpers and check what its views show.
 * Each test starts the activity, usually feeds it a location fix, then applies a gesture, button,
 * compass reading or menu action. The test reads the results back from the ImageViews' drawables
 * and image matrices, from view visibility, and from the latest dialog or toast. The assertions
 * tie location to the chosen map, gestures to scale, and the chooser and info dialogs to the
 * current map.
 */
package ca.sybera.android.offlinegps.activity;

import static ca.sybera.android.offlinegps.Start.centre;
import static ca.sybera.android.offlinegps.Start.fix;
import static ca.sybera.android.offlinegps.Start.kmAcross;
import static ca.sybera.android.offlinegps.Start.mapManager;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import ca.sybera.android.offlinegps.R;
import ca.sybera.android.offlinegps.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Finds which drawable resource the view's bitmap was decoded from, through Robolectric's
     * shadow bitmap; the view must hold a BitmapDrawable or the cast throws.
     */
    private static int shownResource(MainActivity activity, int viewId) {
        ImageView view = (ImageView) activity.findViewById(viewId);
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    /**
     * Copies the 3x3 image matrix into nine floats and returns its horizontal scale, which is the
     * zoom as long as the matrix has no rotation.
     */
    private static float scale(MainActivity activity, int viewId) {
        float[] values = new float[9];
        ((ImageView) activity.findViewById(viewId)).getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * The flag must be visible and its centre within one pixel of the map view's centre; a 480 by
     * 800 view expects (240, 400).
     */
    private static void assertFlagAtCentre(MainActivity activity) {
        View map = activity.findViewById(R.id.MapView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LocationIcon).getVisibility());
        assertArrayEquals(new float[] {map.getWidth() / 2f, map.getHeight() / 2f}, centre(activity.findViewById(R.id.LocationIcon)), 1);
    }

    @Test
    public void aFixInsideAMapShowsTheMostDetailedOneCentredTwoKilometresAcross() throws Exception {
        MainActivity activity = Start.start();
        fix(activity, 48.875, 2.32, 20);
        // This fix lies inside several maps, and the most detailed one goes to the main view while
        // the overview view gets the overview map.
        assertEquals(R.drawable.par00, shownResource(activity, R.id.MapView));
        assertEquals(R.drawable.parisoverview, shownResource(activity, R.id.MapOverView));
        assertEquals(View.GONE, activity.findViewById(R.id.NoMapLabel).getVisibility());
        assertFlagAtCentre(activity);
        // The tolerance of 0.05 allows the visible width to be between 1.95 and 2.05 km.
        assertEquals(2.0, kmAcross(activity), 0.05);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.RangeIcon).getVisibility());
    }

    @Test
    public void aFixOutsideEveryMapShowsTheNoMapLabelAndHidesTheFlag() throws Exception {
        MainActivity activity = Start.start();
        // The first fix puts a map and the flag on screen, so the second fix, outside every map,
        // has something to hide.
        fix(activity, 48.875, 2.32, 20);
        fix(activity, 40.0, 2.0, 20);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NoMapLabel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.LocationIcon).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.RangeIcon).getVisibility());
    }

    @Test
    public void theLastKnownLocationShowsAtStartAndAToastAsksForTheGPSWhenItIsOff() throws Exception {
        // The controller is only created here, so the simulated location and the disabled GPS
        // provider are in place before start and resume run.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        LocationManager locationManager = (LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(Start.location(48.875, 2.36, 20));
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = controller.start().resume().visible().get();
        Start.idle();
        // The last known location (48.875, 2.36) selects par01, with no call to fix.
        assertEquals(R.drawable.par01, shownResource(activity, R.id.MapView));
        assertEquals(activity.getString(R.string.enableGPS), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDragAcrossTheMapsEdgeSwitchesToTheMapUnderTheScreenCentre() throws Exception {
        MainActivity activity = Start.start();
        fix(activity, 48.875, 2.345, 20);
        // The fix begins near an edge of par00, so a 160-pixel drag to the left moves the screen
        // centre over onto par01.
        Start.drag(activity, -160, 0);
        assertEquals("par01", mapManager(activity).getCurrentMap().getId());
        assertEquals(R.drawable.par01, shownResource(activity, R.id.MapView));
    }

    @Test
    public void theZoomButtonsScaleTheMapByOnePointTwo() throws Exception {
        MainActivity activity = Start.start();
        fix(activity, 48.875, 2.32, 20);
        float before = scale(activity, R.id.MapView);
        Start.zoomButton(activity, true);
        // Zooming in and then out must return to the starting scale within 0.001, so each step
        // scales by 1.2 and the two steps undo each other.
        assertEquals(before * 1.2f, scale(activity, R.id.MapView), 0.001);
        Start.zoomButton(activity, false);
        assertEquals(before, scale(activity, R.id.MapView), 0.001);
    }

    @Test
    public void doubleTapsShowTheWholeMapThenTheOverviewThenTheLocation() throws Exception {
        MainActivity activity = Start.start();
        fix(activity, 48.875, 2.32, 20);
        View map = activity.findViewById(R.id.MapView);
        Start.doubleTap(activity);
        // The first double tap fits a 400-pixel-wide map to the view width, so a 480-pixel view
        // gives a scale of 1.2.
        assertEquals(map.getWidth() / 400f, scale(activity, R.id.MapView), 0.001);
        Start.doubleTap(activity);
        int overviewWidth = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.MapOverView)).getDrawable()).getBitmap().getWidth();
        // The second double tap fits the overview bitmap to the view width in the same way.
        assertEquals((float) map.getWidth() / overviewWidth, scale(activity, R.id.MapOverView), 0.001);
        Start.doubleTap(activity);
        // The third double tap returns to the 2 km view at the location.
        assertEquals(2.0, kmAcross(activity), 0.05);
        assertFlagAtCentre(activity);
    }

    @Test
    public void theCompassTurnsTheFlag() throws Exception {
        MainActivity activity = Start.start();
        fix(activity, 48.875, 2.32, 20);
        Start.compass(activity, 90);
        float[] values = new float[9];
        ((ImageView) activity.findViewById(R.id.LocationIcon)).getImageMatrix().getValues(values);
        // For a rotation by angle t, MSCALE_X holds cos t and MSKEW_Y holds sin t, so atan2
        // recovers t; 90 degrees gives atan2(1, 0).
        assertEquals(90, Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])), 0.1);
    }

    @Test
    public void theMenuChoosesAnotherMapCoveringTheLocation() throws Exception {
        MainActivity activity = Start.start();
        fix(activity, 48.875, 2.32, 20);
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.MapView)).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals(activity.getString(R.string.chooseMap), menu.findItem(R.id.chooseMap).getTitle());
        shadowOf(activity).clickMenuItem(R.id.chooseMap);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The items follow the covering maps, most detailed first, and the current map par00 is
        // checked at position 0.
        assertArrayEquals(new CharSequence[] {"Paris 00", "Paris in 1760", "Paris overview"}, shadowOf(dialog).getItems());
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        Start.pick("Paris in 1760");
        assertEquals("paris1760", mapManager(activity).getCurrentMap().getId());
        assertEquals(R.drawable.paris1760, shownResource(activity, R.id.MapView));
    }

    @Test
    public void theChooseMapButtonShowsOnlyWhenThereIsAChoiceAndOkWithNoClickKeepsTheMap() throws Exception {
        MainActivity activity = Start.start();
        View button = activity.findViewById(R.id.ChooseMapButton);
        fix(activity, 48.875, 2.32, 20);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // Pressing OK without picking an item leaves par00 as the current map.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("par00", mapManager(activity).getCurrentMap().getId());
        // Here fewer maps cover the location, so there is no choice and the button is hidden.
        fix(activity, 48.94, 2.21, 20);
        assertEquals(View.GONE, button.getVisibility());
        fix(activity, 40.0, 2.0, 20);
        // With no map under the location, a click shows the no-map text as a toast.
        button.performClick();
        assertEquals(activity.getString(R.string.noMapLabel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHelpIconShowsWhatTheGesturesDo() {
        MainActivity activity = Start.start();
        activity.findViewById(R.id.HelpIcon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each help line in the dialog must show its string resource.
        assertEquals(activity.getString(R.string.helpDrag), ((TextView) dialog.findViewById(R.id.AboutHelpDrag)).getText().toString());
        assertEquals(activity.getString(R.string.helpDoubleTapZoomTo),
                ((TextView) dialog.findViewById(R.id.AboutHelpDoubleTapZoomTo)).getText().toString());
    }

    @Test
    public void theInfoIconShowsTheCurrentMapAndItsPropertiesAndOkClosesIt() {
        MainActivity activity = Start.start();
        fix(activity, 48.875, 2.32, 20);
        activity.findViewById(R.id.InfoIcon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Paris 00", ((TextView) dialog.findViewById(R.id.AboutMapName)).getText().toString());
        assertEquals("Paris, France", ((TextView) dialog.findViewById(R.id.AboutMapInfoAreaValue)).getText().toString());
        assertEquals("Version: 1.0", ((TextView) dialog.findViewById(R.id.AboutAppInfoVersion)).getText().toString());
        assertEquals("Author: The OfflineGPS developers", ((TextView) dialog.findViewById(R.id.AboutAppInfoAuthor)).getText().toString());
        // The OK button has to dismiss the dialog.
        dialog.findViewById(R.id.AboutOkButton).performClick();
        assertEquals(false, dialog.isShowing());
    }
}
