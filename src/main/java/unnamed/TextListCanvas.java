/*
 * Abstract BaseScreen that shows one text chosen by sm3.options.language from texts, wrapped by
 * textPanel to getWidth() - 2 on every paint. Pointer presses go to onPointerPressed and releases
 * to dispatchPending, each followed by a repaint.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public abstract class TextListCanvas extends BaseScreen {
    private String[] texts;
    private TextLayout textPanel;

    public TextListCanvas(String[] texts, Display display, ActionListener2 actionListener2, TextRenderer textRenderer) {
        super(display, actionListener2, textRenderer, "", null);
        this.texts = texts;
        this.textPanel = new TextLayout(getWidth() - 2, 2, 3, this.metrics);
        setListener(this);
    }

    public final void paintContent(Graphics graphics) {
        int language = sm3.options.language;
        // Wrapping on each paint picks up a language change without other state.
        this.textPanel.wrapText(this.texts[language]);
        this.textPanel.paint(this.texts[language], graphics, this.resources, null);
    }

    public void pointerPressed(int x, int y) {
        onPointerPressed(x, y);
        repaint();
    }

    public void pointerReleased(int x, int y) {
        dispatchPending();
        repaint();
    }
}
