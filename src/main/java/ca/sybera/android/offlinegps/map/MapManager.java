package ca.sybera.android.offlinegps.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ca.sybera.android.offlinegps.FileUtil;
import ca.sybera.android.offlinegps.R;
import ca.sybera.android.offlinegps.Util;
import ca.sybera.android.offlinegps.activity.MainActivity;
import ca.sybera.android.offlinegps.data.Image;
import ca.sybera.android.offlinegps.io.ImageReader;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The map manager is responsible for maintaining the current map, and changing the map when
 * needed, based on the current location.
 */
public class MapManager implements LocationListener, SensorEventListener {
    /**
     * The activity is told through mapListChanged() whenever the list of maps covering the
     * location changes.
     */
    private MainActivity activity = null;
    /** The list of all maps we know of. */
    private Map<String, Image> maps = null;
    private Image currentMap = null;
    private Image currentOverviewMap = null;
    private ImageView mapView = null;
    private ImageView overviewMapView = null;
    private LocationManager locationManager = null;
    /** The default zoom on the current location: the width, in km, shown across the device. */
    private final static float ZOOM_LEVEL_IN_KM = 2.0f;
    private Location currentLocation = null;
    /**
     * Maps whose bounds contain the last looked-up point, in natural sort order. The first element
     * is used as the main map and the last as the overview. This is null, not empty, after
     * noMap().
     */
    private ArrayList<Image> currentMaps = null;
    /** If true, then we center the map on the device's current location, when we change location. */
    private boolean autoCenter = true;
    /**
     * Time in milliseconds of the last updateMapsForLocation call, or -1 before the first one. It
     * drives the 10-second refresh in onLocationChanged.
     */
    private long lastMapListUpdate = -1;
    // Google Play services Location Client
    private LocationClient mLocationClient;
    private Connect mConnectionCallbacks = new Connect();
    private ConnectionFailed mConnectionFailedListener = new ConnectionFailed();

    public MapManager(MainActivity activity, LocationManager locationManager, ImageView mapView, ImageView overviewMapView) {
        this.activity = activity;
        this.mapView = mapView;
        this.overviewMapView = overviewMapView;
        this.locationManager = locationManager;

        // Create a new Google Play services Location Client
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mLocationClient = new LocationClient(activity, mConnectionCallbacks, mConnectionFailedListener);
        }
    }

    /** Read the list of available map files, and store them locally */
    public void init(InputStream imageFile, InputStream myImageListFile) throws IOException {
        ImageReader imageReader = new ImageReader(imageFile);
        maps = imageReader.getImages();

        if (myImageListFile != null) {
            ImageReader myImageReader = new ImageReader(myImageListFile);
            Map<String, Image> myMaps = myImageReader.getImages();
            // Entries from the user's list replace entries from the main list that share the same
            // id.
            maps.putAll(myMaps);
        }

        // Connect to Google Play services Location Client
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mLocationClient.connect();
        }
    }

    /** Completely destroy this map manager */
    public void destroy() {
        // Disconnect from Google Play services Location Client
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && mLocationClient != null)
        {
            mLocationClient.disconnect();
        }
    }

    /** Query Google Play services location client, and all providers for the latest location */
    private Location getLatestLocation() {
        Location mostRecentLocation = null;
        // If we have the Google Play Services location, use it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && mLocationClient.isConnected()) {
            // This may return null
            mostRecentLocation = mLocationClient.getLastLocation();
            debug("Got location from LocationClient: "+mostRecentLocation);
        }

        // As a fallback to a possibly null location from the location client,
        // use old-school Android location APIs.
        if (mostRecentLocation == null) {
            // Only enabled providers are read. A fix must be strictly newer than the best so far,
            // so on equal times the first provider wins and a fix with time 0 is never chosen.
            long mostRecentFix = 0;
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                debug("Location for provider " + provider + ": " + location);
                if (location != null) {
                    long time = location.getTime();
                    if (time > mostRecentFix) {
                        mostRecentFix = time;
                        mostRecentLocation = location;
                    }
                }
            }
        }
        debug("Most recent location: " + mostRecentLocation);
        return mostRecentLocation;
    }

    /**
     * Get the last known location from all available providers, and use
     * it to find the appropriate map.
     */
    public void refresh() {
        // This may be null when no source has a fix. onLocationChanged then does nothing.
        Location location = getLatestLocation();
        onLocationChanged(location);
    }

    /**
     *
     * Called from the location manager when the device's location changed.
     * If we have a new current map, or if auto-center is on, then center the map on the new location.
     * In all cases, update the flag image to appear over the map at the new location.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            debug("onLocationChanged: " + location.getProvider() + ": " + location.getLatitude() + "x" + location.getLongitude() + ": accuracy="
                    + location.getAccuracy());
            // This must be stored before centerOnLocation() runs below, because that method reads
            // currentLocation.
            currentLocation = location;

            float latitude = (float) location.getLatitude();
            float longitude = (float) location.getLongitude();

            // Left and right are longitudes, top and bottom are latitudes, with top above bottom.
            // A point exactly on an edge still counts as inside the current map here.
            if (currentMap == null || currentMap.getLeft() > location.getLongitude() || currentMap.getRight() < location.getLongitude() || currentMap.getTop() < location.getLatitude()
                    || currentMap.getBottom() > location.getLatitude()) {
                // the map is null or the new location is outside the current map: update the maps now, and record the time.
                updateMapsForLocation(latitude, longitude);
                if (currentMaps != null && !currentMaps.isEmpty()) {
                    // choose the first element in the list as the new map
                    Image newMap = currentMaps.iterator().next();
                    // With auto-center off, the shown map is kept even though the location has
                    // left it. Only the list and the overview are refreshed.
                    if (newMap != currentMap && autoCenter)
                        useMap(newMap.getId());

                    // for the overview, select the last image
                    Image newOverviewMap = currentMaps.get(currentMaps.size() - 1);
                    // If only one map covers the location, first and last are the same image and
                    // the overview is left unchanged.
                    if (newOverviewMap != newMap && newOverviewMap != currentOverviewMap) {
                        useOverviewMap(newOverviewMap.getId());
                    }
                } else {
                    // no map to use
                    noMap();
                }
            } else if (System.currentTimeMillis() > lastMapListUpdate + 10000) {
                // If the current map is still valid, we only update currentMaps if it's older than 10 seconds
                updateMapsForLocation(latitude, longitude);
            }
            // This runs after the map switch, so centering uses the new map's bitmap.
            if (autoCenter) centerOnLocation();
            // We want to see the flag and range move on the map, even if we do not center on the current location.
            updateFlagImage(latitude, longitude, location.getAccuracy());
        }
    }

    /**
     * Overlay a flag over the map view on the device's current location.
     */
    public void updateFlagImage() {
        if (currentLocation != null) {
            updateFlagImage((float) currentLocation.getLatitude(), (float) currentLocation.getLongitude(), currentLocation.getAccuracy());
        }
    }

    /**
     * Overlay a flag and a range icon over the map view on the given latitude/longitude.
     */
    private void updateFlagImage(float latitude, float longitude, float accuracyInMeters) {
        // The flag and range icons are only placed while a map bitmap is loaded. Otherwise they
        // keep their last position.
        if (currentMap != null && mapView != null && mapView.getDrawable() != null && ((BitmapDrawable) mapView.getDrawable()).getBitmap() != null) {
            ImageView flagView = (ImageView) ((View) mapView.getParent()).findViewById(R.id.LocationIcon);
            ImageView rangeView = (ImageView) ((View) mapView.getParent()).findViewById(R.id.RangeIcon);

            // first position the flag icon with standard icon scaling
            updateFlagImage(flagView, latitude, longitude, -1);

            // scale the range icon as a function of map scaling and accuracy
            Matrix m = mapView.getImageMatrix();
            float[] matrixValues = new float[9];
            m.getValues(matrixValues);
            // width can be scaled over height, pick one
            float mapScale = matrixValues[Matrix.MSCALE_X];
            Bitmap mapBitmap = ((BitmapDrawable) mapView.getDrawable()).getBitmap();
            float kmPerPixel = Util.getKmPerPixel(currentMap.getLeft(), currentMap.getTop(), currentMap.getRight(), currentMap
                    .getBottom(), mapBitmap.getWidth() * mapScale);
            // For example, 50 m accuracy at 0.01 km per pixel gives 50 / (1000 × 0.01) = 5 pixels.
            float accuracyInPixels = accuracyInMeters / (1000 * kmPerPixel);
            Bitmap rangeBitmap = ((BitmapDrawable) rangeView.getDrawable()).getBitmap();
            // This makes the range icon span accuracyInPixels. For example, 5 px over a 100 px
            // wide icon gives a scale of 0.05.
            float scaleRange = accuracyInPixels / rangeBitmap.getWidth();
            updateFlagImage(rangeView, latitude, longitude, scaleRange);
        }
    }

    /**
     * Given a latitude/longitude, calculates the position of the image (whether flag or range) on the device screen.
     * The image is positioned so that its center will be at the correct position, and is made visible.
     * @param scale if > 0, a matrix will be applied to the imageview to shrink/grow it according to the map scale. Can make rendering
     *          slower, especially this function is called repeatedly, eg while panning.
     */
    private void updateFlagImage(ImageView flagView, float latitude, float longitude, float scale) {
        PointF pointTransformed = getLocationOnDeviceWithTransformation(latitude, longitude);
        // position and display flag icon or range icon
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) flagView.getLayoutParams();
        Bitmap flagBitmap = ((BitmapDrawable) flagView.getDrawable()).getBitmap();
        float scaledWidth = flagBitmap.getWidth();
        float scaledHeight = flagBitmap.getHeight();
        if (scale > 0) {
            scaledWidth *= scale;
            scaledHeight *= scale;
        }
        // Margins are relative to the map view's left and top, shifted back by half the icon so
        // the icon is centered. For example, point x 100 with a 32 px icon gives a margin of 84.
        float x = mapView.getLeft() + pointTransformed.x - scaledWidth / 2;
        float y = mapView.getTop() + pointTransformed.y - scaledHeight / 2;
        layout.setMargins((int) x, (int) y, 0, 0);
        layout.width = (int) scaledWidth;
        layout.height = (int) scaledHeight;
        flagView.setLayoutParams(layout);
        flagView.setVisibility(View.VISIBLE);
        // With scale <= 0 (the flag icon), the existing image matrix is kept. This keeps the
        // rotation set in onSensorChanged.
        if (scale > 0) {
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            flagView.setImageMatrix(m);
        }
        flagView.invalidate();
    }

    /**
     * Get the location on this device's display (pixels) for the given GPS latitude/longitude, taking into account shrink and pan
     * map image manipulations (ie where it is on the image view, as if with no pan/zoom applied and then applied on this location).
     */
    private PointF getLocationOnDeviceWithTransformation(float latitude, float longitude) {
        // The point is first found under the fit-to-view matrix, then carried over to the view's
        // current pan and zoom.
        Matrix defaultMatrix = getDefaultMatrix(mapView);
        PointF point = Util.getPixelsOnDevice(currentMap.getLeft(), currentMap.getTop(), currentMap.getRight(), currentMap.getBottom(),
                getDeviceWidth(), getDeviceHeight(), getMapWidth(), getMapHeight(), latitude, longitude);
        return Util.transform(point, defaultMatrix, mapView.getImageMatrix());
    }

    /** re-center the complete image in the map view */
    public void resizeAndRecenter() {
        resizeAndRecenter(mapView);
    }

    public void resizeAndRecenterOverview() {
        resizeAndRecenter(overviewMapView);
    }

    private void resizeAndRecenter(ImageView view) {
        if (view != null && view.getDrawable() != null && ((BitmapDrawable) view.getDrawable()).getBitmap() != null) {
            Matrix defaultMatrix = getDefaultMatrix(view);
            // The view is matched by identity, so that zooming the overview also moves the main
            // map in step.
            if (view == mapView)
                transformMapView(defaultMatrix);
            else if (view == overviewMapView)
                transformOverviewMapView(defaultMatrix);
            updateFlagImage();
        }
    }

    /**
     * Centers the map on the device's current location, by zooming to 2 km and moving the current location to the center of the view.
     */
    public void centerOnLocation() {
        // This does nothing while auto-center is off. Once a bitmap is shown, it needs currentMap
        // and currentLocation to be set, since neither is null-checked.
        if (autoCenter) {
            BitmapDrawable drawable = (BitmapDrawable) mapView.getDrawable();
            if (drawable != null) {
                Bitmap bitmap = drawable.getBitmap();
                if (bitmap != null) {
                    float kmPerPixel = Util.getKmPerPixel(currentMap.getLeft(), currentMap.getTop(), currentMap.getRight(), currentMap.getBottom(), bitmap.getWidth());
                    // For example, at 0.005 km per pixel, 2 km is 400 bitmap pixels. On an 800 px
                    // wide view that gives a scale of 2.0.
                    float pixelWidthForZoom = ZOOM_LEVEL_IN_KM / kmPerPixel;
                    // Scale the map so that ZOOM_LEVEL_IN_KM spans the width of the device.
                    float scale = getDeviceWidth() / pixelWidthForZoom;
                    centerOnLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), scale);
                }
            }
        }
    }

    /** Zoom and pan on the map so that the given location is centered on the device. */
    private void centerOnLocation(double latitude, double longitude, float scale) {
        if (mapView != null && mapView.getDrawable() != null && ((BitmapDrawable) mapView.getDrawable()).getBitmap() != null) {

            // center the map view on the given position.
            Matrix defaultMatrix = getDefaultMatrix(mapView);
            Matrix matrix = new Matrix();
            // If needed, we are going to translate this matrix
            matrix.postScale(scale, scale);

            // now find out where we want to move to:
            // we want the location to appear in the center of the device.
            // find the point (in pixels) in the map image, for our current location
            PointF flagPoint = Util.getPixelsOnDevice(currentMap.getLeft(), currentMap.getTop(), currentMap.getRight(), currentMap.getBottom(), getDeviceWidth(), getDeviceHeight(), getMapWidth(), getMapHeight(), (float) latitude,
                    (float) longitude);
            // adjust it to the current zoom
            flagPoint = Util.transform(flagPoint, defaultMatrix, matrix);
            // find out the delta between the center of the image and the gps location
            float deltaX = getDeviceWidth() / 2 - flagPoint.x;
            float deltaY = getDeviceHeight() / 2 - flagPoint.y;
            // move the map image to position the correct point on the map to the center of the device.
            matrix.postTranslate(deltaX, deltaY);
            transformMapView(matrix);
            updateFlagImage();
        }

    }

    /**
     * Change the current map based on all maps overlapping the center location of the screen.
     */
    public void changeCurrentMap() {
        // The center of the screen can only be turned into coordinates through the map currently
        // shown.
        if (currentMap != null) {
            // find location of center of the view
            int x = getDeviceWidth() / 2;
            int y = getDeviceHeight() / 2;
            Matrix m = mapView.getImageMatrix();
            Matrix inv = new Matrix();
            // The inverse matrix maps the screen center back to pixels on the unzoomed bitmap.
            m.invert(inv);
            float[] newPoints = new float[2];
            inv.mapPoints(newPoints, new float[] { x, y });
            // translate that point to latitude/longitude
            float[] centerDeviceLocation = Util.getGlobalCoordinates(currentMap.getLeft(), currentMap.getTop(), currentMap.getRight(), currentMap.getBottom(), getMapWidth(), getMapHeight(), newPoints[0], newPoints[1]);
            // update the list of maps matching this location
            ArrayList<Image> images = getAllMapsForLocation(centerDeviceLocation[0], centerDeviceLocation[1]);
            // Assigned directly: the activity is not notified here, and lastMapListUpdate is not
            // reset.
            currentMaps = images;
            if (images != null && images.size() > 0) {
                // switch main view to best match
                Image bestMap = images.iterator().next();
                debug("best map: "+bestMap);
                if (bestMap != currentMap) {
                    currentMap = bestMap;
                    updateMapImage();
                    // now center the map on the new location
                    // first get our zoom scaling
                    float[] matrixValues = new float[9];
                    // The scale comes from the matrix read before the bitmap was swapped, so the
                    // zoom carries over to the new map.
                    m.getValues(matrixValues);
                    // all scale values are equal
                    float scale = matrixValues[Matrix.MSCALE_X];
                    centerOnLocation(centerDeviceLocation[0], centerDeviceLocation[1], scale);
                }
                // for the overview, select the last image
                if (currentMaps.size() > 1) {
                    Image newOverviewMap = currentMaps.get(currentMaps.size() - 1);
                    if (newOverviewMap != bestMap && newOverviewMap != currentOverviewMap) {
                        useOverviewMap(newOverviewMap.getId());
                    }
                }
            }
        }
    }

    /**
     * Get the default matrix which maps the image wholly to the image view without cropping.
     * @return A matrix which maps the image wholly to the image view
     */
    private Matrix getDefaultMatrix(ImageView view) {
        // This is a fit-center transform. For example, an 800×1200 view with a 1600×1600 bitmap
        // gives a ratio of 0.5, deltaX 0 and deltaY (1200 − 800) / 2 = 200.
        BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        float ratioWidth = (float) view.getWidth() / (float) bitmap.getWidth();
        float ratioHeight = (float) view.getHeight() / (float) bitmap.getHeight();
        float ratio = ratioWidth < ratioHeight ? ratioWidth : ratioHeight;
        float deltaX = (view.getWidth() - (bitmap.getWidth() * ratio)) / 2;
        float deltaY = (view.getHeight() - (bitmap.getHeight() * ratio)) / 2;
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        matrix.postTranslate(deltaX, deltaY);
        return matrix;
    }

    /**
     * Get all the maps which match the given location. If the list changes, then also notify
     * the activity.
     */
    private void updateMapsForLocation(double latitude, double longitude) {
        boolean change = false;
        ArrayList<Image> result = getAllMapsForLocation(latitude, longitude);
        // We take the list of maps here, and record the time
        if (currentMaps == null || !currentMaps.equals(result)) {
            change = true;
        }
        currentMaps = result;
        lastMapListUpdate = System.currentTimeMillis();
        if (change) {
            activity.mapListChanged();
        }
    }

    /**
     * @see #updateMapsForLocation(double, double)
     */
    private ArrayList<Image> getAllMapsForLocation(double latitude, double longitude) {
        ArrayList<Image> result = new ArrayList<Image>();
        for (Image map : maps.values()) {
            // The bounds are strict here, so a point on a map's edge does not match that map.
            if (longitude > map.getLeft() && longitude < map.getRight() &&
                latitude  < map.getTop()  && latitude  > map.getBottom()) {
                // This avoids listing one Image twice when it is stored under more than one id.
                if (!result.contains(map))
                    result.add(map);
            }
        }

        // sort the list
        Collections.sort(result);
        return result;
    }

    /** There is no map for this location: cleanup and show "no map" label. */
    private void noMap() {
        // This is cleared to null rather than emptied, so getCurrentMaps() callers may receive
        // null.
        currentMap = null;
        currentMaps = null;
        hideFlag();
        mapView.setImageDrawable(null);
        ((View) mapView.getParent()).findViewById(R.id.NoMapLabel).setVisibility(View.VISIBLE);
    }

    /** Use the map with the given id as the current map, and center it on the current location. */
    public void useMap(String mapId) {
        currentMap = maps.get(mapId);
        updateMapImage();
        centerOnLocation();
    }

    private void useOverviewMap(String mapId) {
        currentOverviewMap = maps.get(mapId);
        updateOverviewMapImage();
    }

    /** Load the current map, and display it on the device. */
    private void updateMapImage() {
        updateMapImage(currentMap, mapView, 1);
    }

    private void updateOverviewMapImage() {
        updateMapImage(currentOverviewMap, overviewMapView, 4);
    }

    /**
     * The view is cleared before the old bitmap is recycled, so it never draws a recycled bitmap.
     * The old bitmap is also freed before the new one loads. When the main map does not load, the
     * view stays empty, and the flag gives way to the no-map label.
     */
    private void updateMapImage(Image image, ImageView imageView, int initialSubSample) {
        Bitmap bitmap = null;
        String mapFile = image.getFilename();
        try {
            BitmapDrawable oldDrawable = (BitmapDrawable)imageView.getDrawable();
            if (oldDrawable != null)
                bitmap = oldDrawable.getBitmap();
            if (bitmap != null) {
                imageView.setImageDrawable(null);
                imageView.invalidate();
                bitmap.recycle();
                System.gc();
            }
            Bitmap newBitmap = FileUtil.loadBitmap(activity, mapFile,initialSubSample);
            imageView.setImageBitmap(newBitmap);
            if (newBitmap == null && imageView == mapView) throw new FileNotFoundException(mapFile);
            ((View)imageView.getParent()).findViewById(R.id.NoMapLabel).setVisibility(View.GONE);
        } catch (IOException e) {
            debug(e);
            if (imageView == mapView) {
                hideFlag();
                ((View)imageView.getParent()).findViewById(R.id.NoMapLabel).setVisibility(View.VISIBLE);
            }
        }
    }

    /** Zooms/scrolls the overview map view, and the main map view along with it */
    public void transformOverviewMapView(Matrix matrix) {
        transformView(overviewMapView, currentOverviewMap, mapView, currentMap, matrix);
    }
    /** Apply the given matrix to the main map view. It allows the user to interact with the map. */
    public void transformMapView(Matrix m) {
        transformView(mapView, currentMap, overviewMapView, currentOverviewMap, m);
    }

    /**
     * Apply the given matrix to the imageView.  It allows the user to interact with the imageView, eg by zooming/scrolling.
     * Optionally, given another imageView and associated image that overlaps the first image, apply the same zoom/scroll to
     * the second image (overview transformation).
     */
    private void transformView(ImageView firstView, Image firstImage, ImageView secondView, Image secondImage, Matrix matrix) {
        // Nothing moves unless the first view has both an image and a loaded bitmap.
        if (firstView != null && firstImage != null) {
            BitmapDrawable firstDrawable = (BitmapDrawable)firstView.getDrawable();
            if (firstDrawable != null) {
                Bitmap firstBitmap = firstDrawable.getBitmap();
                if (firstBitmap != null) {
                    // the first, main view
                    firstView.setImageMatrix(matrix);
                    firstView.invalidate();
                    // The second view is only synced when it shows a different image from the
                    // first.
                    if (secondView != null && secondImage != null && firstImage != secondImage) {
                        BitmapDrawable secondDrawable = (BitmapDrawable)secondView.getDrawable();
                        if (secondDrawable != null) {
                            Bitmap secondBitmap = secondDrawable.getBitmap();
                            if (secondBitmap != null) {
                                float[] matrixValues = new float[9];
                                matrix.getValues(matrixValues);
                                // width can be scaled over height, pick one
                                float scale = matrixValues[Matrix.MSCALE_X];
                                // pixels per degree
                                float firstHorizPixelsPerDegree = firstBitmap.getWidth() * scale / (firstImage.getRight() - firstImage.getLeft());
                                float secondHorizPixelsPerDegree = secondBitmap.getWidth() / (secondImage.getRight() - secondImage.getLeft());
                                float firstVertPixelsPerDegree = firstBitmap.getHeight() * scale / (firstImage.getTop() - firstImage.getBottom());
                                float secondScale = firstHorizPixelsPerDegree / secondHorizPixelsPerDegree;
                                // compute delta in pixels between the two images
                                float firstDeltaX = matrixValues[Matrix.MTRANS_X];
                                float firstDeltaY = matrixValues[Matrix.MTRANS_Y];
                                // The second image's left edge is placed at the screen x where its
                                // longitude falls in the first view.
                                float secondDeltaX = firstDeltaX + (secondImage.getLeft() - firstImage.getLeft()) * firstHorizPixelsPerDegree;
                                // The operands are the other way round from the x line because
                                // screen y grows downward while latitude decreases.
                                float secondDeltaY = firstDeltaY + (firstImage.getTop() - secondImage.getTop()) * firstVertPixelsPerDegree;
                                // do the translation on second image
                                Matrix secondMatrix = new Matrix();
                                // second image must be scaled to the first image's zoom
                                secondMatrix.postScale(secondScale, secondScale);
                                secondMatrix.postTranslate(secondDeltaX, secondDeltaY);
                                secondView.setImageMatrix(secondMatrix);
                                secondView.invalidate();
                            }
                        }
                    }
                }
            }
        }
    }

    public void setAutoCenter(boolean autoCenter) {
        // This logs a stack trace, without throwing, each time auto-center goes from off to on.
        if (!this.autoCenter && autoCenter)
            new Throwable().printStackTrace();
        this.autoCenter = autoCenter;
    }

    /** This method is called when we don't have a map for the location and as such should not display the flag icon */
    private void hideFlag() {
        ImageView flagView = (ImageView) ((View) mapView.getParent()).findViewById(R.id.LocationIcon);
        flagView.setVisibility(View.GONE);
        ImageView rangeView = (ImageView) ((View) mapView.getParent()).findViewById(R.id.RangeIcon);
        rangeView.setVisibility(View.GONE);
    }

    /**
     * This may be null before any location and after noMap().
     */
    public ArrayList<Image> getCurrentMaps() {
        return currentMaps;
    }

    public boolean hasOverviewMap() {
        return currentOverviewMap != null;
    }

    public Image getCurrentMap() {
        return currentMap;
    }

    /**
     * Return the view containing the main map image. Used by the {@link OfflineGPSGestureDetector}
     * to interact with the map.
     */
    public ImageView getMapView() {
        return mapView;
    }

    /**
     * This is the map view's size, not the display's. It is 0 before layout.
     */
    public int getDeviceWidth() {
        return mapView.getWidth();
    }

    public int getDeviceHeight() {
        return mapView.getHeight();
    }

    /**
     * This returns 0 when no drawable is set.
     */
    private int getMapWidth() {
        return (mapView != null && mapView.getDrawable() != null) ? ((BitmapDrawable) mapView.getDrawable()).getBitmap().getWidth() : 0;
    }

    private int getMapHeight() {
        return (mapView != null && mapView.getDrawable() != null) ? ((BitmapDrawable) mapView.getDrawable()).getBitmap().getHeight() : 0;
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    private void debug(Object o) {
        debug("MapManager", o);
    }

    public void debug(String tag, Object o) {
        Log.d(tag, "" + o);
    }

    // SensorEventListener methods
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // When the event carries exactly three values, the azimuth is read from index 0;
            // otherwise it is read from index 3.
            final int azimuthIndex = (event.values.length == 3) ? 0 : 3;
            float azimuth = event.values[azimuthIndex];

            ImageView flagView = (ImageView) ((View) mapView.getParent()).findViewById(R.id.LocationIcon);

            // The compass heading is only applied while the flag is shown, so a hidden flag does
            // not rotate.
            if (flagView != null && flagView.getVisibility() == View.VISIBLE) {

                Matrix m = new Matrix();

                // If the screen rotation has changed we must add that delta
                final Display display = ((WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
                // The display rotation is added so the heading matches the rotated screen. For
                // example, 350 at ROTATION_90 becomes 440, which draws the same as 80.
                final int rotation = display.getOrientation();

                if (rotation == Surface.ROTATION_90) {
                    azimuth += 90;
                } else if (rotation == Surface.ROTATION_180) {
                    azimuth += 180;
                } else if (rotation == Surface.ROTATION_270) {
                    azimuth += 270;
                }

                // The icon rotates about its own center, using integer halves of the view size.
                m.setRotate(azimuth, flagView.getWidth() / 2 , flagView.getHeight() / 2);
                flagView.setImageMatrix(m);
                flagView.invalidate();
            }
        }
    }

    /**
     * These callbacks only log. getLatestLocation checks isConnected() itself.
     */
    private class Connect implements GooglePlayServicesClient.ConnectionCallbacks{
        @Override
        public void onConnected(Bundle dataBundle) {
            // Log the connection status
            debug("onConnected: "+dataBundle);
        }

        @Override
        public void onDisconnected() {
            debug("onDisconnected");
        }
    }

    private class ConnectionFailed implements GooglePlayServicesClient.OnConnectionFailedListener{
        @Override
        public void onConnectionFailed(ConnectionResult result) {
            debug("onConnectionFailed: "+result);
        }
    }
}
