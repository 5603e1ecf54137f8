/*
 * Lists outbox records from MessageStore and acts on the selected one through five buttons: send,
 * delete, move to draft, detail and back. messages holds the records in the same order as the list
 * rows, so selectedIndex picks both. Send stores the record in pendingMessage and starts a thread
 * running run(), which tags the record "1" while sending, moves it to the sent box tagged "-1" on
 * success, and re-queues it tagged "0" on failure.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class OutboxScreen extends ListView implements ActionListener2, Refreshable, Runnable {
    private SoftKey sendButton = new SoftKey(0, 0, "Send", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039", false);
    private SoftKey deleteButton = new SoftKey(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039", false);
    private SoftKey moveToDraftButton = new SoftKey(0, 0, "Move to Draft", "\u1005\u102c\u107e\u1000\u1019\u1039\u1038\u1031\u103b\u1015\u102c\u1004\u1039\u1038\u101b\u1014\u1039", false);
    private SoftKey detailButton = new SoftKey(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039", false);
    private SoftKey backButton = new SoftKey(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039", false);
    private Image sentIcon;
    private Image draftIcon;
    private Vector messages;
    private SmsRecord pendingMessage;

    public OutboxScreen(Display display, MainMenu mainMenu, TextRenderer textRenderer, Image image) {
        super(sm3.mText[6], image, display, mainMenu, textRenderer, 0);
        try {
            Image iconSheet = Image.createImage(sm3.CONST_STR_IMG_NOTIFICATION);
            this.sentIcon = Image.createImage(iconSheet, 0, 90, 44, 45, 0);
            this.draftIcon = Image.createImage(iconSheet, 0, 45, 44, 45, 0);
            // Text is indented by the icon width so labels clear the 44 px icons.
            this.textIndent = this.sentIcon.getWidth();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.selectedIndex = 0;
        addButton(this.sendButton);
        addButton(this.deleteButton);
        addButton(this.moveToDraftButton);
        addButton(this.detailButton);
        addButton(this.backButton);
        String[] strArr = {"\u1015\u102d\u102f\u103f\u101b\u1014\u1039\u1019\u103d", "From Outbox"};
        setItems(strArr);
        setIcon(image);
        setListener(this);
    }

    /**
     * Rebuilds the rows from the store each time; a record tagged "1", as run sets while sending,
     * gets the sent icon and any other the draft icon.
     */
    public final void reload() {
        clearItems();
        Vector<SmsRecord> records = MessageStore.getOutbox();
        int size = records.size();
        this.messages = new Vector<>();
        for (int i = 0; i < size; i++) {
            SmsRecord record = records.elementAt(i);
            this.messages.addElement(record);
            if (record.replyTag.equals("1")) {
                addItem(this.sentIcon, record.getDisplayFields());
            } else {
                addItem(this.draftIcon, record.getDisplayFields());
            }
        }
        this.messages = records;
        repaint();
    }

    public final void show() {
        // Reloads first so the list matches the store when shown.
        reload();
        super.show();
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each send thread keeps its own message; a later Send sets the field for the next one.
        SmsRecord pendingMessage = this.pendingMessage;
        String str = pendingMessage.body;
        try {
            // Tag and re-queue happen before sending so the reload shows the record as sending.
            pendingMessage.replyTag = "1";
            MessageStore.queueOutgoing(pendingMessage);
            reload();
            MessageSender.send(str, pendingMessage.sender);
            // type serves as the record's key in the outbox store.
            MessageStore.deleteRecord("rOutBox", pendingMessage.type);
            pendingMessage.replyTag = "-1";
            MessageStore.addToSentBox(pendingMessage);
            reload();
        } catch (IllegalArgumentException e) {
            // Every failure path resets the tag to "0" and re-queues the record before alerting.
            pendingMessage.replyTag = "0";
            MessageStore.queueOutgoing(pendingMessage);
            AlertUtil.showAlert("ERROR", "Your custom port is out of range.. \nPlease change your port number", 1, this.parent, this.display);
        } catch (SecurityException e2) {
            pendingMessage.replyTag = "0";
            MessageStore.queueOutgoing(pendingMessage);
            AlertUtil.showAlert("ERROR", "PERMISSION VIOLATION: You are not allowed to send this message", 1, this.parent, this.display);
        } catch (IOException e3) {
            pendingMessage.replyTag = "0";
            MessageStore.queueOutgoing(pendingMessage);
            // This alert returns to this screen; the other failure alerts return to the parent.
            AlertUtil.showAlert("SEND FAILED", new StringBuffer().append("Sending Message to ").append(str).append(" failed...").toString(), 1, (ActionListener2) this, this.display);
        } catch (Exception e4) {
            pendingMessage.replyTag = "0";
            MessageStore.queueOutgoing(pendingMessage);
            AlertUtil.showAlert("SEND FAILED", e4.getMessage(), 1, this.parent, this.display);
        }
    }

    public final void onIndexChanged(int i) {
    }

    private Object selectedItem() {
        return this.messages.elementAt(this.selectedIndex);
    }

    public final void onItemSelected(SoftKey softKey) {
        int i;
        try {
            // messages is null until the first reload; that counts as zero records, so only Back
            // acts.
            i = this.messages.size();
        } catch (NullPointerException e) {
            i = 0;
        }
        if (softKey.equals(this.backButton)) {
            goBack();
        } else if (softKey.equals(this.detailButton) && i > 0) {
            SmsRecord record = (SmsRecord) selectedItem();
            MessageDetailAlert alert = new MessageDetailAlert(this.display, this, record, "To");
            alert.show();
        } else if (softKey.equals(this.sendButton) && i > 0) {
            this.pendingMessage = (SmsRecord) selectedItem();
            // show reloads at once, so the list may show the state before or after run has updated
            // the store.
            new Thread(this).start();
            show();
        } else if (softKey.equals(this.deleteButton) && i > 0) {
            MessageStore.deleteRecord("rOutBox", ((SmsRecord) selectedItem()).type);
            reload();
            show();
        } else if (softKey.equals(this.moveToDraftButton) && i > 0) {
            SmsRecord record = (SmsRecord) selectedItem();
            MessageStore.deleteRecord("rOutBox", record.type);
            // type was the key deleteRecord used for the outbox. It is reset to -1, along with
            // the tag, before saveDraft.
            record.type = -1;
            record.replyTag = "-1";
            MessageStore.saveDraft(record);
            reload();
            show();
        }
    }

    /**
     * Taps and item changes go through the same button handling as selection.
     */
    public final void onItemAction(SoftKey softKey) {
        onItemSelected(softKey);
    }

    public final void onItemChanged(SoftKey softKey) {
        onItemSelected(softKey);
    }
}
