package app.tree;

/**
 * A node of a {@link RedBlackTree}; it keeps its value for as long as it is in the tree.
 */
public class TreeNode {
  final RedBlackTree tree;
  final Object value;
  TreeNode left;
  TreeNode right;
  TreeNode parent;
  boolean red;

  TreeNode(RedBlackTree tree, Object value) {
    this.tree = tree;
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  /** The in-order successor, or null at the end. */
  public TreeNode next() {
    // The sentinel is never returned; null marks each end instead.
    TreeNode nil = tree.nil;
    if (right != nil) {
      return tree.minimum(right);
    }
    TreeNode n = this;
    TreeNode p = parent;
    // Climb while coming from a right child. The first ancestor reached from its left side is the
    // successor.
    while (p != nil && n == p.right) {
      n = p;
      p = p.parent;
    }
    return p == nil ? null : p;
  }

  /** The in-order predecessor, or null at the start. */
  public TreeNode prev() {
    TreeNode nil = tree.nil;
    if (left != nil) {
      TreeNode n = left;
      while (n.right != nil) {
        n = n.right;
      }
      return n;
    }
    TreeNode n = this;
    TreeNode p = parent;
    // This mirrors next(): the first ancestor reached from its right side is the predecessor.
    while (p != nil && n == p.left) {
      n = p;
      p = p.parent;
    }
    return p == nil ? null : p;
  }
}
