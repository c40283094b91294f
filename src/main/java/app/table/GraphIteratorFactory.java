/*
 * Builds an iterator over a VisualGraph's elements for a requested type bitmask, in the outgoing
 * or incoming direction. Both public iterator methods pass to createIterator, which tests the mask
 * against the two bit groups 0x51 and 0x2e and reads the three flags set through the setters. When
 * the graph has a route, fullPath selects one of four path iterators by reversed and direction,
 * while useRoute only makes the ordered part follow the route. Flags are read when an iterator is
 * created, so later changes do not affect iterators already returned.
 */
package app.table;

import java.util.Iterator;

/**
 * An implementation of the {@link IteratorFactory} interface that can take the
 * route of the graph into account.
 */
public class GraphIteratorFactory implements IteratorFactory
{
    /**
     * Shared by every call whose type matches neither bit group, so the same instance is returned
     * each time.
     */
    private static final Iterator emptyIterator = new EmptyIterator();

    private boolean reversed = false;
    private boolean useRoute = true;
    private boolean fullPath = false;

    public boolean isReversed()
    {
        return reversed;
    }

    public void setReversed(boolean reversed)
    {
        this.reversed = reversed;
    }

    public boolean isUseRoute()
    {
        return useRoute;
    }

    public void setUseRoute(boolean useRoute)
    {
        this.useRoute = useRoute;
    }

    public boolean isFullPath()
    {
        return fullPath;
    }

    public void setFullPath(boolean fullPath)
    {
        this.fullPath = fullPath;
    }

    public Iterator outgoingIterator(VisualGraph graph, int type)
    {
        return createIterator(graph, type, true);
    }

    public Iterator incomingIterator(VisualGraph graph, int type)
    {
        return createIterator(graph, type, false);
    }

    private Iterator createIterator(VisualGraph graph, int type, boolean outgoing)
    {
        // Looked up on every call; a null route disables both fullPath and useRoute below.
        b.j.b.Route route = b.j.b.Route.forGraph(graph);

        // 0x51 selects the elements of OrderedElementIterator, 0x2e those of UnorderedElementIterator
        if ((type & 0x51) != 0 &&
            (type & 0x2e) != 0
            )
        {
            // fullPath takes precedence over useRoute but needs a route; without one the code
            // falls through to the unrouted composite even when fullPath is set.
            if (route != null && fullPath)
            {
                if (reversed)
                {
                    if (outgoing)
                    {
                        return new ReversedOutgoingPathIterator(graph, route, type);
                    }
                    else
                    {
                        return new ReversedIncomingPathIterator(graph, route, type);
                    }
                }
                else
                {
                    if (outgoing)
                    {
                        return new OutgoingPathIterator(graph, route, type);
                    }
                    else
                    {
                        return new IncomingPathIterator(graph, route, type);
                    }
                }
            }
            else if (route != null && useRoute)
            {
                // The last argument is reversed XOR outgoing: for outgoing with reversed false it
                // is true, and flipping either flag makes it false.
                return new CompositeIterator(new OrderedElementIterator(graph, route, type, outgoing), new UnorderedElementIterator(graph, type, outgoing), reversed ^ outgoing);
            }
            else
            {
                return new CompositeIterator(new OrderedElementIterator(graph, type, outgoing), new UnorderedElementIterator(graph, type, outgoing), reversed ^ outgoing);
            }

        }
        else if ((type & 0x51) != 0)
        {
            // Example: type 0x01 matches only the first group and lands here; fullPath has no
            // effect in this branch.
            if (route != null && useRoute)
            {
                return new OrderedElementIterator(graph, route, type, outgoing);
            }
            else
            {
                return new OrderedElementIterator(graph, type, outgoing);
            }
        }
        else if ((type & 0x2e) != 0)
        {
            // The route and the fullPath and reversed flags are not used here; type 0x02 lands in
            // this branch.
            return new UnorderedElementIterator(graph, type, outgoing);
        }
        else
        {
            // Example: type 0x80 shares no bit with 0x51 or 0x2e and gets the shared empty
            // iterator.
            return emptyIterator;
        }

    }
}
