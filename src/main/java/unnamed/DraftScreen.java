/*
 * Lists saved draft messages and lets the user edit, delete or inspect them. Each show reloads
 * rows from MessageStore.getDrafts and keeps the returned vector, so list position i matches draft
 * i through selectedIndex. Edit and onIndexChanged both copy the chosen record into the shared
 * sm3.myMsg with priority 2 and open a ComposeScreen. Delete removes the record from the "rDraft"
 * store and reloads, Message Detail opens a MessageDetailAlert, and Back calls goBack.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class DraftScreen extends ListView {

    private Vector messages;
    private SoftKey deleteCommand = new SoftKey(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039", false);
    private SoftKey backCommand = new SoftKey(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039", false);
    private SoftKey detailCommand = new SoftKey(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039", false);
    private SoftKey editCommand = new SoftKey(0, 0, "Edit", "\u103b\u1015\u1004\u1039\u1019\u100a\u1039", false);
    private Image notificationIcon;

    /**
     * The notification icon is a 44x45 tile cropped at (0, 45) from its sheet, and textIndent
     * takes its width so row text starts past it; if the sheet fails to load, the icon stays null
     * and textIndent keeps its inherited value.
     */
    public DraftScreen(Display display, MainMenu main, TextRenderer renderer, Image icon) {
        super(sm3.mText[4], icon, display, main, renderer, 0);
        try {
            Image iconSheet = Image.createImage(sm3.CONST_STR_IMG_NOTIFICATION);
            notificationIcon = Image.createImage(iconSheet, 0, 45, 44, 45, 0);
            textIndent = notificationIcon.getWidth();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        selectedIndex = 0;
        addButton(editCommand);
        addButton(deleteCommand);
        addButton(detailCommand);
        addButton(backCommand);
        setItems(new String[]{"\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u1019\u103d", "From Draft"});
        setIcon(icon);
        setListener(this);
    }

    public final void reload() {
        clearItems();
        Vector rows = MessageStore.getDrafts();
        SmsRecord record = null;
        int count = rows.size();
        messages = new Vector();

        for (int i = 0; i < count; i++) {
            record = (SmsRecord) rows.elementAt(i);
            messages.addElement(record);
            addItem(notificationIcon, record.getDisplayFields());
        }
        // messages ends up as the same vector getDrafts returned, whose order matches the rows
        // just added.
        messages = rows;
        this.repaint();
    }

    @Override
    public final void show() {
        reload();
        super.show();
    }

    /**
     * Precondition: messages must hold an element at selectedIndex, because elementAt throws
     * otherwise; this is why onItemSelected checks size first.
     */
    private Object selectedItem() {
        return messages.elementAt(selectedIndex);
    }

    public final void onItemSelected(SoftKey e) {
        int size = 0, priority = 2;
        try {
            // size falls back to 0 while messages is still null, before any reload, and then only
            // Back acts.
            size = messages.size();
        } catch (NullPointerException ex) {
            size = 0;
        }

        if (e.equals(editCommand) && size > 0) {
            SmsRecord rec = (SmsRecord) this.selectedItem();
            rec.priority = priority;
            sm3.myMsg = rec;

            // Any failure while loading the icon sheet or building the compose screen is
            // swallowed, and this screen stays current.
            try {
                Image sheet = Image.createImage(sm3.CONST_STR_IMG_ICONS);
                ComposeScreen compose = new ComposeScreen(display, this, resources,
                    Image.createImage(sheet, 0, 142, 96, 58, 0));
                compose.show();
            } catch (Exception ex) {
            }
        } else if (e.equals(backCommand)) {
            goBack();
        } else if (e.equals(deleteCommand) && size > 0) {
            // The record's type field is passed to deleteRecord along with the store name; the
            // show that follows reloads once more after this reload.
            MessageStore.deleteRecord("rDraft", ((SmsRecord) this.selectedItem()).type);
            reload();
            show();
        } else if (e.equals(detailCommand) && size > 0) {
            SmsRecord rec = (SmsRecord) this.selectedItem();
            MessageDetailAlert msgAlert = new MessageDetailAlert(display, this, rec, "Phone");
            msgAlert.show();
        }
    }

    public final void onIndexChanged(int e) {
        SmsRecord rec = (SmsRecord) this.selectedItem();
        rec.priority = 2;
        sm3.myMsg = rec;

        try {
            Image sheet = Image.createImage(sm3.CONST_STR_IMG_ICONS);
            ComposeScreen compose = new ComposeScreen(display, this, resources,
                Image.createImage(sheet, 0, 142, 96, 58, 0));
            compose.show();
        } catch (Exception ex) {
        }
    }

    public final void onItemAction(SoftKey e) {
        onItemSelected(e);
    }

    public final void onItemChanged(SoftKey e) {
        onItemSelected(e);
    }
}
