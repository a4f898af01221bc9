/*
 * Tests purchases through PayScreen on a started game with parked enemies. pay presses LEFT_SOFT
 * to send, marks the screen busy as a paid reply, runs ResultUpdater until PayScreen.state is 3,
 * then presses LEFT_SOFT again to take the goods. Without that marking the flow ends in state 4,
 * where RIGHT_SOFT goes to a new main menu. The static PayScreen.state, activated and
 * GameMain.waiting carry state between these steps.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class PayTest {
   static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
   private GameMain game;

   @Before
   public void setUp() {
      game = Harness.parkedGame();
   }

   /** The paid path, which only a test sets: the service marks the sends as paid. */
   static void pay(GameMain game) {
      PayScreen pay = (PayScreen) game.currentScreen;
      game.keyPressed(LEFT_SOFT);
      PayScreen.setBusy(pay, true);
      // Ten runs bound the loop; the assert that follows fails if state 3 was never reached.
      for (int i = 0; i < 10 && PayScreen.state != 3; ++i) {
         new ResultUpdater(pay).run();
      }
      assertEquals(3, PayScreen.state);
      game.keyPressed(LEFT_SOFT);
   }

   private void buy(int type) {
      game.currentScreen = new PayScreen(game, type);
      pay(game);
   }

   @Test
   public void paidShopPurchasesGiveTheGoods() {
      // One type 1 purchase gives 10000 gold. After a type 4 purchase and a second type 1 purchase
      // the total is 30000.
      buy(1);
      assertEquals(10000, game.player.gold);
      buy(4);
      buy(1);
      assertEquals(30000, game.player.gold);
      buy(2);
      assertEquals(1, game.player.items[19]);
      assertEquals(1, game.player.items[27]);
      buy(3);
      int level = game.player.getLevel();
      buy(5);
      assertEquals(level + 3, game.player.getLevel());
      assertTrue(game.currentScreen instanceof KeyHandler);
      // Clears the three bought flags in memory, so loadStats must restore 2 for each from the
      // saved record.
      GameCanvas.skills[1] = GameCanvas.skills[2] = GameCanvas.skills[3] = 1;
      assertTrue(game.canvas.loadStats());
      assertArrayEquals(new int[]{1, 2, 2, 2}, GameCanvas.skills);
   }

   @Test
   public void thePromptShowsThePricesFromTheConfig() {
      PayScreen pay = new PayScreen(game, 1);
      // The unit price depends on the route BillingCodes picks, 1 or 2, but price times count
      // comes to 2 either way.
      assertTrue(pay.unitPrice == 1 || pay.unitPrice == 2);
      assertEquals(2, pay.unitPrice * pay.totalCount);
      assertTrue(((String) Harness.get(pay, "message")).indexOf("总计：2元") > 0);
   }

   @Test
   public void unpaidEndsOnTheFailPageWhoseBackKeyGoesToTheMainMenu() {
      PayScreen pay = new PayScreen(game, 1);
      game.currentScreen = pay;
      game.keyPressed(LEFT_SOFT);
      // Sending sets GameMain.waiting. Because this test never marks the screen busy, the paints
      // and the wait let it reach state 4, the fail page.
      assertTrue(GameMain.waiting);
      Graphics g = Image.createImage(240, 320).getGraphics();
      for (int i = 0; i < 3; ++i) {
         pay.paint(g);
      }
      assertTrue(Harness.waitFor(() -> PayScreen.state == 4));
      Screen before = Harness.scene();
      game.keyPressed(RIGHT_SOFT);
      assertTrue(Harness.scene() instanceof MenuScreen && Harness.scene() != before);
   }

   @Test
   public void decliningReturnsToTheShop() {
      // LEFT_SOFT opens the menu and three FIREs lead to a PayScreen. The first RIGHT_SOFT puts it
      // in state 1, and the second returns to the same menu at subState 1.
      game.keyPressed(LEFT_SOFT);
      Screen menu = game.currentScreen;
      game.keyPressed(-5);
      game.keyPressed(-5);
      game.keyPressed(-5);
      assertTrue(game.currentScreen instanceof PayScreen);
      game.keyPressed(RIGHT_SOFT);
      assertEquals(1, PayScreen.state);
      game.keyPressed(RIGHT_SOFT);
      assertSame(menu, game.currentScreen);
      assertEquals(1, Harness.get(menu, "subState"));
   }

   @Test
   public void reviveIsOfferedOnceWhenNoBeadIsBanked() {
      // At zero health with no item 57 banked, the next update offers purchase type 6. Paying
      // restores health to getDelay() and leaves 4 of item 57. The second game declines twice,
      // plays on, and its next update ends at the main menu.
      game.player.setHealth(0);
      game.update();
      assertEquals(6, Harness.get(game.currentScreen, "purchaseType"));
      pay(game);
      assertEquals(game.player.getDelay(), game.player.getHealth());
      assertEquals(4, game.player.items[57]);

      GameMain other = Harness.game();
      other.player.setHealth(0);
      other.update();
      other.keyPressed(RIGHT_SOFT);
      other.keyPressed(RIGHT_SOFT);
      assertTrue(other.currentScreen instanceof KeyHandler);
      Screen before = Harness.scene();
      other.update();
      assertTrue(Harness.scene() instanceof MenuScreen && Harness.scene() != before);
   }

   @Test
   public void activationGatesStageLevel() {
      // With the stage equal to canvas.level, a new game opens on purchase type 0 with no enemies.
      // An unpaid result, state 4, plus RIGHT_SOFT leaves for the main menu. Paying unlocks five
      // enemies, and even with activated cleared afterwards, the next game starts in play and sets
      // it true again.
      GameCanvas.stats[0] = game.canvas.level;
      GameMain gated = Harness.game();
      assertEquals(0, Harness.get(gated.currentScreen, "purchaseType"));
      assertEquals(0, gated.enemies.length);
      PayScreen pay = (PayScreen) gated.currentScreen;
      gated.keyPressed(LEFT_SOFT);
      new ResultUpdater(pay).run();
      assertEquals(4, PayScreen.state);
      Screen before = Harness.scene();
      gated.keyPressed(RIGHT_SOFT);
      assertTrue(Harness.scene() instanceof MenuScreen && Harness.scene() != before);

      gated = Harness.game();
      pay(gated);
      assertTrue(gated.unlocked);
      assertEquals(5, gated.enemies.length);
      assertTrue(gated.currentScreen instanceof KeyHandler);
      PayScreen.activated = false;
      assertTrue(Harness.game().currentScreen instanceof KeyHandler);
      assertTrue(PayScreen.activated);
   }

   @Test
   public void billingCodesRules() {
      // Each rejected row differs from the accepted call below in exactly one argument, either by
      // length or by value.
      String[][] rejected = {{"58", "006", "00", "2", "108"}, {"585", "006", "0", "2", "108"},
            {"585", "006", "00", "3", "108"}, {"585", "006", "00", "100", "108"}, {"585", "006", "00", "2", "10"}};
      for (final String[] a : rejected) {
         assertThrows(IllegalArgumentException.class, () -> BillingCodes.createPurchase(a[0], a[1], a[2], a[3], a[4]));
      }
      boolean freeRoute = false, plainRoute = false;
      long end = System.currentTimeMillis() + 3000;
      // The route can differ between calls, so the loop repeats for up to 3 seconds until both
      // kinds have been seen.
      while (!(freeRoute && plainRoute) && System.currentTimeMillis() < end) {
         PriceInfo info = BillingCodes.createPurchase("585", "006", "00", "2", "108");
         if (info.getUnitPrice() == 1) {
            // DJSMSDest1 carries the X prefix: a free message first, then the paid ones.
            freeRoute = true;
            assertNotNull(info.getPayUrl());
            assertTrue(info.getPayUrl().endsWith("-2"));
            assertFalse(info.getRoleName().toUpperCase().startsWith("X"));
            assertEquals(2, info.getTotalCount());
         } else {
            plainRoute = true;
            assertNull(info.getPayUrl());
            assertEquals(1, info.getTotalCount());
         }
      }
      assertTrue(freeRoute && plainRoute);
   }
}
