// Stand-in for the outside graph and GraphML framework that graphml.io plugs into.
package b.f.b.d;

import b.graph.Vertex;

/** Folder-type strategy: false means the vertex is written as a group. */
public interface c {
  boolean handleFolderType(WriteContext context, Vertex vertex);
}
