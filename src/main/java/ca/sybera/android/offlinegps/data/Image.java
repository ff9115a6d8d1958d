package ca.sybera.android.offlinegps.data;

/**
 * A map image and the area it covers: left and right longitudes, top and bottom latitudes.
 * Images sort by the area they cover, smallest (most detailed) first.
 */
public class Image implements Comparable<Image> {

  private String id;
  private String name;
  private String filename;
  private float left;
  private float top;
  private float right;
  private float bottom;

  public Image(String id, String name, String filename, float left, float top, float right, float bottom) {
    this.id = id;
    this.name = name;
    this.filename = filename;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /** @return the area covered, in square degrees. */
  private float getArea() {
    return (right - left) * (top - bottom);
  }

  @Override
  public int compareTo(Image other) {
    return Float.compare(getArea(), other.getArea());
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getFilename() {
    return filename;
  }

  public float getLeft() {
    return left;
  }

  public float getTop() {
    return top;
  }

  public float getRight() {
    return right;
  }

  public float getBottom() {
    return bottom;
  }

  @Override
  public String toString() {
    return name;
  }
}
