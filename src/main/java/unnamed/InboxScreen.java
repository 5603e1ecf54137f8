/*
 * Lists inbox messages with read/unread and replied/forwarded icons, and turns each soft key into
 * an action on the selected message. show and reload rebuild the list from MessageStore.getInbox
 * every time. onItemSelected takes the record at selectedIndex, updates its fields and the shared
 * sm3.myMsg, then opens a view, compose or detail screen, saves or deletes the record, or returns
 * to the main menu. Every listener callback funnels into onItemSelected, and a change of index
 * acts like the View key.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class InboxScreen extends ListView implements ActionListener2, Refreshable
{
	private SoftKey viewButton;
	private SoftKey replyButton;
	private SoftKey forwardButton;
	private SoftKey deleteButton;
	private SoftKey detailButton;
	private SoftKey backButton;
	private Image replyIcon;
	private Image forwardIcon;
	private Image unreadIcon;
	private Image readIcon;
	private Vector messages;
	
	public InboxScreen(Display dsp, MainMenu menu, TextRenderer rndr, Image icon)
	{
		super(sm3.mText[2], icon, dsp, menu, rndr, 1);
		viewButton = new SoftKey(0, 0, "View", "\u1016\u1010\u1039\u1019\u100a\u1039", false);
		replyButton = new SoftKey(0, 0, "Reply", "\u1005\u102c\u103b\u1015\u1014\u1039\u1019\u100a\u1039", false);
		forwardButton = new SoftKey(0, 0, "Forward", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039", false);
		deleteButton = new SoftKey(0, 0, "Delete", "\u1016\u103a\u1000\u1039\u1019\u100a\u1039", false);
		detailButton = new SoftKey(0, 0, "Message Detail", "\u1005\u102c\u1021\u1031\u101e\u1038\u1005\u102d\u1010\u1039", false);
		backButton = new SoftKey(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039", false);

		try
		{
			// All four icons are 44 by 45 tiles cut from one vertical sprite sheet at y 0, 45, 135
			// and 180. If loading fails they stay null and textIndent keeps its earlier value.
			Image tmp = Image.createImage(sm3.CONST_STR_IMG_NOTIFICATION);
			readIcon = Image.createImage(tmp, 0, 45, 44, 45, 0);
			unreadIcon = Image.createImage(tmp, 0, 0, 44, 45, 0);
			replyIcon = Image.createImage(tmp, 0, 135, 44, 45, 0);
			forwardIcon = Image.createImage(tmp, 0, 180, 44, 45, 0);
			super.textIndent = readIcon.getWidth();
		}
		catch(IOException ioe)
		{
		}
		
		finally
		{
			System.gc();
		}
		
		super.selectedIndex = 0;
		addButton(viewButton);
		addButton(replyButton);
		addButton(forwardButton);
		addButton(deleteButton);
		addButton(detailButton);
		addButton(backButton);
		
		setItems(new String[]{"\u101d\u1004\u1039\u1005\u102c\u1019\u103d", "From Inbox"});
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
		
		// messages ends up as the vector the store returned, so selectedIndex refers to the
		// store's order.
		Vector tmp = MessageStore.getInbox();
		int x = tmp.size();
		messages = new Vector();
		
		for(int y = 0; y < x; y++)
		{
			SmsRecord msg = (SmsRecord)tmp.elementAt(y);
			messages.addElement(msg);
			int flags = msg.flags;
			Image label = null;
			
			// 1 = replied, 2 = forwarded
			if(flags == 1) label = replyIcon;
			else if(flags == 2) label = forwardIcon;
			
			// A status of "1" counts as read; any other value shows the unread icon.
			addItem
			(
				msg.status.equals("1") ? readIcon : unreadIcon,
				label,
				msg.getDisplayFields()
			);
		}		
		
		messages = tmp;
		repaint();
	}
	
	private Object selectedItem()
	{
		return messages.elementAt(super.selectedIndex);
	}
	
	public final void onItemSelected(SoftKey b)
	{
		// len guards every action except Back, so an empty list does nothing for those keys;
		// messages is null only before the first reload.
		int len = 0;
		
		try
		{
			len = messages.size();
		}
		catch(NullPointerException e)
		{
			len = 0;
		}
		
		if(b.equals(viewButton) && len > 0) // VIEW
		{
			SmsRecord rec = (SmsRecord)selectedItem();
			// Marks the message as read and saves it back under "rInbox" before reloading, so its
			// list icon switches to read; sm3.myMsg is how the next screen receives the record.
			rec.replyTag = "-1";
			rec.status = "1";
			rec.priority = 1;
			sm3.myMsg = rec;
			MessageStore.saveToBox(rec, "rInbox");

			reload(); // may reload the icon
			
			String[] notifString = {"\u101d\u1004\u1039\u1005\u102c\u1019\u103d", "From Inbox"};
			
			try
			{
				NotificationScreen msgScreen = new NotificationScreen(display, this, resources, false, notifString, Image.createImage(Image.createImage(sm3.CONST_STR_IMG_NOTIFICATION), 0, 45, 44, 45, 0));
				msgScreen.show();
			}
			catch(Exception ex)
			{
			}
			
		}
		
		else if(b.equals(backButton)) // BACK
		{
			try
			{
				// The cast sits inside the try, so a parent that is not a MainMenu still reaches
				// goBack through finally.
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
		
		else if(b.equals(detailButton) && len > 0) // MESSAGE DETAIL
		{
			SmsRecord rec = (SmsRecord)selectedItem();
			MessageDetailAlert details = new MessageDetailAlert(display, this, rec, "From");
			details.show();
		}

		else if(b.equals(replyButton) && len > 0)
		{
			SmsRecord rec = (SmsRecord)selectedItem();
			// A reply clears the body and sets flags to 1, the value that reload shows with the
			// reply icon.
			rec.clearBody();
			rec.flags = 1;
			rec.priority = 1;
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

		else if(b.equals(forwardButton) && len > 0)
		{
			SmsRecord rec = (SmsRecord)selectedItem();
			// A forward clears the sender instead and sets flags to 2, the value shown with the
			// forward icon.
			rec.clearSender();

			rec.flags = 2;
			rec.priority = 1;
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
		
		else if(b.equals(deleteButton) && len > 0)
		{
			SmsRecord rec = (SmsRecord)selectedItem();

			// The record is removed by its type field under "rInbox"; show then reloads again
			// before redisplaying.
			MessageStore.deleteRecord("rInbox", rec.type);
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
	
	/**
	 * Moving the selection runs the View action on the newly selected message.
	 */
	public final void onIndexChanged(int num)
	{
		onItemSelected(viewButton);
	}		
}
