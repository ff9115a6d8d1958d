package ca.sybera.android.offlinegps;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import ca.sybera.android.offlinegps.activity.MainActivity;
import ca.sybera.android.offlinegps.data.Image;
import ca.sybera.android.offlinegps.map.MapManager;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric (the Android host here) as Android starts it, and drives it as a
 * user would, printing what the screen shows after each step. It is not a test: surefire's default
 * includes leave it out, and the README runs it by name. The device is Robolectric's: GPS fixes go
 * in through its LocationManager, compass headings through its SensorManager, touches through the
 * map view. Steps, separated by ';' in -Dsteps:
 * <ul>
 * <li>lat,lon,accuracy: a GPS fix (accuracy in metres)</li>
 * <li>drag DX DY: a one-finger drag on the map, in pixels; pinch FACTOR: a two-finger pinch</li>
 * <li>zoomin, zoomout: the zoom buttons; doubletap: a double tap on the map</li>
 * <li>compass DEGREES: an orientation-sensor heading</li>
 * <li>menu: the options menu's choose map item; button: the choose map button; pick NAME: picks a
 * map in the open dialog and presses OK</li>
 * <li>help, about: the help and info icons</li>
 * </ul>
 * With -Dsdcard=DIR, the external storage is mounted at DIR (the app's folder is DIR/offlinegps).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        String sdcard = System.getProperty("sdcard", "");
        if (!sdcard.isEmpty()) mountSDCard(new File(sdcard));
        MainActivity activity = start();
        System.out.println("started: " + describe(activity));
        String lastToast = ShadowToast.getTextOfLatestToast();
        if (lastToast != null) System.out.println("toast: " + lastToast);
        Dialog lastDialog = null;
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            String[] words = step.split("\\s+", 2);
            switch (words[0]) {
                case "drag": String[] d = words[1].split("\\s+");
                    drag(activity, Float.parseFloat(d[0]), Float.parseFloat(d[1])); break;
                case "pinch": pinch(activity, Float.parseFloat(words[1])); break;
                case "zoomin": zoomButton(activity, true); break;
                case "zoomout": zoomButton(activity, false); break;
                case "doubletap": doubleTap(activity); break;
                case "compass": compass(activity, Float.parseFloat(words[1])); break;
                case "menu": shadowOf(activity).clickMenuItem(R.id.chooseMap); break;
                case "button": activity.findViewById(R.id.ChooseMapButton).performClick(); break;
                case "pick": pick(words[1]); break;
                case "help": activity.findViewById(R.id.HelpIcon).performClick(); break;
                case "about": activity.findViewById(R.id.InfoIcon).performClick(); break;
                default: String[] f = step.split(",");
                    fix(activity, Double.parseDouble(f[0]), Double.parseDouble(f[1]), Float.parseFloat(f[2]));
            }
            idle();
            System.out.println(step + ": " + describe(activity));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) System.out.println("  dialog: " + describeDialog(dialog));
            lastDialog = dialog;
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) System.out.println("  toast: " + toast);
            lastToast = toast;
        }
    }

    /** Mounts the external storage at the given folder. */
    public static void mountSDCard(File dir) {
        dir.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Starts MainActivity on a device that has an orientation sensor, up to its first layout. */
    public static MainActivity start() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Lets the main looper run for a second: fixes closer in time than that are not delivered. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A GPS fix taken now. */
    public static Location location(double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    public static void fix(MainActivity activity, double latitude, double longitude, float accuracy) {
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location(latitude, longitude, accuracy));
        idle();
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the map from the screen centre by (dx, dy), in ten moves. */
    public static void drag(MainActivity activity, float dx, float dy) {
        View map = activity.findViewById(R.id.MapView);
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(map, down, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++)
            touch(map, down, down + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        touch(map, down, down + 110, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle();
    }

    public static void doubleTap(MainActivity activity) {
        View map = activity.findViewById(R.id.MapView);
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(map, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(map, t, t + 50, MotionEvent.ACTION_UP, x, y);
        touch(map, t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y);
        touch(map, t + 150, t + 200, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Two fingers on either side of the screen centre, moving apart (factor > 1) or together. */
    public static void pinch(MainActivity activity, float factor) {
        View map = activity.findViewById(R.id.MapView);
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        float span = factor > 1 ? 200 : 300;
        long down = SystemClock.uptimeMillis();
        touch(map, down, down, MotionEvent.ACTION_DOWN, x - span / 2, y);
        pointers(map, down, down + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, span);
        for (int i = 1; i <= 10; i++)
            pointers(map, down, down + 10 + 10 * i, MotionEvent.ACTION_MOVE, x, y, span * (1 + (factor - 1) * i / 10));
        pointers(map, down, down + 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, span * factor);
        touch(map, down, down + 130, MotionEvent.ACTION_UP, x - span * factor / 2, y);
        idle();
    }

    private static void pointers(View view, long downTime, long time, int action, float x, float y, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(downTime, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void zoomButton(MainActivity activity, boolean zoomIn) {
        ViewGroup zoom = (ZoomControls) activity.findViewById(R.id.MapZoom);
        // ZoomControls holds the zoom-out button first, then the zoom-in button.
        zoom.getChildAt(zoomIn ? 1 : 0).performClick();
        idle();
    }

    public static void compass(MainActivity activity, float heading) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION))
                .setValues(new float[] {heading, 0, 0}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        idle();
    }

    /** In the open choice dialog, clicks the map of the given name, then OK. */
    public static void pick(String name) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++)
            if (items[i].toString().equals(name)) shadowOf(dialog).clickOnItem(i);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static MapManager mapManager(MainActivity activity) throws Exception {
        Field field = MainActivity.class.getDeclaredField("mapManager");
        field.setAccessible(true);
        return (MapManager) field.get(activity);
    }

    /** The km that the map view's width shows, from the map's bounds and the view's matrix. */
    public static float kmAcross(MainActivity activity) throws Exception {
        ImageView map = (ImageView) activity.findViewById(R.id.MapView);
        Image image = mapManager(activity).getCurrentMap();
        float[] values = new float[9];
        map.getImageMatrix().getValues(values);
        int bitmapWidth = ((BitmapDrawable) map.getDrawable()).getBitmap().getWidth();
        double degreesAcross = (image.getRight() - image.getLeft()) * map.getWidth() / (bitmapWidth * values[Matrix.MSCALE_X]);
        double kmPerDegree = 2 * Math.PI * Util.EARTH_RADIUS_KM / 360 * Math.cos(Math.toRadians((image.getTop() + image.getBottom()) / 2));
        return (float) (degreesAcross * kmPerDegree);
    }

    /** Where a marker's centre sits on the screen, from the margins MapManager gives it. */
    public static float[] centre(View marker) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) marker.getLayoutParams();
        return new float[] {params.leftMargin + params.width / 2f, params.topMargin + params.height / 2f};
    }

    static String describe(MainActivity activity) throws Exception {
        MapManager manager = mapManager(activity);
        ImageView map = (ImageView) activity.findViewById(R.id.MapView);
        ImageView overview = (ImageView) activity.findViewById(R.id.MapOverView);
        View flag = activity.findViewById(R.id.LocationIcon);
        View range = activity.findViewById(R.id.RangeIcon);
        StringBuilder s = new StringBuilder();
        Image image = manager.getCurrentMap();
        s.append("map ").append(image == null ? "none" : "'" + image.getName() + "'");
        if (image != null && map.getDrawable() != null && ((BitmapDrawable) map.getDrawable()).getBitmap() != null)
            s.append(String.format(" (%.2f km across)", kmAcross(activity)));
        else if (image != null) s.append(" (image not loaded)");
        s.append(", overview ").append(overview.getDrawable() != null ? "shown" : "none");
        s.append(", no-map label ").append(activity.findViewById(R.id.NoMapLabel).getVisibility() == View.VISIBLE ? "shown" : "hidden");
        if (flag.getVisibility() == View.VISIBLE) {
            float[] c = centre(flag);
            float[] v = new float[9];
            ((ImageView) flag).getImageMatrix().getValues(v);
            double heading = Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
            s.append(String.format(", flag at (%.0f, %.0f) of %dx%d turned %.0f deg, range %d px wide", c[0], c[1],
                    map.getWidth(), map.getHeight(), heading, range.getLayoutParams().width));
        } else {
            s.append(", flag hidden");
        }
        s.append(", choose-map button ").append(activity.findViewById(R.id.ChooseMapButton).getVisibility() == View.VISIBLE ? "shown" : "hidden");
        return s.toString();
    }

    static String describeDialog(Dialog dialog) {
        StringBuilder s = new StringBuilder();
        if (dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;
            s.append(shadowOf(alert).getTitle()).append(":");
            CharSequence[] items = shadowOf(alert).getItems();
            int checked = alert.getListView().getCheckedItemPosition();
            for (int i = 0; i < items.length; i++) s.append(i == checked ? " [x] " : " [ ] ").append(items[i]);
        } else {
            texts(dialog.getWindow().getDecorView(), s);
        }
        return s.toString();
    }

    private static void texts(View view, StringBuilder s) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            s.append("\n    ").append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), s);
    }
}
