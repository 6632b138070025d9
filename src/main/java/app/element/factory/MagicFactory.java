/*
 * Maps a MagicType to a new Magic object. Most types become one of two area classes with a fixed
 * variant number, while directional and increment or decrement types pass the type itself to their
 * class. Types not listed yield null, which callers must allow for.
 */
package app.element.factory;

import cn.lorrolix.match3.core.enums.MagicType;

import match3.magic.RowMagicArea;
import match3.magic.AreaMagic;
import match3.magic.DirectionalMagic;
import match3.magic.PlainMagic;

import magic.Magic;

public class MagicFactory {
	// The int argument selects the variant handled by each magic class.
	public static Magic createMagic(MagicType magicType) {
		Magic magic = null;
		switch (magicType) {
		case bomb:
			magic = new RowMagicArea(1);
			break;

		case bigBomb:
			magic = new AreaMagic(0);
			break;
		case horizontal:
			magic = new RowMagicArea(2);
			break;
		case bigHorizontal:
			magic = new RowMagicArea(0);
			break;
		case vertical:
			magic = new AreaMagic(4);
			break;
		case bigVertical:
			magic = new AreaMagic(1);
			break;
		case same:
			magic = new RowMagicArea(3);
			break;
		case directL:
		case directLT:
		case directRT:
		case directR:
			// One class serves all four directions, told apart by the MagicType passed in.
			magic = new DirectionalMagic(magicType);
			break;
		case incr5:
			magic = new AreaMagic(3);
			break;
		case incr1:
		case decr1:
			magic = new PlainMagic(magicType);
			break;
		case common:
			magic = new AreaMagic(2);
			break;
		default:
			magic = null;
			break;
		}
		return magic;
	}
}
