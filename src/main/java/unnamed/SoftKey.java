package unnamed;

import com.sm3.sm3;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * A soft key with two labels, an optional normal and pressed icon, and bounds set by the painter.
 */
public final class SoftKey {
	/**
	 * Index 1 or 0, picked by sm3.options.language.
	 */
	private String[] labels = new String[2];
	private Image icon;
	private Image pressedIcon;
	public int x;
	public int y;
	private int keyWidth;
	private int keyHeight;
	public boolean pressed;

	/**
	 * Constructor for standard softkeys
	 * 
	 * @param line
	 *            x of the icon in the icon sheet
	 * @param col
	 *            y of the icon in the icon sheet
	 * @param iconLabel
	 *            Label for label set 1
	 * @param noLabel
	 *            Label for label set 0
	 */
	public SoftKey(int line, int col, String iconLabel, String noLabel,
			boolean image) {
		labels[1] = iconLabel;
		labels[0] = noLabel;
		if (image) {
			try {
				// Icons are 58 by 58 slices of the sheet. In both constructors the first int is
				// the slice's x and the second its y. With image false, icon stays null and
				// getImage returns null.
				Image sheet = Image.createImage("/images/icons-more.png");
				this.icon = Image.createImage(sheet, line, col, 58, 58, 0);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}

	/**
	 * Constructor for a softkey with a pressed icon. Use it when you want to
	 * specify pressed icon
	 * 
	 * @param col
	 *            where to slice an icon
	 * @param line
	 *            where to slice an icon
	 * @param icPressColumn
	 *            Column to slice from a sheet for pressed icon version
	 * @param icPressLine
	 *            Quantity of pixels from the top of icon sheet
	 * @param iconLabel
	 *            Label for label set 1
	 * @param noLabel
	 *            Label for label set 0
	 * @param image
	 *            Create an icon for slice an Image or not
	 */
	public SoftKey(int col, int line, int icPressColumn, int icPressLine,
			String iconLabel, String noLabel, boolean image) {
		labels[1] = iconLabel;
		labels[0] = noLabel;
		if (image) {
			try {
				Image sheet = Image.createImage("/images/icons-more.png");
				this.icon = Image.createImage(sheet, col, line, 58, 58, 0);
				this.pressedIcon = Image.createImage(sheet, icPressColumn,
						icPressLine, 58, 58, 0);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}

	/**
	 * Get an image for this icon
	 * 
	 * @return normal, pressed or default if pressed not defined
	 */
	public final Image getImage() {

		// A pressed key falls back to the normal icon when no pressed one was cut.
		if (pressed) {
			if (pressedIcon != null)
				return pressedIcon;
			else
				return icon;
		}
		return icon;
	} // end getImage

	/**
	 * Get string label to show near the softkey according the label style
	 * 
	 * @return label of the current label set
	 */
	public final String getLabel() {
		return labels[sm3.options.language];
	}

	/**
	 * Bottom edge of the key bounds
	 */
	public final int getBottom() {
		// Zero until setBounds is called.
		return this.y + this.keyHeight;
	}

	public final int getRight() {
		return this.x + this.keyWidth;
	}

	public final void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.keyWidth = width;
		this.keyHeight = height;
	}
}
