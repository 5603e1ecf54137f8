/*
 * Form that picks a character for a TextInputCanvas from one of two pickers and then returns to
 * that canvas. Select passes the chosen character to the parent's onCommand, then either moves the
 * parent's cursor or clears its dirty flag. Cancel only returns. The field mode chooses which
 * picker is read; it starts at 0, meaning textForm.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class SelectionForm 
	extends Form
	implements CommandSet, CommandListener {


    public Command selectCommand = new Command("Select", Command.OK, 0);
    private Command cancelCommand = new Command("Cancel", Command.CANCEL, 0);
    private TextInputCanvas parent;
    private CharPickerItem2 textForm;
    private CharPickerItem listForm;
    private Display display;
    private int mode = 0;

    public SelectionForm(
            Display display,
            TextInputCanvas parent, 
			TextRenderer context) {
        super("");
                
        this.parent = parent;
        this.display = display;
        
        // Both pickers receive this form and the parent canvas.
        textForm = new CharPickerItem2("", display, this, parent, context);     
        listForm = new CharPickerItem("", display, this, parent, context);     

		addCommand(selectCommand);
        addCommand(cancelCommand);
        
        setCommandListener(this);
    }

    public final void show() {
        display.setCurrent(this);
    }

    private void goBack() {
        display.setCurrent(parent);
    }

    public final void commandAction(Command pCommand, Displayable pDisplayable) {

        if (pCommand.equals(selectCommand)) {

            if (mode == 0) {
                parent.onCommand(String.valueOf(textForm.getSelectedChar()));
				// After a textForm pick, the parent's cursor is moved with moveCursor(true, false,
				// true).
				parent.moveCursor(true, false, true);
            } else {
                parent.onCommand(String.valueOf(listForm.currentChar()));
				// After a listForm pick, the parent's dirty flag is cleared instead of moving the
				// cursor.
				parent.dirty = false;
            }

            // Both branches hand the display back to the parent canvas.
            goBack();
        } else if (pCommand.equals(cancelCommand)) {
            goBack();
        }
    }
}
