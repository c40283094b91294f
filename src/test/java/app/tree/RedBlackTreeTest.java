/*
 * Checks a red-black tree of int values whose nodes link to their sorted neighbours through next
 * and prev. The tests expect locate to return the node with the greatest value at or below the
 * argument, or null below the smallest value. They expect insertAt to place a new node directly
 * after a given node, and removeRange to drop an inclusive span.
 */
package app.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.junit.Test;

public class RedBlackTreeTest {
  /**
   * Collects nodes in sorted order by following next from the given node to the end.
   */
  private static List<TreeNode> walk(TreeNode first) {
    List<TreeNode> out = new ArrayList<>();
    for (TreeNode n = first; n != null; n = n.next()) {
      out.add(n);
    }
    return out;
  }

  @Test
  public void locateIsAFloorAndInsertAtPlacesASuccessor() {
    RedBlackTree tree = new RedBlackTree();
    TreeNode ten = tree.insert(10);
    tree.insert(30);
    tree.insert(20);
    assertNull(tree.locate(5));
    assertSame(ten, tree.locate(15));
    assertEquals(20, tree.locate(20).getValue());
    // 12 sits between 10 and 20, so placing it right after ten keeps the sorted order.
    TreeNode at = tree.insertAt(ten, 12);
    assertSame(ten, at.prev());
    assertEquals(20, at.next().getValue());
    assertEquals(4, walk(ten).size());
  }

  @Test
  public void removeRangeIsInclusiveAndKeepsTheOtherNodes() {
    RedBlackTree tree = new RedBlackTree();
    Random random = new Random(3);
    // -1 sits below every random value (0 to 999), so locate(-1) always finds the first node; seed
    // 3 makes the run repeatable.
    tree.insert(-1);
    for (int i = 0; i < 300; i++) {
      tree.insert(random.nextInt(1000));
    }
    List<TreeNode> all = walk(tree.locate(-1));
    // Because locate is a floor, from and to are existing nodes at or below 300 and 700.
    TreeNode from = tree.locate(300);
    TreeNode to = tree.locate(700);
    List<TreeNode> kept = new ArrayList<>(all.subList(0, all.indexOf(from)));
    kept.addAll(all.subList(all.indexOf(to) + 1, all.size()));
    tree.removeRange(from, to);
    assertEquals(kept, walk(tree.locate(-1)));
    // 2000 is above every value, so the floor is the last node left.
    assertSame(kept.get(kept.size() - 1), tree.locate(2000));
  }
}
