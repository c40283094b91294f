package graphml.io;

import b.f.b.input.ElementHandler;

/**
 * The element handler that GraphmlIoHandler adds by default; the graphics data themselves are
 * read by the key readers.
 */
class DefaultElementHandler implements ElementHandler {
}
