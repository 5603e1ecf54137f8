package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * Writes a new message, a reply, a forward or an edited draft: the text of sm3.myMsg on the
 * on-screen keyboard, with Send, Save, Options and Back in the menu.
 */
public final class ComposeScreen extends TextInputCanvas implements CommandListener
{
  private SoftKey sendButton = new SoftKey(0, 0, "Send", "\u1015\u102d\u102f\u103f\u1019\u100a\u1039", false);
  private SoftKey saveButton = new SoftKey(0, 0, "Save", sm3.menu_text[4], false);
  private SoftKey optionsButton = new SoftKey(0, 0, "Options", sm3.menu_text[8], false);
  private SoftKey backButton = new SoftKey(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039", false);
  private Command okCommand = new Command("OK", Command.OK, 0);
  private Command backCommand = new Command("Back", Command.BACK, 0);
  private Form numberForm;
  private TextField numberField;

  public ComposeScreen(Display display, ActionListener2 parent, TextRenderer renderer, Image icon)
  {
    super(sm3.mText[1], icon, display, parent, renderer, false, TextInputCanvas.defaultMaxLength);
    keyboardVisible = true;
    addButton(sendButton);
    addButton(saveButton);
    addButton(optionsButton);
    addButton(backButton);
    setItems(new String[] {sm3.menu_text[1], sm3.menu_text[13]});
    setIcon(icon);
    setListener(this);
  }

  /**
   * Called by OptionsForm when it returns: the keyboard is rebuilt with the new options.
   */
  public final void refresh()
  {
    createSoftkeys();
  }

  public final void onItemSelected(SoftKey key)
  {
    if (key.equals(sendButton))
      askNumber();
    else if (key.equals(saveButton))
      save();
    else if (key.equals(optionsButton))
      new OptionsForm(display, this, resources).show();
    else if (key.equals(backButton))
    {
      reloadParent();
      goBack();
    }
  }

  public final void onItemAction(SoftKey key)
  {
    onItemSelected(key);
  }

  public final void onItemChanged(SoftKey key)
  {
    onItemSelected(key);
  }

  public final void onIndexChanged(int index)
  {
  }

  private void askNumber()
  {
    numberForm = new Form(sm3.mText[1]);
    numberField = new TextField("Number", sm3.myMsg.sender, 20, TextField.PHONENUMBER);
    numberForm.append(numberField);
    numberForm.addCommand(okCommand);
    numberForm.addCommand(backCommand);
    numberForm.setCommandListener(this);
    display.setCurrent(numberForm);
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    if (!command.equals(okCommand))
      show();
    else if (numberField.getString().equals(""))
      AlertUtil.showAlert("ERROR", "Please enter a number", 1, numberForm, display);
    else
      send(numberField.getString());
  }

  /**
   * Unregistered, each send counts towards the trial, and none is sent past max_t_count. A sent
   * message lands in Sent Items, a failed one in the Outbox marked "0".
   */
  private void send(String number)
  {
    if (!sm3.security.valid)
    {
      if (sm3.t_count >= sm3.max_t_count)
      {
        AlertUtil.showAlert("ERROR", "The trial is over. Please register to send messages.", 1, (Displayable) this, display);
        return;
      }
      MessageStore.saveTrialCount();
    }
    SmsRecord rec = sm3.myMsg;
    SmsRecord sent = new SmsRecord(number, getText());
    try
    {
      MessageSender.send(sent.body, number);
    }
    catch (Exception e)
    {
      sent.replyTag = "0";
      MessageStore.addToOutbox(sent);
      reloadParent();
      AlertUtil.showAlert("SEND FAILED", "Sending Message to " + number + " failed...", 1, parent, display);
      return;
    }
    MessageStore.addToSentBox(sent);
    if (rec.priority == 1 && rec.type >= 0)
    {
      // A reply or forward marks the inbox message it came from.
      SmsRecord original = MessageStore.readMessage("rInbox", rec.type);
      if (original != null)
      {
        original.flags = rec.flags;
        MessageStore.saveToBox(original, "rInbox");
      }
    }
    else if (rec.priority == 2 && rec.type >= 0)
    {
      MessageStore.deleteRecord("rDraft", rec.type);
    }
    reloadParent();
    goBack();
  }

  /**
   * An edited draft is updated in place; any other message is saved as a new draft.
   */
  private void save()
  {
    SmsRecord rec = sm3.myMsg;
    if (rec.priority != 2)
      rec.type = -1;
    rec.body = getText();
    MessageStore.saveDraft(rec);
    reloadParent();
    goBack();
  }

  /**
   * The lists hand their own records to sm3.myMsg, which a reply or forward clears in part, so the
   * parent list is read again from the store.
   */
  private void reloadParent()
  {
    if (parent instanceof Refreshable)
      ((Refreshable) parent).reload();
  }
}
