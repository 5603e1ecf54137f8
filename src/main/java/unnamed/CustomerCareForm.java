/*
 * Shows a fixed block of contact text in a text canvas with one soft key that returns to the
 * previous screen. The constructor builds the text, passes it to the base canvas, attaches the
 * key, and registers the form as its own listener. Selecting or changing the key goes back; the
 * other callbacks do nothing.
 */
package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class CustomerCareForm extends TextInputCanvas {

    /**
     * Soft key with an English "Back" label and a second localized label; setDownButton attaches
     * it in the constructor.
     */
    private SoftKey backCommand = 
		new SoftKey(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039", 
					false);

    public CustomerCareForm(
            Display display,
            CommandSet parent,
            TextRenderer context, 
			Image image) {
        super(sm3.mText[7], image, display, parent, context, true);

        StringBuffer aboutUs = new StringBuffer();

        aboutUs.append("Acme Customer Care & Service\n");
        aboutUs.append("Tel: ++ 00-0-555000\n");      
        aboutUs.append("care@acme.example\n");      
        aboutUs.append("www.acme.example");      
        
        // The four lines are joined with newlines, and the last line has no trailing newline.
        appendText(aboutUs.toString());

        setDownButton(backCommand);
        setSelection(1);
        setListener(this);
    }

    public final void onItemSelected(SoftKey pSoftKey) {
        goBack();
    }

    public final void onIndexChanged(int newIndex) {
    }

    public final void onItemAction(SoftKey pSoftKey) {}

    /**
     * A change on the soft key is handled like a selection, so either event leaves the form.
     */
    public final void onItemChanged(SoftKey pSoftKey) {
        onItemSelected(pSoftKey);
    }
}
