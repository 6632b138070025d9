/*
 * A bubble whose type field holds a baby type but which reports its bubble colour to the rest of
 * the game. The constructor turns randomBaby into a concrete baby, and getType and isType expose
 * the colour to matching code. getBaseScore decides whether removing it counts toward the level
 * goal. The view still reads the baby type straight from the field.
 */
package app.tile;

import app.game.elements.Element;
import app.level.BoardView;
import app.util.SoundPlayer;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.Map;

/**
 * A baby in a bubble of one colour (babyA..babyE): it matches with that colour and counts for the
 * "save the babies" goal when it is freed. randomBaby takes one of the level's colours.
 */
public class BabyElement extends Element {
    /**
     * Index i of COLOURS pairs with index i of BABIES, so both arrays must keep the same order and
     * length.
     */
    public static final ElementType[] COLOURS = {ElementType.eleA, ElementType.eleB, ElementType.eleC, ElementType.eleD, ElementType.eleE};
    public static final ElementType[] BABIES = {ElementType.babyA, ElementType.babyB, ElementType.babyC, ElementType.babyD, ElementType.babyE};

    public BabyElement(int column, int row, ElementType type, BoardView board) {
        super(column, row, type, board);
        if (this.type == ElementType.randomBaby) {
            Map<String, Integer> chance = grid.levelData.getElementChance();
            Array<ElementType> babies = new Array<>();
            for (int i = 0; i < COLOURS.length; i++) {
                // Only colours that have an entry in the level's element chance map are offered. A
                // null map, or a level with none of the five colours, falls back to any of the
                // babies below.
                if (chance != null && chance.get(COLOURS[i].code) != null) {
                    babies.add(BABIES[i]);
                }
            }
            this.type = babies.size > 0 ? babies.random() : BABIES[MathUtils.random(BABIES.length - 1)];
        }
    }

    /** The colour of this baby's bubble (eleA for babyA...). */
    public ElementType getColour() {
        for (int i = 0; i < BABIES.length; i++) {
            if (BABIES[i] == type) {
                return COLOURS[i];
            }
        }
        return type;
    }

    /** The bubble's colour: what matches group it under and the shooter loads; the goal counts the baby (getBaseScore). */
    @Override
    public ElementType getType() {
        return getColour();
    }

    @Override
    public void initView() {
        view = new BabyView(this);
    }

    @Override
    public boolean isType(ElementType type) {
        // Accepts either the baby type itself or its colour, so a babyC answers true for both
        // babyC and eleC.
        return type == this.type || type == getColour();
    }

    @Override
    public boolean isMatchable() {
        return frozenOverlay == null && !isCovered() && !isBlockedByLayer() && chainState == null && frameState == null;
    }

    /** A freed baby counts for the "save the babies" goal, and as a bubble for "clear the bubbles". */
    @Override
    public int getBaseScore() {
        PassConditionType goal = grid.passCondition.getPassConditionType();
        // Example: in a saveBabies or allBubbles level each removed baby scores 1; under any other
        // goal it scores 0.
        return goal == PassConditionType.saveBabies || goal == PassConditionType.allBubbles ? 1 : 0;
    }

    @Override
    public void playExplodeSound() {
        SoundPlayer.play("game/sound.baby.explode");
    }
}
