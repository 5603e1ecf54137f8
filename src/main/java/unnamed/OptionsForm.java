/*
 * Settings form that edits the shared options in sm3.options through popup choice groups. The
 * constructor taking a MIDlet shows seven groups and returns to a MainMenu; the other shows four
 * (mode, speed, keyboard, display) and returns to a ComposeScreen. On Back, the selections become
 * a new FeatureFlags that replaces sm3.options and is saved through MessageStore. Whether midlet
 * is null decides which groups are read and which screen is restored.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public final class OptionsForm 
	extends Form
	implements CommandSet, 
	CommandListener, ItemStateListener {

    
    private Display display;
    /**
     * Screen shown again on exit; goBack casts it to MainMenu or ComposeScreen depending on
     * midlet.
     */
    private Displayable previous;    
    private ChoiceGroup modeGroup;
    private ChoiceGroup speedGroup;
    private ChoiceGroup languageGroup;
    private ChoiceGroup ringtoneGroup;
    private ChoiceGroup keyboardGroup;
    private ChoiceGroup vibrateGroup;
    private ChoiceGroup displayGroup;
    private TextField textField;
    /**
     * Null marks the four-group form built by the second constructor.
     */
    private MIDlet midlet = null;
    private Command backCommand;

    public OptionsForm(
            Display display,
            Displayable previous,
            MIDlet midlet, 
			TextRenderer context) {
        super("Option");  
  
        this.display = display;
        this.previous = previous; 
        this.midlet = midlet;   
              
                
		String[] modes = {"Off", "On"};		
		modeGroup = new ChoiceGroup("i-mode", ChoiceGroup.POPUP, modes, null);		
		// Stored option values are used directly as choice indexes, so each must be within its
		// group's range.
		modeGroup.setSelectedIndex(sm3.options.iMode, true);
		append(modeGroup);
		
		String[] speeds = {"1x (fastest)", "2x", "3x", "4x", 
						   "5x", "6x (slowest)", "0x"};		
		speedGroup = new ChoiceGroup("i-speed", ChoiceGroup.POPUP, speeds, null);		

		// Reverses the speed encoding: a stored 900 gives index 6 ("0x") and 300 gives index 0. An
		// index outside 0 to 6 makes setSelectedIndex throw.
		int idx = (sm3.options.speed / 100) - 3;
		speedGroup.setSelectedIndex(idx, true);
		append(speedGroup);
		
		String[] languages = {"Myanmar", "English"};	
		languageGroup = new ChoiceGroup("Language (MM / ENG)", 
				ChoiceGroup.POPUP, languages, null);		
		languageGroup.setSelectedIndex(sm3.options.language, true);
		append(languageGroup);

		String[] rings = {"Default", "Mail", "Woman", "Baby"};
		ringtoneGroup = new ChoiceGroup("Ringtone", ChoiceGroup.POPUP, rings, null);		
		ringtoneGroup.setSelectedIndex(sm3.options.ringtone, true);
		
		append(ringtoneGroup);

		String[] setting = {"Combo", "Normal"};
		keyboardGroup = new ChoiceGroup("Keyboard Setting", 
									ChoiceGroup.POPUP, setting, null);		
		keyboardGroup.setSelectedIndex(sm3.options.keyboardSetting, true);
		append(keyboardGroup);

		String[] displays = {"Off", "On"};	
		displayGroup = new ChoiceGroup("IDisplay", 
									ChoiceGroup.POPUP, displays, null);		
		displayGroup.setSelectedIndex(sm3.options.idDisplay, true);
		append(displayGroup);

		String[] vibOptions = {"Off", "On"};
		vibrateGroup = new ChoiceGroup("Keyboard Vibrate", 
					ChoiceGroup.POPUP, vibOptions, null);
		vibrateGroup.setSelectedIndex(sm3.options.vibrate, true);
		append(vibrateGroup);
  
		backCommand = new Command("Back", Command.BACK, 0);
		addCommand(backCommand);

		// Only this form listens for item changes, and it is the only one with a ringtone group to
		// preview.
		setItemStateListener(this);
		setCommandListener(this);
    }
    
    public OptionsForm(
            Display display,
            Displayable previous, 
			TextRenderer context) {
        super("Option");  
  
        this.display = display;
        this.previous = previous; 
        midlet = null;   
              
                
		String[] modes = {"Off", "On"};		
		modeGroup = new ChoiceGroup("i-mode", ChoiceGroup.POPUP, modes, null);		
		modeGroup.setSelectedIndex(sm3.options.iMode, true);
		append(modeGroup);
		
		String[] speeds = {"1x (fastest)", "2x", "3x", "4x", 
						   "5x", "6x (slowest)", "0x"};		
		speedGroup = new ChoiceGroup("i-speed", ChoiceGroup.POPUP, speeds, null);		

		int idx = (sm3.options.speed / 100) - 3;
		speedGroup.setSelectedIndex(idx, true);
		append(speedGroup);
		
		String[] setting = {"Combo", "Normal"};
		keyboardGroup = new ChoiceGroup("Keyboard Setting", 
									ChoiceGroup.POPUP, setting, null);		
		keyboardGroup.setSelectedIndex(sm3.options.keyboardSetting, true);
		append(keyboardGroup);

		String[] displays = {"Off", "On"};	
		displayGroup = new ChoiceGroup("IDisplay", 
									ChoiceGroup.POPUP, displays, null);		
		displayGroup.setSelectedIndex(sm3.options.idDisplay, true);
		append(displayGroup);
  
		backCommand = new Command("Back", Command.BACK, 0);
		addCommand(backCommand);

		setCommandListener(this);
    }

    public final void show() {
        display.setCurrent(this);
    }

    /**
     * The full form refreshes the menu text and reloads the main menu before showing it; the
     * four-group form refreshes the compose screen instead.
     */
    private void goBack() {
        if (midlet != null) {
            MainMenu mainMenu = (MainMenu) previous;
	
            sm3.Check_MenuText();

            mainMenu.reload();
            
            display.setCurrent(previous);
        } else {
            ((ComposeScreen) previous).refresh();

            display.setCurrent(previous);
        }
        
        System.gc();
    }
    
	/**
	 * Picking a ringtone plays it right away as a preview; playback errors are printed and
	 * otherwise ignored.
	 */
	public final void itemStateChanged(Item item) {
		if (item.equals(ringtoneGroup)) {
			RingtonePlayer ringtone = new RingtonePlayer(
						ringtoneGroup.getSelectedIndex());

			try {
				ringtone.play(1);
			} catch (Exception ex) { 
				ex.printStackTrace();
			}
		}		
	}

    /**
     * Only Back builds and saves new options, but every command ends in goBack.
     */
    public final void commandAction(Command pCommand, Displayable pDisplayable) {
        if (pCommand.equals(backCommand)) {
			
			int maxLength = TextInputCanvas.defaultMaxLength;
			
			if (textField != null) {	
				if (textField.getString().equals("")) {
					return;
				}
			}  
				
			FeatureFlags options;

			// The four-group form has no language, ringtone or vibrate groups, so it carries their
			// stored values over.
			if (midlet == null) {
				options = new FeatureFlags(
						modeGroup.getSelectedIndex(), 
						(3 + speedGroup.getSelectedIndex()) * maxLength, 
						sm3.options.language, 
						sm3.options.ringtone,
						keyboardGroup.getSelectedIndex(),
						displayGroup.getSelectedIndex(), 
						sm3.options.vibrate);  		
			} else {
				options = new FeatureFlags(
						modeGroup.getSelectedIndex(), 
						(3 + speedGroup.getSelectedIndex()) * maxLength, 
						languageGroup.getSelectedIndex(), 
						ringtoneGroup.getSelectedIndex(),
						keyboardGroup.getSelectedIndex(),
						displayGroup.getSelectedIndex(), 
						vibrateGroup.getSelectedIndex());		
			}

			// The whole options object is replaced and then saved at once, so the stored copy
			// matches the one in use.
			sm3.options = options;
			
			MessageStore.saveOptions(sm3.options);
        }
        
        goBack();
    }
}
