/*
 * Steps through key codes laid out as rows of columns, using one of two layouts chosen by the
 * keyboard setting when the object is built. nextKey moves the row or column, stores the code at
 * the new position in the public key field and returns it.
 */
package unnamed;

import com.sm3.sm3;

public final class KeySequence {

	public int row = 0;
		
	public int key = 0;

	private int col = 0;

	private int layout;
	
	public KeySequence() {		
		// Indexes LAYOUTS, so the setting must be 0 or 1.
		this.layout = sm3.options.keyboardSetting;		
	}

	/**
	 * nextRow wins over nextCol, and nextCol wins over resetPos. Example on LAYOUT_B: at row 1,
	 * col 3 (code 9), nextCol wraps col to 0 and gives 6; nextRow from row 2 wraps to row 0, col 0
	 * and gives 2.
	 */
	public final int nextKey(
			boolean resetPos, 
			boolean nextRow, 
			boolean nextCol) {


		if (nextRow) {
			this.row = (this.row + 1) % 3;
			this.col = 0;
		} else if (nextCol) {
			// Each row has its own length, so the column wraps within the current row only.
			int colLen = LAYOUTS[this.layout][this.row].length;
            this.col = (this.col + 1) % colLen;
		} else if (resetPos) {
			this.col = 0;
		}

		key = LAYOUTS[this.layout][this.row][this.col];
		
		return key;
	}

	
    public static final int[] GROUP_6789 = {6, 7, 8, 9};
    public static final int[] GROUP_45 = {4, 5};
    public static final int[] GROUP_23 = {2, 3};
    public static final int[] GROUP_0 = {0};
    public static final int[] GROUP_STAR_HASH = {10, 11};
	
    public static final int[][] LAYOUT_A = {GROUP_0, GROUP_45, GROUP_STAR_HASH};
    public static final int[][] LAYOUT_B = {GROUP_23, GROUP_6789, GROUP_STAR_HASH};
		
		
    public static final int[][][] LAYOUTS = {LAYOUT_A, LAYOUT_B};
	
}
