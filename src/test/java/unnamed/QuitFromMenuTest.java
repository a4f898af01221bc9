/*
 * Hides the canvas behind a Form, waits for MenuScreen2, and checks that picking its second row
 * leaves the MIDlet no longer current in the emulator.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitFromMenuTest {
   @Test
   public void quittingFromTheHiddenCanvasMenuEndsTheMidlet() {
      Harness.fresh();
      final Display display = Harness.start().display;
      display.setCurrent(new Form("other"));
      assertTrue(Harness.waitFor(() -> display.getCurrent() instanceof MenuScreen2));
      MenuScreen2 menu = (MenuScreen2) display.getCurrent();
      menu.setSelectedIndex(1, true);
      menu.commandAction(List.SELECT_COMMAND, menu);
      assertNotSame(Harness.start(), MIDletBridge.getCurrentMIDlet());
   }
}
