/*
 * Builds a registration Form that shows the device key and takes an activation key in one text
 * field. Its OK and Back commands are both handled in commandAction. Back returns to the main
 * menu; OK verifies the entered key and then shows an alert.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Registration: shows the device key and checks an activation key with LicenseChecker. A valid
 * key is saved; any other is refused.
 */
public final class SerialForm
	extends Form
	implements CommandSet, CommandListener {

    private Display display;
    private MainMenu menu;
    private TextField keyField;
    private Command okCommand;
    private Command backCommand;

    public SerialForm(Display display, MainMenu menu) {
        super("Registration");

        this.display = display;
        this.menu = menu;

        append(new StringItem("Device Key", sm3.security.getKey()));

        // The activation key is limited to 32 characters of any kind.
        keyField = new TextField("Activation Key", "", 32, TextField.ANY);
        append(keyField);

        okCommand = new Command("OK", Command.OK, 0);
        backCommand = new Command("Back", Command.BACK, 0);
        addCommand(okCommand);
        addCommand(backCommand);

        setCommandListener(this);
    }

    public final void show() {
        display.setCurrent(this);
    }

    /**
     * Every command other than backCommand is treated as OK.
     */
    public final void commandAction(Command pCommand, Displayable pDisplayable) {
        if (pCommand.equals(backCommand)) {
            menu.show();
            return;
        }

        String key = keyField.getString();

        // An empty field does nothing.
        if (key.equals("")) {
            return;
        }

        // verifyKey clears valid first; any exception it throws leaves the key invalid.
        try {
            sm3.security.verifyKey(key);
        } catch (Exception ex) {
            sm3.security.valid = false;
        }

        if (sm3.security.valid) {
            // The serial is stored only after verifyKey has left valid set, and the alert then
            // goes back to the menu.
            LicenseChecker.saveSerial(key);
            AlertUtil.showAlert("Registration", "Thank you for registering.", 2, (Displayable) menu, display);
        } else {
            // This form is passed as the screen to return to, so the entered text stays in
            // keyField for correction.
            AlertUtil.showAlert("Registration", "Invalid activation key.", 1, (Displayable) this, display);
        }
    }
}
