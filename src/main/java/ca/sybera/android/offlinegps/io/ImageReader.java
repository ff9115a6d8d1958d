/*
 * Loads image records from CSV rows into a map keyed by id. The constructor passes the stream to
 * the base reader and then calls load, which hands each row to readLine in file order and closes
 * the stream, so the map is filled before construction returns.
 */
package ca.sybera.android.offlinegps.io;

import ca.sybera.android.offlinegps.data.Image;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Read images from a CSV file.
 */
public class ImageReader extends OfflineGPSReader {

  private static final String COL_ID = "Id";
  private static final String COL_NAME = "Name";
  private static final String COL_TOP = "Top";
  private static final String COL_BOTTOM = "Bottom";
  private static final String COL_LEFT = "Left";
  private static final String COL_RIGHT = "Right";
  private static final String COL_FILENAME = "Filename";

  /**
   * A later row with the same id replaces the earlier image.
   */
  Map<String, Image> images = new HashMap<String, Image>();

  public ImageReader(InputStream is) throws IOException {
    super(is);
    load();
  }

  @Override
  protected void readLine(CSVReader reader) {
    String id = reader.getValue(COL_ID);
    String name = reader.getValue(COL_NAME);
    // A bound that is not a number makes parseFloat throw NumberFormatException, which ends
    // loading and the constructor.
    float left = Float.parseFloat(reader.getValue(COL_LEFT));
    float right = Float.parseFloat(reader.getValue(COL_RIGHT));
    float top = Float.parseFloat(reader.getValue(COL_TOP));
    float bottom = Float.parseFloat(reader.getValue(COL_BOTTOM));
    String filename = reader.getValue(COL_FILENAME);

    // Bounds are passed as left, top, right, bottom, not in the order they were read.
    Image image = new Image(id, name, filename, left, top, right, bottom);
    images.put(id, image);
  }

  /**
   * Returns the live map, so changes made by callers affect this reader's contents.
   */
  public Map<String, Image> getImages() {
    return images;
  }
}
