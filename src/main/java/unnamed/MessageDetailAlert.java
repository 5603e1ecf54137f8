/*
 * Modal info alert that shows one SmsRecord's body, date and time, with lines prefixed by the
 * given type label. The timeout is FOREVER, so the alert stays until a command fires, and
 * commandAction then makes the stored return screen current.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class MessageDetailAlert extends Alert implements ActionListener2, CommandListener {

    private Display display;
    private Displayable returnScreen;

    public MessageDetailAlert(Display display, Displayable returnScreen, SmsRecord record, String type) {
        super("Message Detail");

        Command okCommand = new Command("OK", Command.OK, 0);
        this.display = display;
        setType(AlertType.INFO);
        setImage(null);
        this.returnScreen = returnScreen;

        // With type "Phone" the text reads "Phone : <body> \n PhoneDate : <date> \n Time :
        // <time>".
        StringBuffer buffer = new StringBuffer();
        buffer.append(type);
        buffer.append(" : ");
        buffer.append(record.body);
        buffer.append(" \n ");
        buffer.append(type);
        buffer.append("Date : ");
        buffer.append(record.getDateString());
        buffer.append(" \n ");
        buffer.append("Time : ");
        buffer.append(record.getTimeString());

        setString(buffer.toString());
        setTimeout(Alert.FOREVER);
        setCommandListener(this);
    }

    private void returnToParent() {
        display.setCurrent(returnScreen);
    }

    public final void show() {
        display.setCurrent(this);
    }

    /**
     * Whatever command fires, the alert returns to the screen it was opened from.
     */
    public final void commandAction(Command okCommand, Displayable d) {
        returnToParent();
    }
}
