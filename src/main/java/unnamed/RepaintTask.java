/*
 * Timer task that, for a TextInputCanvas in i-mode, either keeps repainting while an input delay
 * runs or switches the canvas layout once the delay has passed. Each run reads the form's press,
 * release, drag and dirty flags together with the shared options.
 */
package unnamed;

import com.sm3.sm3;

import java.util.TimerTask;

public final class RepaintTask extends TimerTask {
	
	
	public TextInputCanvas form;
	
	public RepaintTask(TextInputCanvas form) {
		this.form = form;
	}

    public final void run() {

        int mode = form.mode.key;

        // Acts only after a press that was released without a drag, on a form that is not dirty,
        // with i-mode on.
        if (form.released && form.pressed &&
			 !form.dragged && !form.dirty && 
			 sm3.options.iMode == 1) { 
		
            // Because && binds tighter than ||, the test reads (speed 900 and no space inserted)
            // or (delay not yet passed). Example: with speed 500, a run 400 ms after the press
            // repaints and a run 600 ms after it switches. Speed 900 (the "0x" setting) waits
            // until a space is inserted.
            if (mode == 3) {

				// Keep waiting while the i-speed delay has not passed yet
				if (sm3.options.speed == 900 && !form.spaceInserted
						|| (System.currentTimeMillis() - form.lastPressTime) <= sm3.options.speed) {
					form.dirty = false;
					form.repaint();
				} else {
					form.switchLayout(false, false, true);
				}
				
            } else if (mode == 2) {
                // Mode 2 switches the layout at once, with no delay.
                form.dirty = false;

                form.switchLayout(false, false, true);
            }
        }
    
	}
}
