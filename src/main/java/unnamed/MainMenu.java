/*
 * Top-level menu: a list of ten labelled, iconed entries whose counts are refreshed on every show,
 * each opening a screen or sending the app to the background. Icons are cropped once from a shared
 * sheet in the constructor. reload then rebuilds the title and rows from sm3.mText and
 * MessageStore counts. onItemSelected and onIndexChanged map a row position through (index + 1) %
 * 10 to a case in openItem, which builds the matching screen with this menu as its parent and
 * calls show.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class MainMenu extends ListView implements ActionListener2 {

    private Image exitIcon;
    private Image helpIcon;
    private Image aboutIcon;
    private Image draftIcon;
    private Image settingsIcon;
    private Image templateIcon;
    private Image outboxIcon;
    private Image composeIcon;
    private Image inboxIcon;
    public MIDlet midlet;

    public MainMenu(Display display, MIDlet midlet, TextRenderer renderer) {
        super(sm3.mText[0], sm3.img_main, display, null, renderer, 3);
        // The MIDlet is stored for OptionsForm, the one screen here that is given it.
        this.midlet = midlet;

        // Icons must be loaded before addItems runs. If loading fails, the icons stay null
        // and textIndent keeps its previous value.
        loadIcons();
        initLayout();
        setListener(this);
    }

    /**
     * Adds ten items in a fixed order. List position i opens case (i + 1) % 10 in openItem, so
     * reordering items here means remapping those cases.
     */
    private void addItems() {
        StringBuffer buffer = new StringBuffer();
        int unread = 0;

        // Each label fills the buffer once and is then cleared, so no text carries over between
        // rows.
        buffer.append(sm3.mText[1]);
        addItem(buffer.toString(), composeIcon);
        buffer.delete(0, buffer.length());

        unread = MessageStore.countUnreadInbox();
        buffer.append(sm3.mText[2]);
        // A count is appended only when it is positive; with 3 unread and a non-zero language the
        // row reads "<label> (3)", and with none it is the bare label.
        if (unread > 0) {
            buffer.append(" (");
            // In Myanmar (language 0), the count is passed through resources.glyphs.mapDigits.
            // Otherwise it is shown as plain decimal.
            buffer.append((sm3.options.language == 0) ? resources.glyphs.mapDigits(String.valueOf(unread)) : Integer.toString(unread));
            buffer.append(")");
        }

        addItem(buffer.toString(), inboxIcon);
        buffer.delete(0, buffer.length());

        unread = MessageStore.countUnreadService();
        buffer.append(sm3.mText[3]);
        if (unread > 0) {
            buffer.append(" (");
            buffer.append((sm3.options.language == 0) ? resources.glyphs.mapDigits(String.valueOf(unread)) : Integer.toString(unread));
            buffer.append(")");
        }
        addItem(buffer.toString(), outboxIcon);
        buffer.delete(0, buffer.length());

        buffer.append(sm3.mText[4]);
        addItem(buffer.toString(), settingsIcon);
        buffer.delete(0, buffer.length());

        buffer.append(sm3.mText[5]);
        addItem(buffer.toString(), draftIcon);
        buffer.delete(0, buffer.length());

        // The sixth row shows the MessageStore.countOutbox total, under the same positive-only
        // rule.
        unread = MessageStore.countOutbox();
        buffer.append(sm3.mText[6]);
        if (unread > 0) {
            buffer.append(" (");
            buffer.append((sm3.options.language == 0) ? resources.glyphs.mapDigits(String.valueOf(unread)) : Integer.toString(unread));
            buffer.append(")");
        }
        addItem(buffer.toString(), templateIcon);
        buffer.delete(0, buffer.length());

        buffer.append(sm3.mText[7]);
        addItem(buffer.toString(), aboutIcon);
        buffer.delete(0, buffer.length());

        buffer.append(sm3.mText[8]);
        addItem(buffer.toString(), helpIcon);
        buffer.delete(0, buffer.length());

        buffer.append(sm3.mText[9]);
        addItem(buffer.toString(), exitIcon);
        buffer.delete(0, buffer.length());

        buffer.append(sm3.mText[10]);
        addItem(buffer.toString(), exitIcon);
        buffer.delete(0, buffer.length());
        this.repaint();
    }

    @Override
    public final void show() {
        // Reloading here means that returning from any child screen shows the current counts.
        reload();
        super.show();
    }

    public final void reload() {
        setTitle(sm3.mText[0]);
        clearItems();
        addItems();
    }

    private void loadIcons() {
        Image iconSheet = null;
        try {
            iconSheet = Image.createImage(sm3.CONST_STR_IMG_ICONS);

            // Every icon is a 96x58 tile at x 0 of the vertical sheet; each y offset is 84 plus a
            // multiple of 58, so the tiles sit back to back.
            inboxIcon = Image.createImage(iconSheet, 0, 142, 96, 58, 0);
            outboxIcon = Image.createImage(iconSheet, 0, 258, 96, 58, 0);
            composeIcon = Image.createImage(iconSheet, 0, 84, 96, 58, 0);
            templateIcon = Image.createImage(iconSheet, 0, 432, 96, 58, 0);
            settingsIcon = Image.createImage(iconSheet, 0, 316, 96, 58, 0);
            draftIcon = Image.createImage(iconSheet, 0, 374, 96, 58, 0);
            helpIcon = Image.createImage(iconSheet, 0, 548, 96, 58, 0);
            aboutIcon = Image.createImage(iconSheet, 0, 490, 96, 58, 0);
            exitIcon = Image.createImage(iconSheet, 0, 606, 96, 58, 0);

            // textIndent takes the tile width, 96, so row text starts past the icons.
            this.textIndent = composeIcon.getWidth();

        } catch (IOException ex) {

        } finally {
            // Dropping the sheet and requesting garbage collection lets the full sheet be freed
            // while the cropped tiles are kept; this also runs when loading fails.
            iconSheet = null;
            System.gc();
        }
    }

    public final void onItemSelected(SoftKey e) {
        // Example: selectedIndex 0 opens case 1 (compose), and selectedIndex 9, the last row,
        // opens case 0.
        openItem((selectedIndex + 1) % 10);
    }

    private void openItem(int index) {

        switch (index) {
            case 0:
                // Handing null to Display.setCurrent does not destroy the MIDlet; under MIDP it
                // asks for the application to move to the background.
                display.setCurrent(null);
                break;

            case 1:
                // Compose and customer care start from a reset shared message; the other cases
                // leave sm3.myMsg as it was.
                sm3.myMsg.reset();
                ComposeScreen compose = new ComposeScreen(display, this, resources, composeIcon);
                compose.show();
                break;

            case 2:
                InboxScreen inbox = new InboxScreen(display, this, resources, inboxIcon);
                inbox.show();
                break;

            case 3:
                ServiceScreen service = new ServiceScreen(display, this, resources, outboxIcon);
                service.show();
                break;

            case 4:
                DraftScreen draft = new DraftScreen(display, this, resources, settingsIcon);
                draft.show();
                break;

            case 5:
                SentBoxScreen sent = new SentBoxScreen(display, this, resources, draftIcon);
                sent.show();
                break;

            case 6:
                OutboxScreen outbox = new OutboxScreen(display, this, resources, templateIcon);
                outbox.show();
                break;

            case 7:
                sm3.myMsg.reset();
                CustomerCareForm cform = new CustomerCareForm(display, this, resources, aboutIcon);
                cform.show();
                break;

            case 8:
                // Only the options form receives the MIDlet, taken from the field set in the
                // constructor.
                OptionsForm o = new OptionsForm(display, this, midlet, resources);
                o.show();
                break;

            case 9:
                SerialForm serial = new SerialForm(display, this);
                serial.show();
                break;
        }
    }

    public final void onIndexChanged(int e) {
        // ListView calls this when the selected row is tapped again: it opens that row's screen,
        // with the same index mapping as onItemSelected.
        openItem((e + 1) % 10);
    }

    public final void onItemAction(SoftKey e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public final void onItemChanged(SoftKey e) {
    }

    @Override
    public final void onMenuClicked() {
        // After the base handling, the menu key sends the app to the background just as case 0
        // does.
        super.onMenuClicked();
        display.setCurrent(null);
    }
}
