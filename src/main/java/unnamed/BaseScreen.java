package unnamed;

import com.sm3.sm3;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen shell of every canvas screen: a header band with icon, title and the header
 * navigation key, the content area that subclasses paint in paintContent, and the soft key band
 * below it (hidden while the keyboard shows). getWidth and getHeight report the content area.
 */
public abstract class BaseScreen extends Canvas implements ActionListener, CommandSet
{
  public Display display;
  public ActionListener2 parent;
  public ActionListener listener;
  public TextRenderer resources;
  public BitmapFont metrics;
  public int headerHeight = 84;
  public int backgroundColor = 0;
  public boolean exitVisible = false;
  public boolean keyboardVisible = false;
  public boolean ready = false;
  public ScrollPanel softkeys;
  private Image icon;
  private Image menuIcon;
  private String[] menuTexts = {"", ""};
  private Vector buttons = new Vector();
  private SoftKey menuKey = new SoftKey(0, 0, 58, 0, "Menu", sm3.menu_text[0], true);
  private SoftKey downButton;
  private SoftKey pendingKey;
  private SoftKeyPainter painter = new SoftKeyPainter();
  private String keyLabel = "";
  private int keyLabelWidth;
  private boolean wasLandscape;

  public BaseScreen(Display display, ActionListener2 parent, TextRenderer resources, String title, Image icon)
  {
    setFullScreenMode(true);
    this.display = display;
    this.parent = parent;
    this.resources = resources;
    this.metrics = resources.glyphs;
    this.icon = icon;
    setTitle(title);
  }

  public abstract void paintContent(Graphics g);

  /**
   * MicroEmulator clips to getWidth() x getHeight(), the content area, so the clip is first
   * widened to the whole screen. Content and soft keys paint translated below the header.
   */
  public void paint(Graphics g)
  {
    int width = super.getWidth();
    int height = super.getHeight();
    // repaint() asks the host for the content area alone; the rest of the screen follows.
    if (g.getClipWidth() < width || g.getClipHeight() < height)
      repaint(0, 0, width, height);
    g.setClip(0, 0, width, height);
    g.setColor(backgroundColor);
    g.fillRect(0, 0, width, height);
    g.translate(0, headerHeight);
    paintContent(g);
    if (!keyboardVisible)
      painter.paintSoftKeys(g, this, menuKey, downButton, false);
    g.translate(0, -headerHeight);
    g.setClip(0, 0, width, height);
    paintHeader(g, width);
  }

  /**
   * Same gradient as ItemListCanvas.drawHeader. The title starts at x 18, or after the icon.
   */
  private void paintHeader(Graphics g, int width)
  {
    int x = 18;
    DrawUtil.fillGradient(g, 460551, 9013641, 0, 0, width, headerHeight, 0);
    if (icon != null)
    {
      g.drawImage(icon, x, headerHeight / 2 - icon.getHeight() / 2, 0);
      x += icon.getWidth();
    }
    resources.drawText(g, getTitle(), x, headerHeight / 2 - metrics.glyphHeight / 2);
    if (ready)
    {
      int keyX = width - softkeys.clipWidth - 6;
      softkeys.paint(g, keyX, 6);
      resources.drawText(g, keyLabel, keyX + (softkeys.clipWidth - keyLabelWidth) / 2, 6 + (softkeys.clipHeight - metrics.glyphHeight) / 2);
    }
  }

  /**
   * The header navigation key: one button whose swipes give the cursor moves and whose tap gives
   * the empty centre label.
   */
  public final void initLayout()
  {
    softkeys = new ScrollPanel(1, 0, 0, null);
    softkeys.disableBackground();
    softkeys.clipWidth = 80;
    softkeys.clipHeight = headerHeight - 12;
    softkeys.setGroupBounds(0, 0, softkeys.clipHeight);
    softkeys.addItem(0, new SoftButton(0, softkeys.clipWidth, "", null, new String[] {SoftButton.KEY_UP, SoftButton.KEY_DOWN, "", SoftButton.KEY_LEFT, SoftButton.KEY_RIGHT}));
    ready = true;
  }

  public final void setKeyLabel(String label, int width)
  {
    keyLabel = label;
    keyLabelWidth = width;
  }

  /**
   * Height of the content area: less the header, and less the soft key band, or in portrait the
   * keyboard while it shows.
   */
  public int getHeight()
  {
    int height = super.getHeight() - headerHeight;
    if (!keyboardVisible)
      return height - painter.bandHeight;
    return isLandscape() ? height : height - sm3.keyboard.clipHeight;
  }

  /**
   * In landscape the keyboard stands right of the content.
   */
  public int getWidth()
  {
    if (keyboardVisible && isLandscape())
      return super.getWidth() - sm3.keyboard.clipWidth;
    return super.getWidth();
  }

  public final boolean isLandscape()
  {
    return super.getHeight() < super.getWidth();
  }

  public final boolean checkOrientationChanged()
  {
    if (wasLandscape == isLandscape())
      return false;
    wasLandscape = !wasLandscape;
    return true;
  }

  public final void addButton(SoftKey key)
  {
    buttons.addElement(key);
  }

  public final void setDownButton(SoftKey key)
  {
    downButton = key;
  }

  /**
   * The painter's mode: 1 draws both soft keys as labelled bars, for keys without icons.
   */
  public final void setSelection(int mode)
  {
    painter.mode = mode;
  }

  /**
   * Header texts (one per language) of the menu that onMenuClicked opens.
   */
  public final void setItems(String[] texts)
  {
    menuTexts = texts;
  }

  public final void setIcon(Image image)
  {
    menuIcon = image;
  }

  public final void setListener(ActionListener listener)
  {
    this.listener = listener;
  }

  public void show()
  {
    display.setCurrent(this);
  }

  public final void goBack()
  {
    display.setCurrent((Displayable) parent);
  }

  /**
   * Screens that take no text ignore commands; TextInputCanvas overrides this.
   */
  public void onCommand(String command)
  {
  }

  /**
   * Presses the soft key under the point, in screen coordinates as the painter records them.
   */
  public final void onPointerPressed(int x, int y)
  {
    pendingKey = null;
    if (hits(menuKey, x, y))
      pendingKey = menuKey;
    else if (downButton != null && hits(downButton, x, y))
      pendingKey = downButton;
    if (pendingKey != null)
    {
      pendingKey.pressed = true;
      display.vibrate(1);
    }
  }

  /**
   * Lets the pressed key go when the pointer has left it.
   */
  public final void onPointerReleased(int x, int y)
  {
    if (pendingKey != null && !hits(pendingKey, x, y))
    {
      pendingKey.pressed = false;
      pendingKey = null;
    }
  }

  /**
   * Fires the pressed soft key: the menu key opens the menu, the down button goes to the listener.
   */
  public final void dispatchPending()
  {
    SoftKey key = pendingKey;
    if (key == null)
      return;
    key.pressed = false;
    pendingKey = null;
    if (key == menuKey)
      onMenuClicked();
    else
      listener.onItemSelected(key);
  }

  private static boolean hits(SoftKey key, int x, int y)
  {
    return x > key.x && x < key.getRight() && y > key.y && y < key.getBottom();
  }

  /**
   * Shows this screen's menu: the keys given to addButton, whose selection goes to the listener.
   * A screen without menu keys opens none.
   */
  public void onMenuClicked()
  {
    if (buttons.isEmpty())
      return;
    ItemListCanvas menu = new ItemListCanvas(display, this, resources);
    for (int i = 0; i < buttons.size(); i++)
      menu.addItem((SoftKey) buttons.elementAt(i));
    menu.localizedTexts = menuTexts;
    menu.headerIcon = menuIcon;
    menu.itemHandler = listener;
    menu.showScreen();
  }
}
