package app.graph;

import java.util.HashMap;

/**
 * Values per key, such as a flag per vertex.
 */
public class FlagMap extends HashMap<Object, Object> {
  /** Whether the key holds true; false when unset. */
  public boolean getBool(Object key) {
    // Only Boolean.TRUE counts; null, absent keys or other values give false.
    return Boolean.TRUE.equals(get(key));
  }
}
