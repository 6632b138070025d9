/*
 * Builds the points hit by a line effect whose direction is the magic type passed to the
 * constructor. directL and directR cover the cell's row out to the left or right edge, directLT
 * and directRT walk a diagonal toward row 0, and any other type gets an empty list.
 */
package match3.magic;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.List;

import magic.Magic;

public class DirectionalMagic extends Magic {
	
	public MagicType magicType;
	
	public DirectionalMagic(MagicType type) {
		magicType = type;
	}
	

	@Override 
	public MagicType getMagicType() {
		return magicType;
	}

	@Override
	public List<GridPoint2> getAffectedPoints() {
		ArrayList<GridPoint2> res = new ArrayList<GridPoint2>(10);
		int col0=this.cell.column;
		int row0=this.cell.row;
		
		if(magicType==MagicType.directL){
      // Covers column 0 through the cell's own column.
      for (int i = 0; i <= col0; i++) {
          res.add(new GridPoint2(i, row0));
        }
        
      return res;
    }else  if (magicType == MagicType.directR){
      // Starts at the cell's column, and the upper bound sizeX is exclusive.
      for (int i = col0; i < this.board.sizeX; i++) {
          res.add(new GridPoint2(i, row0));
      }
      return res;
    }else if(magicType==MagicType.directLT){
      int row = this.boardView.scroller.getMaxRow();
      int left =row - row0;
      // The length shrinks by one for each row the cell lies below scroller.getMaxRow(); maxRow 20
      // and row0 15 give at most 6 points, and a cell 11 or more rows below yields an empty list.
      left =11-left;// max rope length

      GridPoint2 start = new GridPoint2(col0, row0);
      int i = 0;
      while (i < left && start != null) {
              res.add(start);
              int col = start.x;
              int row1 = start.y;
              // Each step goes one row down: even rows move to column-1 and odd rows keep the
              // column, and the walk ends once column or row 0 would be crossed.
              if (row1 % 2 == 0) {
                  if (col - 1 >= 0 && row1 - 1 >= 0) {
                      start = new GridPoint2(col - 1, row1 - 1);
                  } else {
                      start = null;
                  }
              } else {
                  if (row1 - 1 >= 0) {
                      start = new GridPoint2(col, row1 - 1);
                  } else {
                      start = null;
                  }
              }

              i++;
          }
    }else if(magicType==MagicType.directRT) {
      int row = this.boardView.scroller.getMaxRow();
      int left =row-row0;
      left =11-left;

      GridPoint2 start = new GridPoint2(col0,row0);
      int i=0;
      while(i<left&&start!=null){
        res.add(start);

        int col = start.x;
        int row1 = start.y;
        // Mirrors the walk above: even rows keep the column and odd rows move to column+1, which
        // must stay below board.sizeX.
        if (row1 % 2 == 0) {
          if (row1 - 1 >= 0) {
            start = new GridPoint2(col, row1 - 1);
          } else {
            start = null;
          }
        } else {
          if (col + 1 < this.board.sizeX) {
            if (row1 - 1 >= 0) {
              start = new GridPoint2(col + 1, row1 - 1);
            } else {
              start = null;
            }
          } else {
            start = null;
          }
        }

        i++;
      }
    }

		return res;
	}

}
