package unnamed;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import main.MainMidlet;

/**
 * Starts main.MainMidlet in MicroEmulator's headless mode (in-memory record store) once per test
 * JVM, and reaches into the objects the game builds.
 */
final class Harness {
   private static MainMidlet midlet;

   static synchronized MainMidlet start() {
      if (midlet == null) {
         System.setProperty("java.awt.headless", "true");
         Headless.main(new String[]{"--appclassloader", "system", "main.MainMidlet"});
         midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
      }
      return midlet;
   }

   /** Back to the main menu with no save, stage 0, nothing bought and nothing activated. */
   static GameCanvas fresh() {
      GameCanvas canvas = canvas();
      canvas.switchScene(3);
      canvas.setRunning(true);
      for (int i = 0; i < GameCanvas.skills.length; ++i) {
         GameCanvas.skills[i] = 1;
      }
      GameCanvas.stats[0] = 0;
      canvas.setHasSave(false);
      PayScreen.activated = false;
      GameMain.waiting = false;
      String[] stores = RecordStore.listRecordStores();
      for (int i = 0; stores != null && i < stores.length; ++i) {
         try {
            // The game leaves some opens unclosed: close them all before deleting.
            RecordStore store = RecordStore.openRecordStore(stores[i], false);
            try {
               while (true) {
                  store.closeRecordStore();
               }
            } catch (RecordStoreNotOpenException e) {
               RecordStore.deleteRecordStore(stores[i]);
            }
         } catch (RecordStoreException e) {
            throw new RuntimeException(e);
         }
      }
      return canvas;
   }

   /** A game scene as switchScene(4) builds it, started (its first update run) and ticked by the test. */
   static GameMain game() {
      GameMain game = new GameMain(canvas());
      game.update();
      return game;
   }

   /** From a fresh start, a started game scene with the enemies parked out of the hero's reach. */
   static GameMain parkedGame() {
      fresh();
      GameMain game = game();
      park(game);
      return game;
   }

   /** Moves the enemies to the far corner of the field, out of the hero's reach. */
   static void park(GameMain game) {
      for (int i = 0; i < game.enemies.length; ++i) {
         game.enemies[i].setPositions(0, 0, 215, 145 + i * 5);
      }
   }

   static void tick(GameMain game, int times) {
      for (int i = 0; i < times; ++i) {
         game.update();
      }
   }

   static GameCanvas canvas() {
      return start().gameCanvas;
   }

   /** The scene GameCanvas shows. */
   static Screen scene() {
      return (Screen) get(canvas(), "scene");
   }

   static Object get(Object target, String name) {
      try {
         Field f = target.getClass().getDeclaredField(name);
         f.setAccessible(true);
         return f.get(target);
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   /** Presses and releases a key on the canvas, as the emulator does. */
   static void press(int... keys) {
      for (int key : keys) {
         canvas().keyPressed(key);
         canvas().keyReleased(key);
      }
   }

   interface Check {
      boolean ok();
   }

   /** Waits up to 5 s for the frame loop to bring about what check asks for. */
   static boolean waitFor(Check check) {
      long end = System.currentTimeMillis() + 5000;
      while (!check.ok()) {
         if (System.currentTimeMillis() > end) {
            return false;
         }
         try {
            Thread.sleep(10);
         } catch (InterruptedException e) {
            return false;
         }
      }
      return true;
   }
}
