/*
 * Lists sent messages, all with the same icon, and turns each soft key into an action on the
 * selected message. show and reload rebuild the list from MessageStore.getSentBox. onItemSelected
 * takes the record at selectedIndex, publishes it through sm3.myMsg and opens a view, compose or
 * detail screen, deletes it, or returns to the main menu. All listener callbacks lead to
 * onItemSelected, and an index change acts like View.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class SentBoxScreen extends ListView implements ActionListener2, Refreshable
{
	private SoftKey viewButton;
	private SoftKey deleteButton;
	private SoftKey forwardButton;
	private SoftKey detailButton;
	private SoftKey backButton;
	private Image readIcon;
	private Vector messages;
	
	public SentBoxScreen(Display dsp, MainMenu menu, TextRenderer rndr, Image icon)
	{
		super(sm3.mText[5], icon, dsp, menu, rndr, 0);
		viewButton = new SoftKey(0, 0, "View", "\u1016\u1010\u1039\u1019\u100a\u1039", false);
		forwardButton = new SoftKey(0, 0, "Forward", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039", false);
		deleteButton = new SoftKey(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039", false);
		detailButton = new SoftKey(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039", false);
		backButton = new SoftKey(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039", false);

		try
		{
			// Cuts one 44 by 45 tile at y 45 from the sheet; if loading fails, readIcon stays
			// null.
			readIcon = Image.createImage(Image.createImage(sm3.CONST_STR_IMG_NOTIFICATION), 0, 45, 44, 45, 0);
			super.textIndent = readIcon.getWidth();
		}
		catch(IOException ioe)
		{
		}
		
		super.selectedIndex = 0;
		addButton(viewButton);
		addButton(forwardButton);
		addButton(deleteButton);
		addButton(detailButton);
		addButton(backButton);
		
		setItems(new String[]{"\u1011\u103c\u1000\u1039\u1005\u102c\u1019\u103d", "From Sent Items"});
		setIcon(icon);
		// The list is filled here before the listener is set, and show reloads it again before
		// each display.
		reload();
		setListener(this);
	}

	public final void show()
	{
		reload();
		super.show();
	}
	
	public final void reload()
	{
		clearItems();
		Vector tmp = MessageStore.getSentBox();
		int x = tmp.size();
		messages = new Vector();
		for(int y = 0; y < x; y++)
		{
			SmsRecord msg = (SmsRecord)tmp.elementAt(y);
			messages.addElement(msg);
			addItem(readIcon, msg.getDisplayFields());
		}
		
		// messages becomes the store's own vector, so selectedIndex matches the store's order.
		messages = tmp;
		repaint();
	}	

	private Object selectedItem()
	{
		return messages.elementAt(super.selectedIndex);
	}
	
	public final void onItemSelected(SoftKey b)
	{
		int len = 0;
		
		try
		{
			len = messages.size();
		}
		catch(NullPointerException e)
		{
			len = 0;
		}
		
		if(b.equals(viewButton) && len > 0)
		{
			SmsRecord rec = (SmsRecord)selectedItem();
			// Viewing sets priority 3 but does not change status or save the record, unlike the
			// inbox view.
			rec.priority = 3;
			sm3.myMsg = rec;

			String[] notifString = {"\u1011\u103c\u1000\u1039\u1005\u102c\u1019\u103d", "From Sent Items"};
			
			try
			{
				NotificationScreen msgScreen = new NotificationScreen(display, this, resources, false, notifString, Image.createImage(Image.createImage(sm3.CONST_STR_IMG_NOTIFICATION), 0, 45, 44, 45, 0));
				msgScreen.show();
			}
			
			catch(Exception ex)
			{
			}
			
		}
		
		else if(b.equals(deleteButton) && len > 0)
		{
			SmsRecord rec = (SmsRecord)selectedItem();

			// Deletes by the record's type field under "rSentBox", then reloads and redisplays.
			MessageStore.deleteRecord("rSentBox", rec.type);
			reload();
			show();
		}
		
		else if(b.equals(forwardButton) && len > 0)
		{
			SmsRecord rec = (SmsRecord)selectedItem();
			// Forwarding clears the sender but leaves flags unchanged.
			rec.clearSender();
			sm3.myMsg = rec;
			try
			{
				ComposeScreen compose = new ComposeScreen(display, this, resources, Image.createImage(Image.createImage(sm3.CONST_STR_IMG_ICONS), 0, 142, 96, 58, 0));
				compose.show();
			}
			
			catch(Exception ex)
			{
			}
		}	

		else if(b.equals(detailButton) && len > 0)
		{
			SmsRecord rec = (SmsRecord)selectedItem();
			// The detail alert labels the address "To", where the inbox and service lists use
			// "From".
			MessageDetailAlert details = new MessageDetailAlert(display, this, rec, "To");
			details.show();
		}
				
		else if(b.equals(backButton))
		{
			try
			{
				// If the parent is not a MainMenu, the exception is swallowed and finally still
				// calls goBack.
				MainMenu mm = (MainMenu)parent;
				mm.reload();
			}
			catch(Exception e)
			{
			}
			
			finally
			{	
				goBack();
			}		
		}
	}
	
	public final void onItemAction(SoftKey b)
	{
		onItemSelected(b);
	}
	
	public final void onItemChanged(SoftKey b)
	{
		onItemSelected(b);
	}
	
	/**
	 * Any change of selection triggers the View action.
	 */
	public final void onIndexChanged(int num)
	{
		onItemSelected(viewButton);
	}		
}
