/*
 * Starts the application as a MIDlet that also listens for SMS. Construction runs init, which
 * loads a cropped icon image, the stored trial count and the options, then copies one language
 * block of menu labels into mText. It then builds the main menu and the receiver that uses it,
 * creates the license checker, opens the server-mode SMS connection with this object as listener,
 * and builds a six-group button panel. Options must load before Check_MenuText, which reads
 * options.language. Shared state is held in public static fields, and each incoming message goes
 * through notifyIncomingMessage, which hands the connection to the receiver.
 */
package com.sm3;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

import unnamed.FeatureFlags;
import unnamed.LicenseChecker;
import unnamed.MainMenu;
import unnamed.MessageStore;
import unnamed.ScrollPanel;
import unnamed.SmsReceiver;
import unnamed.SmsRecord;
import unnamed.SoftButton;
import unnamed.TextRenderer;

public class sm3
  extends MIDlet
  implements MessageListener
{
  private Display display;
  private MessageConnection connection = null;
  /**
   * Server-mode address with no host, so the connection receives on CONST_INT_SMS_PORT.
   */
  private String address = CONST_STR_PROTOCOL + ":" + CONST_INT_SMS_PORT;
  
  private MainMenu menu;
  private TextRenderer resources;
  private int securityMode = 0;
  
  public static int t_count = 0;
  public static int max_t_count = 10;
  
  /**
   * In this class it is set inside the synchronized init and tested under the same monitor in
   * notifyIncomingMessage.
   */
  public static boolean loaded = false; 
  
  
  public static final String CONST_STR_PROTOCOL = "sms://";
  public static final String CONST_STR_IMG_ICONS = "/images/icons.png";
  public static final String CONST_STR_IMG_NOTIFICATION = "/images/icons-notification.png";
  public static final String CONST_STR_IMG_MODE = "/images/modedisplay.png";
  
  public static final int CONST_INT_SMS_PORT = 50000;
  public static final int CONST_INT_SMS_TIMEOUT = 5000;
  
  public static final String[] menu_text = {"\u1019\u102c\u1010\u102d\u1000\u102c",
  "\u1005\u102c\u1010\u102d\u102f\u1021\u101e\u1005\u1039","\u101d\u1004\u1039\u1005\u102c",
  "[i] \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1069",
  "\u1005\u102c\u107e\u1000\u1019\u1039\u1038","\u1011\u103c\u1000\u1039\u1005\u102c",
  "\u1015\u102d\u102f\u103f\u101b\u1014\u1039","sm\u0107",
  "\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u103b\u1015\u1033\u103b\u1015\u1004\u1039\u101b\u1014\u1039",
  "\u1019\u103d\u1010\u1039\u1015\u102f\u1036\u1010\u1004\u1039\u101b\u1014\u1039",
  "\u1011\u103c\u1000\u1039\u101b\u1014\u1039","\u1031\u101b\u103c\u1038\u1001","Main Menu","New Message",
  "Inbox","[i] Service","Draft","Sent Items","Outbox","sm\u0107","Options","Registration","Exit",
  "View Message"
  };
  
  
  
  
  public static FeatureFlags options;
  public static LicenseChecker security;
  public static SmsRecord myMsg;
  public static SmsReceiver receiver;
  public static String[] mText = new String[11];
  public static ScrollPanel keyboard;
  public static Image img_main; 
  
  public sm3()
  {
    init();
  }
  
 
  
  private synchronized void init()
  {
    try{
    // Crops the 96x84 top-left region of the icon sheet; any failure is swallowed and leaves
    // img_main null.
    img_main = Image.createImage(Image.createImage(CONST_STR_IMG_ICONS),0,0,96,84,0);
    }catch(Exception e){}
    
    display = Display.getDisplay(this);
    resources = new TextRenderer();
 
    myMsg = new SmsRecord("","");
    sm3.t_count = MessageStore.loadTrialCount();
    loadOptions();
    // Needs the options loaded by the previous line; a null options would throw here.
    Check_MenuText();
    menu = new MainMenu(display,this,resources);
    
    // The receiver is built from the menu, so the menu must exist first.
    receiver = new SmsReceiver(display,menu);
    // securityMode is still 0 here; nothing in this class changes it.
    security = new LicenseChecker(7,false,securityMode);
    // From this call on, the platform may invoke notifyIncomingMessage on another thread while
    // init still holds the monitor.
    openReceiver();
    
    initKeyboard();
    // Set last: an incoming message that arrives before setup finishes waits for it.
    loaded = true;
  }
  
  
  /**
   * The copy starts at options.language*12. A value of 0 copies entries 0..10 and 1 copies
   * 12..22. Any value above 1 runs past the 24 entries, and arraycopy throws.
   */
  public static void Check_MenuText()
  {
    // each language occupies a block of 12 entries in menu_text
    System.arraycopy(menu_text,options.language*12,mText,0,11);
  }
  

  
  public void startApp()
  {
    menu.show();
  }

  

  
  private static void loadOptions()
  {
    options = MessageStore.loadOptions();
  }
  
  public void openReceiver()
  {
    // Any exception is swallowed, leaving no listener registered, so no messages are delivered.
    try
    {
      connection = (MessageConnection)Connector.open(address); 
      connection.setMessageListener(this); 
    }
    catch(Exception ex)
    {
    }
  } 
  
  /**
   * Called by the platform on its own thread for each arriving message.
   */
  public void notifyIncomingMessage(MessageConnection conn)
  {
    synchronized(this)
    {
      // Shares the monitor with the synchronized init, so this test cannot interleave with a
      // running init; if loaded is still false, init runs in full again here.
      if( !loaded )
        init();
    }
    // Runs outside the lock, passing the connection that signaled plus the shared renderer.
    receiver.startReceiving(conn,resources);
  }
  
  public void pauseApp() {}

  /**
   * Clears the display, then throws MIDletStateChangeException; MIDP treats this as a request to
   * stay alive when unconditional is false and ignores it otherwise.
   */
  public void destroyApp(boolean unconditional) throws MIDletStateChangeException
  {	
    display.setCurrent(null);
    throw new MIDletStateChangeException();
    
  }

  /**
   * Builds the static panel: six groups, each holding five SoftButtons, added in group then column
   * order.
   */
  private static void initKeyboard()
  {
    keyboard = new ScrollPanel(6, 5,5,null);
    
    for (int i = 0; i < 6; i++) 
    {
      // Group i starts at 5 + 58*i with height 58, so groups sit at 5, 63, 121, 179, 237 and 295.
      keyboard.setGroupBounds(i, 5 + (i * 58),58);
      
    }
    keyboard.clipWidth = 360;
    keyboard.clipHeight = 360;
    
   SoftButton[][] buttons = new SoftButton[6][];
   
   
    // In every row the first constructor arguments step by 70: 5, 75, 145, 215 and 285, each with
    // an empty label.
    buttons[0] = new SoftButton[5];
    buttons[0][0] = new SoftButton(5,70,"", null,null);
    buttons[0][1] = new SoftButton(75,70,"", null,null);
    buttons[0][2] = new SoftButton(145,70,"", null,null);
    buttons[0][3] = new SoftButton(215,70,"", null,null);
    buttons[0][4] = new SoftButton(285,70,"", null,null);
   
   buttons[1] = new SoftButton[5];
   buttons[1][0] = new SoftButton(5,70,"", null,null);
   buttons[1][1] = new SoftButton(75,70,"", null,null);
   buttons[1][2] = new SoftButton(145,70,"", null,null);
   buttons[1][3] = new SoftButton(215,70,"", null,null);
   buttons[1][4] = new SoftButton(285,70,"", null,null);
   
   buttons[2] = new SoftButton[5];
   buttons[2][0] = new SoftButton(5,70,"", null,null);
   buttons[2][1] = new SoftButton(75,70,"", null,null);
   buttons[2][2] = new SoftButton(145,70,"", null,null);
   buttons[2][3] = new SoftButton(215,70,"", null,null);
   buttons[2][4] = new SoftButton(285,70,"", null,null);
   
   buttons[3] = new SoftButton[5];
   buttons[3][0] = new SoftButton(5,70,"", null,null);
   buttons[3][1] = new SoftButton(75,70,"", null,null);
   buttons[3][2] = new SoftButton(145,70,"", null,null);
   buttons[3][3] = new SoftButton(215,70,"", null,null);
   buttons[3][4] = new SoftButton(285,70,"", null,null);
   
   buttons[4] = new SoftButton[5];
   buttons[4][0] = new SoftButton(5,70,"", null,null);
   buttons[4][1] = new SoftButton(75,70,"", null,null);
   buttons[4][2] = new SoftButton(145,70,"", null,null);
   buttons[4][3] = new SoftButton(215,70,"", null,null);
   buttons[4][4] = new SoftButton(285,70,"", null,null);

   buttons[5] = new SoftButton[5];
   buttons[5][0] = new SoftButton(5,70,"", null,null);
   buttons[5][1] = new SoftButton(75,70,"", null,null);
   buttons[5][2] = new SoftButton(145,70,"", null,null);
   buttons[5][3] = new SoftButton(215,70,"", null,null);
   buttons[5][4] = new SoftButton(285,70,"", null,null);
      
   for (int i = 0; i < 6; i++) {
      
      int buttonCount = buttons[i].length;

      // Adds row i's buttons to group i in column order.
      for (int j = 0; j < buttonCount; j++) 
	keyboard.addItem(i, buttons[i][j]);
    }
  }
   
}
