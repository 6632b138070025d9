/*
 * Magic that carries whatever type the constructor received and reports no affected points, since
 * getAffectedPoints returns null instead of a list.
 */
package match3.magic;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.List;

import magic.Magic;

public class PlainMagic extends Magic {

  public MagicType magicType;

  public PlainMagic(MagicType magicType) {
      this.magicType = magicType;
  }

  @Override
  public MagicType getMagicType() {
    return magicType;
  }

  @Override
  public List<GridPoint2> getAffectedPoints() {
    return null;
  }


}
