/*
 * Builds a board element for one cell from a map of string level parameters. The "elements" code
 * picks the element type, or draws one by weight from the level's chance table. Each other
 * parameter key that holds its expected letter code adds an overlay or effect object. The type's
 * class is then constructed, given its view, and linked both ways with each overlay.
 * pickWeightedKey does the weighted draw, and randomElementType turns its result into an
 * ElementType.
 */
package app.element.factory;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.game.elements.Board;
import app.game.elements.ChameleonState;
import app.game.elements.ConverterState;
import app.game.elements.CoveringElement;
import app.game.elements.CoveringState;
import app.game.elements.DoubleCovering;
import app.game.elements.Element;
import app.game.elements.BubbleProducer;
import app.game.elements.FlyingElement;
import app.game.elements.FrozenElement;
import app.game.elements.FrozenProducer;
import app.game.elements.HelperElement;
import app.game.elements.LockElement;
import app.game.elements.MaskElement;
import app.game.elements.Switch;
import app.game.elements.WingState;
import app.level.BoardView;

import app.tile.BabyElement;
import app.tile.BarrierElement;
import app.tile.IncrDecrElement;
import app.tile.ColorElement;
import app.tile.ModalElement;
import app.tile.BombElement;
import app.tile.JarElement;
import app.tile.BoosterBombElement;
import app.tile.KeyElement;
import app.tile.ColorBoosterElement;
import app.tile.BigHorizontalBoosterElement;
import app.tile.BigVerticalBoosterElement;
import app.tile.VariantSoapElement;
import app.tile.BubbleProducerElement;
import app.tile.TransformableElement;
import app.tile.SoapElement;
import app.tile.RandomHelperElement;
import app.tile.CloneElement;
import app.tile.StoneElement;
import app.tile.HelperMoveElement;
import app.tile.VerticalBoosterElement;
import app.tile.CountedElement;
import app.tile.DirectionalBoosterElement;
import app.tile.BubbleTile;
import app.tile.DoubleTile;
import app.tile.StoneTile;
import app.tile.HelperTile;
import app.tile.HelperActionTile;
import app.tile.HorizontalTile;
import app.tile.CounterTile;
import tile.SameElement;
import tile.Cryolite2Element;

public class ElementFactory {

	/**
	 * Returns null for a cell with no element code or whose type resolves to null. Overlays are
	 * attached only after initView, so initView runs on the bare element.
	 */
	public static Element createElement(int posX, int posY, Map<String, String> par, BoardView boardView) {
		Map<String, Integer> chance = boardView.gameState.levelData.getElementChance();
		String elementsCode = null;
		// If par itself is null, get throws, the coordinates are logged, and elementsCode stays
		// null, so the method returns null just below.
		try {
			elementsCode = par.get("elements");
		} catch (Exception e) {
			System.err.println("posX=" + posX + ",posY=" + posY);
		}
		ElementType elementType = null;
		if (elementsCode == null) {
			return null;
		}
		// The randomAll code draws a type weighted by the level's element chances; for example,
		// chances {a:1, b:3} give b three times in four. The eleNull code explicitly marks an
		// empty cell.
		if (ElementType.randomAll.code.equals(elementsCode)) {
			elementType = randomElementType(chance);
		} else if (ElementType.eleNull.code.equals(elementsCode)) {
			elementType = null;
		} else {
			elementType = ElementType.getElementType(elementsCode);
		}
		// Covers eleNull, a weighted draw whose key resolves to null, and any code the lookup
		// resolves to null.
		if (elementType == null) {
			return null;
		}
		// Helper state is attached only for the exact value "h". A "numbers" value that fails to
		// parse is logged, and the state keeps its default.
		HelperElement helperState = null;
		String helpers = par.get("helpers");
		if (helpers != null && helpers.equals("h")) {
			helperState = new HelperElement();
			String numbers = par.get("numbers");
			if (numbers != null) {
				try {
					helperState.state = Integer.parseInt(numbers);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Codes "c" and "d" fix the starting position with startOpen false and true. Code "e"
		// passes a random boolean to the constructor and leaves startOpen as the constructor set
		// it. Any other value gives no switch.
		Switch shieldOverlay = null;
		String switch_ = par.get("switchs");
		if (switch_ != null) {
			if (switch_.equals("c")) {
				shieldOverlay = new Switch(false);
				shieldOverlay.startOpen = false;
			} else if (switch_.equals("d")) {
				shieldOverlay = new Switch(true);
				shieldOverlay.startOpen = true;
			} else if (switch_.equals("e")) {
				shieldOverlay = new Switch(MathUtils.randomBoolean());
			}
		}

		// Each overlay below is created only when its parameter holds exactly its one-letter code.
		// Any other value, or a missing key, leaves it null.
		MaskElement lockOverlay = null;
		String locks = par.get("masks");
		if (locks != null && locks.equals("k")) {
			lockOverlay = new MaskElement();
		}
		FrozenElement frozenOverlay = null;
		String frozens = par.get("frozens");
		if (frozens != null && frozens.equals("a")) {
			frozenOverlay = new FrozenElement();
		}
		FlyingElement animatedOverlay = null;
		String flys = par.get("flyings");
		if (flys != null && flys.equals("f")) {
			animatedOverlay = new FlyingElement();
		}
		CoveringState cageOverlay = null;
		String bigs = par.get("coverings");
		if (bigs != null && bigs.equals("b")) {
			cageOverlay = new CoveringState();
		}
		LockElement webOverlay = null;
		String webCocoons = par.get("locks");
		if (webCocoons != null && webCocoons.equals("g")) {
			webOverlay = new LockElement();
		}
		// Both producer effects read the same "producers" key, so a cell can get at most one of
		// them: "i" gives the frozen producer and "j" the bubble producer.
		FrozenProducer electricEffect = null;
		String producers = par.get("producers");
		if (producers != null && producers.equals("i")) {
			electricEffect = new FrozenProducer();
		}
		BubbleProducer shieldEffect = null;
		String bubbleProducers = par.get("producers");
		if (bubbleProducers != null && bubbleProducers.equals("j")) {
			shieldEffect = new BubbleProducer();
		}
		WingState largeOverlay = null;
		String wings = par.get("wings");
		if (wings != null && wings.equals("l")) {
			largeOverlay = new WingState();
		}
		ChameleonState fireworkEffect = null;
		String chameleons = par.get("chameleons");
		if (chameleons != null && chameleons.equals("m")) {
			fireworkEffect = new ChameleonState();
		}
		// Code "o" builds an unlinked covering with link number 0. Code "n" needs an integer
		// "unionNumbers" value; a missing or non-numeric one makes parseInt throw
		// NumberFormatException out of this method.
		CoveringElement chainState = null;
		String unionCoverings = par.get("unionCoverings");
		if (unionCoverings != null) {
			if (unionCoverings.equals("o")) {
				chainState = new CoveringElement(false, 0);
			} else if (unionCoverings.equals("n")) {
				int linkNum = Integer.parseInt(par.get("unionNumbers"));
				chainState = new CoveringElement(true, linkNum);
			}
		}
		DoubleCovering frameState = null;
		String coverings = par.get("dCoverings");
		// The frame is built with the fixed argument 2; no parameter varies it.
		if (coverings != null && coverings.equals("p")) {
			frameState = new DoubleCovering(2);
		}
		ConverterState starEffect = null;
		String converters = par.get("converters");
		if (converters != null && converters.equals("q")) {
			starEffect = new ConverterState();
		}
		Element element = null;
		// Each type group maps to one element class. Related types, such as the five colours, the
		// baby variants, the double pairs or the directions, share a class and differ only in the
		// elementType passed in.
		switch (elementType) {
		case eleA:
		case eleB:
		case eleC:
		case eleD:
		case eleE:
			element = new ColorElement(posX, posY, elementType, boardView);
			break;
		case babyA:
		case babyB:
		case babyC:
		case babyD:
		case babyE:
		case randomBaby:
			element = new BabyElement(posX, posY, elementType, boardView);
			break;
		case doubleAB:
		case doubleAC:
		case doubleAD:
		case doubleAE:
		case doubleBC:
		case doubleBD:
		case doubleBE:
		case doubleCD:
		case doubleCE:
		case doubleDE:
		case randomDouble:
			element = new DoubleTile(posX, posY, elementType, boardView);
			break;
		case bomb:
			element = new BombElement(posX, posY, elementType, boardView);
			break;

		case horizontal:
			element = new HorizontalTile(posX, posY, elementType, boardView);
			break;
		case vertical:
			element = new VerticalBoosterElement(posX, posY, elementType, boardView);
			break;

		// tint, feather and beehive share ModalElement and differ only in the trailing int (2, 1
		// and 0). broom and soap likewise share VariantSoapElement with 0 and 1.
		case tint:
			element = new ModalElement(posX, posY, elementType, boardView, 2);
			break;
		case mirror:
			element = new TransformableElement(posX, posY, elementType, boardView);
			break;
		case clone:
			element = new CloneElement(posX, posY, elementType, boardView);
			break;
		case directL:
		case directR:
		case directLT:
		case directRT:
		case randomDirect:
			element = new DirectionalBoosterElement(posX, posY, elementType, boardView);
			break;
		case same:
			element = new SameElement(posX, posY, elementType, boardView);
			break;
		case barrier:
			element = new BarrierElement(posX, posY, elementType, boardView);
			break;
		case barrierStone:
			element = new StoneElement(posX, posY, elementType, boardView);
			break;
		case feather:
			element = new ModalElement(posX, posY, elementType, boardView, 1);
			break;
		// Both fixed step types and the random one go to IncrDecrElement, which receives the exact
		// elementType.
		case incr1:
		case decr1:
		case randomIncrDecr:

			element = new IncrDecrElement(posX, posY, elementType, boardView);
			break;
		case incr5:
			element = new CounterTile(posX, posY, elementType, boardView);
			break;
		case vortex:
			element = new BubbleTile(posX, posY, elementType, boardView);
			break;
		case helper3:
			element = new HelperTile(posX, posY, elementType, boardView);
			break;
		case bubbleProducerL:
		case bubbleProducerR:
		case randomBubbleProducer:
			element = new BubbleProducerElement(posX, posY, elementType, boardView);
			break;
		case helperBottle:
			element = new HelperActionTile(posX, posY, elementType, boardView);
			break;
		case broom:
			element = new VariantSoapElement(posX, posY, elementType, boardView, 0);
			break;
		case beehive:
			element = new ModalElement(posX, posY, elementType, boardView, 0);
			break;
		case randomHelper:
			element = new RandomHelperElement(posX, posY, elementType, boardView);
			break;
		case jar:
			element = new JarElement(posX, posY, elementType, boardView);
			break;
		case boosterBomb:
			element = new BoosterBombElement(posX, posY, elementType, boardView);
			break;
		case boosterVertical:
			element = new BigVerticalBoosterElement(posX, posY, elementType, boardView);
			break;
		case boosterHorizontal:
			element = new BigHorizontalBoosterElement(posX, posY, elementType, boardView);
			break;
		case boosterColor:
			element = new ColorBoosterElement(posX, posY, elementType, boardView);
			break;
		case vortexBomb:
			element = new CountedElement(posX, posY, elementType, boardView);
			break;
		case cryolite:
			element = new HelperMoveElement(posX, posY, elementType, boardView);
			break;
		case cryolite2:
			element = new Cryolite2Element(posX, posY, elementType, boardView);
			break;

		// Like the linked covering, a key needs an integer "unionNumbers" parameter; without one,
		// parseInt throws before the element is built.
		case key:
			int linkNum2 = Integer.parseInt(par.get("unionNumbers"));
			element = new KeyElement(posX, posY, elementType, boardView, linkNum2);
			break;
		case fan:
			element = new StoneTile(posX, posY, elementType, boardView);
			break;
		case soap:
			element = new VariantSoapElement(posX, posY, elementType, boardView, 1);
			break;
		case circle:
			element = new SoapElement(posX, posY, elementType, boardView);
			break;
		default:
			element = null;
			break;
		}
		element.initView();
		// Each attachment links both ways: the element's field points at the overlay, and the
		// overlay's element field points back. Most overlays also take element.gameLevel as their
		// board, but the switch and the converter effect get no board here.
		if (helperState != null) {
			element.helperState = helperState;
			helperState.element = element;
			helperState.board = element.gameLevel;
			Board state = helperState.board.gameState;
		}
		if (shieldOverlay != null) {
			element.shieldOverlay = shieldOverlay;
			shieldOverlay.element = element;
			Board state = element.gameLevel.gameState;
		}
		if (lockOverlay != null) {
			element.lockOverlay = lockOverlay;
			lockOverlay.element = element;
			lockOverlay.board = element.gameLevel;
			Board state = lockOverlay.board.gameState;
		}
		if (frozenOverlay != null) {
			element.frozenOverlay = frozenOverlay;
			frozenOverlay.element = element;
			frozenOverlay.board = element.gameLevel;
			Board state = frozenOverlay.board.gameState;
		}
		if (animatedOverlay != null) {
			element.animatedOverlay = animatedOverlay;
			animatedOverlay.element = element;
			animatedOverlay.board = element.gameLevel;
			Board state = animatedOverlay.board.gameState;
		}
		if (cageOverlay != null) {
			element.cageOverlay = cageOverlay;
			cageOverlay.element = element;
			cageOverlay.board = element.gameLevel;
			Board state = cageOverlay.board.gameState;
		}

		if (webOverlay != null) {
			element.webOverlay = webOverlay;
			webOverlay.element = element;
			webOverlay.board = element.gameLevel;
			Board state = webOverlay.board.gameState;
		}
		if (webOverlay != null) {
			element.webOverlay = webOverlay;
			webOverlay.element = element;
			webOverlay.board = element.gameLevel;
			Board state = webOverlay.board.gameState;
		}
		if (electricEffect != null) {
			element.electricEffect = electricEffect;
			electricEffect.element = element;
			electricEffect.board = element.gameLevel;
			Board state = electricEffect.board.gameState;
		}
		if (shieldEffect != null) {
			element.shieldEffect = shieldEffect;
			shieldEffect.element = element;
			shieldEffect.board = element.gameLevel;
			Board state = shieldEffect.board.gameState;
		}
		// The wing overlay, chameleon effect, chain covering and frame follow the same two-way
		// linking as the overlays above. Each is reachable from the element through its own field.
		if (largeOverlay != null) {
			element.largeOverlay = largeOverlay;
			largeOverlay.element = element;
			largeOverlay.board = element.gameLevel;
			Board state = largeOverlay.board.gameState;
		}
		if (fireworkEffect != null) {
			element.fireworkEffect = fireworkEffect;
			fireworkEffect.element = element;
			fireworkEffect.board = element.gameLevel;
			Board state = fireworkEffect.board.gameState;
		}
		if (chainState != null) {
			element.chainState = chainState;
			chainState.element = element;
			chainState.board = element.gameLevel;
			Board state = chainState.board.gameState;
		}
		if (frameState != null) {
			element.frameState = frameState;
			frameState.element = element;
			frameState.board = element.gameLevel;
			Board state = frameState.board.gameState;
		}
		if (starEffect != null) {
			element.starEffect = starEffect;
			starEffect.element = element;
			Board state = element.gameLevel.gameState;
		}
		return element;
	}

	/**
	 * Hands the drawn key to getElementType, so the chance map's keys must be codes that this
	 * lookup accepts.
	 */
	public static ElementType randomElementType(Map<String, Integer> elementChance) {
		String pickWeightedKey = pickWeightedKey(elementChance);
		return ElementType.getElementType(pickWeightedKey);
	}

	/**
	 * Requires at least one positive weight; with none, allweight is 0 and the random range 0..-1
	 * is empty. Entries with zero or negative weight are dropped and can never be chosen. The map
	 * and the key list hold only the kept entries.
	 */
	public static String pickWeightedKey(Map<String, Integer> elementChance) {
		// 根据每个元素的出现几率，计算总权重
		int allweight = 0;
		Map<String, Integer> map = new HashMap<>();
		List<String> keys = new ArrayList<>();
		for (String elementType : elementChance.keySet()) {
			Integer weight = elementChance.get(elementType);
			if (weight > 0) {
				allweight += weight;
				map.put(elementType, weight);
				keys.add(elementType);
			}
		}
		// Sorting fixes the key order regardless of HashMap iteration order, so a given random
		// number always maps to the same key.
		Collections.sort(keys);
		// 计算各元素的累积权重
		int[] weights = new int[keys.size()];
		// Builds running totals of the weights. For example, sorted keys [a, b, c] with weights 2,
		// 3 and 5 give weights [2, 5, 10], and allweight is 10.
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			int weight = 0;
			if (i == 0) {
				weight = map.get(key);
			} else {
				weight = map.get(key) + weights[i - 1];
			}
			weights[i] = weight;
		}
		// 生成一个在总权重范围内的随机数
		int randomNumber = MathUtils.random(0, allweight - 1);
		// 确定随机数落在了哪个区间
		int index = 0;
		// Picks the first interval whose running total exceeds the draw. With [2, 5, 10], draws
		// 0-1 give a, 2-4 give b and 5-9 give c, matching the 2:3:5 ratio. The draw is below
		// allweight, which equals the last total, so the loop always breaks.
		for (int i = 0; i < keys.size(); i++) {
			if (randomNumber < weights[i]) {
				index = i;
				break;
			}
		}
		// 返回对应的字符串
		return keys.get(index);
	}

}
