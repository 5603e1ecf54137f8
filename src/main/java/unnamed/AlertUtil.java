/*
 * Builds an lcdui Alert from a title and message and shows it through Display.setCurrent(alert,
 * next), so the next screen appears once the alert is dismissed or times out. The type code maps 1
 * to ERROR and 2 to INFO; any other value leaves the alert without a type. The ActionListener2
 * overloads cast the listener to Displayable, so it must be a Displayable at runtime or a
 * ClassCastException is thrown.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class AlertUtil {
    public static void showAlert(String title, String message, int type, Displayable displayable, Display display) {
        Alert alert = new Alert(title);
        alert.setString(message);
        switch (type) {
            case 1:
                alert.setType(AlertType.ERROR);
                break;
            case 2:
                alert.setType(AlertType.INFO);
                break;
        }
        display.setCurrent(alert, displayable);
    }

    public static void showAlert(String title, String message, int type, ActionListener2 actionListener2, Display display) {
        Alert alert = new Alert(title);
        alert.setString(message);
        switch (type) {
            case 1:
                alert.setType(AlertType.ERROR);
                break;
            case 2:
                alert.setType(AlertType.INFO);
                break;
        }
        display.setCurrent(alert, (Displayable) actionListener2);
    }

    public static void showTimedAlert(String title, String message, int type, ActionListener2 actionListener2, Display display, int timeout) {
        Alert alert = new Alert(title);
        alert.setString(message);
        // Timeout is in milliseconds as Alert defines it; Alert.FOREVER keeps the alert up until
        // the user dismisses it.
        alert.setTimeout(timeout);
        switch (type) {
            case 1:
                alert.setType(AlertType.ERROR);
                break;
            case 2:
                alert.setType(AlertType.INFO);
                break;
        }
        display.setCurrent(alert, (Displayable) actionListener2);
    }
}
