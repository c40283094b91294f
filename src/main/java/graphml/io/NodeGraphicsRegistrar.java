/*
 * Key registrar that registers a new NodeGraphicsKeyProvider at node scope; GraphmlIoHandler adds
 * it only for Model graphs.
 */
package graphml.io;

import b.f.b.KeyScope;
import b.f.b.d.KeyRegistrar;
import b.f.b.d.KeyRegistry;

class NodeGraphicsRegistrar implements KeyRegistrar {
    private final GraphmlIoHandler handler;

    NodeGraphicsRegistrar(GraphmlIoHandler handler) {

      this.handler = handler;
    }

  public void registerKeys(final KeyRegistry handler) {
    handler.register(new NodeGraphicsKeyProvider(), KeyScope.NODE);
  }
}
