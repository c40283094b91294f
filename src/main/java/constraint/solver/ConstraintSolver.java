/*
 * Places an ordered list of items at positions inside each item's bounds interval, keeping items
 * whose spans lie close together apart by a spacing. buildGraph links each pair of close items
 * from the lower to the higher index, and computeBound then sweeps the items left to right,
 * raising each lower position past its previous item and its linked predecessors. buildSolution
 * repeats that sweep in stricter modes (centered, cycled, bounded) and returns the first result
 * its rules accept. optimize reorders items while the resulting Solution improves, relax turns
 * lower positions into final ones by fixing items one at a time and narrowing the rest, and the
 * static arrange shifts items toward the end their direction names. graph, nodes, indexes and
 * widths are rebuilt on every buildSolution and shared with the helper classes given this solver.
 */
package constraint.solver;

import constraint.graph.Edge;
import constraint.graph.EdgeCursor;
import constraint.graph.Graph;
import constraint.graph.Node;
import constraint.graph.NodeMap;
import constraint.util.AbortCheck;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ConstraintSolver {
    /**
     * Read only by pickPosition: when true, each end of the movable window that reaches the first
     * or last item counts as half a rank step, which pulls the chosen position away from that end.
     */
    private boolean enabled = true;

    /**
     * Item order in this list is the index used by every array, node and bound below; optimize
     * changes it by moving entries in the list from getItems.
     */
    private final LayoutGraph items;
    private final boolean cyclic;
    private final BoundaryLimit boundary;

    /**
     * Tolerance for comparing positions, so values that miss a limit by less than this count as
     * meeting it.
     */
    private static final double EPSILON = 1e-6;
    /**
     * Used three ways: the span gap under which buildGraph links two items, the spacing
     * computeBound applies in centered mode without cycles, and the minimum distance kept above
     * the highest linked predecessor.
     */
    private static final double DEFAULT_WEIGHT = 2.5;

    /**
     * Rebuilt by buildGraph on every buildSolution call; node i stands for item i and indexes maps
     * each node back to i, so these stay valid only until the next rebuild.
     */
    private Graph graph;
    private NodeMap indexes;
    private Node[] nodes;
    private LayoutContext context;
    /**
     * Per-item spacing copied from Item.spacing by initWidths; used in cycled mode and by the
     * propagation helpers in relax.
     */
    private double[] widths;
    /**
     * Default local-to-global mapping passed to computeBound, as opposed to the SubsetIndex
     * instances findRange builds from pairs of positions.
     */
    private final IndexMap indexMap;

    private final AbortCheck progress;

    ConstraintSolver(LayoutGraph items, LayoutContext context) {
        this.items = items;
        this.context = context;
        this.cyclic = items.isCyclic();
        this.boundary = context.getModel().getBoundary();
        this.indexMap = new IndexMap(this);
        this.progress = AbortCheck.of(context.getSeed());
    }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /**
     * Hill-climbs over item order: for each movable range of the current best Solution it moves
     * one item, rebuilds the whole Solution, and keeps the move only if isBetterThan says it wins;
     * otherwise it moves the item back so the list is exactly as before. After an accepted move
     * the scan restarts with the new Solution's ranges, and the outer loop ends once no range
     * helps, the Solution reports it cannot improve, or the abort check fires.
     */
    public Solution optimize() {
        List itemList = items.getItems();
        Solution best = buildSolution(false);
        boolean changed = true;
        AbortCheck abort = AbortCheck.of(context.getSeed());
        while (best.canImprove() && changed && !abort.shouldStop()) {
            changed = false;
            ArrayList ranges = best.ranges;
            Range range = (Range) ranges.get(0);
            int i = 1;

            while (range != null) {
                if (!range.isMovable()) {
                    // next range if there is one.
                    range = (i < ranges.size()) ? (Range) ranges.get(i++) : null;
                    continue;
                }
                // A negative start moves the item at low to high, and a stop before start moves it
                // from stop to start; otherwise both stay 0 and the remove and add below put the
                // first item back where it was.
                int from = 0, to = 0;
                if (range.start < 0) {
                    from = range.low;
                    to = range.high;
                } else if (range.stop < range.start) {
                    from = range.stop;
                    to = range.start;
                }
                // Removing first shifts later entries down by one, so to is an index in the
                // shortened list; the undo below reverses exactly this pair of calls.
                itemList.add(to, (Item) itemList.remove(from));
                Solution candidate = buildSolution(false);
                if (candidate.isBetterThan(best)) {
                    best = candidate;
                    changed = true;
                    // The old ranges describe the old order, so the scan stops here and the outer
                    // loop restarts with best.ranges.
                    break;
                }
                // undo the move
                itemList.add(from, (Item) itemList.remove(to));
                // next range if there is one.
                range = (i < ranges.size()) ? (Range) ranges.get(i++) : null;
            }
        }
        return best;
    }

    /**
     * Builds a fresh graph and widths for the current order, then tries up to four sweeps of
     * increasing strictness: plain, centered, centered with cycle spacing, and the last again with
     * the boundary. A plain sweep that already reports ranges is returned at once. With
     * preferEmpty, used by relax, a valid stricter Solution is replaced by the one from the step
     * before it.
     */
    private Solution buildSolution(boolean preferEmpty) {
        buildGraph();
        initWidths();
        Solution plain = buildCandidate(null, false, false);
        if (plain.ranges.size() != 0) {
            return plain;
        }
        Solution centered = buildCandidate(null, false, true);
        if (centered.isValid()) {
            return (preferEmpty) ? plain : centered;
        }
        Solution cycled = buildCandidate(null, true, true);
        // Without a boundary there is no stricter mode, so the cycled sweep is returned even if it
        // is not valid.
        if (boundary == null || cycled.isValid()) {
            return (preferEmpty && cycled.isValid()) ? centered : cycled;
        }
        Solution bounded = buildCandidate(boundary, true, true);
        return (preferEmpty && bounded.isValid()) ? cycled : bounded;
    }

    /**
     * Sweeps the items in order, computing each BoundValue from the lower positions already set
     * for earlier items, and sums their costs. Items that canAdd accepts get a Range from
     * findRange. The boundary parameter hides the field, so the plain, centered and cycled sweeps
     * run with no boundary at all.
     */
    private Solution buildCandidate(BoundaryLimit boundary, boolean cycles, boolean center) {
        BoundValue[] values = new BoundValue[this.items.size()];
        int totalCost = 0; boolean forced = false;
        ArrayList ranges = new ArrayList();
        double[] lower = new double[this.items.size()];
        boolean[] pinned = new boolean[this.items.size()];
        for (int i = 0;i < this.items.size();i++) {
            this.progress.shouldStop();
            BoundValue entry = computeBound(i, lower, boundary, cycles, center, this.indexMap);
            // Must be written before the next iteration, since computeBound for i + 1 reads
            // lower[i] as its previous position.
            lower[i] = entry.value();
            pinned[i] = entry.isFixed();
            values[i] = entry;
            totalCost += entry.cost();
            if (entry.isForced()) {
                forced = true;
            }
            if (canAdd(entry, boundary, cycles, center))
                ranges.add(findRange(i, lower, pinned, boundary, cycles, center, entry.cost()));
        }
        // Records the mode: 0 plain, 1 centered, 3 centered with cycles, 2 cycles with a boundary.
        int summary = 3;
        if (!center) {
            summary = 0;
        } else if (!cycles) {
            summary = 1;
        } else if (boundary != null) {
            summary = 2;
        }
        return new Solution(values, summary, totalCost, forced, ranges);
    }

    /**
     * Forced entries always get a Range; clamped ones, linked ones unless a boundary exists and
     * the entry is not anchored, and capped ones without cycle spacing never do; the rest do
     * unless they are edge entries in a non-centered sweep.
     */
    private boolean canAdd(BoundValue entry, BoundaryLimit boundary, boolean cycles, boolean center) {
        if (entry.isForced()) {
            return true;
        }
        if (entry.isClamped() || (entry.isLinked() && (boundary == null || entry.isAnchored())) ||
            (entry.isCapped() && !cycles)) {
            return false;
        }
        return (!entry.isEdge() || center);
    }

    /**
     * Searches earlier positions for item index. i starts at the earliest item whose lower
     * position already reaches this item's upper bound; j is the highest position from i down to 1
     * where computeBound under SubsetIndex(index, i) costs more than currentCost, widened back to
     * the nearest pinned item when that entry is not fixed. k is the first position from j to i
     * whose trial mapping costs more than the current order, and n the first later position where
     * SubsetIndex(j, n) does; either is -1 when none exists.
     */
    private Range findRange(int index, double[] lower, boolean[] pinned, BoundaryLimit boundary, boolean cycles, boolean center, int currentCost) {
        Interval item = this.items.get(index).bounds();
        int i = index;
        for (int s = 0; s < index; s++) {
            // Example: with lower = {0, 4, 9} and an upper bound of 8 for item 3, s = 2 is the
            // first with lower >= 8, so i starts at 2.
            if (lower[s] >= item.upper()) {
                i = s;
                break;
            }
        }
        int j = 0;
        // Stops at 1, so j stays 0 when no position costs more; the inner walk also ends at 0 when
        // no earlier item is pinned.
        for (; i >= 1; i--) {
            BoundValue entry = computeBound(i, lower, boundary, cycles, center, new SubsetIndex(this, index, i));
            if (entry.cost() > currentCost) {
                j = i;
                if (!entry.isFixed()) {
                    // walk back to the closest pinned item
                    for (int p = i - 1; p >= 0; p--) {
                        j = p;
                        if (pinned[p]) break;
                    }
                }
                break;
            }
        }
        int k;
        for (k = j;k <= i;k++) {
            this.progress.shouldStop();
            int totalA = totalCost(lower, k, index, boundary, cycles, center, new SubsetIndex(this, index, k));
            int totalB = totalCost(lower, k, index, boundary, cycles, center, this.indexMap);
            if (totalA > totalB) {
                break;
            }
        }
        if (k > i) {
            k = -1;
        }

        int baseCost = totalCost(lower, j, index, boundary, cycles, center, this.indexMap);
        int n;
        for (n = j + 1;n <= index; n++) {
            int totalCost = totalCost(lower, j, index, boundary, cycles, center, new SubsetIndex(this, j, n));
            if (totalCost > baseCost) {
                break;
            }
        }
        if (n > index) {
            n = -1;
        }
        return new Range(index, k, j, n);
    }

    /**
     * Replays the sweep from start to index under the given mapping and returns the summed cost.
     * Positions before start are copied from lower and the rest recomputed into a scratch array,
     * so the caller's lower is never changed.
     */
    private int totalCost(double[] lower, int start, int index, BoundaryLimit boundary, boolean cycles, boolean center, IndexMap indexMap) {
        double[] values = new double[lower.length];
        for (int i = 0 ; i < start ; i++) {
            values[i] = lower[i];
        }
        int total = 0;
        for (int i = start; i <= index; i++) {
            BoundValue entry = computeBound(i, values, boundary, cycles, center, indexMap);
            values[i] = entry.value();
            total += entry.cost();
        }
        return total;
    }

    /**
     * Computes the lowest position item localIndex can take given the positions already in lower,
     * plus flag bits. Bit 1 marks a fixed item, 2 a result of the normal stages, 4 the linked
     * stage, 8 the cycled stage, 16 a boundary-supplied value, and 32 replaces 2 when the previous
     * item already lies above max. Each stage whose result would exceed max returns the previous
     * stage's value instead.
     */
    private BoundValue computeBound(int localIndex, double[] lower, BoundaryLimit boundary, boolean cycles, boolean center, IndexMap indexMap) {
        int globalIndex = indexMap.globalIndex(localIndex);
        Item item = this.items.get(globalIndex);
        boolean locked = isFixed(item);
        int flags = locked ? 1 : 0;
        double spacing = cycles ? this.widths[globalIndex] : (center ? DEFAULT_WEIGHT : 0.0);
        double min = item.bounds().lower(); double max = item.bounds().upper();
        // The first item in the mapping has no previous item, so -Double.MAX_VALUE lets min
        // decide.
        double prev = (localIndex > 0) ? lower[localIndex - 1] : -Double.MAX_VALUE;
        if (prev > max) {
            // A fixed item overshot by less than EPSILON keeps its upper bound instead of being
            // flagged as pushed past it.
            if (locked && prev < max + EPSILON) {
                return new BoundValue(max, (byte)(flags | 2), false);
            }
            return new BoundValue(prev, (byte)(flags | 32), false);
        }
        byte BOUND = (byte)(flags | 2);
        // Example: prev = 10 and min = 12 give 12 with the third argument true; prev = 14 gives 14
        // with false.
        if (!center)
            return (min > prev) ? new BoundValue(min, BOUND, true) : new BoundValue(prev, BOUND, false);
        double initial = Math.max(prev, min);
        double centered = -Double.MAX_VALUE;
        double adjacent = -Double.MAX_VALUE;
        // adjacent collects the highest predecessor position and centered the highest predecessor
        // position plus the larger of the two spacings; with no predecessors both stay at
        // -Double.MAX_VALUE, which adding DEFAULT_WEIGHT does not change, so baseline falls back
        // to prev.
        for (Integer predecessor : (List<Integer>) indexMap.before(localIndex)) {
            double predValue = lower[indexMap.localIndex(predecessor)];
            if (predValue > adjacent) {
                adjacent = predValue;
            }
            double candidate = predValue + Math.max(cycles ? this.widths[predecessor] : (center ? DEFAULT_WEIGHT : 0.0), spacing);
            if (candidate > centered) {
                centered = candidate;
            }
        }
        // Example: predecessors at 9 and 11 with prev = 10 give adjacent 13.5 and baseline 13.5;
        // with min = 12 and no cycles the result is 13.5 with the linked bit.
        adjacent += DEFAULT_WEIGHT;
        double baseline = Math.max(prev, adjacent);
        if (baseline > max)
            return new BoundValue(initial, BOUND, false);
        byte LINKED_BOUND = (byte)(BOUND | 0x4);
        if (!cycles)
            return (min > baseline) ? new BoundValue(min, LINKED_BOUND, true) : new BoundValue(baseline, LINKED_BOUND, false);
        // In cycled mode the gap to each predecessor is the larger of the two widths, and min wins
        // when it is above that limit.
        double cycleLimit = Math.max(baseline, initial);
        double limit = Math.max(prev, centered);
        boolean clamped = (min > limit);
        if (limit > max)
            return new BoundValue(cycleLimit, LINKED_BOUND, false);
        byte CYCLED_BOUND = (byte)(LINKED_BOUND | 0x8);
        // Only items that are not fixed go through the boundary, which limits the value into
        // [max2, +inf); if that lands above max the unlimited max2 is kept without bit 16.
        if (boundary != null && !locked) {
            double max2 = Math.max(limit, cycleLimit);
            double clamped2 = (boundary.limit(max2, new Interval(max2, Double.MAX_VALUE), this.cyclic));
            return (clamped2 > max) ? new BoundValue(max2, CYCLED_BOUND, clamped) :
                    new BoundValue(clamped2, (byte)(CYCLED_BOUND | 0x10), clamped);
        }

        return clamped ? new BoundValue(min, CYCLED_BOUND, true) :
                new BoundValue(limit, CYCLED_BOUND, false);
    }

    /**
     * Creates one node per item and an edge from an earlier to a later item when their spans are
     * closer than DEFAULT_WEIGHT, so every edge runs from a lower to a higher index; pickPosition
     * relies on this when it reads a source's rank.
     */
    private void buildGraph() {
        this.graph = new Graph();
        this.indexes = this.graph.createNodeMap();
        this.graph.addDataProvider("index", this.indexes);
        this.nodes = new Node[this.items.size()];
        for (int i = 0; i < this.items.size(); i++) {
            Node node = this.graph.createNode();
            this.nodes[i] = node;
            this.indexes.setInt(node, i);
        }
        Interval[] spans = new Interval[this.items.size()];
        for (int idx = 0; idx < this.items.size(); idx++) {
            Item item = this.items.get(idx);
            Interval itemSpan = item.span();
            spans[idx] = itemSpan;
            Node node = this.nodes[idx];
            // Compares each item with every earlier one, so the build is quadratic in the number
            // of items.
            for (int i = 0; i < idx; i++) {
                double distance = itemSpan.gap(spans[i]);
                // connect close items unless both of them are locked
                if (distance < DEFAULT_WEIGHT) {
                    if (!item.isLocked() || !this.items.get(i).isLocked()) {
                        Node predecessor = this.nodes[i];
                        this.graph.createEdge(predecessor, node);
                    }
                }
            }
        }
    }

    /**
     * Turns the lower positions of a Solution into final positions. Each item's free range runs
     * from its lower position to an upper position propagated back from the last item; items are
     * taken from a priority queue built over the gaps, placed by pickPosition and clampValue, and
     * fixed, after which upper bounds of earlier items and lower bounds of later items are
     * tightened from that point and their queue entries updated.
     */
    public void relax() {
        Solution best = buildSolution(true);
        this.progress.shouldStop();
        double[] lower = valuesOf(best);
        double[] upper = upperBounds(best);
        double[] gap = new double[this.items.size()];
        for (int i = 0;i < this.items.size();i++) {
            double g = upper[i] - lower[i];
            // A negative gap within EPSILON is rounding and collapses to the lower position; a
            // larger one means the propagated bounds conflict, so the item falls back to its own
            // bounds interval.
            if (g < 0.0) {
                if (-g < EPSILON) {
                    g = 0.0;
                    upper[i] = lower[i];
                } else {
                    Interval item = this.items.get(i).bounds();
                    lower[i] = item.lower();
                    upper[i] = item.upper();
                }
                g = upper[i] - lower[i];
            }
            gap[i] = Math.max(0.0, g);
        }
        this.progress.shouldStop();
        QueueEntry[] handles = new QueueEntry[this.items.size()];
        // The comparator is given this same gap array, so each later change to gap is followed by
        // update on that item's handle.
        PriorityQueue pending = buildQueue(gap, handles);
        while (!pending.isEmpty()) {
            QueueEntry head = pending.poll();
            pending.remove(head);
            int current = ((Integer)head.getValue()).intValue();
            // Clearing the handle marks the item as placed, so the tightening loops below no
            // longer touch its queue entry.
            handles[current] = null;
            double rawTarget = pickPosition(current, lower, upper, gap);
            Item item = this.items.get(current);
            double targetPoint = clampValue(current, rawTarget, lower, upper, best);
            Interval bounds = item.bounds();
            // If the point still lies more than EPSILON outside the item's own bounds, the
            // midpoint of those bounds is used instead.
            if (bounds.lower() > targetPoint + EPSILON || bounds.upper() + EPSILON < targetPoint)
                targetPoint = bounds.mid();
            this.items.setPosition(item, targetPoint);
            gap[current] = 0.0;
            lower[current] = targetPoint;
            upper[current] = targetPoint;
            // Propagation runs on a copy so only tightening is applied: earlier items' upper
            // bounds only decrease here, and later items' lower bounds only increase.
            double[] trial = new double[this.items.size()];
            for (int j = 0;j < this.items.size();j++) {
                trial[j] = upper[j];
            }
            if (current > 0) {
                propagateUpper(trial, current - 1, best);
                for (int k = 0;k < current;k++) {
                    if (trial[k] < upper[k]) {
                        upper[k] = trial[k];
                        gap[k] = upper[k] - lower[k];
                        if (handles[k] != null)
                            pending.update(handles[k], new Integer(k));
                    }
                }
            }
            trial = new double[this.items.size()];
            for (int k = 0;k < this.items.size();k++) {
                trial[k] = lower[k];
            }
            if (current >= this.items.size() - 1)
                continue;
            propagateLower(trial, current + 1, best);
            for (int n = current + 1;n < this.items.size();n++) {
                if (trial[n] > lower[n]) {
                    lower[n] = trial[n];
                    gap[n] = upper[n] - lower[n];
                    if (handles[n] != null)
                        pending.update(handles[n], new Integer(n));
                }
            }
        }
    }

    private void initWidths() {
        this.widths = new double[this.items.size()];
        for (int i = 0;i < this.items.size();i++) {
            this.widths[i] = this.items.get(i).spacing();
        }
    }

    private static boolean isFixed(Item item) {
        return (item.isLocked() || item.isPinned());
    }

    private double[] valuesOf(Solution solution) {
        double[] values = new double[this.items.size()];
        for (int i = 0;i < this.items.size();i++) {
            values[i] = solution.values[i].value();
        }
        return values;
    }

    /**
     * Starts from a zeroed array that propagateUpper fills from the last index down, so target[i +
     * 1] is set before item i reads it.
     */
    private double[] upperBounds(Solution solution) {
        double[] bounds = new double[this.items.size()];
        propagateUpper(bounds, bounds.length - 1, solution);
        return bounds;
    }

    /**
     * From index down to 0, anchored items get their own upper bound; others the smallest of the
     * next item's bound, the limits from linked successors and their own upper bound, passed
     * through the boundary when clamped. Example: next bound 20, a linked successor at 18 with
     * widths 2.5 and 3, and own upper 22 give min(20, 15, 22) = 15.
     */
    private void propagateUpper(double[] target, int index, Solution solution) {
        for (int i = index;i >= 0;i--) {
            BoundValue entry = solution.values[i];
            if (entry.isAnchored()) {
                target[i] = this.items.get(i).bounds().upper();
                continue;
            }
            double successorBound = Double.MAX_VALUE;
            if (i < this.items.size() - 1) {
                successorBound = minSuccessor(i, target[i + 1], target, solution);
            }
            successorBound = Math.min(successorBound, this.items.get(i).bounds().upper());
            if (entry.isClamped()) {
                successorBound = this.boundary.limit(successorBound, new Interval(-Double.MAX_VALUE, successorBound), this.cyclic);
            }
            target[i] = successorBound;
        }
    }

    /**
     * Mirror of propagateUpper from index up to the last item: anchored items take their own lower
     * bound, others the largest of the previous item's bound, the linked predecessor limits and
     * their own lower bound.
     */
    private void propagateLower(double[] target, int index, Solution solution) {
        for (int i = index;i < this.items.size();i++) {
            BoundValue entry = solution.values[i];
            if (entry.isAnchored()) {
                target[i] = this.items.get(i).bounds().lower();
                continue;
            }
            double predecessorBound = -Double.MAX_VALUE;
            if (i > 0) {
                predecessorBound = maxPredecessor(i, target[i - 1], target, solution);
            }
            predecessorBound = Math.max(predecessorBound, this.items.get(i).bounds().lower());
            if (entry.isClamped()) {
                predecessorBound = this.boundary.limit(predecessorBound, new Interval(predecessorBound, Double.MAX_VALUE), this.cyclic);
            }
            target[i] = predecessorBound;
        }
    }

    /**
     * Raises baseValue to keep this item at least the larger of the two widths above each
     * predecessor; an entry that is not linked keeps baseValue.
     */
    private double maxPredecessor(int index, double baseValue, double[] values, Solution solution) {
        BoundValue entry = solution.values[index];
        if (!entry.isLinked()) {
            return baseValue;
        }
        double width = this.widths[index];
        double running = baseValue;
        for (Integer predecessor : (List<Integer>) this.indexMap.before(index)) {
            running = Math.max(running, values[predecessor] + Math.max(width, this.widths[predecessor]));
        }
        return running;
    }

    /**
     * Lowers baseValue so this item stays the larger width below each successor; unlike
     * maxPredecessor, the linked test applies to each successor, not to this item.
     */
    private double minSuccessor(int index, double baseValue, double[] values, Solution solution) {
        double width = this.widths[index];
        for (Integer successor : (List<Integer>) this.indexMap.after(index)) {
            BoundValue entry = solution.values[successor];
            if (!entry.isLinked()) {
                continue;
            }
            baseValue = Math.min(baseValue, values[successor] - Math.max(width, this.widths[successor]));
        }
        return baseValue;
    }

    /**
     * Keeps each returned handle so relax can update or skip entries later.
     */
    private PriorityQueue buildQueue(double[] values, QueueEntry[] entries) {
        PriorityQueue queue = new PriorityQueue(this.items.size(), new QueueComparator(this, values));
        for (int i = 0;i < this.items.size();i++) {
            entries[i] = queue.insert(new Integer(i), this.items.get(i));
        }
        return queue;
    }

    /**
     * The window grows left and right over items whose gap exceeds EPSILON and includes the first
     * item on each side that cannot move; that item's lower or upper position bounds the span.
     * Items in the window are ranked by the longest chain of in-window edges ending at them, and
     * the target sits at rank[index] out of rank[right] steps along the span.
     */
    private double pickPosition(int index, double[] lower, double[] upper, double[] gap) {
        double bestLower = lower[index];
        int left = index;
        int start = index - 1;
        // extend to the left over items that still have room to move
        while (start >= 0) {
            bestLower = lower[start];
            left = start;
            if (gap[start] > EPSILON) {
                start--;
                continue;
            }
            break;
        }
        // start reaches -1 only when every item to the left still has room, so the window is open
        // at the low end.
        boolean startEdge = (start == -1);
        double bestUpper = upper[index];
        int right = index;
        int end = index + 1;
        // extend to the right over items that still have room to move
        while (end < this.items.size()) {
            bestUpper = upper[end];
            right = end;
            if (gap[end] > EPSILON) {
                end++;
                continue;
            }
            break;
        }
        boolean endEdge = (end == this.items.size());
        int[] rank = new int[this.items.size()];
        // Ranks are made non-decreasing by also taking the previous item's rank, and edges from
        // outside the window are ignored; since edges run from lower to higher indexes, each
        // source rank is final when read.
        for (int i = left;i <= right;i++) {
            EdgeCursor iterator = this.nodes[i].inEdges();
            while (iterator.ok()) {
                Edge edge = iterator.edge();
                int indexNum = this.indexes.getInt(edge.source());
                if (indexNum >= left) {
                    rank[i] = Math.max(rank[i], rank[indexNum] + 1);
                }
                iterator.next();
            }
            if (i > 0) {
                rank[i] = Math.max(rank[i], rank[i - 1]);
            }
        }
        double total = rank[right];
        double position = rank[index];
        if (this.enabled) {
            total += (startEdge ? 0.5D : 0.0D) + (
                    endEdge ? 0.5D : 0.0D);
            position += startEdge ? 0.5D : 0.0D;
        }
        // Example: span 0 to 30, rank[index] = 1 and rank[right] = 3 give 10; with enabled and the
        // low end open, total 3.5 and position 1.5 give about 12.86. The midpoint is used only
        // when total stays 0.
        return (total == 0.0D) ? (bestLower + (bestUpper - bestLower) / 2.0D) : (bestLower + (bestUpper - bestLower) / total * position);
    }

    /**
     * Fits value into [lower, upper]: a clamped entry goes straight through the boundary; others
     * are clamped, then narrowed to the limits from predecessors' lower and successors' upper
     * positions when those leave a non-empty range.
     */
    private double clampValue(int index, double value, double[] lower, double[] upper, Solution solution) {
        BoundValue entry = solution.values[index];
        Interval bounds = new Interval(lower[index], upper[index]);
        if (entry.isClamped()) {
            return this.boundary.limit(value, bounds, this.cyclic);
        }
        double clamped = bounds.clamp(value);
        double min = maxPredecessor(index, bounds.lower(), lower, solution);
        double max = minSuccessor(index, bounds.upper(), upper, solution);
        if (max >= min) {
            bounds = new Interval(min, max);
            clamped = bounds.clamp(clamped);
        }
        // The boundary may pick a region of the narrowed bounds for items that are not anchored; a
        // negative findIndex leaves the plain clamp.
        if (this.boundary != null && !entry.isAnchored()) {
            int region = this.boundary.findIndex(bounds, this.cyclic, 2);
            if (region >= 0) {
                return this.boundary.clampTo(clamped, bounds, this.cyclic, region);
            }
        }
        return clamped;
    }

    /**
     * Shifts items with direction 1 up and those with direction -1 down, as far as their bounds,
     * the required space to items on that side and the boundary allow, and only when that gains
     * ground. The upward pass runs from the last item and the downward pass from the first, so
     * items on the side moved toward are already placed when they limit the current one.
     */
    public static void arrange(LayoutGraph graph, LayoutContext context) {
        boolean cyclic = graph.isCyclic();
        BoundaryLimit boundary = context.getModel().getBoundary();
        int size = graph.size();
        // items with direction 1 move towards their upper bound, last to first
        for (int i = size - 1; i >= 0; i--) {
            Item item = graph.get(i);
            int direction = item.direction();
            if (direction == 1) {
                double maxVal = item.bounds().upper();
                double maxSpace = requiredSpace(item, context);
                for (int ahead = i + 1; ahead < size; ahead++) {
                    Item element = graph.get(ahead);
                    double localSpace = requiredSpace(element, context);
                    // Example: required spaces 3 and 5 and a later item at 40 whose span lies 4
                    // away give projected 5 and cap maxVal at 35.
                    double projected = Math.max(maxSpace, localSpace);
                    double dist = item.span().gap(element.span());
                    // Items whose spans touch, or lie closer than the required space, limit an
                    // upward move.
                    if (dist == 0.0 || dist < projected)
                        maxVal = Math.min(maxVal, graph.position(element) - projected);
                }
                double current = graph.position(item);
                // Fixed items ignore the boundary; for others an interval the boundary does not
                // accept keeps the item where it is.
                if (boundary != null && !isFixed(item))
                    maxVal = boundary.accepts(new Interval(current, maxVal), cyclic) ?
                            boundary.limit(maxVal, new Interval(current, maxVal), cyclic) : current;
                if (maxVal > current)
                    graph.setPosition(item, maxVal);
            }
        }
        // items with direction -1 move towards their lower bound, first to last
        for (int i = 0; i < size; i++) {
            Item item = graph.get(i);
            int direction = item.direction();
            if (direction == -1) {
                double minVal = item.bounds().lower();
                double localSpace1 = requiredSpace(item, context);
                for (int front = i - 1; front >= 0; front--) {
                    Item element = graph.get(front);
                    double localSpace2 = requiredSpace(element, context);
                    double maxSpace = Math.max(localSpace1, localSpace2);
                    double dist = item.span().gap(element.span());
                    if (dist < maxSpace)
                        minVal = Math.max(minVal, graph.position(element) + maxSpace);
                }
                double current = graph.position(item);
                if (boundary != null && !isFixed(item))
                    minVal = boundary.accepts(new Interval(current, minVal), cyclic) ?
                            boundary.limit(minVal, new Interval(current, minVal), cyclic) : current;
                if (minVal < current)
                    graph.setPosition(item, minVal);
            }
        }
    }

    /**
     * Uses the lower end of the item's group bounds when it has a group, otherwise the largest
     * such value found under its owner.
     */
    private static double requiredSpace(Item item, LayoutContext context) {
        SolverFlags model = context.getModel();
        if (item.group() != null) {
            return model.getGroupBounds(item.group()).lower();
        }
        return maxSpaceOf(item.owner(), context);
    }

    /**
     * Walks owners depth-first with an explicit stack, taking the largest lower group bound among
     * items that have a group and descending into any item's owner that differs from the group
     * being scanned; returns 0 for a null group or no grouped items.
     */
    private static double maxSpaceOf(ItemGroup group, LayoutContext context) {
        if (group == null)
            return 0.0;
        double result = 0.0;
        SolverFlags model = context.getModel();
        ArrayList stack = new ArrayList();
        stack.add(group);
        while (!stack.isEmpty()) {
            ItemGroup parent = (ItemGroup)stack.remove(stack.size() - 1);
            Iterator iterator = parent.items().iterator();
            while (iterator.hasNext()) {
                Item item = (Item) iterator.next();
                if (item.group() != null) {
                    result = Math.max(result, model.getGroupBounds(item.group()).lower());
                    continue;
                }
                if (item.owner() != null && item.owner() != parent)
                    stack.add(item.owner());
            }
        }
        return result;
    }

    /**
     * Static accessors let helper classes given this solver read its graph state; nodes and
     * indexes are null before the first buildGraph and replaced on each rebuild.
     */
    static Node[] nodesOf(ConstraintSolver solver) {
        return solver.nodes;
    }

    static NodeMap indexesOf(ConstraintSolver solver) {
        return solver.indexes;
    }

    static LayoutGraph itemsOf(ConstraintSolver solver) {
        return solver.items;
    }

}
