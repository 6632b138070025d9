/*
 * Runs a grid search over ElementState nodes and also fills other roles chosen by kind, all
 * sharing five Object slots. With kind 4, openSet is a PriorityQueue and closedSet an ArrayList.
 * findPath fills the start, target and grid slots, then calls search, which polls nodes, closes
 * them and relaxes their hex neighbours through expandNeighbors and relaxNeighbor. findPath then
 * walks parent links back from the target. The kind 5 and kind 6 constructors fill the slots read
 * by the zza and zzb_3 overrides, and bindActors refills them with named actors.
 */
package app.screenui;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.internal.ads.q9;
import com.google.android.gms.internal.ads.y9;
import com.google.android.gms.internal.ads.zzcal;
import com.google.android.gms.internal.ads.zzdrd;
import com.google.android.gms.internal.ads.zzdrh;
import com.google.android.gms.internal.ads.zzdrn;
import com.google.android.gms.internal.ads.zzdro;
import com.google.android.gms.internal.ads.zzdrr;
import com.google.android.gms.internal.ads.zzdrs;
import com.google.android.gms.internal.ads.zzehm;
import com.google.android.gms.internal.ads.zzehr;
import com.google.android.gms.internal.ads.zzezf;
import com.google.android.gms.internal.ads.zzezr;

import app.board.ElementState;
import app.widget.ActorButton;
import app.widget.PanelLoader;
import app.widget.SpriteActor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Queue;

public class PathFinder implements zzdrd, zzf {
	/**
	 * Only kind 4 creates the queue and list that the search methods cast openSet and closedSet
	 * to; under any other kind those methods fail on a null or differently typed slot.
	 */
	public final int kind;
	// Shared slots; what they hold depends on kind.
	public Object openSet;
	public Object closedSet;
	public Object targetNode;
	public Object startNode;
	public Object grid;

	public PathFinder(zzehm loader, zzcal future, zzezr response, zzezf adConfig, zzehr listener) {
		this.kind = 6;
		this.targetNode = loader;
		this.grid = future;
		this.openSet = response;
		this.closedSet = adConfig;
		this.startNode = listener;
	}

	public PathFinder(q9 owner, y9 details, Long value, String label) {
		this.kind = 5;
		this.targetNode = this;
		this.closedSet = owner;
		this.startNode = details;
		this.grid = value;
		this.openSet = label;
	}

	public PathFinder(int kind) {
		this.kind = kind;
		if (kind == 4) {
			// No comparator is given, so the poll order comes from ElementState's natural
			// ordering.
			this.openSet = new PriorityQueue();
			this.closedSet = new ArrayList();
		}

	}

	/**
	 * contains scans the whole list using equals, so each check costs time in proportion to the
	 * number of closed nodes; null never counts as closed.
	 */
	public boolean isClosed(ElementState node) {
		boolean closed;
		if (node != null && ((List)this.closedSet).contains(node)) {
			closed = true;
		} else {
			closed = false;
		}

		return closed;
	}

	public boolean isOpen(ElementState node) {
		// The queue is scanned linearly too, and may hold the same node more than once after
		// relaxNeighbor re-adds it.
		return !(node == null || !((Queue)this.openSet).contains(node));
	}

	/**
	 * Reads the slots in the layout the kind 6 constructor sets: response, config and listener
	 * come from openSet, closedSet and startNode, and the future comes from grid.
	 */
	@Override
	public void zza(View view) {
		((zzcal)this.grid).zzd(((zzehm)this.targetNode).d.zza((zzezr)this.openSet, (zzezf)this.closedSet, view, (zzehr)this.startNode));
	}

	@Override
	public zzdrn zza() {
		long value = (Long)this.grid;
		y9 details = (y9)this.startNode;
		return zzdro.zza(value, details.a, zzdrh.zzc(details.b), (q9)this.closedSet, (String)this.openSet);
	}

	@Override
	public void zzb() {
	}

	/**
	 * Takes the same inputs as zza but builds its result through zzdrs instead of zzdro.
	 */
	@Override
	public zzdrr zzb_3() {
		long value = (Long)this.grid;
		y9 details = (y9)this.startNode;
		return zzdrs.zza(value, details.a, zzdrh.zzc(details.b), (q9)this.closedSet, (String)this.openSet);
	}

	@Override
	public void zzc() {
	}

	/**
	 * Worked example: even-row node (3,2) checks (2,1), (3,1), (2,2), (4,2), (2,3) and (3,3),
	 * while odd-row node (3,1) checks (3,0), (4,0), (2,1), (4,1), (3,2) and (4,2). Each neighbour
	 * that is present is relaxed with step cost 1.
	 */
	public void expandNeighbors(ElementState node) {
		Objects.requireNonNull(node);
		ArrayList<ElementState> neighbors = new ArrayList<>();
		// Hex grid: the neighbour offsets depend on whether the row is even or odd.
		if (node.posY % 2 == 0) {
			if (node.getAt(node.posX - 1, node.posY - 1) != null) {
				neighbors.add(node.getAt(node.posX - 1, node.posY - 1));
			}

			if (node.getAt(node.posX, node.posY - 1) != null) {
				neighbors.add(node.getAt(node.posX, node.posY - 1));
			}

			if (node.getAt(node.posX - 1, node.posY) != null) {
				neighbors.add(node.getAt(node.posX - 1, node.posY));
			}

			if (node.getAt(node.posX + 1, node.posY) != null) {
				neighbors.add(node.getAt(node.posX + 1, node.posY));
			}

			if (node.getAt(node.posX - 1, node.posY + 1) != null) {
				neighbors.add(node.getAt(node.posX - 1, node.posY + 1));
			}

			if (node.getAt(node.posX, node.posY + 1) != null) {
				neighbors.add(node.getAt(node.posX, node.posY + 1));
			}
		} else {
			if (node.getAt(node.posX, node.posY - 1) != null) {
				neighbors.add(node.getAt(node.posX, node.posY - 1));
			}

			if (node.getAt(node.posX + 1, node.posY - 1) != null) {
				neighbors.add(node.getAt(node.posX + 1, node.posY - 1));
			}

			if (node.getAt(node.posX - 1, node.posY) != null) {
				neighbors.add(node.getAt(node.posX - 1, node.posY));
			}

			if (node.getAt(node.posX + 1, node.posY) != null) {
				neighbors.add(node.getAt(node.posX + 1, node.posY));
			}

			if (node.getAt(node.posX, node.posY + 1) != null) {
				neighbors.add(node.getAt(node.posX, node.posY + 1));
			}

			if (node.getAt(node.posX + 1, node.posY + 1) != null) {
				neighbors.add(node.getAt(node.posX + 1, node.posY + 1));
			}
		}

		if (neighbors.size() > 0) {
			Iterator<ElementState> iterator = neighbors.iterator();

			while(iterator.hasNext()) {
				this.relaxNeighbor(node, iterator.next(), 1);
			}
		}

	}

	/**
	 * Nodes are keyed as "x,y", so start (3,2) looks up "3,2". A missing key leaves startNode or
	 * targetNode null, and the parent reset below then throws NullPointerException. Clearing both
	 * parents stops the back-walk from following links left by an earlier run.
	 */
	public List<ElementState> findPath(Map<String, ElementState> nodes, int startX, int startY, int targetX, int targetY) {
		this.grid = nodes;
		StringBuilder startKey = new StringBuilder();
		startKey.append(startX);
		startKey.append(",");
		startKey.append(startY);
		this.startNode = nodes.get(startKey.toString());
		StringBuilder targetKey = new StringBuilder();
		targetKey.append(targetX);
		targetKey.append(",");
		targetKey.append(targetY);
		this.targetNode = nodes.get(targetKey.toString());
		((ElementState)this.startNode).parent = null;
		((ElementState)this.targetNode).parent = null;
		this.search();
		ArrayList<ElementState> path = new ArrayList<>();
		path.add((ElementState)this.targetNode);

		// Each parent is prepended, so for target T with parent B and B's parent S the list grows
		// [T], then [B,T], then [S,B,T]. An unreached target keeps a null parent, and the result
		// is just [T].
		for(ElementState step = (ElementState)this.targetNode; step.parent != null; step = step.parent) {
			path.add(0, step.parent);
		}

		return path;
	}

	public int heuristic(ElementState from, ElementState to) {
		// Manhattan distance on raw coordinates; for example, (1,1) to (4,3) gives 3 + 2 = 5.
		return Math.abs(from.posX - to.posX) + Math.abs(from.posY - to.posY);
	}

	public boolean isWalkable(ElementState node) {
		boolean walkable;
		if (node == null) {
			walkable = false;
		} else {
			// true ^ closed is the negation, so a non-null node is walkable unless it is already
			// closed.
			walkable = true ^ this.isClosed(node);
		}

		return walkable;
	}

	/**
	 * An open neighbour is updated only when the new gCost is lower, and is then added again
	 * rather than moved, because a PriorityQueue does not reorder an entry whose cost changes. A
	 * new neighbour takes current.gCost + stepCost; for example, gCost 2 with step 1 gives 3.
	 */
	public void relaxNeighbor(ElementState current, ElementState neighbor, int stepCost) {
		if (this.isWalkable(neighbor)) {
			int cost = current.gCost + stepCost;
			if (this.isOpen(neighbor)) {
				if (neighbor.gCost > cost) {
					neighbor.gCost = cost;
					neighbor.parent = current;
					((Queue) this.openSet).add(neighbor);
				}
			} else {
				int estimate = this.heuristic((ElementState)this.targetNode, neighbor);
				// When the neighbour equals the target, the stored target instance is the one
				// updated, so the back-walk in findPath starts from a node that holds the parent
				// link.
				if (((ElementState)this.targetNode).equals(neighbor)) {
					neighbor = (ElementState)this.targetNode;
					neighbor.parent = current;
					neighbor.gCost = cost;
					neighbor.hCost = estimate;
				} else {
					neighbor.parent = current;
					neighbor.gCost = cost;
					neighbor.hCost = estimate;
				}

				((Queue) this.openSet).add(neighbor);
			}
		}

	}

	public void search() {
		((Queue) this.openSet).clear();
		((List) this.closedSet).clear();
		((Queue) this.openSet).add((ElementState) this.startNode);

		// Each round closes one polled node. A node re-added by relaxNeighbor can be polled,
		// closed and expanded again.
		while(!((Queue) this.openSet).isEmpty() && !this.isClosed((ElementState) this.targetNode)) {
			ElementState current = (ElementState)((Queue) this.openSet).poll();
			((List) this.closedSet).add(current);
			this.expandNeighbors(current);
		}

	}

	/**
	 * findActor returns null for a name it cannot find, and the cast lets null through, so a
	 * missing actor appears only when its slot is used. Every kind other than 0, 1 or 2, including
	 * 4 to 6, takes the default layout and overwrites those kinds' search or constructor slots.
	 */
	public void bindActors(Group group) {
		switch(this.kind) {
			case 0:
				this.closedSet = (ImageButton) group.findActor("close");
				this.startNode = (ActorButton) group.findActor("no");
				this.targetNode = (ActorButton) group.findActor("yes");
				this.grid = (Group) group.findActor("againGroup");
				this.openSet = (Group) group.findActor("lotteryGroup");
				break;
			case 1:
				this.closedSet = (Label) group.findActor("fullLabel");
				this.targetNode = (SpriteActor) group.findActor("egg");
				this.startNode = (PanelLoader) group.findActor("progressBar");
				this.grid = (Label) group.findActor("coinLabel");
				this.openSet = (Image) group.findActor("coin");
				break;
			case 2:
				this.targetNode = (Image) group.findActor("location");
				this.startNode = (Image) group.findActor("arrow");
				this.closedSet = (Label) group.findActor("starLabel");
				this.grid = (Label) group.findActor("levelLabel");
				this.openSet = (Label) group.findActor("sectionLabel");
				break;
			default:
				this.targetNode = (ActorButton) group.findActor("buyNow");
				this.closedSet = (Label) group.findActor("infoLabel");
				this.startNode = (ActorButton) group.findActor("buyLater");
				this.grid = (Group) group.findActor("buyGroup");
				this.openSet = (Group) group.findActor("savingCoinGroup");
		}

	}
}
