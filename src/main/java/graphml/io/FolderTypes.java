package graphml.io;

import b.graph.Graph;

/**
 * Finds the folder-type strategy of a graph.
 */
class FolderTypes {
  /**
   * Holds only a static lookup, so it is never instantiated.
   */
  private FolderTypes() {
  }

  /** A graph that decides its own folder types is its strategy; other graphs have none. */
  static b.f.b.d.c strategyFor(Graph graph) {
    return graph instanceof b.f.b.d.c ? (b.f.b.d.c) graph : null;
  }
}
