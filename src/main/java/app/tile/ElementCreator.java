/*
 * Runnable that fills a counter tile's cell with a new element, built from a parameter map with
 * "elements" set to "@". It adds the element to the board view and the grid. It then moves the
 * animated, shield and web overlays and the physics body over to the new element.
 */
package app.tile;

import app.element.factory.ElementFactory;
import app.game.elements.Element;

/**
 * 在 CounterTile 的原格子生成一个新元素，
 * 并把原方块上挂的覆盖物和物理刚体转给新元素。
 */
public class ElementCreator implements Runnable {
    public final CounterTile source;

    public ElementCreator(CounterTile source) {
        this.source = source;
    }

    @Override
    public void run() {
        Element e = ElementFactory.createElement(source.column,source.row, MapUtil.singleEntryMap("elements", "@"),source.gameLevel);
        source.gameLevel.board.addElement(e);
        source.grid.setElement(source.column ,source.row,e);
        if(source.animatedOverlay!=null){
            e.animatedOverlay=source.animatedOverlay;
            // Each overlay's back-references are re-pointed so they refer to the new element and
            // its board.
            source.animatedOverlay.element = e;
            source.animatedOverlay.board = e.gameLevel;
        }
        if(source.shieldOverlay!=null){
            e.shieldOverlay=source.shieldOverlay;
            source.shieldOverlay.element = e;
        }
        if(source.webOverlay!=null){
            e.webOverlay=source.webOverlay;
            source.webOverlay.element = e;
            source.webOverlay.board = e.gameLevel;
        }
        if(source.physicsBody!=null){
            e.physicsBody = source.physicsBody;
            // The reused body's user data now points at the new element, which is marked
            // non-dynamic. Without a body, a static one is created instead.
            source.physicsBody.setUserData(e);
            e.dynamic = false;
        }else{
            e.createStaticBody();
        }
    }
}
