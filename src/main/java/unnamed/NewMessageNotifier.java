/*
 * Timer task that announces received messages once they stop arriving. Each run checks the shared
 * receiver. When at least one message is pending and none has come in for 200 ms, it shows an
 * alert with a localized line and an English line, subtracts the announced count and cancels
 * itself, so one instance announces at most once.
 */
package unnamed;

import com.sm3.sm3;

import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class NewMessageNotifier extends TimerTask {

    private TextRenderer context;
    private Display display;
    private MainMenu mainMenu;

    public NewMessageNotifier(
			Display display, 
			MainMenu mainMenu, 
			TextRenderer context) {  
       
        this.display = display;
        this.mainMenu = mainMenu;
        this.context = context;
    }

    public final void run() {

        // The 200 ms quiet period lets a burst of arrivals be reported in one alert rather than
        // several.
        if ((System.currentTimeMillis() - sm3.receiver.lastReceiveTime) > 200 &&
			sm3.receiver.pendingCount > 0) {
			
			
			// Read once, so both lines and the later subtraction use the same number.
			int count = sm3.receiver.pendingCount;
			StringBuffer text = new StringBuffer();
			
			Displayable curr = display.getCurrent();
			
			String[] message = new String[2];
	
			text.append("\u101c\u1030\u107e\u1000\u102e\u1038\u1019\u1004\u1039\u1038\u1021\u1010\u103c\u1000\u1039");
			
			text.append(" SMS ");
			text.append("(");				
			// The count's digits pass through the renderer's digit mapping for the localized line.
			text.append(context.glyphs.mapDigits(
						Integer.toString(count)));
			text.append(")");              
			text.append(" \u1031\u1005\u102c\u1004\u1039\u1031\u101b\u102c\u1000\u1039\u101b\u103d\u102d\u1031\u1014\u1015\u102b\u101e\u100a\u1039");
			
			message[0] = text.toString(); 
			
			text.delete(0, text.length());
			 
			text.append("You've got "); 
			text.append(count);
			text.append(" new message");
			
			message[1] = text.toString(); 
			
			// With no current screen, the alert returns to the main menu; otherwise the current
			// screen is cast to CommandSet, so it must implement that interface.
			if (curr == null) {												  							
		    	new AlertForm("New Message", message, display, 
				mainMenu, context).show();
			} else {								
            	new AlertForm("New Message", message, display, 
				(CommandSet)curr, context).show();
			}  
        
			// Taken off after the alert is shown, so the same messages aren't announced again; one
			// filed meanwhile stays counted for the next notifier.
			synchronized (sm3.receiver) {
				sm3.receiver.pendingCount -= count;
			}

            // Stops the timer from calling this task again after one announcement.
            this.cancel();
        }
    }
}
