/*
 * Checks Util's coordinate helpers. The tests cover a round trip from latitude and longitude to
 * device pixels and back through map pixels, a map that spans the antimeridian, and km per degree
 * of longitude. They also carry a point through the Matrix delta and transform helpers.
 */
package ca.sybera.android.offlinegps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void aPointGoesFromTheMapToTheDeviceAndBack() {
        // A 200x100 map of 10 by 10 degrees, fitted on a 400x400 device: scale 2, 100 px above and below.
        PointF device = Util.getPixelsOnDevice(0, 10, 10, 0, 400, 400, 200, 100, 5, 2.5f);
        // The asserted results show the last two arguments are latitude 5 and longitude 2.5.
        // Longitude 2.5 is a quarter of 0 to 10, so 50 of 200 map px, times 2 gives 100.
        assertEquals(100, device.x, 0.01);
        // Latitude 5 is halfway down from 10, so 50 of 100 map px, times 2 plus the 100 px margin
        // gives 200.
        assertEquals(200, device.y, 0.01);
        PointF map = Util.translate(device.x, device.y, 400, 400, 200, 100);
        assertArrayEquals(new float[] {5, 2.5f}, Util.getGlobalCoordinates(0, 10, 10, 0, 200, 100, map.x, map.y), 0.001f);
    }

    @Test
    public void aMapCrossingTheAntimeridianSpansTheShortWayRound() {
        // The centre pixel (100, 50) of a map from 170 to -170 lies on the 20-degree span across
        // 180, so it maps to 180, not the plain average 0.
        assertArrayEquals(new float[] {0, 180}, Util.getGlobalCoordinates(170, 10, -170, -10, 200, 100, 100, 50), 0.001f);
    }

    @Test
    public void aDegreeOfLongitudeShrinksWithTheLatitude() {
        assertEquals(111, Util.getKmPerDegree(0, 0));
        // At latitude 48.85, 111 × cos(48.85°) ≈ 73.
        assertEquals(73, Util.getKmPerDegree(48.85, 2.35));
    }

    @Test
    public void deltaAndTransformCarryAPointFromOneMatrixToAnother() {
        Matrix initial = new Matrix();
        initial.setScale(1, 1);
        initial.postTranslate(5, 5);
        Matrix transformed = new Matrix();
        transformed.setScale(2, 2);
        transformed.postTranslate(10, 20);
        float[] delta = new float[9];
        Util.delta(transformed, initial).getValues(delta);
        // The delta is transformed applied after the inverse of initial: x becomes 2(x - 5) + 10 =
        // 2x, and y becomes 2(y - 5) + 20 = 2y + 10.
        assertArrayEquals(new float[] {2, 0, 0, 0, 2, 10, 0, 0, 1}, delta, 0.001f);
        // (5, 5) maps back under initial to (0, 0), and transformed then gives (10, 20).
        PointF point = Util.transform(new PointF(5, 5), initial, transformed);
        assertEquals(10, point.x, 0.001);
        assertEquals(20, point.y, 0.001);
    }
}
