/*
 * Draws nothing and ignores keys. On its first update it asks the canvas to switch to scene 3, so
 * control moves on after one tick.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen extends BaseScreen implements Screen {

   private GameCanvas gameCore;

   public MainMenuScreen(GameCanvas canvas) {
      this.gameCore = canvas;
   }

   public final void paint(Graphics g) {
   }

   public final void update() {
      this.gameCore.switchScene(3);
   }

   public final void keyPressed(int key) {
   }

   public final void keyReleased(int key) {
   }
}
