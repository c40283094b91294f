// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.d;

/** Registers key providers when a write starts. */
public interface KeyRegistrar {
  void registerKeys(KeyRegistry registry);
}
