/*
 * Chooses a magic type and the grid points it affects from an integer kind fixed at construction,
 * reading the inherited cell position and boardView.scroller. Kinds 0 to 3 map to their own types,
 * and any other value maps to vertical. For points, kind 0 gathers a neighbourhood, kind 1 a band
 * of columns through the topmost rows, kinds 2 and 3 return null, and every other kind a short run
 * of points below the cell's row number.
 */
package match3.magic;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import magic.Magic;

public class AreaMagic extends Magic {
	
	public final int kind;
	
	public AreaMagic(int k) {
		kind = k;
	} 

	@Override
	public MagicType getMagicType() {
		MagicType res = null;
		switch (kind) {
			case 0:
				res = MagicType.bigBomb;
				break;
			case 1:
				res = MagicType.bigVertical;
				break;
			case 2:
				res = MagicType.common;
				break;
			default:
				res = kind == 3 ? MagicType.incr5 : MagicType.vertical;
		}
		return res;
	}

	@Override
	public List getAffectedPoints() {
		switch (kind) {
		case 0:
			GridPoint2 cPoint = new GridPoint2(this.cell.column, this.cell.row);
			ArrayList<GridPoint2> ab = new ArrayList<GridPoint2>();
			// Collects the points two neighbour steps away, each only once because of the contains
			// check; the casts require getNeighborPoints to return ArrayList instances, and null
			// entries are skipped.
			ArrayList<GridPoint2> p = (ArrayList<GridPoint2>)this.boardView.scroller.getNeighborPoints(cPoint);
			if (p.size() > 0) {
				for(Iterator<GridPoint2> ip1 = p.iterator(); ip1.hasNext();) {
					for(Iterator<GridPoint2> it2 = ((ArrayList<GridPoint2>)this.boardView.scroller.getNeighborPoints(ip1.next())).iterator(); it2.hasNext();) {
						GridPoint2 point = it2.next();
						if (point != null && !ab.contains(point)) {
							ab.add(point);
						}
					}
				}
			}
			// Adds the cell itself in case no neighbour's neighbour list contained it.
			if (!ab.contains(cPoint)) {
				ab.add(cPoint);
			}
			return ab;
		case 1:
			// cells around the column, from the highest row down through the next 10 rows
			ArrayList<GridPoint2> res1 = new ArrayList<GridPoint2>(15);
			int col = this.cell.column;
			int row= this.cell.row;
			int maxRow = boardView.scroller.getMaxRow();
			// Clipping at 0 shortens the scan, so maxRow 6 covers only rows 6 down to 0.
			int min= maxRow-10;
            if(min<0){
            	min=0;
            }
            
			// The column spread depends on the parity of both the cell row and the scanned row,
			// and odd rows are bounded by column 9 and even rows by column 10. For an even cell
			// row, odd rows take col-2 to col+1 and even rows col-1 to col+1; for an odd cell row,
			// odd rows take col-1 to col+1 and even rows col-1 to col+2.
			if(row%2==0){
				for(int i=maxRow;i>=min;i--){
					if(i%2==1){
						if(col-2>=0){
							res1.add(new GridPoint2(col-2, i));
						}
						if(col-1>=0){
							res1.add(new GridPoint2(col-1, i));
						}
						res1.add(new GridPoint2(col, i));
						
						if(col+1<10){
							res1.add(new GridPoint2(col+1,i));
						}
					}else{
						if(col-1>=0){
							res1.add(new GridPoint2(col-1, i));
						}
						res1.add(new GridPoint2(col, i));
						
						if(col+1 < 11){
							res1.add(new GridPoint2(col+1,i));
						}
					}
				}
			}else{
				for(int i=maxRow;i>=min;i--){
					if(i%2==1){
						if(col-1>=0){
							res1.add(new GridPoint2(col-1, i));
						}
						res1.add(new GridPoint2(col, i));
						
						if(col+1 < 10){
							res1.add(new GridPoint2(col+1, i));
						}
					}else{
						if(col-1>=0){
							res1.add(new GridPoint2(col-1, i));
						}
						res1.add(new GridPoint2(col, i));
						
						if(col+1 < 11){
							res1.add(new GridPoint2(col+1, i));
						}
						if(col+2 < 11){
							res1.add(new GridPoint2(col+2, i));
						}
					}
				}
			}
			return res1;
		case 2:
			return null;
		case 3:
			return null;
		default:
			ArrayList<GridPoint2> res = new ArrayList<GridPoint2>(15);
			int col0 = this.cell.column;
			int row0= this.cell.row;
			if(row0 % 2 == 0){
				// Walks rows row0-1 to row0-7 and skips negative rows; odd steps add two columns
				// and even steps one. Row 4, column 3 gives (2,3), (3,3), (3,2), (2,1), (3,1) and
				// (3,0).
				for(int i = 1; i<=7; i++){
					if(i % 2 == 1){
						if(col0-1 >= 0 && row0-i >= 0){
							res.add(new GridPoint2(col0-1, row0-i));
						}
						if(row0-i >= 0){
							res.add(new GridPoint2(col0, row0-i));
						}
					}else{
						if(row0-i >= 0){
							res.add(new GridPoint2(col0, row0-i));
						}
					}
				}
			}else{
				// For an odd cell row, the extra column on odd steps is col0+1 instead of col0-1,
				// and it is limited to column 10.
				for(int i = 1; i<=7; i++){
					if(i % 2 == 1){
						if(row0-i >= 0){
							res.add(new GridPoint2(col0, row0-i));
						}
						if(col0+1 <=10 && row0-i >= 0){
							res.add(new GridPoint2(col0+1, row0-i));
						}
					}else{
						if(row0-i >= 0){
							res.add(new GridPoint2(col0, row0-i));
						}
					}
				}
			}
			return res;
		}
	}

}
