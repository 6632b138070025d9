/*
 * Plain tile with its own view and a public counter that starts at zero; nothing in this class
 * reads or changes the counter.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;

import app.game.elements.Element;
import app.level.BoardView;
import views.CountedView;

public class CountedElement extends Element {
	
	public int counter = 0;
	public CountedElement(int column,int row,ElementType type,BoardView board){
		super(column,row,type,board);
	}
	
	@Override
	public void initView() {
		view = new CountedView(this);
	}
	
}
