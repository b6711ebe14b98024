package graph;

import com.google.android.libraries.places.internal.bq;
import com.google.android.libraries.places.internal.vp;

import java.util.ArrayList;
import java.util.HashSet;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

/**
 * Utility class to sort a DAG.
 */
public final class TopoSorter {
	public final Object bounded;
	public final Object adjacency;
	public final Object ordered;
	public final Object visiting;

	/**
	 * Creates a sorter with empty working collections.
	 */
	public TopoSorter() {
		bounded = new Pools.SimplePool(10);
		adjacency = new SimpleArrayMap<>();
		ordered = new ArrayList<>();
		visiting = new HashSet<>();
	}

	public TopoSorter(vp bounded, vp adjacency, vp ordered, bq visiting) {
		this.bounded = bounded;
		this.adjacency = adjacency;
		this.ordered = ordered;
		this.visiting = visiting;
	}

	/**
	 * Depth-first visit that appends {@code node} to {@code ordered} after all nodes it depends on.
	 *
	 * @throws RuntimeException if a cycle is found.
	 */
	public void visit(Object node, ArrayList ordered, HashSet visited) {
		// A node already in ordered is skipped, so a node reached through several paths is emitted
		// only once.
		if (ordered.contains(node))
			return;

		// A node that is still on the current depth-first path and is reached again means a back
		// edge, so the graph has a cycle.
		if (visited.contains(node))
			throw new RuntimeException("This graph contains cyclic dependencies");

		visited.add(node);
		// A node with no adjacency entry has no dependencies and goes straight to ordered.
		ArrayList n = (ArrayList) ((SimpleArrayMap) adjacency).get(node);
		if (n != null) {
			final int size = n.size();
			for (int i = 0; i < size; i++)
				visit(n.get(i), ordered, visited);
		}
		// The node leaves visited before it is appended, so other branches can still reach it
		// without a false cycle report. Dependencies land first: for A depending on B, ordered
		// becomes [B, A].
		visited.remove(node);
		ordered.add(node);
	}
}
