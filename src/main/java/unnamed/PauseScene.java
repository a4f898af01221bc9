package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Scene 5: the game is paused; any key resumes the scene that scene 5 kept (scene 6).
 */
public final class PauseScene implements Screen {
   private GameCanvas canvas;

   public PauseScene(GameCanvas canvas) {
      this.canvas = canvas;
   }

   public final void update() {
   }

   public final void paint(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, 240, 320);
      g.setColor(16777215);
      g.drawString("游戏暂停", 120, 150, Graphics.TOP | Graphics.HCENTER);
      g.drawString("按任意键继续", 120, 170, Graphics.TOP | Graphics.HCENTER);
   }

   public final void keyPressed(int key) {
      this.canvas.switchScene(6);
   }

   public final void keyReleased(int key) {
   }
}
