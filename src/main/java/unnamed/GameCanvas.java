/*
 * Runs the game's frame loop on its own thread and passes update, paint and key events to the
 * current Screen, which switchScene replaces by numeric id. hideNotify pauses by clearing visible
 * and running. While paused, paint shows a pause message, update does nothing and key presses are
 * not forwarded. A key press after showNotify resumes play and restores the music flag. A looping
 * MIDI player supplies the music. Progress is stored in the record store "mandata": record 1 holds
 * stats[0] and the skills, and record 2 holds a 124-int array that is written only after record 1
 * exists.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

import main.MainMidlet;

public final class GameCanvas extends Canvas implements Screen, Runnable {
   private long frameStart;
   private long frameTime;
   private Thread thread;
   private Screen scene;
   private Screen previousScene;
   private boolean musicPlaying = false;
   private Player player;
   private VolumeControl volumeControl;
   public MainMidlet midlet;
   /**
    * drawHelp draws these lines top to bottom, one line per entry.
    */
   private String[] helpLines = new String[]{"方向键2,4,6,8：", "控制主角4方向行走。", "方向键5：普通攻击", "连按5：连续技", "数字键1,3,7,9：", "对应魔法热键", "数字键0：切换连续技", "星键：使用道具回复生命值", "井键：使用道具回复魔法值"};
   public FontRenderer fontRenderer;
   public int menuIndex = 0;
   public int level = 2;
   /**
    * Static, so every GameCanvas shares the same arrays. Only stats[0] is saved and loaded; skills
    * are all saved.
    */
   public static int[] stats = new int[5];
   public static int[] skills = new int[4];
   private boolean visible = true;
   private boolean running = true;
   private boolean hasSave = false;
   private RecordStore recordStore = null;

   /**
    * The thread starts before scene and fontRenderer are assigned, so the loop can run while scene
    * is still null; the null checks in update and paint cover that. The title scene is built and
    * then replaced at once by the menu scene. Any failure while setting up music is swallowed,
    * which leaves player as it was.
    */
   public GameCanvas(MainMidlet midlet) {
      stats[0] = 0;

      for(int i = 0; i < skills.length; ++i) {
         skills[i] = 1;
      }

      this.midlet = midlet;
      this.thread = new Thread(this);
      this.setFullScreenMode(true);
      this.thread.start();
      this.scene = this.createTitleScene();
      this.scene = this.createMenuScene();

      try {
         InputStream in = this.getClass().getResourceAsStream("/musi.mid");
         this.player = Manager.createPlayer(in, "audio/midi");
         this.player.realize();
         this.player.prefetch();
         this.player.setLoopCount(-1);
         this.volumeControl = (VolumeControl)this.player.getControl("VolumeControl");
         this.volumeControl.setLevel(40);
         in.close();
      } catch (Exception e) {
      }

      this.fontRenderer = new FontRenderer();
   }

   public final void setHasSave(boolean hasSave) {
      this.hasSave = hasSave;
   }

   public final boolean getHasSave() {
      return this.hasSave;
   }

   /**
    * Acts as a compare-and-set on stats[0]. The third argument is not read.
    */
   public final void replaceStat(int oldValue, int newValue, int unused) {
      if (stats[0] == oldValue) {
         stats[0] = newValue;
      }

   }

   public static int getStat(int index) {
      return stats[index];
   }

   /**
    * Ids 0 to 6 pick the next screen; any other id returns with the current scene unchanged. Id 6
    * resumes the scene saved by id 5, or builds a new game scene if none was saved.
    */
   public final void switchScene(int sceneId) {
      Screen next;
      switch(sceneId) {
      case 0:
         next = this.createTitleScene();
         break;
      case 1:
         next = this.createMenuScene();
         break;
      case 2:
         next = new MainMenuScreen(this);
         System.gc();
         break;
      case 3:
         next = new MenuScreen(this);
         System.gc();
         break;
      case 4:
         next = this.createGameScene();
         break;
      case 5:
         // remember the current scene so it can be resumed later
         if (this.scene != null) {
            this.previousScene = this.scene;
         }
         next = new PauseScene(this);
         break;
      case 6:
         next = this.previousScene != null ? this.previousScene : this.createGameScene();
         break;
      default:
         return;
      }

      this.scene = next;
   }

   private GameMain createGameScene() {
      GameMain scene = new GameMain(this);
      System.gc();
      return scene;
   }

   private MenuScreen createMenuScene() {
      MenuScreen scene = new MenuScreen(this);
      System.gc();
      return scene;
   }

   private MainMenuScreen createTitleScene() {
      MainMenuScreen scene = new MainMenuScreen(this);
      System.gc();
      return scene;
   }

   public final void setRunning(boolean running) {
      this.running = running;
   }

   /**
    * Aims for 31 ms per frame. If update takes 10 ms, the thread sleeps 21 ms. A frame of 31 ms or
    * more is followed by no sleep. The loop never ends; running only controls whether update and
    * key dispatch happen.
    */
   public final void run() {
      while(true) {
         this.frameStart = System.currentTimeMillis();
         this.update();
         this.frameTime = System.currentTimeMillis() - this.frameStart;
         this.repaint();
         this.serviceRepaints();
         if (this.frameTime < 31L) {
            long delay = 31L - this.frameTime;
            try {
               Thread.sleep(delay);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * While paused, the press is not passed to the scene. If the canvas is visible, the press
    * resumes play, and calling setMusicPlaying with the saved flag starts or stops the player to
    * match it.
    */
   public final void keyPressed(int key) {
      if (this.running) {
         if (this.scene != null) {
            this.scene.keyPressed(key);
         }

      } else {
         if (this.visible) {
            this.running = true;
            this.setMusicPlaying(this.musicPlaying);
         }

      }
   }

   /**
    * Releases are forwarded even while paused, so a scene can clear key state that was held when
    * the pause began.
    */
   public final void keyReleased(int key) {
      if (this.scene != null) {
         this.scene.keyReleased(key);
      }

   }

   public final void paint(Graphics g) {
      // The font is set on every paint, so text drawn with drawString uses GameMain.font in both
      // branches.
      g.setFont(GameMain.font);
      if (this.running) {
         if (this.scene != null) {
            this.scene.paint(g);
         }

      } else {
         g.setColor(0);
         g.fillRect(0, 0, this.getWidth(), this.getHeight());
         g.setColor(16777215);
         // The two lines sit 10 px above and below the screen centre.
         g.drawString("游戏暂停", this.getWidth() >> 1, (this.getHeight() >> 1) - 10, Graphics.HCENTER | Graphics.TOP);
         g.drawString("按任意键恢复", this.getWidth() >> 1, (this.getHeight() >> 1) + 10, Graphics.HCENTER | Graphics.TOP);
      }
   }

   public final void update() {
      if (this.scene != null && this.visible && this.running) {
         this.scene.update();
      }

   }

   /**
    * Player errors are printed and swallowed, so musicPlaying can say true while no music plays.
    */
   private void updateMusic(boolean play) {
      try {
         if (play) {
            this.player.start();
         } else {
            this.player.stop();
         }
      } catch (IllegalStateException e) {
         e.printStackTrace();
      } catch (MediaException e) {
         e.printStackTrace();
      }

   }

   public final void setMusicPlaying(boolean playing) {
      this.musicPlaying = playing;
      this.updateMusic(playing);
   }

   public final boolean getMusicPlaying() {
      return this.musicPlaying;
   }

   public final void drawHelp(Graphics g) {
      for(int i = 0; i < this.helpLines.length; ++i) {
         // Rows start at y = 40 and step 18 pixels; the ninth line lands at y = 184.
         this.fontRenderer.drawStringAligned(g, this.helpLines[i], 16, 40 + i * 18, 0);
      }

   }

   /**
    * Pauses unless GameMain.waiting is set. musicPlaying keeps its value, so resuming restores
    * the music.
    */
   public final void hideNotify() {
      if (!GameMain.waiting) {
         this.updateMusic(false);
         this.visible = false;
         this.running = false;
         this.midlet.showMenu();
      }
   }

   /**
    * Only visible is restored here; running stays false until the next key press resumes the game.
    */
   public final void showNotify() {
      this.visible = true;
   }

   public final void onEvent(int event) {
   }

   // record 2 holds the int array; it is only written once record 1 exists
   public final void saveIntArray(int[] values) {
      try {
         this.recordStore = RecordStore.openRecordStore("mandata", true);
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);

         // writeInt stores each value as 4 big-endian bytes, so the record is 4 × values.length
         // bytes long.
         for(int i = 0; i < values.length; ++i) {
            out.writeInt(values[i]);
         }

         byte[] data = bytes.toByteArray();
         // With 0 records, or more than 2, nothing is written and hasSave keeps its old value, so
         // saveStats must have created record 1 first.
         if (this.recordStore.getNumRecords() == 1) {
            this.recordStore.addRecord(data, 0, data.length);
            this.hasSave = true;
         } else if (this.recordStore.getNumRecords() == 2) {
            this.recordStore.setRecord(2, data, 0, data.length);
            this.hasSave = true;
         }

         out.close();
         this.recordStore.closeRecordStore();
      } catch (Exception e) {
         System.out.println("write save is Error:");
         e.printStackTrace();
      }
   }

   public final int[] loadIntArray() {
      // Exactly 124 ints are read. A shorter record makes readInt throw, and the method returns
      // null; extra bytes are ignored.
      int[] values = new int[124];

      try {
         this.recordStore = RecordStore.openRecordStore("mandata", true);
         if (this.recordStore.getNumRecords() < 2) {
            this.recordStore.closeRecordStore();
            return null;
         }

         byte[] data = this.recordStore.getRecord(2);
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

         for(int i = 0; i < values.length; ++i) {
            values[i] = in.readInt();
         }

         in.close();
         this.recordStore.closeRecordStore();
         System.gc();
      } catch (Exception e) {
         System.out.println("load save is Error:");
         e.printStackTrace();
         return null;
      }

      return values;
   }

   public final boolean loadStats() {
      try {
         this.recordStore = RecordStore.openRecordStore("mandata", true);
         // Record 1 is read as stats[0] followed by one int per skill, which is 5 ints or 20
         // bytes. If the record is short, the values read before the exception stay in the static
         // arrays and the method returns false.
         if (this.recordStore.getNumRecords() == 0) {
            this.recordStore.closeRecordStore();
            return false;
         }

         byte[] data = this.recordStore.getRecord(1);
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
         stats[0] = in.readInt();

         for(int i = 0; i < skills.length; ++i) {
            skills[i] = in.readInt();
         }

         in.close();
         this.recordStore.closeRecordStore();
         System.gc();
         return true;
      } catch (Exception e) {
         System.out.println("load save is Error:");
         e.printStackTrace();
         return false;
      }
   }

   public final void saveStats() {
      try {
         this.recordStore = RecordStore.openRecordStore("mandata", true);
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         out.writeInt(stats[0]);

         for(int i = 0; i < skills.length; ++i) {
            out.writeInt(skills[i]);
         }

         byte[] data = bytes.toByteArray();
         // An empty store gets its first record added, which becomes record 1; otherwise record 1
         // is overwritten.
         if (this.recordStore.getNumRecords() == 0) {
            this.recordStore.addRecord(data, 0, data.length);
         } else {
            this.recordStore.setRecord(1, data, 0, data.length);
         }

         out.close();
         this.recordStore.closeRecordStore();
      } catch (Exception e) {
         System.out.println("write save is Error:");
         e.printStackTrace();
      }
   }
}
