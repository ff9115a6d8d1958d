package ca.sybera.android.offlinegps.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a CSV stream whose first line names the columns. Values are found by column name.
 */
public class CSVReader {

  private BufferedReader reader = null;
  /** The index of each column, by the name the first line gives it. */
  private Map<String, Integer> columns = new HashMap<String, Integer>();
  private String[] values = null;

  public CSVReader(InputStream is) throws IOException {
    reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
    String header = reader.readLine();
    if (header != null) {
      String[] names = header.split(",");
      for (int i = 0; i < names.length; i++)
        columns.put(names[i].trim(), i);
    }
  }

  /**
   * Move to the next row.
   * @return false when there is no more row.
   */
  public boolean next() throws IOException {
    String line = reader.readLine();
    values = line == null ? null : line.split(",", -1);
    return values != null;
  }

  /**
   * @return the current row's value in the given column, or null if there is no such column.
   */
  public String getValue(String column) {
    Integer index = columns.get(column);
    return index == null || index >= values.length ? null : values[index].trim();
  }

  public void close() throws IOException {
    reader.close();
  }
}
