package unnamed;

import com.sm3.sm3;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the real MIDlet once per JVM in headless MicroEmulator and drives it the way
 * the host does, through MicroEmulator's DisplayAccess (paint, pointer events, commands).
 */
final class Phone
{
  static sm3 midlet;
  static Display display;
  static MainMenu menu;
  private static DisplayAccess access;

  static synchronized void start() throws Exception
  {
    if (midlet == null)
    {
      Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "360", "640", "--rms", "memory", "com.sm3.sm3"});
      midlet = (sm3) MIDletBridge.getCurrentMIDlet();
      display = Display.getDisplay(midlet);
      access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
      menu = await(MainMenu.class);
    }
  }

  /**
   * Empties every box and the trial count, restores the default options and shows the main menu.
   */
  static void reset() throws Exception
  {
    start();
    String[] stores = {"rInbox", "rService", "rDraft", "rSentBox", "rOutBox", "rTrial", "rOptions", "rSerial"};
    for (int i = 0; i < stores.length; i++)
    {
      try
      {
        RecordStore.deleteRecordStore(stores[i]);
      }
      catch (Exception e)
      {
      }
    }
    sm3.t_count = 0;
    sm3.options = MessageStore.loadOptions();
    sm3.Check_MenuText();
    sm3.security.valid = false;
    onUi(new Runnable()
    {
      public void run()
      {
        menu.show();
      }
    });
    await(MainMenu.class);
  }

  /**
   * Polls until a displayable of that class is current (at most 5 s).
   */
  static <T> T await(Class<T> type) throws InterruptedException
  {
    for (int i = 0; i < 500; i++)
    {
      Displayable current = access.getCurrent();
      if (type.isInstance(current))
        return type.cast(current);
      Thread.sleep(10);
    }
    throw new AssertionError("expected " + type.getName() + " but " + access.getCurrent() + " is current");
  }

  /**
   * Waits until the events queued so far, and those they queue (such as setCurrent), have run:
   * the host's event thread runs them in order.
   */
  static void flush() throws InterruptedException
  {
    for (int round = 0; round < 2; round++)
    {
      final CountDownLatch done = new CountDownLatch(1);
      display.callSerially(new Runnable()
      {
        public void run()
        {
          done.countDown();
        }
      });
      if (!done.await(5, TimeUnit.SECONDS))
        throw new AssertionError("event thread stuck");
    }
  }

  /**
   * Runs an action on the host's event thread, where the screens run, and waits for it.
   */
  static void onUi(Runnable action) throws InterruptedException
  {
    display.callSerially(action);
    flush();
  }

  /**
   * Paints the current screen on the event thread, as a frame does; hit bounds come from paint.
   */
  static void paint() throws InterruptedException
  {
    display.callSerially(new Runnable()
    {
      public void run()
      {
        access.paint(Image.createImage(360, 640).getGraphics());
      }
    });
    flush();
  }

  static void tap(int x, int y) throws InterruptedException
  {
    swipe(x, y, x, y);
  }

  /**
   * Presses at a point and returns the screen as painted while the finger is down.
   */
  static Image press(int x, int y) throws InterruptedException
  {
    paint();
    access.pointerPressed(x, y);
    flush();
    final Image screen = Image.createImage(360, 640);
    onUi(new Runnable()
    {
      public void run()
      {
        access.paint(screen.getGraphics());
      }
    });
    return screen;
  }

  static void release(int x, int y) throws InterruptedException
  {
    access.pointerReleased(x, y);
    flush();
  }

  static void swipe(int x, int y, int toX, int toY) throws InterruptedException
  {
    paint();
    access.pointerPressed(x, y);
    if (toX != x || toY != y)
      access.pointerDragged(toX, toY);
    access.pointerReleased(toX, toY);
    flush();
  }

  /**
   * Opens row i of the current list (main menu, box or menu): a tap selects it, a tap on the
   * selected row opens it.
   */
  static void open(int row, int top, int rowHeight) throws InterruptedException
  {
    Displayable list = access.getCurrent();
    tap(100, top + row * rowHeight + 10);
    if (access.getCurrent() == list)
      tap(100, top + row * rowHeight + 10);
  }

  /**
   * The current screen's menu key (bottom left), then row i of the menu.
   */
  static void menuAction(int row) throws InterruptedException
  {
    tap(30, 605);
    await(ItemListCanvas.class);
    open(row, 94, 59);
  }

  /**
   * Fires the current screen's command with that label, as the host does for a soft key.
   */
  static void command(String label) throws Exception
  {
    Displayable current = access.getCurrent();
    Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
    getCommands.setAccessible(true);
    Vector commands = (Vector) getCommands.invoke(current);
    for (int i = 0; i < commands.size(); i++)
    {
      Command command = (Command) commands.elementAt(i);
      if (command.getLabel().equals(label))
      {
        access.commandAction(command, current);
        flush();
        return;
      }
    }
    throw new AssertionError("no command " + label + " on " + current);
  }

  /**
   * The dismiss command of the current alert.
   */
  static void dismiss() throws Exception
  {
    access.commandAction(Alert.DISMISS_COMMAND, access.getCurrent());
    flush();
  }

  static Object field(Object target, String name) throws Exception
  {
    for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
    {
      try
      {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
      }
      catch (NoSuchFieldException e)
      {
      }
    }
    throw new NoSuchFieldException(name);
  }
}
