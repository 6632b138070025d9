/*
 * Tile holding two ordinary elements at once. The constructor resolves randomDouble to a pair
 * allowed by the level and stores the pair in elementA and elementB, so matching either element
 * counts. The first match clears the element equal to grid.targetType and drops hitsLeft to 1. A
 * later match or explosion marks the remaining element as flyingElement. Destruction or explosion
 * then flies it to its partner in the partner panel, which gains one charge.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;

import java.util.Map;

import app.action.ActionFactory;
import app.util.CoinSplitUtil;
import app.game.elements.Element;
import app.level.BoardView;
import app.level.PartnerPanel;
import app.goal.PassConditionHelper;
import app.view.DoubleTileView;

/**
 * 双元素方块。randomDouble 会先按关卡元素概率表中同时存在的元素对随机替换成某一组具体双元素。
 * 第一次击中去掉与目标类型相同的那个元素，之后只剩一个元素，可被消除。
 * flagged 标记表示只剩一个元素，消除时需要把它飞入伙伴面板。
 */
public class DoubleTile extends Element {
    /**
     * This is 2 while both elements remain and 1 after the first match, and isRemovable reads it.
     */
    public int hitsLeft = 2;
    /**
     * A null slot here or in elementB means that element has been cleared by a match.
     */
    public ElementType elementA;
    public ElementType elementB;
    /**
     * Set once a single element is left; flyToPartner does nothing until then.
     */
    public boolean flagged;
    public ElementType flyingElement;

    public DoubleTile(int column, int row, ElementType type, BoardView board) {
        super(column, row, type,board);
        // Every pair from A to E whose two keys both have a non-null chance becomes a candidate,
        // and one is picked at random. For example, keys A, B and D give doubleAB, doubleAD and
        // doubleBD.
        if(this.type == ElementType.randomDouble){
            Map<String,Integer> levelChance = grid.levelData.getElementChance();
            Array<ElementType> arr = new Array<ElementType>();
            if(levelChance.get("A")!=null &&levelChance.get("B")!=null){
                arr.add(ElementType.doubleAB);
            }
            if(levelChance.get("A")!=null &&levelChance.get("C")!=null){
                arr.add(ElementType.doubleAC);
            }
            if(levelChance.get("A")!=null &&levelChance.get("D")!=null){
                arr.add(ElementType.doubleAD);
            }
            if(levelChance.get("A")!=null &&levelChance.get("E")!=null){
                arr.add(ElementType.doubleAE);
            }
            if(levelChance.get("B")!=null &&levelChance.get("C")!=null){
                arr.add(ElementType.doubleBC);
            }
            if(levelChance.get("B")!=null &&levelChance.get("D")!=null){
                arr.add(ElementType.doubleBD);
            }
            if(levelChance.get("B")!=null &&levelChance.get("E")!=null){
                arr.add(ElementType.doubleBE);
            }
            if(levelChance.get("C")!=null &&levelChance.get("D")!=null){
                arr.add(ElementType.doubleCD);
            }
            if(levelChance.get("C")!=null &&levelChance.get("E")!=null){
                arr.add(ElementType.doubleCE);
            }
            if(levelChance.get("D")!=null &&levelChance.get("E")!=null){
                arr.add(ElementType.doubleDE);
            }
            this.type = arr.random();
        }
        
        // Types outside the ten pairs leave both slots null, so isType never matches them.
        switch (this.type){
            case doubleAB:{
                elementA = ElementType.eleA;
                elementB = ElementType.eleB;
                break;
            }
            case doubleAC:{
                elementA = ElementType.eleA;
                elementB = ElementType.eleC;
                break;
            }
            case doubleAD:{
                elementA = ElementType.eleA;
                elementB = ElementType.eleD;
                break;
            }
            case doubleAE:{
                elementA = ElementType.eleA;
                elementB = ElementType.eleE;
                break;
            }
            case doubleBC:{
                elementA = ElementType.eleB;
                elementB = ElementType.eleC;
                break;
            }
            case doubleBD:{
                elementA = ElementType.eleB;
                elementB = ElementType.eleD;
                break;
            }
            case doubleBE:{
                elementA = ElementType.eleB;
                elementB = ElementType.eleE;
                break;
            }
            case doubleCD:{
                elementA = ElementType.eleC;
                elementB = ElementType.eleD;
                break;
            }
            case doubleCE:{
                elementA = ElementType.eleC;
                elementB = ElementType.eleE;
                break;
            }
            case doubleDE:{
                elementA = ElementType.eleD;
                elementB = ElementType.eleE;
                break;
            }
        }
        hitsLeft = 2;
    }

    @Override
    public void initView() {
        this.view = new DoubleTileView(this);
    }

    @Override
    public boolean isType(ElementType type) {
        // Cleared (null) slots never match. For example, doubleAB after eleA is cleared matches
        // eleB only.
        if((elementA==null  || elementA!=type) && (elementB==null  || elementB!=type)){
            return false;
        }else{
            return true;
        }
    }

    @Override
    public boolean isSameType(Element dstElement) {
        // Against another double tile, this tile matches if it holds either of that tile's
        // remaining elements. Against any other element, that element's own type is tested.
        if(dstElement instanceof DoubleTile){
            DoubleTile dElement = (DoubleTile)dstElement;
            if(dElement.elementA!=null && isType(dElement.elementA)){
                return true;
            }else if(dElement.elementB!=null && isType(dElement.elementB)){
                return true;
            }else{
                return false;
            }
        }else{
            return isType(dstElement.getType());
        }
    }

    @Override
    public boolean isRemovable(){
        return hitsLeft<=1;
    }

    /** flagged 时把剩余元素从自身位置飞入伙伴面板中对应的伙伴，到位后为其加 1。 */
    public void flyToPartner(){
        // The flight happens only when the tile is flagged, an element has been chosen and the
        // level's partner map has an entry for that element's code.
        boolean allowFly =flagged && flyingElement!=null && grid.levelData.getPartnerMap()!=null && grid.levelData.getPartnerMap().get(flyingElement.code)!=null ;
        if(allowFly){
            if(flyingElement!=null){
                Vector2 vec= localToStageCoordinates(new Vector2());
                Actor ele = PassConditionHelper.createElementActor(flyingElement);
                ele.setPosition(vec.x, vec.y);
                gameLevel.getStage().addActor(ele);
                Vector2 targetVec = null;
                PartnerPanel partnerPanel = gameLevel.context.partnerPanel;
                PartnerPanel.PartnerActor pa = partnerPanel.partnerActors.get(flyingElement.code);
                if(pa!=null){
                    // The target is a point 10 units below the partner animation's origin. With no
                    // partner actor, the target stays at the stage origin.
                    targetVec = pa.roleAnim.localToStageCoordinates(new Vector2(0,-10));
                }else{
                    targetVec = new Vector2();//定位错了也不处理吧
                }
                ActionFactory flyAction = CoinSplitUtil.flyTo(targetVec.x,targetVec.y,0.15f,false,0.7f,Interpolation.pow2In);
                RunnableAction joinAction = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        gameLevel.context.partnerPanel.addCharge(flyingElement,1);
                    }
                });
                // After a 0.2 s pause the actor travels and shrinks to 0.6 scale over 0.7 s. The
                // partner then gains one charge and the actor is removed.
                ele.addAction(Actions.sequence(Actions.delay(0.2f),Actions.parallel(flyAction,Actions.scaleTo(0.6f,0.6f,0.7f)),
                    joinAction,Actions.removeActor()));
                    
            }
        }
    }

    @Override
    public void destroyIfActivated() {
        // The flight, when allowed, is started before the base destruction runs.
        flyToPartner();
        super.destroyIfActivated();
    }

    @Override
    public boolean isMatchable() {
        // Matchable only with no frozen overlay, no cover, no blocking layer and no chain or frame
        // state.
        return frozenOverlay==null && !this.isCovered() && !isBlockedByLayer() && chainState==null &&frameState==null;
    }

    @Override
    public void explodeNow() {
        // An explosion on the last element flags it the same way afterMatch does, so the flight
        // can start without a second match. elementA is preferred while it remains.
        if(hitsLeft == 1){
            //准备飞走（只有一个元素了）
            flagged = true;
            flyingElement =elementA!=null?elementA:elementB;
        }
        flyToPartner();
        super.explodeNow();
    }

    /** 击中后减层并去掉与目标类型相同的元素；只剩一个元素时标记为待飞走 */
    @Override
    public void afterMatch(){
        super.afterMatch();
        if(hitsLeft==2){
            //变为一个元素
            hitsLeft=1;
            // elementA is checked first. If neither element equals grid.targetType, both stay, but
            // hitsLeft still drops to 1. For example, doubleAB matched as eleB keeps eleA, which
            // later becomes flyingElement.
            if(elementA!=null &&elementA == grid.targetType){
                elementA =null;
            }else if(elementB!=null &&elementB == grid.targetType){
                elementB =null;
            }
        }else if(hitsLeft==1){
            //准备飞走（只有一个元素了）
            flagged = true;
            flyingElement =elementA!=null?elementA:elementB;
        }
    }
}
