package graphml.io;

import b.a.Model;
import b.f.b.AbstractGraphmlHandler;
import b.f.b.d.KeyRegistrar;
import b.f.b.d.NodeWriteHook;
import b.f.b.d.OutputHandler;
import b.f.b.input.ElementHandler;
import b.f.b.input.GraphElementFactory;
import b.f.b.input.InputHandler;
import b.f.b.input.ReaderListener;
import b.graph.Graph;

/**
 * A GraphML handler that registers serializers for node and edge geometry
 * and, for a {@link Model}, readers and key providers for node and edge
 * graphics.
 */
public class GraphmlIoHandler extends AbstractGraphmlHandler {

  /**
   * Builds a new handler and registers the default
   * node and edge serializers.
   * @see #registerSerializers()
   * @see #registerWriters()
   */
  public GraphmlIoHandler() {
    // Writers are registered before readers. Each is registered node first, then edge.
    registerWriters();
    registerSerializers();
  }

  /**
   * Adds the folder writer, if any, to the node write hooks of the
   * output handler.
   *
   * @see #createFolderWriter(Graph, OutputHandler)
   */
  protected void addNodeOutputs(
          final Graph graph, final OutputHandler writer) {
    // The folder writer is appended after whatever the inherited method added.
    super.addNodeOutputs(graph, writer);
    final NodeWriteHook folderWriter = createFolderWriter(graph, writer);
    // A subclass may return null from createFolderWriter to add no folder writer.
    if(folderWriter != null) {
      writer.getNodeWriteHooks().add(folderWriter);
    }
  }

  /**
   * Creates a writer that writes the folder type of group nodes.
   * @return just a new instance of
   * GroupFolderTypeWriter.
   */
  protected NodeWriteHook createFolderWriter(
          final Graph graph, final OutputHandler writer) {
    return new GroupFolderTypeWriter();
  }

  /**
   * Creates a listener that selects the reader for edge graphics.
   * @return a new instance of
   * EdgeGraphicsListener.
   */
  protected ReaderListener createEdgeListener() {
    return new EdgeGraphicsListener(this);
  }

  /**
   * Creates a listener that selects the reader for node graphics.
   * @return a new instance of
   * NodeGraphicsListener.
   */
  protected ReaderListener createNodeGraphicsListener() {
    return new NodeGraphicsListener(this);
  }

  /**
   * Adds the edge and node graphics key registrars if the graph
   * is a {@link Model}.
   *
   * @see #createEdgeKeyProvider()
   * @see #createNodeGraphicsKeyProvider()
   */
  protected void addEdgeKeys(final Graph graph,final OutputHandler handler) {
    super.addEdgeKeys(graph, handler);
    // Only Model graphs get these registrars. Both key providers cast the graph to Model in
    // getValue and would throw ClassCastException otherwise.
    if (graph instanceof Model) {
      handler.addKeyRegistrar(createEdgeKeyProvider());
      handler.addKeyRegistrar(createNodeGraphicsKeyProvider());
    }
  }

  /**
   * Creates a key registrar for edge graphics.
   * @return Just returns a new instance
   * of EdgeGraphicsRegistrar.
   */
  protected KeyRegistrar createEdgeKeyProvider() {
    return new EdgeGraphicsRegistrar(this);
  }

  /**
   * Creates a key registrar for node graphics.
   * @return Just returns a new instance
   * of NodeGraphicsRegistrar.
   */
  protected KeyRegistrar createNodeGraphicsKeyProvider() {
    return new NodeGraphicsRegistrar(this);
  }

  /**
   * Adds the element handler from
   * {@link #createNodeRealizerParser(Graph, InputHandler)}, if any,
   * to the input handler.
   */
  protected void addNodeHandlers(
          final Graph graph,
          final InputHandler handler) {
    super.addNodeHandlers(graph, handler);
    final ElementHandler nr = createNodeRealizerParser(graph, handler);
    if(nr != null) {
      handler.getElementHandlers().add(nr);
    }
  }

  /**
   * A subclass may return null to add no element handler.
   */
  protected ElementHandler createNodeRealizerParser(Graph graph, InputHandler handler) {
    return new DefaultElementHandler();
  }

  /**
   * Wraps the inherited factory if the graph calls for it.
   */
  protected GraphElementFactory createElementFactory(InputHandler handler, Graph graph) {
    final GraphElementFactory factory = super.createElementFactory(handler, graph);
    // The inherited factory is wrapped only when WrappingElementFactory.appliesTo accepts the
    // graph; otherwise it is returned unchanged.
    if(WrappingElementFactory.appliesTo(graph)) {
      return new WrappingElementFactory(factory);
    }
    return factory;
  }

  /**
   * Adds the node and edge graphics listeners if the graph
   * is a {@link Model}.
   */
  protected void addEdgeHandlers(
          final Graph graph,
          final InputHandler handler) {
    super.addEdgeHandlers(graph, handler);
    // Only Model graphs get these listeners. The node listener is added before the edge listener.
    if(graph instanceof Model) {
      handler.addReaderListener(createNodeGraphicsListener());
      handler.addReaderListener(createEdgeListener());
    }
  }

  /**
   * Registers the folder type strategy from
   * {@link #createEdgeInfo(Graph, OutputHandler)}, if any, as lookup
   * for {@link b.f.b.d.c}.
   */
  protected void addEdgeInfo(
          final Graph graph,
          final OutputHandler handler) {
    super.addEdgeInfo(graph, handler);
    // A null strategy registers no lookup, and GroupFolderTypeWriter then writes no folder type.
    final b.f.b.d.c ei = createEdgeInfo(graph, handler);
    if(ei != null) {
      // The same cached Class is used as the key in GroupFolderTypeWriter's lookup.
      handler.setLookup(
      folderTypeClass == null? (folderTypeClass = loadClass("b.f.b.d.c")) : folderTypeClass,
              ei);
    }
  }

  /**
   * Creates the folder type strategy for the given graph.
   */
  protected b.f.b.d.c createEdgeInfo(
          final Graph graph,
          final OutputHandler handler) {
    return FolderTypes.strategyFor(graph);
  }

  /**
   * Registers the default node and edge serializers for reading.
   *
   * @see #registerWriters()
   */
  private void registerSerializers() {
    // Separate serializer instances are used for reading and for writing.
    super.registerReadSerializer(new DefaultNodeSerializer());
    super.registerReadSerializer(new DefaultEdgeSerializer());
  }

  /**
   * Registers the default node and edge serializers for writing.
   *
   * @see #registerSerializers()
   */
  private void registerWriters() {
    super.registerWriteSerializer(new DefaultNodeSerializer());
    super.registerWriteSerializer(new DefaultEdgeSerializer());
  }

   static Class folderTypeClass;
   static Class fallbackClass;

   public static int breakFlag;

   // loads a class by name, turning a missing class into an error
   static Class loadClass( String type ) {
      try {
         return Class.forName( type );
      }
      catch ( ClassNotFoundException e ) {
         throw new NoClassDefFoundError( e.getMessage() );
      }
   }

}
