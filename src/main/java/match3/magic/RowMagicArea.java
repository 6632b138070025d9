/*
 * Maps an integer kind set at construction to a magic type and to grid points around the inherited
 * cell. Kind 0 covers three full rows, kind 1 the six cells touching the cell, kind 2 the cell's
 * own row, and any other kind returns null. Row widths follow a staggered layout, with 11 columns
 * on even rows and 10 on odd rows.
 */
package match3.magic;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.List;

import magic.Magic;

public class RowMagicArea extends Magic {
    public final int kind;

    public RowMagicArea(int k) {
        kind=k;
    }

    @Override
    public MagicType getMagicType() {
        switch (kind) {
            case 0:
            	return MagicType.bigHorizontal;
            case 1:
            	return MagicType.bomb;
            case 2:
            	return MagicType.horizontal;
            default:
                return MagicType.same;          
        }
    }

    @Override
    public List getAffectedPoints() {
        switch (kind) {
            case 2:
              ArrayList<GridPoint2> res = new ArrayList<GridPoint2>(10);
              int row = this.cell.row;
              // Even rows span columns 0 to 10 and odd rows columns 0 to 9.
              int len = row % 2 == 0 ? 11 : 10;

              for (int i = 0; i < len; i++) {
                res.add(new GridPoint2(i, row));
              }
              
              return res;  
            case 0:
              //Big Horizontal Magic Rope
              ArrayList<GridPoint2> res1 = new ArrayList<GridPoint2>(10);
              int row1 = this.cell.row;
              int len1 = row1 % 2 == 0 ? 11 : 10;
              for (int i = 0; i < len1; i++) {
                res1.add(new GridPoint2(i, row1));
              }
              // Row row1-1 has the opposite parity, so its width is flipped; cell row 6 yields 11,
              // 10 and 11 points in rows 6, 5 and 4.
              int len2 = row1 % 2 != 0 ? 11 : 10;
              for (int i = 0; i < len2; i++) {
                res1.add(new GridPoint2(i, row1-1));
              }
              int len3 = row1 % 2 == 0 ? 11 : 10;
              for (int i = 0; i < len3; i++) {
                res1.add(new GridPoint2(i, row1-2));
              }
              return res1;  
              
            case 1:
            	ArrayList<GridPoint2> res2 = new ArrayList<GridPoint2>(10);
                int col=this.cell.column;
                int row2=this.cell.row;
                
                // Lists the neighbours in a staggered grid: on even rows the rows above and below
                // use columns col-1 and col, and on odd rows columns col and col+1; the cell
                // itself is not included.
                if(row2%2==0){
                	res2.add(new GridPoint2(col-1, row2-1));
                  res2.add(new GridPoint2(col, row2-1));
                  res2.add(new GridPoint2(col-1, row2));
                  res2.add(new GridPoint2(col+1, row2));
                  res2.add(new GridPoint2(col-1, row2+1));
                  res2.add(new GridPoint2(col, row2+1));
                }else{
                  res2.add(new GridPoint2(col,row2-1));
                  res2.add(new GridPoint2(col+1, row2-1));
                  
                  res2.add(new GridPoint2(col-1, row2));
                  res2.add(new GridPoint2(col+1, row2));
                  
                  res2.add(new GridPoint2(col, row2+1));
                  res2.add(new GridPoint2(col+1, row2+1));
                }
                return res2;
            // Kind 3, like any kind outside 0 to 2, has no point list, though getMagicType reports
            // it as same.
            default:
              return null;
        }
    }
}
