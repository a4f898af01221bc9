/*
 * A two-row pause list with a matching command for each row. commandAction quits the midlet on the
 * exit command or when row 1 is chosen; any other command sends the display back to the midlet's
 * game canvas.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.MainMidlet;

/**
 * The menu shown while the game canvas is hidden: back to the game, or quit.
 */
public final class MenuScreen2 extends List implements CommandListener {
   private MainMidlet midlet;
   private Command back = new Command("返回游戏", Command.OK, 1);
   private Command exit = new Command("退出", Command.EXIT, 2);

   public MenuScreen2(MainMidlet midlet) {
      super("游戏暂停", List.IMPLICIT, new String[]{"返回游戏", "退出"}, null);
      this.midlet = midlet;
      this.addCommand(this.back);
      this.addCommand(this.exit);
      this.setCommandListener(this);
   }

   public final void commandAction(Command c, Displayable d) {
      // In an IMPLICIT list, choosing a row fires List.SELECT_COMMAND, so the selected index
      // decides here; row 0 and the back command both reach the else branch.
      if (c == this.exit || (c == List.SELECT_COMMAND && this.getSelectedIndex() == 1)) {
         this.midlet.quit();
      } else {
         this.midlet.display.setCurrent(this.midlet.gameCanvas);
      }
   }
}
