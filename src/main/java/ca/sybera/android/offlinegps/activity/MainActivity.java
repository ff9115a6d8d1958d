/*
 * Builds the map screen around one MapManager, which drives the main map view and the overview
 * view from two CSV map lists read at start. While the activity is resumed the manager is
 * registered as the listener for GPS and network fixes and for orientation readings, and it is
 * removed again on pause. Touches on the map go first to a scale detector and, only while no pinch
 * is in progress, to a gesture detector. Both detectors, and the zoom buttons, feed a single
 * OfflineGPSGestureDetector that wraps the manager. The choose-map and about dialogs read the
 * manager's current map and map list.
 */
package ca.sybera.android.offlinegps.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import ca.sybera.android.offlinegps.FileUtil;
import ca.sybera.android.offlinegps.R;
import ca.sybera.android.offlinegps.SimpleOnClickListener;
import ca.sybera.android.offlinegps.data.Image;
import ca.sybera.android.offlinegps.map.MapManager;
import ca.sybera.android.offlinegps.map.OfflineGPSGestureDetector;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The main screen: the map for the device's location, with the overview map behind it.
 */
public class MainActivity extends Activity {

    /**
     * Created in onCreate and used by every lifecycle method and listener after it, so it is null
     * only before onCreate runs.
     */
    private MapManager mapManager = null;
    private LocationManager locationManager = null;
    private SensorManager sensorManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Both services are kept in fields because onResume and onPause must register and
        // unregister the same listener on the same managers.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        final ImageView mapView = (ImageView) findViewById(R.id.MapView);
        // The manager is given the activity itself, the location service and both image views, so
        // it can update the views and call mapListChanged.
        mapManager = new MapManager(this, locationManager, mapView, (ImageView) findViewById(R.id.MapOverView));
        try {
            // If either list cannot be read, the error is only logged and init is skipped, so the
            // screen still opens. Without mounted storage readFile can return null for
            // myimages.csv, and init then receives null as its second list.
            mapManager.init(FileUtil.readFile(this, "images.csv", "raw"), FileUtil.readFile(this, "myimages.csv", "raw"));
        } catch (IOException e) {
            Log.e("MainActivity", "Cannot read the map list", e);
        }
        // Show the last known location once the map view has its size.
        mapView.post(new Runnable() {
            @Override
            public void run() {
                mapManager.refresh();
            }
        });

        // One listener instance is shared by the gesture detector, the pinch callback and both
        // zoom buttons, so every zoom path acts on the same manager.
        final OfflineGPSGestureDetector gestureListener = new OfflineGPSGestureDetector(mapManager);
        final GestureDetector gestureDetector = new GestureDetector(this, gestureListener);
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(this,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The scale factor is the ratio of the current finger span to the previous
                        // event's span. For example, a span going from 200 px to 220 px gives 1.1.
                        // The focus point is in view pixels.
                        gestureListener.onZoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The scale detector sees every event so it can follow the second finger from
                // start to end.
                scaleDetector.onTouchEvent(event);
                // The gesture detector is skipped during a pinch, so a two-finger move is not also
                // taken as a scroll or fling.
                if (!scaleDetector.isInProgress())
                    gestureDetector.onTouchEvent(event);
                // Returning true consumes the down event, which is what makes the view keep
                // receiving the moves and the up event of the same gesture.
                return true;
            }
        });
        ZoomControls zoomControls = (ZoomControls) findViewById(R.id.MapZoom);
        zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gestureListener.onZoom(true);
            }
        });
        zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gestureListener.onZoom(false);
            }
        });

        findViewById(R.id.ChooseMapButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseMap();
            }
        });
        findViewById(R.id.HelpIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.help);
                dialog.show();
            }
        });
        findViewById(R.id.InfoIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAbout();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both providers report to the manager at most once per 1000 ms, with a minimum distance
        // of 0, so a fix arrives even when the device has not moved. Fixes from the two providers
        // can therefore interleave.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mapManager);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, mapManager);
        sensorManager.registerListener(mapManager, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
        // Only GPS is checked: the toast appears even when network location is available.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            Toast.makeText(this, R.string.enableGPS, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onPause() {
        // This undoes the registrations made in onResume, which runs again after each pause.
        // Without it the manager would keep getting fixes and sensor readings while the screen is
        // hidden.
        locationManager.removeUpdates(mapManager);
        sensorManager.unregisterListener(mapManager);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapManager.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item and the choose-map button both lead to the same dialog.
        if (item.getItemId() == R.id.chooseMap) {
            chooseMap();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the MapManager when the list of maps covering the location changes: the choose
     * map button shows only when there is a choice.
     */
    public void mapListChanged() {
        ArrayList<Image> maps = mapManager.getCurrentMaps();
        // With null or a single map the button is GONE, and it frees its layout space. With two or
        // more maps it is shown.
        findViewById(R.id.ChooseMapButton).setVisibility(maps != null && maps.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /** Let the user pick one of the maps covering the location. */
    private void chooseMap() {
        // The list is read once and captured for the OK handler, so the index picked in the dialog
        // refers to this same list even if the manager's list changes while the dialog is open.
        final ArrayList<Image> maps = mapManager.getCurrentMaps();
        if (maps == null || maps.isEmpty()) {
            Toast.makeText(this, R.string.noMapLabel, Toast.LENGTH_SHORT).show();
            return;
        }
        // Names are filled in list order, so dialog row i is maps.get(i).
        String[] names = new String[maps.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = maps.get(i).getName();
        final SimpleOnClickListener choice = new SimpleOnClickListener();
        // indexOf gives -1 when the current map is null or not in this list, and then no row
        // starts checked.
        new AlertDialog.Builder(this)
                .setTitle(R.string.chooseMap)
                .setSingleChoiceItems(names, maps.indexOf(mapManager.getCurrentMap()), choice)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A negative selection leaves the map unchanged. Otherwise the chosen map
                        // is switched to by its id.
                        if (choice.getSelectedItem() >= 0)
                            mapManager.useMap(maps.get(choice.getSelectedItem()).getId());
                    }
                })
                .show();
    }

    /** Show the current map's name, the map information from the properties file, and the version. */
    private void showAbout() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.about);
        Image map = mapManager.getCurrentMap();
        // With no current map the name field is left empty.
        setText(dialog, R.id.AboutMapName, map == null ? "" : map.getName());
        Properties properties = new Properties();
        try {
            InputStream in = FileUtil.readFile(this, "properties.txt", "raw");
            properties.load(in);
            in.close();
        } catch (IOException e) {
            Log.e("MainActivity", "Cannot read the properties", e);
        }
        // Each key missing from the properties gives null for its field.
        setText(dialog, R.id.AboutMapInfoAreaValue, properties.getProperty("area"));
        setText(dialog, R.id.AboutMapInfoDateValue, properties.getProperty("date"));
        setText(dialog, R.id.AboutMapInfoPublisherValue, properties.getProperty("publisher"));
        setText(dialog, R.id.AboutMapInfoCopyrightValue, properties.getProperty("copyright"));
        setText(dialog, R.id.AboutMapInfoWebsiteValue, properties.getProperty("website"));
        setText(dialog, R.id.AboutMapInfoWebsiteAddressValue, properties.getProperty("websiteAddress"));
        setText(dialog, R.id.AboutMapInfoMapURLValue, properties.getProperty("mapURL"));
        setText(dialog, R.id.AboutMapInfoAdditionalInfoValue, properties.getProperty("additionalInfo"));
        // If the package lookup fails, the version stays empty and the about text still formats.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MainActivity", "Cannot read the version", e);
        }
        setText(dialog, R.id.AboutAppInfoVersion, getString(R.string.aboutAppInfoVersion, version));
        dialog.findViewById(R.id.AboutOkButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * This helper casts the view found for id to TextView, so each id passed must name a TextView
     * in the dialog's layout.
     */
    private static void setText(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }
}
