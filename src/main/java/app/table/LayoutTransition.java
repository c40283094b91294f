/*
 * Animates a graph view from its current geometry to the geometry held by a layout graph.
 * prepareTransition must run first: it records start positions, sizes and port points, matches
 * bends with layout points so both sides have equal counts, swaps label and port models for
 * morphing ones, and picks how the view itself moves. interpolate(ip) is then called with growing
 * progress values; below 1 it blends everything, and at 1 or more it installs the final label
 * models, applies the layout and restores the port models. release afterwards puts back the view's
 * saved modes and state.
 */
package app.table;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import app.anim.Animation;
import app.geom.Coord;
import app.geom.Geometry;
import app.geom.OrientedBox;
import app.geom.Size;
import app.graph.CurveCursor;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.SegmentIterator;
import app.graph.Vertex;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLayout;
import app.layout.LayoutApplier;
import app.layout.LayoutGraph;
import app.layout.NodeLabelLayout;
import app.layout.NodeLayout;
import app.layout.NodeLayoutBox;
import app.util.Log;
import app.util.Points;

final class LayoutTransition implements Animation
{
    final ViewGraph graph;

    /**
     * The constructor wraps the given layout in a ViewLayoutGraph over graph; every target
     * position, size and label layout is read from here.
     */
    final LayoutGraph layoutContext;

    /**
     * View centre at preparation time, the start point of the anchor-node pan.
     */
    Point2D startCenter;

    /**
     * Start x per node, indexed by position in the graph.nodes() iteration; interpolate walks the
     * same iteration, so the node set must not change between prepareTransition and the last
     * interpolate call.
     */
    double[] startX;

    double[] startY;

    double[] widths;

    double[] heights;

    /**
     * True for a node whose layout width or height differs from its current size; only these nodes
     * are resized while animating.
     */
    boolean[] sizeChanged;

    private final BoundsTransformer transformer;

    /**
     * Total x move per bend of each edge, in curve.bends() order; interpolate applies it in slices
     * proportional to the progress each step adds.
     */
    double[][] bendDeltaX;

    double[][] bendDeltaY;

    /**
     * Source port points at preparation time, indexed by position in graph.edges(); null for an
     * edge whose layout was missing.
     */
    Coord[] sourcePoints;

    Coord[] targetPoints;

    /**
     * Centre the view heads to: the anchor node's layout centre, or the centre of the transformed
     * layout bounds when fitting to view.
     */
    Point2D targetCenter;

    /**
     * Last value passed to interpolate, so the next step knows how much progress it adds.
     */
    double progress;

    /**
     * When set, the view pans so this node's target centre ends up in the middle; it wins over
     * fitToView and centerViewport.
     */
    Vertex anchorNode;

    /**
     * Zoom animation, built only in the fitToView branch; interpolate and release forward to it.
     */
    private Animation animation;

    GraphView view;

    boolean fitToView;

    boolean centerViewport;

    /**
     * Scratch mapping while matching bends with layout points: slot r holds the index mapped to
     * it, or -1 when none; reset to null after the more-layout-points case.
     */
    int[][] bendIndex;

    /**
     * Edge ports whose models were swapped for morphing ones, mapped to their original models, in
     * insertion order.
     */
    Map animatedItems;

    long duration;

    boolean animateNodes;

    boolean animateBends;

    private boolean ready;

    /**
     * View modes at preparation time, put back by release.
     */
    int savedModeX;

    int savedModeY;

    public LayoutTransition( GraphView view, LayoutGraph layoutContext,
        BoundsTransformer transformer )
    {
        this.transformer = transformer;
        graph = view.getGraph();
        this.view = view;
        this.layoutContext = new ViewLayoutGraph( graph, layoutContext );
        // Default duration, handed to the zoom animation when fitting to view.
        this.duration = 300L;
        ready = true;
        animateNodes = true;
        animateBends = true;
    }

    public boolean isReady()
    {
        return ready;
    }

    public void setReady( boolean ready )
    {
        this.ready = ready;
    }

    public long getDuration()
    {
        return duration;
    }

    public void setDuration( long duration )
    {
        this.duration = duration;
    }

    public void setAnchorNode( Vertex v )
    {
        anchorNode = v;
    }

    public boolean isFitToView()
    {
        return fitToView;
    }

    public void setFitToView( boolean fitToView )
    {
        this.fitToView = fitToView;
    }

    boolean isAnimateNodes()
    {
        return animateNodes;
    }

    void setAnimateNodes( boolean animateNodes )
    {
        this.animateNodes = animateNodes;
    }

    boolean isAnimateBends()
    {
        return animateBends;
    }

    void setAnimateBends( boolean animateBends )
    {
        this.animateBends = animateBends;
    }

    public void prepareTransition()
    {
        // Saved before any branch below changes the view, so anchor panning starts from here and
        // release can restore the modes.
        startCenter = view.getCenter();
        progress = 0;
        savedModeX = view.getModeX();
        savedModeY = view.getModeY();

        int k, n;

        n = graph.nodeCount();

        startX = new double[ n ];
        startY = new double[ n ];
        widths = new double[ n ];
        heights = new double[ n ];
        sizeChanged = new boolean[ n ];
        final NodeLayoutBox box = new NodeLayoutBox();
        final MorphLabelModel morphModel = new MorphLabelModel( null );
        // With animateBends off, node labels whose parameter changes take the new parameter at
        // once instead of morphing.
        final boolean skipNodeLabelMorph = !isAnimateBends();
        int i = 0;

        for( SegmentIterator s = graph.nodes(); s.ok(); s.next(), i++ )
        {
            final Vertex v = s.node();
            final NodeLayout b = layoutContext.getLayout( s.node() );

            startX[ i ] = graph.getX( v );
            startY[ i ] = graph.getY( v );
            widths[ i ] = graph.getWidth( v );
            heights[ i ] = graph.getHeight( v );
            // Exact comparison: any difference, however small, makes the node resize during the
            // animation.
            sizeChanged[ i ] = ( ( b.getWidth() != widths[ i ] ) || ( b.getHeight() != heights[ i ] ) );

            final NodeLabelLayout[] nodeLabelLayouts = layoutContext.getNodeLabelLayouts( v );

            if( nodeLabelLayouts != null )
            {
                final NodeRealizer np = graph.getNodeRealizer( v );
                // box mirrors the node's current bounds, so the label's placement can be
                // recomputed from its own model and parameter.
                box.setSize( np.getWidth(), np.getHeight() );
                box.setLocation( np.getX(), np.getY() );

                // Only labels present on both sides are handled; extra labels on either side are
                // left alone.
                n = Math.min( np.labelCount(), nodeLabelLayouts.length );
                for( k = 0; k < n; ++k )
                {
                    final NodeLabel p = np.getLabel( k );

                    if( !equalsNullSafe( p.getModelParameter(), nodeLabelLayouts[ k ].getModelParameter() ) )
                    {
                        if( skipNodeLabelMorph )
                            p.setModelParameter( nodeLabelLayouts[ k ].getModelParameter() );
                        else
                        {
                            final OrientedBox current = p.getOrientedBox();
                            final Size size = new Size( current.getWidth(), current.getHeight() );
                            // Morph only when the label sits exactly where its model would put it;
                            // the target is where the new model places a label of the same size in
                            // the node's layout box b.
                            if( p.getLabelModel().getLabelPlacement( size, box,
                                p.getModelParameter() ).equals( current ) )
                            {
                                final OrientedBox target = nodeLabelLayouts[ k ].getLabelModel().getLabelPlacement(
                                    size, b, nodeLabelLayouts[ k ]
                                        .getModelParameter() );

                                // morph the label from its current placement to the new one
                                p.setModel( morphModel, new Renderer( current, target ) );
                            }
                            else
                            {
                                // current placement does not match the model, take the new parameter directly
                                p.setModelParameter( nodeLabelLayouts[ k ].getModelParameter() );
                            }
                        }
                    }
                }
            }
        }

        n = graph.edgeCount();
        bendDeltaX = new double[ n ][];
        bendDeltaY = new double[ n ][];
        bendIndex = new int[ n ][];
        sourcePoints = new Coord[ n ];
        targetPoints = new Coord[ n ];

        final EndpointMorphFactory endpointFactory = new EndpointMorphFactory( null );
        animatedItems = new LinkedHashMap();
        animatedItems.put( null, null );

        // With animateNodes off, changed edge labels take their new parameter at once.
        boolean skipEdgeLabelMorph = !isAnimateNodes();

        i = 0;
        final Rectangle2D.Double bounds = new Rectangle2D.Double();
        for( CurveCursor c = graph.edges(); c.ok(); c.next(), i++ )
        {
            final Edge edge = c.edge();
            final EdgeRealizer curve = graph.getEdgeRealizer( edge );
            curve.calcBounds( bounds );

            final EdgeLayout layout = layoutContext.getEdgeLayout( edge );
            // Such an edge keeps null entries in every per-edge array.
            if( layout == null )
            {
                Log.warn( "EdgeLayout is null! " + edge );
                continue;
            }

            final int lastBend = curve.bendCount();
            final int lastLayout = layout.pointCount();

            sourcePoints[ i ] = curve.getSourcePoint();
            targetPoints[ i ] = curve.getTargetPoint();

            EdgePort p;

            // remember the original port models and replace them by morphing ones
            p = EdgePort.sourcePortOf( curve );
            // A port already recorded is not swapped again, so its original model is stored only
            // once and the first morph stays.
            if( !animatedItems.containsKey( p ) )
            {
                animatedItems.put( p, p.getModel() );

                p.setModel( endpointFactory.create( sourcePoints[ i ], layout.getSourcePoint() ) );
            }
            p = EdgePort.targetPortOf( curve );
            if( !animatedItems.containsKey( p ) )
            {
                animatedItems.put( p, p.getModel() );

                p.setModel( endpointFactory.create( targetPoints[ i ], layout.getTargetPoint() ) );
            }

            // More layout points than bends: new bends are created so each layout point gets one.
            // Example: if the curve's single point maps to slot 1 of 3 layout points, the gap
            // before slot 1 inserts a bend ahead of it and the gap after appends one.
            if( lastLayout > lastBend )
            {
                bendDeltaX[ i ] = new double[ lastLayout ];
                bendDeltaY[ i ] = new double[ lastLayout ];
                bendIndex[ i ] = new int[ lastLayout ];
                int j, r = 0;
                final int points = curve.pointCount();

                Arrays.fill( bendIndex[ i ], -1 );

                // map every existing point to the nearest layout point
                for( j = 0; j < points; ++j, ++r )
                {
                    // The search starts one past the previous match and leaves room for the points
                    // still to map, so the mapping keeps the points' order.
                    r = findNearestBend( curve.getPoint( j ), layout, r, points
                        - j - 1 );
                    bendIndex[ i ][ r ] = j;
                }

                // Each gap between consecutive mapped slots, bounded by -1 and lastLayout at the
                // ends, is filled by adjustBendsFromSource.
                k = -1;
                for( r = 0; r < bendIndex[ i ].length; ++r )
                    if( bendIndex[ i ][ r ] > -1 )
                    {
                        adjustBendsFromSource( curve, layout, i, k, r );
                        k = r;
                    }
                adjustBendsFromSource( curve, layout, i, k, lastLayout );

                // Bends and layout points now pair one to one, so the deltas are plain
                // differences.
                j = 0;
                for( BendCursor bends = curve.bends(); bends.ok(); bends.next(), ++j )
                {
                    final Coord lp = layout.getPoint( j );
                    bendDeltaX[ i ][ j ] = lp.x - bends.bend().getX();
                    bendDeltaY[ i ][ j ] = lp.y - bends.bend().getY();
                }

                // The mapping is dropped here; in the other case it stays for the ranges below.
                bendIndex[ i ] = null;
            }
            else if( lastLayout < lastBend )
            {
                // Fewer layout points than bends: each layout point is matched to a bend, and
                // unmatched bends get deltas that move them onto the new segments.
                bendDeltaX[ i ] = new double[ lastBend ];
                bendDeltaY[ i ] = new double[ lastBend ];
                bendIndex[ i ] = new int[ lastBend ];
                int j, r = 0;

                Arrays.fill( bendIndex[ i ], -1 );

                // map every layout point to the nearest existing bend
                for( j = 0; j < lastLayout; ++j, ++r )
                {
                    final Coord lp = layout.getPoint( j );
                    // Here bendIndex is keyed by bend and holds the layout point index.
                    r = findNearestBend( lp, curve, r, lastLayout - j - 1 );
                    bendIndex[ i ][ r ] = j;
                    final Bend b = curve.getBend( r );
                    bendDeltaX[ i ][ r ] = lp.getX() - b.getX();
                    bendDeltaY[ i ][ r ] = lp.getY() - b.getY();
                }

                k = -1;
                for( r = 0; r < bendIndex[ i ].length; ++r )
                    if( bendIndex[ i ][ r ] > -1 )
                    {
                        adjustBendsFromTarget( layout, curve, i, k, r );
                        k = r;
                    }
                adjustBendsFromTarget( layout, curve, i, k, curve.pointCount() );
            }
            else
            {
                // Equal counts: the k-th bend pairs with the k-th layout point, e.g. bend (10, 20)
                // and point (40, 20) give delta (30, 0).
                bendDeltaX[ i ] = new double[ lastBend ];
                bendDeltaY[ i ] = new double[ lastBend ];
                int j = 0;
                for( BendCursor bends = curve.bends(); bends.ok(); bends.next(), ++j )
                {
                    final Coord lp = layout.getPoint( j );
                    bendDeltaX[ i ][ j ] = lp.getX() - bends.bend().getX();
                    bendDeltaY[ i ][ j ] = lp.getY() - bends.bend().getY();
                }
            }

            final EdgeLabelLayout[] edgeLabelLayouts = layoutContext.getEdgeLabelLayouts( edge );
            if( edgeLabelLayouts != null )
                for( k = 0, n = Math.min( curve.labelCount(), edgeLabelLayouts.length ); k < n; ++k )
                {
                    final EdgeLabel label = curve.getLabel( k );

                    if( !equalsNullSafe( label.getModelParameter(), edgeLabelLayouts[ k ]
                        .getModelParameter() ) )
                    {
                        if( skipEdgeLabelMorph )
                            label.setModelParameter( edgeLabelLayouts[ k ].getModelParameter() );
                        else
                        {
                            final OrientedBox current = label.getOrientedBox();
                            // The target uses the edge's layout and both end nodes' layouts, so
                            // the label morphs to where it will sit after the move.
                            final OrientedBox target = edgeLabelLayouts[ k ].getLabelModel().getLabelPlacement(
                                new Size( current.getWidth(), current.getHeight() ), layout,
                                layoutContext.getLayout( edge.source() ),
                                layoutContext.getLayout( edge.target() ),
                                edgeLabelLayouts[ k ].getModelParameter() );

                            label.setModel( morphModel, new Renderer( current, target ) );
                        }
                    }
                }
        }

        animatedItems.remove( null );

        // Only one view behaviour applies, checked in this order: anchor node, fit to view,
        // centred viewport, otherwise an immediate zoom to the new bounds.
        if( anchorNode != null )
        {
            NodeLayout b = layoutContext.getLayout( anchorNode );
            // Middle of the anchor node's layout box, e.g. x 100 and width 40 give 120.
            targetCenter = new Point2D.Double( b.getX() + b.getWidth() * 0.5, b.getY() + b
                .getHeight()
                * 0.5 );
        }
        else if( fitToView )
        {
            view.setModes( 21, 31 );
            view.updateView();
            Rectangle r = layoutContext.getBoundingBox();
            // With no bounding box the view keeps its centre and zoom.
            if( r != null )
            {
                transformBounds( graph, layoutContext, r );

                targetCenter = new Point2D.Double( r.getX()
                    + r.getWidth() * 0.5, r.getY() + r.getHeight() * 0.5 );

                // determine the zoom that fits the new layout, then restore the current view
                Rectangle viewport = view.getVisibleRect();
                double origZoom = view.getZoom();
                // zoomToRect only measures the fitting zoom here; the next two calls put the
                // viewport and zoom back so the animation starts from the current view.
                view.zoomToRect( r );
                double targetZoom = view.getZoom();
                view.zoomToRect( viewport );
                view.setZoom( origZoom );

                final ViewAnimationFactory animationFactory = new ViewAnimationFactory(
                    view );

                animation = animationFactory.createZoomAnimation( targetZoom, Points
                    .convert( targetCenter ), duration );

                // Prepared now so interpolate can drive it from the first step.
                animation.prepareTransition();
            }
        }
        else if( centerViewport )
        {
            view.setModes( 21, 31 );
            view.updateView();
        }
        else
        {
            // Default: the view is not animated; it jumps to the transformed new bounds before the
            // graph starts to move.
            Rectangle r = layoutContext.getBoundingBox();
            if( r != null )
            {
                transformBounds( graph, layoutContext, r );
                view.setModes( 21, 31 );
                view.updateView();
                view.zoomToRect( r );
            }
        }
    }

     /**
      * Two nulls are equal, a null and a non-null are not; otherwise a's equals decides.
      */
     private static boolean equalsNullSafe( final Object a, final Object b )
     {
         return a == null ? a == b : a.equals( b );
     }

    /**
     * Fills the gap between mapped layout slots k and l with one new bend per layout point
     * strictly between them, each projected onto the segment from the point mapped at k to the
     * point mapped at l. k = -1 stands for the source end and l = layout.pointCount() for the
     * target end.
     */
    private void adjustBendsFromSource( final EdgeRealizer curve,
        final EdgeLayout layout, final int i, final int k, final int l )
    {
        int r;

        // Adjacent or crossed slots leave nothing to fill.
        if( k >= l - 1 )
            return;

        // find pseudo start point and pseudo end point

        Coord pssp;
        // At the source end the segment starts at the source port point offset by the source
        // node's centre.
        if( k == -1 )
        {
            final NodeRealizer nr = curve.getSourceRealizer();
            final Coord sp = curve.getSourcePoint();
            pssp = new Coord( sp.getX() + nr.getCenterX(), sp.getY() + nr.getCenterY() );
        }
        else
            pssp = curve.getPoint( bendIndex[ i ][ k ] );
        Coord pstp;
        if( layout.pointCount() == l )
        {
            final NodeRealizer nr = curve.getTargetRealizer();
            final Coord tp = curve.getTargetPoint();
            pstp = new Coord( tp.getX() + nr.getCenterX(), tp.getY() + nr.getCenterY() );
        }
        else
            pstp = curve.getPoint( bendIndex[ i ][ l ] );

        // no bends yet or last segment: append the new bends directly
        if( curve.bendCount() == 0
            || layout.pointCount() == l )
        {
            // Bends are appended in r order; a null return ends the fill early, leaving fewer
            // bends than layout points.
            for( r = k + 1; r < l; ++r )
            {
                final Coord q = interpolatePoint( layout.getPoint( r ), pssp, pstp );
                if( curve.addBend( q.getX(), q.getY() ) == null )
                    return;
            }
            return;
        }

        // insert the new bends in front of the mapped bend
        int inserted = 0;
        // Every insertion uses the bend mapped at slot l as reference; a null return stops the
        // loop, and only successful insertions are counted.
        final Bend indexBend = curve.getBend( bendIndex[ i ][ l ] );
        for( r = k + 1; r < l; ++r )
        {
            final Coord q = interpolatePoint( layout.getPoint( r ), pssp, pstp );
            if( curve.insertBend( q.getX(), q.getY(), indexBend, 1 ) == null )
                break;
            ++inserted;
        }

        // Example: 2 bends inserted before bend 3 turn mapped indices 3 and 5 into 5 and 7, while
        // indices 0 to 2 stay.
        if( inserted > 0 )
        {
            // shift the indices behind the inserted bends

            final int cp = bendIndex[ i ][ l ];
            // Inserted bends push every later bend index up by their number, so the mapping still names
            // the same bends.
            for( r = 0; r < bendIndex[ i ].length; ++r )
                if( bendIndex[ i ][ r ] >= cp )
                    bendIndex[ i ][ r ] += inserted;
        }
    }

    /**
     * For bends between mapped bend slots k and l that have no layout point, stores the move that
     * brings each bend to its closest point on the layout segment from the point mapped at k to
     * the one mapped at l. The ends use the layout source and target points offset by the end
     * nodes' layout centres.
     */
    private void adjustBendsFromTarget( final EdgeLayout layout,
        final EdgeRealizer curve, final int i, final int k, final int l )
    {
        int j;

        // Adjacent slots have no unmatched bends between them.
        if( k >= l - 1 )
            return;

        Coord l0;
        if( -1 == k )
        {
            // The centre comes from the layout box, e.g. x 10 and width 20 give 20.
            final NodeLayout g = layoutContext.getLayout( curve.getEdge().source() );
            final Coord sp = layout.getSourcePoint();
            l0 = new Coord( sp.getX() + g.getX() + g.getWidth() * 0.5,
                sp.getY() + g.getY() + g.getHeight() * 0.5 );
        }
        else
            l0 = layout.getPoint( bendIndex[ i ][ k ] );
        Coord l1;
        if( curve.pointCount() == l )
        {
            final NodeLayout g = layoutContext.getLayout( curve.getEdge().target() );
            final Coord tp = layout.getTargetPoint();
            l1 = new Coord( tp.getX() + g.getX() + g.getWidth() * 0.5,
                tp.getY() + g.getY() + g.getHeight() * 0.5 );
        }
        else
            l1 = layout.getPoint( bendIndex[ i ][ l ] );

        for( j = k + 1; j < l; ++j )
        {
            final Bend b = curve.getBend( j );
            final Coord p = interpolatePointFromCoords( b.getX(),
                b.getY(), l0, l1 );
            // Projection minus current position; a bend already on the segment gets zero.
            bendDeltaX[ i ][ j ] = p.getX() - b.getX();
            bendDeltaY[ i ][ j ] = p.getY() - b.getY();
        }
    }

    /**
     * Returns the index of the layout point nearest to p by squared distance, scanning from start
     * while leaving at least remaining points after the candidate. Example: 5 layout points, start
     * 1 and remaining 2 check only indices 1 and 2. Ties keep the earlier index; if no index
     * qualifies, start is returned.
     */
    private int findNearestBend( final Coord p,
        final EdgeLayout layout, int start, final int remaining )
    {
        int j, nearest = start;
        double distance = Double.MAX_VALUE;
        final int lastLayout = layout.pointCount();

        for( j = start; j + remaining < lastLayout && j < lastLayout; ++j )
        {
            final Coord b = layout.getPoint( j );
            final double dx = p.getX() - b.getX();
            final double dy = p.getY() - b.getY();
            final double newDistance = dx * dx + dy * dy;
            if( distance > newDistance )
            {
                distance = newDistance;
                nearest = j;
            }
        }

        return nearest;
    }

    /**
     * Delegates to the BoundsTransformer given to the constructor.
     */
    Rectangle2D transformBounds( final Graph graph,
        final LayoutGraph layoutContext, final Rectangle2D r )
    {
        return transformer.transform( graph, layoutContext, r );
    }

    /**
     * Moves everything to progress ip. Node positions, sizes and port points are recomputed from
     * start and target each call, while bends move by the change since the previous call, so bends
     * end where prepareTransition aimed only if every call runs in sequence on the same graph.
     */
    public void interpolate( final double ip )
    {
        // Progress added since the last call; e.g. going from 0.25 to 0.5 with a bend delta of 40
        // moves the bend by 10.
        final double op = ip - progress;
        final double rip = 1 - ip;

        progress = ip;

        // Below 1 the geometry is blended; at 1 or above the transition finishes.
        if( ip < 1 )
        {
            int k, n, j;
            final boolean skipNodeLabelMorph = !isAnimateBends();
            int i = 0;

            for( SegmentIterator s = graph.nodes(); s.ok(); s.next(), i++ )
            {
                final Vertex v = s.node();
                final NodeLayout b = layoutContext.getLayout( v );
                final NodeRealizer np = graph.getNodeRealizer( v );

                // Example: width 100 to 200 at ip 0.25 gives 0.75 × 100 + 0.25 × 200 = 125.
                if( sizeChanged[ i ] )
                    np.setSize( rip * widths[ i ] + ip * b.getWidth(), rip
                        * heights[ i ] + ip * b.getHeight() );

                np.setLocation( rip * startX[ i ] + ip * b.getX(), rip
                    * startY[ i ] + ip * b.getY() );

                // Only labels carrying a Renderer, set up by prepareTransition, are blended.
                if( !skipNodeLabelMorph )
                    for( j = 0, n = np.labelCount(); j < n; ++j )
                    {
                        final NodeLabel p = np.getLabel( j );
                        final Object parameter = p.getModelParameter();
                        if( parameter instanceof Renderer )
                        {
                            ( (Renderer) parameter ).blend( rip, ip );
                            p.refreshPlacement();
                        }
                    }
            }

            final boolean skipEdgeLabelMorph = !isAnimateNodes();
            i = 0;
            for( CurveCursor c = graph.edges(); c.ok(); c.next(), i++ )
            {
                final Edge edge = c.edge();
                final EdgeLayout layout = layoutContext.getEdgeLayout( edge );

                final EdgeRealizer curve = graph.getEdgeRealizer( edge );

                Coord end = layout.getSourcePoint();
                Coord start = sourcePoints[ i ];

                // Port points blend linearly from the saved start point to the layout's point.
                curve.getSourcePort().setLocation( rip * start.getX() + ip * end.getX(), rip
                    * start.getY() + ip * end.getY() );

                end = layout.getTargetPoint();
                start = targetPoints[ i ];
                curve.getTargetPort().setLocation( rip * start.getX() + ip * end.getX(), rip
                    * start.getY() + ip * end.getY() );

                // move the bends by the share of this step
                j = 0;
                for( BendCursor bends = curve.bends(); bends.ok(); bends.next(), ++j )
                    bends.bend().moveBy( op * bendDeltaX[ i ][ j ], op
                        * bendDeltaY[ i ][ j ] );

                if( !skipEdgeLabelMorph )
                    for( j = 0, k = curve.labelCount(); j < k; ++j )
                    {
                        final EdgeLabel label = curve.getLabel( j );
                        final Object parameter = label.getModelParameter();

                        if( parameter instanceof Renderer )
                        {
                            ( (Renderer) parameter ).blend( rip, ip );
                            label.refreshPlacement();
                        }
                    }
            }

            if( !animatedItems.isEmpty() )
            {
                // Each swapped port's morphing model is advanced with the same weights.
                for( Object p : animatedItems.keySet() )
                    ( (MorphingModel) ( (EdgePort) p ).getModel() ).interpolate( rip, ip );
            }
        }
        else
        {
            // Node labels get their final model and parameter, replacing any morphing model.
            if( isAnimateBends() )
            {
                for( SegmentIterator s = graph.nodes(); s.ok(); s.next() )
                {
                    final Vertex v = s.node();
                    final NodeLabelLayout[] nodeLabelLayouts = layoutContext.getNodeLabelLayouts( v );

                    if( nodeLabelLayouts != null )
                    {
                        final NodeRealizer np = graph.getNodeRealizer( v );
                        for( int k = 0, n = Math.min( np.labelCount(), nodeLabelLayouts.length ); k < n; ++k )
                            np.getLabel( k ).setModel( nodeLabelLayouts[ k ].getLabelModel(), nodeLabelLayouts[ k ].getModelParameter() );
                    }
                }
            }

            if( isAnimateNodes() )
            {
                for( CurveCursor c = graph.edges(); c.ok(); c.next() )
                {
                    final Edge edge = c.edge();
                    final EdgeLabelLayout[] edgeLabelLayouts = layoutContext.getEdgeLabelLayouts( edge );
                    if( edgeLabelLayouts != null )
                    {
                        final EdgeRealizer curve = graph.getEdgeRealizer( edge );
                        for( int k = 0, n = Math
                            .min( curve.labelCount(), edgeLabelLayouts.length ); k < n; ++k )
                            curve.getLabel( k ).setModel(
                                edgeLabelLayouts[ k ].getLabelModel(),
                                edgeLabelLayouts[ k ].getModelParameter() );
                    }
                }
            }

            // Runs after the final label models are set and before ports get their original model
            // types back.
            LayoutApplier.apply( graph, layoutContext );

            // restore the original port models
            if( !animatedItems.isEmpty() )
            {
                for( Object item : animatedItems.entrySet() )
                {
                    final Map.Entry entry = (Map.Entry) item;
                    final EdgePort p = (EdgePort) entry.getKey();
                    ( (MorphingModel) p.getModel() ).interpolate( 0, 1 );
                    p.setModel( ( (EndpointModel) entry.getValue() ).getFactory().create(
                        p.getRealizer(), p.getLocation() ) );
                }
            }
        }

        // Anchor panning blends the view centre on every call, the final one included; fitToView
        // instead hands ip to the zoom animation.
        if( anchorNode != null )
            view
                .setCenter( rip * startCenter.getX()
                    + ip * targetCenter.getX(), rip
                    * startCenter.getY() + ip * targetCenter.getY() );
        else if( fitToView && animation != null )
            animation.interpolate( ip );
    }

    /**
     * Ends the transition: drops the port map, releases the zoom animation and returns the view to
     * the modes saved in prepareTransition before refreshing it.
     */
    public void release()
    {
        animatedItems = null;
        if( animation != null )
            animation.release();
        view.finishTransition();
        view.restoreState();
        view.setModes( savedModeX, savedModeY );
        view.resetBounds();
        view.updateView();
    }

    /**
     * Projects b onto segment p–q, so a new bend lies on the line between its neighbours.
     */
    private static Coord interpolatePoint( final Coord b,
        final Coord p, final Coord q )
    {
        return Geometry.closestPointOnSegment( b.getX(), b.getY(), p.getX(), p.getY(), q
            .getX(), q.getY() );
    }

    /**
     * The same projection for a point given as raw coordinates.
     */
    private static Coord interpolatePointFromCoords( final double bx,
        final double by, final Coord p, final Coord q )
    {
        return Geometry.closestPointOnSegment( bx, by, p.getX(), p.getY(), q.getX(), q.getY() );
    }

    /**
     * @return Returns the centerViewport.
     */
    public boolean isCenterViewport()
    {
        return centerViewport;
    }

    /**
     * 
     * @param centerViewport
     *            The centerViewport to set.
     */
    public void setCenterViewport( boolean centerViewport )
    {
        this.centerViewport = centerViewport;
    }
}
