package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameCanvas;
import unnamed.MenuScreen2;

/**
 * The MIDlet entry point.
 * Wires together the GameCanvas and the MenuScreen2 and manages navigation
 * between them.
 */
public class MainMidlet extends MIDlet {

    // ------------------------------------------------------------------
    // Fields
    // ------------------------------------------------------------------

    /** The main game canvas. */
    public GameCanvas gameCanvas;

    /** The MIDP display manager. */
    public Display display;

    /** The menu screen. */
    private MenuScreen2 menu;

    /** Whether startApp() shows the game canvas instead of the menu. */
    private boolean firstRun = true;

    // ------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------

    public MainMidlet() {
        // The display is assigned before the screens are built, so it is already set when their
        // constructors receive this MIDlet.
        this.display = Display.getDisplay(this);
        this.gameCanvas = new GameCanvas(this);
        this.menu       = new MenuScreen2(this);
    }

    // ------------------------------------------------------------------
    // MIDlet lifecycle
    // ------------------------------------------------------------------

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        // Nothing to release explicitly
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        // The first start shows the game canvas; a resume shows the menu.
        if (firstRun) {
            firstRun = false;
            display.setCurrent(gameCanvas);
        } else {
            showMenu();
        }
    }

    // ------------------------------------------------------------------
    // Navigation
    // ------------------------------------------------------------------

    /** Terminate the application. */
    public final void quit() {
        // notifyDestroyed comes first, then the empty destroyApp. Its checked exception is only
        // printed, so quit() never throws.
        notifyDestroyed();
        try {
            destroyApp(false);
        } catch (MIDletStateChangeException ex) {
            ex.printStackTrace();
        }
    }

    /** Switch the display to the menu. */
    public final void showMenu() {
        display.setCurrent(menu);
    }
}
