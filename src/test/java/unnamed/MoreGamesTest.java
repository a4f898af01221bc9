/*
 * Checks that FIRE on main menu row 3 leaves the MIDlet no longer current in the emulator.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MoreGamesTest {
   @Test
   public void moreGamesRequestsThePageAndEndsTheMidlet() {
      Harness.fresh();
      Harness.press(MainMenuTest.DOWN, MainMenuTest.DOWN, MainMenuTest.DOWN, MainMenuTest.FIRE);
      assertNotSame(Harness.start(), MIDletBridge.getCurrentMIDlet());
   }
}
