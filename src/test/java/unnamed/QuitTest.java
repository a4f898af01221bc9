/*
 * Checks that UP then FIRE on the main menu opens confirmation page 4 while the MIDlet stays
 * current, and that a second FIRE ends it.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {
   @Test
   public void exitAsksThenEndsTheMidlet() {
      Harness.fresh();
      Harness.press(MainMenuTest.UP, MainMenuTest.FIRE);
      assertEquals(4, Harness.get(Harness.scene(), "screen"));
      assertSame(Harness.start(), MIDletBridge.getCurrentMIDlet());
      Harness.press(MainMenuTest.FIRE);
      assertNotSame(Harness.start(), MIDletBridge.getCurrentMIDlet());
   }
}
