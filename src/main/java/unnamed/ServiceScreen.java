/*
 * Lists service messages with read and unread icons and carries out View, Delete, Detail and Back
 * on the selected one. show and reload rebuild the list from MessageStore.getService.
 * onItemSelected reads the record at selectedIndex through the messages vector. Listener callbacks
 * all route to onItemSelected, and an index change acts like View.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class ServiceScreen extends ListView
{
	private SoftKey viewButton;
	private SoftKey deleteButton;
	private SoftKey detailButton;
	private SoftKey backButton;
	private Image readIcon;
	private Image unreadIcon;
	private Vector messages;
	
	public ServiceScreen(Display dsp, MainMenu menu, TextRenderer rndr, Image icon)
	{
		super(sm3.mText[3], icon, dsp, menu, rndr, 0);
		viewButton = new SoftKey(0, 0, "View", "\u1016\u1010\u1039\u1019\u100a\u1039", false);
		deleteButton = new SoftKey(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039" , false);
		detailButton = new SoftKey(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039", false);
		backButton = new SoftKey(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039", false);

		try
		{
			// Both icons are 44 by 45 tiles from one sheet, read at y 45 and unread at y 0; a load
			// failure is printed and leaves them null.
			Image tmp = Image.createImage(sm3.CONST_STR_IMG_NOTIFICATION);
			readIcon = Image.createImage(tmp, 0, 45, 44, 45, 0);
			unreadIcon = Image.createImage(tmp, 0, 0, 44, 45, 0);
			super.textIndent = readIcon.getWidth();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
		
		finally
		{
			System.gc();
		}
		
		super.selectedIndex = 0;
		addButton(viewButton);
		addButton(deleteButton);
		addButton(detailButton);
		addButton(backButton);
		
		setItems(new String[]{"[i] \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1069\u1019\u103d", "From [i] Service"});
		setIcon(icon);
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
		
		Vector tmp = MessageStore.getService();
		int x = tmp.size();
		messages = new Vector();
		
		for(int y = 0; y < x; y++)
		{
			SmsRecord msg = (SmsRecord)tmp.elementAt(y);
			messages.addElement(msg);
			
			addItem
			(
				msg.status.equals("1") ? readIcon : unreadIcon,
				msg.getDisplayFields()
			);
		}		
		
		// messages is the store's vector itself, so indexes line up with the store's order.
		messages = tmp;
		repaint();
	}
	
	private Object selectedItem()
	{
		return messages.elementAt(super.selectedIndex);
	}
	
	public final void onItemSelected(SoftKey b)
	{
		// len is 0 when messages is null, which disables every key except Back.
		int len;
		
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
			// Viewing marks the record read with priority 5 and saves it under "rService". No
			// reload follows, so the unread icon updates only on the next show.
			rec.replyTag = "-1";
			rec.status = "1";
			rec.priority = 5;
			sm3.myMsg = rec;
			MessageStore.saveToBox(rec, "rService");
			
			String[] notifString = {"[i] \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1069\u1019\u103d", "From [i] Service"};

			try
			{
				NotificationScreen msgScreen = new NotificationScreen(display, this, resources, true, notifString, Image.createImage(Image.createImage(sm3.CONST_STR_IMG_NOTIFICATION), 0, 45, 44, 45, 0));
				msgScreen.show();
			}
			
			catch(Exception ex)
			{
			}
			
		} 
		
		else if(b.equals(backButton))
		{
			// Back returns without reloading the main menu, unlike the inbox and sent screens.
			goBack();
		}

		else if(b.equals(detailButton) && len > 0)
		{
			SmsRecord rec = (SmsRecord)selectedItem();
			MessageDetailAlert details = new MessageDetailAlert(display, this, rec, "From");
			details.show();
		}
	
		
		else if(b.equals(deleteButton) && len > 0)
		{
			SmsRecord rec = (SmsRecord)selectedItem();

			// Deletes by the record's type field under "rService", then reloads and redisplays.
			MessageStore.deleteRecord("rService", rec.type);
			reload();
			show();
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
	
	public final void onIndexChanged(int num)
	{
		// Any selection change runs the View action.
		onItemSelected(viewButton);
	}		
}
