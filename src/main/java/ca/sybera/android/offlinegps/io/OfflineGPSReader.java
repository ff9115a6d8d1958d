package ca.sybera.android.offlinegps.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base CSV file reader. Implementations of this class will parse each line of a CSV file and do something with the values.
 */
public abstract class OfflineGPSReader {

  private CSVReader reader = null;

  public OfflineGPSReader(InputStream is) throws IOException {
    reader = new CSVReader(is);
  }

  public void load() throws IOException {
    // Rows reach readLine one at a time in file order, and the reader is closed after the last
    // row, or when a row fails.
    try {
      while (reader.next()) {
        readLine(reader);
      }
    } finally {
      reader.close();
    }
  }

  protected abstract void readLine(CSVReader reader);
}
