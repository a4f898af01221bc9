/*
 * JUnit tests for Actor and its enemy kinds, run against the game that Harness.parkedGame returns.
 * Each helper puts an actor in a state, starts an action with onActionChanged, then ticks it
 * through Tickable.update, recording frames, positions or flags for the test to compare with fixed
 * figures.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class ActorTest {
   private GameMain game;

   @Before
   public void setUp() {
      game = Harness.parkedGame();
   }

   @Test
   public void setLevelAndTakeHitFigures() {
      Actor a = new Fighter((byte) 1, game);
      a.setLevel(2, 10);
      assertEquals(560, a.getHealth());
      assertEquals(560, a.getDelay());
      assertEquals(32, a.getAttack());
      assertEquals(32, a.getDefense());
      assertEquals(16, a.getGuard());
      assertEquals(10, a.getReward());
      assertEquals(9, a.distanceTo(0));
      // Guard 10 and health 100 fix the starting point, so the hits below read as 100 to 79 (21,
      // critical), 79 to 65 (14, plain) and 65 to 61 (4, attack 10).
      a.guard = 10;
      a.setHealth(100);
      a.takeHit(20, 4, true);
      assertEquals(79, a.getHealth());
      assertEquals(21, a.getLastDamage());
      a.takeHit(20, 4, false);
      assertEquals(65, a.getHealth());
      assertEquals(14, a.getLastDamage());
      a.takeHit(10, 4, false);
      assertEquals(61, a.getHealth());
   }

   /** With a banked revive a downed actor comes back and the world is told; without, it plays out to action 6. */
   private void deathBranch(Actor a) {
      a.setLevel(1, 5);
      // One bead in the player's items plus setState(8) banks one revive; the tick at zero health
      // must spend it, refill health to getDelay and remove the bead.
      game.player.items[57] = 1;
      a.setState(8);
      a.setState(0);
      a.onActionChanged((byte) 3);
      a.setHealth(0);
      ((Tickable) a).update();
      assertEquals(a.getDelay(), a.getHealth());
      assertEquals(0, game.player.items[57]);

      // Nothing is banked now, so the actor plays action 3 out and ends on action 6 still down;
      // the loop stops after 40 ticks in case it never leaves action 3.
      a.setState(0);
      a.onActionChanged((byte) 3);
      a.setHealth(0);
      for (int i = 0; i < 40 && a.getAction() == 3; ++i) {
         ((Tickable) a).update();
      }
      assertEquals(6, a.getAction());
      assertTrue(a.getHealth() <= 0);
   }

   @Test
   public void fighterAndRouteControllerADieOrRevive() {
      deathBranch(new Fighter((byte) 1, game));
      deathBranch(new RouteControllerA((byte) 3, game));
   }

   /** The frames of action 4 on which the actor was pushed 2 px back. */
   private static String pushedFrames(Actor a, int screenX) {
      // Facing 0 at world x 100, a push shows as a tick that moves the actor 2 px left; the
      // recorded frame is the one shown before that tick.
      a.setState(0);
      a.setHealth(1000);
      a.setFacing((byte) 0);
      a.setPositions(0, 0, 100, 200);
      a.setScreenPos(screenX, 200);
      a.onActionChanged((byte) 4);
      StringBuffer frames = new StringBuffer();
      for (int i = 0; i < 60 && a.getAction() == 4; ++i) {
         int x = a.getPosX();
         int frame = a.getFrame();
         ((Tickable) a).update();
         if (a.getPosX() == x - 2) {
            frames.append(frame);
         }
      }
      return frames.toString();
   }

   @Test
   public void pushFramesStopAtTheMargin() {
      assertEquals("678", pushedFrames(new Fighter((byte) 1, game), 100));
      assertEquals("234", pushedFrames(new CombatActor((byte) 2, game), 100));
      assertEquals("567", pushedFrames(new RouteControllerA((byte) 3, game), 100));
      // With the screen position at 30 no frame of action 4 moves the actor.
      assertEquals("", pushedFrames(new Fighter((byte) 1, game), 30));
   }

   /** The frame on which the action starts the actor's effect. */
   private static int effectFrame(Actor a, int state, int action) {
      a.setState(state);
      a.onActionChanged((byte) action);
      for (int i = 0; i < 80; ++i) {
         int frame = a.getFrame();
         ((Tickable) a).update();
         // The first tick after which isBusy is true marks the effect's start; the frame before
         // that tick is returned, or -1 if none of 80 ticks starts it.
         if (a.isBusy()) {
            return frame;
         }
      }
      return -1;
   }

   @Test
   public void effectsStartOnTheFramesTheClassesName() {
      assertEquals(7, effectFrame(new Fighter((byte) 1, game), 0, 42));
      assertEquals(7, effectFrame(new Fighter((byte) 1, game), 0, 49));
      assertEquals(7, effectFrame(new CombatActor((byte) 2, game), 4, 45));
      assertEquals(29, effectFrame(new CombatActor((byte) 2, game), 4, 48));
   }

   /**
    * The frames shown while the actor plays the action, from its start: each in turn, the first
    * twice because queueAction skips one advance.
    */
   private static String framesPlayed(Actor a, int state, int action) {
      a.setState(state);
      a.onActionChanged((byte) action);
      StringBuffer seen = new StringBuffer();
      for (int i = 0; i < 80 && a.getAction() == action; ++i) {
         seen.append(a.getFrame()).append(' ');
         ((Tickable) a).update();
      }
      return seen.toString();
   }

   private static String eachFrame(Actor a) {
      // The expected string opens with an extra "0 " because the first frame is shown twice.
      StringBuffer frames = new StringBuffer("0 ");
      for (int i = 0; i < a.getFrameCount(); ++i) {
         frames.append(i).append(' ');
      }
      return frames.toString();
   }

   @Test
   public void walkStabAndFlipPlayEachFrameThenHandOn() {
      Actor a = new CombatActor((byte) 2, game);
      assertEquals(eachFrame(a), framesPlayed(a, 1, 1));
      assertEquals(0, a.getFrame());
      a = new Fighter((byte) 1, game);
      assertEquals(eachFrame(a), framesPlayed(a, 4, 42));
      // Once action 42 has played out, the Fighter is left in state 1.
      assertEquals(1, a.getState());

      a = new RouteControllerC((byte) 5, game);
      framesPlayed(a, 1, 51);
      // Action 51 hands on to action 53 rather than to idle.
      assertEquals(53, a.getAction());
   }

   @Test
   public void eachKindWandersInsideTheField() {
      int[] startX = new int[5];
      for (int i = 0; i < 5; ++i) {
         // Each enemy starts at a corner of the field (x 20 or 220, y 140 or 300). The position is
         // packed as x * 1000 + y, for example 220300, which is unique because y stays below 1000.
         game.enemies[i].setPositions(0, 0, i % 2 == 0 ? 20 : 220, i < 3 ? 140 : 300);
         startX[i] = game.enemies[i].getPosX() * 1000 + game.enemies[i].getPosY();
      }
      boolean[] moved = new boolean[5];
      for (int t = 0; t < 8000; ++t) {
         game.update();
         for (int i = 0; i < 5; ++i) {
            Actor e = game.enemies[i];
            assertTrue(e.getPosX() >= 20 && e.getPosX() <= 220 && e.getPosY() >= 140 && e.getPosY() <= 300);
            moved[i] |= e.getPosX() * 1000 + e.getPosY() != startX[i];
         }
      }
      for (int i = 0; i < 5; ++i) {
         assertTrue("kind " + (i + 1) + " moved", moved[i]);
      }
   }
}
