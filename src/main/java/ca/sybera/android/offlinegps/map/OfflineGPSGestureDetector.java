/*
 * Turns touch gestures on the main map view into image-matrix changes applied through the map
 * manager. Scrolls and zooms post a translation or scale onto the view's current matrix, pass it
 * to transformMapView so the overview follows, move the flag and turn auto-centering off. Double
 * taps cycle through the whole map, then the whole overview when one exists, then a zoom on the
 * current location with auto-centering back on.
 */
package ca.sybera.android.offlinegps.map;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
* A simple gesture detector listener which will listen to the map
* view, and allow it to pan, zoom etc.
*/

public class OfflineGPSGestureDetector extends GestureDetector.SimpleOnGestureListener {

    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_DOUBLE_TAP_ZOOM_IN = 1;
    private static final int GESTURE_DOUBLE_TAP_ZOOM_OUT = 2;
    private static final int GESTURE_DOUBLE_TAP_ZOOM_OVERVIEW = 3;
    private static final int GESTURE_SCROLL = 4;
    private static final int GESTURE_ZOOM_IN = 5;
    private static final int GESTURE_ZOOM_OUT = 6;
    /**
     * Zooming out divides by this factor, about 0.833, so one step out undoes one step in.
     */
    private static final float ZOOM_FACTOR = 1.2f;

    private MapManager mapManager = null;
    /**
     * Drives the double-tap cycle; any scroll or zoom leaves a state that makes the next double
     * tap re-center on the location.
     */
    private int lastGesture = GESTURE_NONE;

    public OfflineGPSGestureDetector(MapManager mapManager) {
        this.mapManager = mapManager;
    }

    @Override
    public boolean onDoubleTap(MotionEvent evt) {
        if (lastGesture == GESTURE_DOUBLE_TAP_ZOOM_IN || lastGesture == GESTURE_NONE) {
            mapManager.resizeAndRecenter();
            lastGesture = GESTURE_DOUBLE_TAP_ZOOM_OUT;
            mapManager.setAutoCenter(false);
        } else if (lastGesture == GESTURE_DOUBLE_TAP_ZOOM_OUT && mapManager.hasOverviewMap()) {
            mapManager.resizeAndRecenterOverview();
            lastGesture = GESTURE_DOUBLE_TAP_ZOOM_OVERVIEW;
            mapManager.setAutoCenter(false);
        } else {
            mapManager.setAutoCenter(true);
            mapManager.centerOnLocation();
            lastGesture = GESTURE_DOUBLE_TAP_ZOOM_IN;
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        lastGesture = GESTURE_SCROLL;
        ImageView mapView = mapManager.getMapView();
        Matrix matrix = mapView.getImageMatrix();
        // distanceX and distanceY are the old position minus the new one, so the image moves by
        // their negation to follow the finger.
        matrix.postTranslate(-distanceX, -distanceY);
        debug("scroll: "+distanceX + "," + distanceY);
        mapManager.transformMapView(matrix);
        mapManager.updateFlagImage();
        mapManager.setAutoCenter(false);
        // After panning, a better map may cover the screen center; changeCurrentMap can swap it in
        // and recenter at the same scale.
        mapManager.changeCurrentMap();
        return true;
    }

    /**
     *
     * @param factor zoom factor
     * @param focusX zoom center X, pixels on device
     * @param focusY zoom center Y, pixels on device
     */
    public void onZoom(float factor, float focusX, float focusY) {
        lastGesture = factor > 1 ? GESTURE_ZOOM_IN : GESTURE_ZOOM_OUT;
        debug("ZOOM "+factor);
        ImageView mapView = mapManager.getMapView();
        Matrix matrix = mapView.getImageMatrix();
        // Scaling about the focus keeps that screen point fixed: factor 1.2 at (240, 400) leaves
        // the map spot under that pixel in place.
        matrix.postScale(factor, factor, focusX, focusY);
        mapManager.transformMapView(matrix);
        mapManager.updateFlagImage();
        mapManager.setAutoCenter(false);
    }

    /**
     * Zooms in / out on the center of the screen.
     * @param isZoomIn true for zoom in, false for zoom out.
     */
    public void onZoom(boolean isZoomIn) {
        // Integer division happens before the float conversion, so a 481-pixel-wide view gives a
        // focus of 240.
        float focusX = mapManager.getDeviceWidth() / 2;
        float focusY = mapManager.getDeviceHeight() / 2;
        if (isZoomIn)
            onZoom(ZOOM_FACTOR, focusX, focusY);
        else
            onZoom(1/ZOOM_FACTOR, focusX, focusY);
    }

    private void debug(Object o) {
        mapManager.debug("GPSGestureDetector", o);
    }
}
