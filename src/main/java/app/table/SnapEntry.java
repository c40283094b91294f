package app.table;

import java.util.ArrayList;
import java.util.List;

/**
 * A snap candidate: the nodes whose snap lines it lines up with.
 */
public class SnapEntry {
	/**
	 * Untyped and empty at first; callers fill it.
	 */
	final List nodes = new ArrayList();
}
