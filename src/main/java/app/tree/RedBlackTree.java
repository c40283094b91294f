package app.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A red-black tree of values in sequence. Values inserted with {@link #insert(Object)} are placed
 * by their natural order; {@link #insertAt(TreeNode, Object)} places a value right after a node.
 * Nodes never exchange values, so a node found once stays valid until it is removed.
 */
public class RedBlackTree {
  /**
   * This sentinel stands for every empty child and the root's parent. It reads black (red is false
   * by default), which stops insertFixup at the root.
   */
  final TreeNode nil = new TreeNode(this, null);
  private TreeNode root = nil;

  public RedBlackTree() {
    nil.left = nil;
    nil.right = nil;
    nil.parent = nil;
  }

  /** Inserts the value after every value not greater than it. */
  public TreeNode insert(Object value) {
    TreeNode parent = nil;
    TreeNode n = root;
    boolean left = false;
    while (n != nil) {
      parent = n;
      // Equal values go right, so a new value lands after its equals and equal values keep their
      // insertion order.
      left = compare(value, n.value) < 0;
      n = left ? n.left : n.right;
    }
    return link(parent, left, value);
  }

  /** The node of the last value not greater than the key, or null if there is none. */
  public TreeNode locate(Object key) {
    TreeNode found = null;
    TreeNode n = root;
    while (n != nil) {
      // The <= keeps walking right past equal values, so the last of several equal values is
      // found.
      if (compare(n.value, key) <= 0) {
        found = n;
        n = n.right;
      } else {
        n = n.left;
      }
    }
    return found;
  }

  /** Inserts the value as the immediate successor of the given node, without comparing. */
  public TreeNode insertAt(TreeNode at, Object value) {
    // Without a right subtree, the successor slot is this empty right child. Otherwise it is the
    // empty left child of the right subtree's minimum.
    if (at.right == nil) {
      return link(at, false, value);
    }
    return link(minimum(at.right), true, value);
  }

  /** Removes the nodes from first to last, both included; first must not come after last. */
  public void removeRange(TreeNode first, TreeNode last) {
    // All nodes are collected before any is deleted, because next() must not run on a node that
    // has already been removed. If last does not follow first, next() reaches null and the loop
    // throws a NullPointerException.
    List<TreeNode> doomed = new ArrayList<>();
    for (TreeNode n = first; ; n = n.next()) {
      doomed.add(n);
      if (n == last) {
        break;
      }
    }
    for (TreeNode n : doomed) {
      delete(n);
    }
  }

  private static int compare(Object a, Object b) {
    // Values must be mutually Comparable, or this cast throws ClassCastException.
    return ((Comparable) a).compareTo(b);
  }

  TreeNode minimum(TreeNode n) {
    while (n.left != nil) {
      n = n.left;
    }
    return n;
  }

  private TreeNode link(TreeNode parent, boolean left, Object value) {
    TreeNode z = new TreeNode(this, value);
    z.left = nil;
    z.right = nil;
    z.parent = parent;
    z.red = true;
    if (parent == nil) {
      root = z;
    } else if (left) {
      parent.left = z;
    } else {
      parent.right = z;
    }
    insertFixup(z);
    return z;
  }

  private void insertFixup(TreeNode z) {
    while (z.parent.red) {
      TreeNode grand = z.parent.parent;
      boolean parentLeft = z.parent == grand.left;
      TreeNode uncle = parentLeft ? grand.right : grand.left;
      // A red uncle only needs recolouring, which moves the violation two levels up.
      if (uncle.red) {
        z.parent.red = false;
        uncle.red = false;
        grand.red = true;
        z = grand;
      } else {
        // An inner child is first rotated to the outer side, so that one rotation at grand
        // finishes the repair.
        if (z == (parentLeft ? z.parent.right : z.parent.left)) {
          z = z.parent;
          rotate(z, parentLeft);
        }
        z.parent.red = false;
        grand.red = true;
        rotate(grand, !parentLeft);
      }
    }
    // Recolouring may have made the root red, so it is reset to black here.
    root.red = false;
  }

  /** Rotates left (the right child comes up) or right (the left child comes up). */
  private void rotate(TreeNode x, boolean leftward) {
    TreeNode y = leftward ? x.right : x.left;
    TreeNode inner = leftward ? y.left : y.right;
    if (leftward) {
      x.right = inner;
    } else {
      x.left = inner;
    }
    if (inner != nil) {
      inner.parent = x;
    }
    y.parent = x.parent;
    // replaceChild reads x.parent, so it must run before x.parent becomes y.
    replaceChild(x, y);
    if (leftward) {
      y.left = x;
    } else {
      y.right = x;
    }
    x.parent = y;
  }

  private void replaceChild(TreeNode old, TreeNode n) {
    if (old.parent == nil) {
      root = n;
    } else if (old == old.parent.left) {
      old.parent.left = n;
    } else {
      old.parent.right = n;
    }
  }

  private void transplant(TreeNode u, TreeNode v) {
    replaceChild(u, v);
    // This sets v.parent even when v is nil, so deleteFixup can climb from the sentinel.
    v.parent = u.parent;
  }

  private void delete(TreeNode z) {
    TreeNode y = z;
    // This is the colour that leaves its place: z's own, or its successor's when z has two
    // children.
    boolean yWasRed = y.red;
    TreeNode x;
    if (z.left == nil) {
      x = z.right;
      transplant(z, z.right);
    } else if (z.right == nil) {
      x = z.left;
      transplant(z, z.left);
    } else {
      // With two children, the successor node itself takes z's place, so no node changes its value
      // and other references stay valid.
      y = minimum(z.right);
      yWasRed = y.red;
      x = y.right;
      if (y.parent == z) {
        // x may be nil. Its parent is set anyway so deleteFixup can find x's sibling.
        x.parent = y;
      } else {
        transplant(y, y.right);
        y.right = z.right;
        y.right.parent = y;
      }
      transplant(z, y);
      y.left = z.left;
      y.left.parent = y;
      y.red = z.red;
    }
    // Removing a red node keeps every black height the same.
    if (!yWasRed) {
      deleteFixup(x);
    }
  }

  private void deleteFixup(TreeNode x) {
    // x carries an extra black. The loop pushes it up, or removes it by recolouring and rotating.
    while (x != root && !x.red) {
      boolean isLeft = x == x.parent.left;
      TreeNode w = isLeft ? x.parent.right : x.parent.left;
      // A red sibling is rotated up, which leaves x with a black sibling and one of the other
      // cases.
      if (w.red) {
        w.red = false;
        x.parent.red = true;
        rotate(x.parent, isLeft);
        w = isLeft ? x.parent.right : x.parent.left;
      }
      TreeNode near = isLeft ? w.left : w.right;
      TreeNode far = isLeft ? w.right : w.left;
      if (!near.red && !far.red) {
        w.red = true;
        x = x.parent;
      } else {
        if (!far.red) {
          near.red = false;
          w.red = true;
          rotate(w, !isLeft);
          w = isLeft ? x.parent.right : x.parent.left;
          far = isLeft ? w.right : w.left;
        }
        w.red = x.parent.red;
        x.parent.red = false;
        far.red = false;
        rotate(x.parent, isLeft);
        // Setting x to the root ends the loop.
        x = root;
      }
    }
    // A red x absorbs the extra black, and the root ends black.
    x.red = false;
  }
}
