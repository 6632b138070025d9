/*
 * Places the given cards in a horizontal row inside a scroll pane that scrolls only sideways, and
 * keeps the pane at this group's size. The group takes its parent's size when added. setItems
 * replaces the whole list and scrolls back to the start; refresh asks each card to reread its
 * data.
 */
package app.dress;

import java.util.ArrayList;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import cn.lorrolix.petsystem.enums.CategoryType;

/**
 * One tab's row of item cards on DressScreen, centred, scrolling sideways when the cards are wider
 * than the row. It takes the size of the group it is added to.
 */
public class ItemGroup extends Group {
	public static final float SPACING = 10;

	public final CategoryType categoryType;
	/**
	 * setItems stores the caller's list itself, so later changes to that list affect refresh.
	 */
	public ArrayList<DraggableItem> items = new ArrayList<DraggableItem>();
	private final HorizontalGroup row = new HorizontalGroup();
	private final ScrollPane pane = new ScrollPane(row);

	public ItemGroup(CategoryType categoryType, ArrayList<DraggableItem> items) {
		this.categoryType = categoryType;
		// SPACING units between cards, with the cards centred in the row.
		row.space(SPACING).center();
		// Only vertical scrolling is turned off.
		pane.setScrollingDisabled(false, true);
		// No overscroll on either axis, so the row stops at its ends.
		pane.setOverscroll(false, false);
		addActor(pane);
		setItems(items);
	}

	public void setItems(ArrayList<DraggableItem> items) {
		this.items = items;
		// Clears the cards of the previous list before adding the new ones, so no card stays from
		// an old list.
		row.clearChildren();
		for (DraggableItem item : items) {
			row.addActor(item);
		}
		// Scrolls back to the first card whenever the list changes.
		pane.setScrollX(0);
	}

	/** Each card shows its stored count or state again. */
	public void refresh() {
		for (DraggableItem item : items) {
			item.refresh();
		}
	}

	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);
		if (parent != null) {
			// The parent's size is taken once, when the group is added; later resizes of the
			// parent are not followed.
			setSize(parent.getWidth(), parent.getHeight());
		}
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		// Keeps the pane, and so the visible part of the row, at the group's current size.
		pane.setSize(getWidth(), getHeight());
	}
}
