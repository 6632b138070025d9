/*
 * Shows LifeItem under this package's widget naming and passes the clickable flag straight on to
 * it.
 */
package app.widget;

import items.LifeItem;

/** The life counter as the buy dialogs show it (the first of AnimatedDialog's counters). */
public class WidgetA extends LifeItem {

	public WidgetA(boolean clickable) {
		super(clickable);
	}
}
