package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Scene 4, the game: the hero and the stage's enemies on the field, with the in-game menu
 * (StartMenu) and the purchase pages (PayScreen) as sub-screens in currentScreen. Positions are
 * screen pixels; an actor stands at its feet.
 */
public final class GameMain implements Screen {
   public static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
   /** Set while a message is being sent, so that the platform's prompt does not pause the game. */
   public static boolean waiting = false;
   /** The field the actors' feet stay in. */
   private static final int LEFT = 20;
   private static final int RIGHT = 220;
   private static final int TOP = 140;
   private static final int BOTTOM = 300;
   private static final int ENEMY_DIFFICULTY = 5;
   /** How far in front of an actor a blow lands. */
   private static final int REACH = 40;

   public GameCanvas canvas;
   public GameState state;
   public Player player;
   /** Held directions: [0] 1 up, 2 down; [1] 1 left, 2 right. */
   public int[] keyStates = new int[2];
   public Screen currentScreen;
   /** The sub-screen PayScreen goes back to: 1 the in-game menu, 2 play. */
   public int returnScreen = 2;
   /** The value the in-game menu's back key restores: play. */
   public int pendingState = 2;
   public boolean unlocked = false;
   /** The in-game menu's highlighted row; 2 resumes play, 12 saves and resumes. */
   private int menuState = 0;
   private KeyHandler keyHandler;
   private StartMenu menu;
   private Random random = new Random();
   private Animation[] animations = new Animation[6];
   private Animation effect;
   Actor[] enemies = new Actor[0];
   /** Whether the action an enemy is playing has struck the hero yet. */
   private boolean[] struck = new boolean[5];
   private boolean started = false;
   private boolean reviveOffered = false;
   /** The phase whose action the hero is playing, 0 for none. */
   private byte heroAction = 0;

   public GameMain(GameCanvas canvas) {
      this.canvas = canvas;
      for (int i = 0; i < this.animations.length; ++i) {
         this.animations[i] = new Animation("actor" + i, "/sprite/actor" + i + ".png");
      }
      this.effect = new Animation("effect", "/sprite/effect.png");
      this.state = new GameState(this);
      this.player = new Player(this);
      this.player.setPositions(0, 0, 60, 220);
      this.keyHandler = new KeyHandler(this);
      this.currentScreen = this.keyHandler;
   }

   public final Animation getAnimation(int typeId) {
      return this.animations[typeId];
   }

   public final Animation getEffectAnimation(int typeId) {
      return this.effect;
   }

   public final int randomInt(int n) {
      return this.random.nextInt(n);
   }

   public final boolean canMoveLeft(int x, int y) {
      return x > LEFT;
   }

   public final boolean canMoveRight(int x, int y) {
      return x < RIGHT;
   }

   public final boolean canMoveUp(int x, int y) {
      return y > TOP;
   }

   public final boolean canMoveDown(int x, int y) {
      return y < BOTTOM;
   }

   public final void update() {
      // MenuScreen sets the save flag and the stage after switchScene(4), so they are read here.
      if (!this.started) {
         this.started = true;
         if (this.canvas.getHasSave()) {
            int[] saved = this.canvas.loadIntArray();
            if (saved != null) {
               this.player.load(saved);
            }
         }
         this.enterStage();
      }
      if (this.currentScreen != this.keyHandler) {
         this.currentScreen.update();
         return;
      }
      this.updateHero();
      int left = this.updateEnemies();
      if (this.player.getHealth() <= 0) {
         this.heroDown();
      } else if (left == 0) {
         int stage = GameCanvas.stats[0];
         this.canvas.replaceStat(stage, stage + 1, 0);
         this.saveGame();
         this.enterStage();
      }
   }

   /**
    * Stages from canvas.level on need the activation; PayScreen loads whether it was bought.
    */
   private void enterStage() {
      if (GameCanvas.stats[0] >= this.canvas.level && !this.unlocked) {
         PayScreen pay = new PayScreen(this, 0);
         if (!PayScreen.activated) {
            this.currentScreen = pay;
            return;
         }
         this.unlocked = true;
      }
      this.applyUnlock();
   }

   /** Fills the field with the stage's enemies: one of each kind at level stage + 1. */
   public final void applyUnlock() {
      int stage = GameCanvas.stats[0];
      this.enemies = new Actor[]{new Fighter((byte) 1, this), new CombatActor((byte) 2, this),
            new RouteControllerA((byte) 3, this), new RouteControllerB((byte) 4, this), new RouteControllerC((byte) 5, this)};
      for (int i = 0; i < this.enemies.length; ++i) {
         this.enemies[i].setLevel(stage + 1, ENEMY_DIFFICULTY);
         this.enemies[i].setPositions(0, 0, 110 + i * 25, TOP + 10 + i * 30);
         this.enemies[i].setScreenPos(this.enemies[i].getPosX(), this.enemies[i].getPosY());
      }
   }

   private void saveGame() {
      this.canvas.saveStats();
      this.canvas.saveIntArray(this.player.toRecord());
   }

   /**
    * A banked revive bead brings the hero back; else the revive is offered once, and a hero
    * still down after it ends the game.
    */
   private void heroDown() {
      if (this.player.consumeCombo()) {
         this.onPlayerDefeated();
      } else if (!this.reviveOffered) {
         this.reviveOffered = true;
         this.currentScreen = new PayScreen(this, 6);
      } else {
         this.canvas.switchScene(3);
      }
   }

   /** A revive was spent: the bead goes from the items. */
   public final void onPlayerDefeated() {
      if (this.player.items[Player.REVIVE_BEAD] > 0) {
         --this.player.items[Player.REVIVE_BEAD];
      }
   }

   private void updateHero() {
      GameState s = this.state;
      this.player.setFacing(s.facing);
      s.spawnX = this.player.getPosX();
      s.spawnY = this.player.getPosY();
      if (this.heroAction != 0 && this.player.getFrame() < this.player.getFrameCount() - 1) {
         this.player.advanceFrame();
         if (this.player.getFrame() == this.player.getFrameCount() / 2) {
            this.strike();
         }
      } else {
         // The action played out: back to idle, or on to the next phase a key has set.
         if (s.phase == this.heroAction) {
            s.setPhase((byte) 0);
         }
         this.heroAction = s.phase == 2 ? 0 : s.phase;
         if (this.heroAction != 0) {
            s.attackHit = false;
            s.selection = this.heroAction >= 7 && this.heroAction <= 11 ? s.activeCombo[this.heroAction - 7]
                  : this.heroAction == 29 ? (byte) 12 : (byte) 13;
            this.player.queueAction(s.selection);
         } else {
            int dx = this.keyStates[1] == 2 ? 2 : this.keyStates[1] == 1 ? -2 : 0;
            int dy = this.keyStates[0] == 2 ? 2 : this.keyStates[0] == 1 ? -2 : 0;
            if (dx == 0 && dy == 0) {
               s.setPhase((byte) 0);
            }
            int x = this.player.getPosX();
            int y = this.player.getPosY();
            if (dx < 0 && this.canMoveLeft(x, y) || dx > 0 && this.canMoveRight(x, y)) {
               this.player.addPosX(dx);
            }
            if (dy < 0 && this.canMoveUp(x, y) || dy > 0 && this.canMoveDown(x, y)) {
               this.player.addPosY(dy);
            }
            // Row 0 idles, row 1 walks.
            byte row = s.phase == 2 ? (byte) 1 : (byte) 0;
            if (this.player.getQueuedAction() != row) {
               this.player.queueAction(row);
            }
            this.player.advanceFrame();
         }
      }
      this.player.setScreenPos(this.player.getPosX(), this.player.getPosY());
   }

   /**
    * The hero's blow lands on the enemies in front of it (magic: all around it). Combo step n
    * strikes n times as hard; magic strikes as a critical hit.
    */
   private void strike() {
      boolean magic = this.heroAction != 29 && (this.heroAction < 7 || this.heroAction > 11);
      int power = this.player.getAttack() * (magic ? this.heroAction - 18 : this.heroAction == 29 ? 1 : this.heroAction - 6);
      for (int i = 0; i < this.enemies.length; ++i) {
         Actor e = this.enemies[i];
         int dx = e.getPosX() - this.player.getPosX();
         int dy = Math.abs(e.getPosY() - this.player.getPosY());
         boolean inReach = magic ? Math.abs(dx) <= 2 * REACH && dy <= REACH
               : dy <= 16 && (this.state.facing == 2 ? dx <= 0 && dx >= -REACH : dx >= 0 && dx <= REACH);
         if (e.isActive() && !e.isFinished() && inReach) {
            e.takeHit(this.player.getAttack(), power, magic);
            this.state.attackHit = true;
            this.react(e);
         }
      }
   }

   /**
    * A defeated enemy pays its reward (doubled by the bought doubles) and is taken off later. A
    * hit enemy turns to the hero and plays action 3 where its update handles it, else its
    * chooseAltAction.
    */
   private void react(Actor e) {
      if (e.getHealth() <= 0) {
         this.player.addExperience(e.getReward() * GameCanvas.skills[2]);
         this.player.addGold(e.getReward() * GameCanvas.skills[3]);
         e.setFinished(true);
         e.timer = 30;
      }
      e.setFacing(e.getPosX() > this.player.getPosX() ? (byte) 2 : (byte) 0);
      if (e instanceof Fighter || e instanceof RouteControllerA) {
         e.setState(0);
         e.onActionChanged((byte) 3);
      } else if (e.getHealth() <= 0) {
         e.setState(0);
         e.onActionChanged((byte) 6);
      } else {
         byte action = e.chooseAltAction();
         if (action != 0) {
            e.setState(4);
            e.onActionChanged(action);
         }
      }
   }

   /** Ticks the enemies and returns how many are still on the field. */
   private int updateEnemies() {
      int left = 0;
      for (int i = 0; i < this.enemies.length; ++i) {
         Actor e = this.enemies[i];
         if (!e.isActive()) {
            continue;
         }
         ++left;
         ((Tickable) e).update();
         if (e.isFinished()) {
            if (--e.timer <= 0) {
               e.setActive(false);
            }
         } else {
            this.fight(e, i);
         }
         e.setScreenPos(e.getPosX(), e.getPosY());
      }
      return left;
   }

   /**
    * An enemy whose action played out (state 1) goes back to its own AI, and a stance it rolled
    * lasts at most baseDelay ticks. In reach of the hero it may attack (chooseAction); the action
    * it attacks or counters with (state 4) strikes the hero once, from its middle frame.
    */
   private void fight(Actor e, int i) {
      int dx = this.player.getPosX() - e.getPosX();
      boolean near = Math.abs(dx) <= REACH && Math.abs(this.player.getPosY() - e.getPosY()) <= 16;
      if (e.getState() == 1 && e.getAction() == 0) {
         e.setState(0);
      }
      if (e.getState() == 4) {
         int action = e.getAction();
         if (e.getFrame() < e.getFrameCount() / 2) {
            this.struck[i] = false;
         } else if (!this.struck[i] && near && action != 1 && action != 38 && action != 44) {
            this.struck[i] = true;
            this.player.takeHit(e.getAttack(), e.getAttack(), false);
         }
      } else if (e.getState() == 0 && e.getAction() != 0) {
         if (--e.timer <= 0) {
            e.onActionChanged((byte) 0);
         }
      } else if (e.getState() == 0) {
         e.timer = e.baseDelay;
         if (near && this.randomInt(20) == 0) {
            byte action = e.chooseAction();
            if (action != 0) {
               e.setFacing(dx < 0 ? (byte) 2 : (byte) 0);
               e.setState(4);
               e.onActionChanged(action);
            }
         }
      }
   }

   public final void paint(Graphics g) {
      g.setClip(0, 0, 240, 320);
      g.setColor(2113568);
      g.fillRect(0, 0, 240, 320);
      g.setColor(4218944);
      g.fillRect(LEFT - 16, TOP - 48, RIGHT - LEFT + 32, BOTTOM - TOP + 52);
      for (int i = 0; i < this.enemies.length; ++i) {
         if (this.enemies[i].isActive()) {
            this.enemies[i].draw(g);
         }
      }
      this.player.draw(g);
      g.setColor(16777215);
      g.drawString("Lv" + this.player.getLevel() + " 生命" + this.player.getHealth() + " 魔法" + this.player.magic
            + " 金" + this.player.gold + " 关" + (GameCanvas.stats[0] + 1), 4, 4, Graphics.TOP | Graphics.LEFT);
      this.currentScreen.paint(g);
   }

   public final void keyPressed(int key) {
      this.currentScreen.keyPressed(BaseScreen.keyToFlag(key));
   }

   public final void keyReleased(int key) {
      this.currentScreen.keyReleased(BaseScreen.keyToFlag(key));
   }

   /** In play, a soft key opens the in-game menu on row 0. */
   public final void handleKey(int flag) {
      if (flag == 2048 || flag == 4096) {
         this.menu = new StartMenu(this);
         this.menuState = 0;
         this.pendingState = 2;
         this.setScreen(1);
      }
   }

   /** 1 the in-game menu, 2 play. */
   public final void setScreen(int id) {
      this.returnScreen = id;
      this.currentScreen = id == 1 ? (Screen) this.menu : this.keyHandler;
   }

   public final int getState() {
      return this.menuState;
   }

   public final void setState(int value) {
      this.menuState = value;
      if (value == 12) {
         this.saveGame();
      }
      if (value == 2 || value == 12) {
         this.setScreen(2);
      }
   }

   public final int getRowCount() {
      return 6;
   }

   public final void selectPrevious() {
      this.menuState = (this.menuState + this.getRowCount() - 1) % this.getRowCount();
   }

   public final void selectNext() {
      this.menuState = (this.menuState + 1) % this.getRowCount();
   }

   /** What a new game from the main menu does: no save loaded, stage 0. */
   public final void reset() {
      this.canvas.setHasSave(false);
      this.canvas.menuIndex = 1;
      GameCanvas.stats[0] = 0;
   }

   public final void drawPanel(Graphics g, int x, int y, int w, int h) {
      g.setColor(0);
      g.fillRect(x, y, w, h);
      g.setColor(16777215);
      g.drawRect(x, y, w - 1, h - 1);
      g.drawRect(x + 2, y + 2, w - 5, h - 5);
   }
}
