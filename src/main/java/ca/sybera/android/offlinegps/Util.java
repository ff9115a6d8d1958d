package ca.sybera.android.offlinegps;

import android.graphics.Matrix;
import android.graphics.PointF;

public class Util {
  public static final int EARTH_RADIUS_KM = 6371;


  /**
   * @return [lat, long] of a point <x,y> (absolute coordinates) on the map, given the map's dimensions.
   */
  public static float[] getGlobalCoordinates(float mapLeftLong, float mapTopLat, float mapRightLong, float mapBottomLat, int mapWidth, int mapHeight, float x, float y) {
    // A left edge at or east of the right edge means the map crosses ±180. Left 170, right -170
    // gives 360 - 170 - 170 = 20 degrees. Equal edges give 360.
    float widthLong = (mapLeftLong < mapRightLong ? Math.abs(mapLeftLong - mapRightLong) : Math.abs(360 + mapRightLong - mapLeftLong));
    float heightLat = Math.abs(mapTopLat - mapBottomLat);
    float horizDegPerPixel = widthLong / mapWidth;
    float vertDegPerPixel = heightLat / mapHeight;
    // On a map crossing ±180 the longitude is wrapped back into [-180, 180]: 185 gives -175.
    float longitude = mapLeftLong + horizDegPerPixel * x;
    if (longitude > 180) longitude -= 360;
    // Pixel y grows downward, so latitude decreases from the top edge.
    float latitude = mapTopLat - vertDegPerPixel * y;
    return new float[] {latitude, longitude};
  }

  /**
   * @return the coordinates (in pixels on the device) of the point (lat,long) in the map.
   */
  public static PointF getPixelsOnDevice(float mapLeftLong, float mapTopLat, float mapRightLong, float mapBottomLat, int deviceWidth,
      int deviceHeight, int mapWidth, int mapHeight, float latitude, float longitude) {
    float widthLong = (mapLeftLong < mapRightLong ? Math.abs(mapLeftLong - mapRightLong) : Math.abs(360 + mapRightLong - mapLeftLong));
    float heightLat = Math.abs(mapTopLat - mapBottomLat);
    float horizDegPerPixel = widthLong / mapWidth;
    float vertDegPerPixel = heightLat / mapHeight;
    
    float deltaLong = longitude - mapLeftLong;
    // On a map crossing ±180, a point east of it (left 170, longitude -175) lies 15 degrees in.
    if (mapLeftLong >= mapRightLong && deltaLong < 0) deltaLong += 360;
    float x = deltaLong / horizDegPerPixel;
    float y = (mapTopLat - latitude)  / vertDegPerPixel;
    float heightRatio = (float)deviceHeight / mapHeight;
    float widthRatio = (float)deviceWidth / mapWidth;
    // The smaller ratio fits the whole map on the device, and the spare space on the other axis is
    // split evenly. Device 480x800 with map 1000x1000 gives ratio 0.48 and offsetY (800-480)/2 =
    // 160.
    float ratioToUse = heightRatio > widthRatio ? widthRatio : heightRatio;
    float offsetX = 0;
    float offsetY = 0;
    if (heightRatio > widthRatio) offsetY = (deviceHeight - mapHeight * ratioToUse) / 2;
    else offsetX = (deviceWidth - mapWidth * ratioToUse) / 2;
    float deviceX = x * ratioToUse + offsetX;
    float deviceY = y * ratioToUse + offsetY;
    return new PointF(deviceX, deviceY);
  }

  /**
   * @param mapWidthPixels the width of the map, in pixels.
   * @return the number of kilometers per horizontal pixel of the map.
   */
  public static float getKmPerPixel(double mapLeftLong, double mapTopLat, double mapRightLong, double mapBottomLat, float mapWidthPixels) {
    // The km-per-degree figure is taken at the map's centre and truncated to whole kilometres.
    int kmPerDegree = getKmPerDegree((mapTopLat + mapBottomLat) / 2, (mapLeftLong + mapRightLong) / 2);
    float degreePerPixel = (float)((mapLeftLong < mapRightLong ? mapRightLong - mapLeftLong : 360 + mapRightLong - mapLeftLong) / mapWidthPixels);
    return kmPerDegree * degreePerPixel;
  }
  
  /**
   * @return a rough estimation of the number of kilometers per degree around this point on Earth.
   */
  public static int getKmPerDegree(double latitude, double longitude) {
    // One degree of longitude along this latitude: about 111 km at the equator, 73 km at Paris.
    return distanceInKmDeg(latitude, longitude, latitude, longitude + 1);
  }
  
  /**
   * Haversine formula : compute distance of 2 points in km, using latitude and longitude. 
   */
  public static int distanceInKmDeg(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
    //convert to radians 
    startLatitude = Math.PI * startLatitude / 180;
    endLatitude = Math.PI * endLatitude / 180;
    startLongitude = Math.PI * startLongitude / 180;
    endLongitude = Math.PI * endLongitude / 180;
    return distanceInKmRad(startLatitude, startLongitude, endLatitude, endLongitude);
  }

  public static int distanceInKmRad(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
    double deltaLat = endLatitude - startLatitude;
    double deltaLong = endLongitude - startLongitude;
    double a = (Math.pow(Math.sin(deltaLat / 2), 2) + Math.cos(startLatitude) * Math.cos(endLatitude) * Math.pow(Math.sin(deltaLong / 2),
        2));
    // c is the central angle in radians.
    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    // The distance is truncated to whole kilometres, so anything under 1 km becomes 0.
    return (int)(EARTH_RADIUS_KM * c);
  }

  
  /**
   * Translate a point from the device's coordinates to the map's coordinates.
   */
  public static PointF translate(float deviceX, float deviceY, int deviceWidth, int deviceHeight, int imageWidth, int imageHeight) {
    float heightRatio = (float)deviceHeight / imageHeight;
    float widthRatio = (float)deviceWidth / imageWidth;
    float ratioToUse = heightRatio > widthRatio ? widthRatio : heightRatio;
    float offsetX = 0;
    float offsetY = 0;
    if (heightRatio > widthRatio) offsetY = (deviceHeight - imageHeight * ratioToUse) / 2;
    else offsetX = (deviceWidth - imageWidth * ratioToUse) / 2;
    // This undoes the centring offset and the fit scale used in getPixelsOnDevice.
    float x = (deviceX - offsetX) / ratioToUse;
    float y = (deviceY - offsetY) / ratioToUse;
    return new PointF(x, y);
  }

  /** 
   * Compute the Rectangle within the screen projection:
   * upper left corner coordinate (x,y), dimension (width, height)
   */
  public static int[] getRectangleForImage(int screenWidth, int screenHeight, int imageWidth, int imageHeight) {
     float widthRatio = (float)screenWidth / imageWidth;
     float heightRatio = (float)screenHeight / imageHeight;
     float ratioToUse = widthRatio > heightRatio ? heightRatio : widthRatio;
     int offsetX = 0;
     int offsetY = 0;
     // The scaled size is truncated to int, so the centring offsets may be off by one pixel.
     int newImageWidth = (int) (imageWidth*ratioToUse);
     int newImageHeight = (int) (imageHeight*ratioToUse);  
     if (heightRatio > widthRatio) offsetY = (screenHeight - newImageHeight) / 2;
     else offsetX = (screenWidth - newImageWidth) / 2;
     return new int[]{offsetX, offsetY, newImageWidth, newImageHeight};
 }  
   

  /**
   * @return a new matrix holding the change of scale and translation from m2 to m1.
   */
  public static Matrix delta(Matrix m1, Matrix m2) {
    Matrix res = new Matrix();
    float[] f1 = new float[9];
    m1.getValues(f1);
    float[] f2 = new float[9];
    m2.getValues(f2);
    float[] delta = new float[9];
    // Only scale and translation are carried over; rotation and skew entries stay 0. With m1 at
    // scale 2, trans 10 and m2 at scale 1, trans 5, the result is scale 2, trans 10 - 2*5 = 0, and
    // 2(p+5) = 2p+10 matches m1.
    delta[Matrix.MSCALE_X] = f1[Matrix.MSCALE_X] / f2[Matrix.MSCALE_X];
    delta[Matrix.MTRANS_X] = f1[Matrix.MTRANS_X] - delta [Matrix.MSCALE_X] *f2[Matrix.MTRANS_X];
    delta[Matrix.MSCALE_Y] = f1[Matrix.MSCALE_Y] / f2[Matrix.MSCALE_Y];
    delta[Matrix.MTRANS_Y] = f1[Matrix.MTRANS_Y] - delta [Matrix.MSCALE_Y] *f2[Matrix.MTRANS_Y];
    delta[Matrix.MPERSP_2] = 1; // always the same
    res.setValues(delta);
    return res;
  }

  
  /**
   * Transforms the given point from the initial matrix to the transformed matrix.
   */
  public static PointF transform(PointF point, Matrix initialMatrix, Matrix transformedMatrix) {
    // remove the zoom level
    Matrix deltaMatrix = delta(transformedMatrix, initialMatrix);
    // delta(transformed, initial) carries a point placed under the initial matrix to where the
    // transformed matrix would put it.
    float points[] = new float[2];
    deltaMatrix.mapPoints(points, new float[]{point.x, point.y});
    return new PointF(points[0], points[1]);
  }
  
}
