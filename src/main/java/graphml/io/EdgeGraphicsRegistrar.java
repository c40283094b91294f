package graphml.io;

import b.f.b.KeyScope;
import b.f.b.d.KeyRegistrar;
import b.f.b.d.KeyRegistry;

/**
 * Adds the edge graphics key provider to a key registry, for edge scope only.
 */
class EdgeGraphicsRegistrar implements KeyRegistrar {
    private final GraphmlIoHandler handler;

    EdgeGraphicsRegistrar(GraphmlIoHandler handler) {
      this.handler = handler;
    }

  public void registerKeys(final KeyRegistry handler) {
    // Edge scope matches EdgeGraphicsKeyProvider.getValue, which casts every value to Edge.
    handler.register(new EdgeGraphicsKeyProvider(), KeyScope.EDGE);
  }
}
