/*
 * Runs the main menu as a small state machine: the screen field decides which page keyPressed
 * reacts to and which page paint draws, and selection tracks the highlighted entry of the
 * seven-entry menu. Key codes become flags through keyToFlag and stay recorded in the state bits
 * until release. Confirming an entry does one of four things: switches page, starts or resumes a
 * game through the GameCanvas, toggles music, or opens a download page and ends the MIDlet. update
 * does nothing, so all changes happen on key presses.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 主界面<br>
 * 
 * 
 */
public final class MenuScreen extends BaseScreen implements Screen {
	/** 游戏Canvas */
	private GameCanvas game;
	/** 菜单图片 */
	private Image menu;
	/** 背景图片 */
	private Image bg;

	private Image leftArrow;

	private Image leftArrowLit;
	private Image rightArrow;
	private Image rightArrowLit;

	private Image barTile;

	/**
	 * Page shown: 0 menu, 1 help, 2 music setting, 3 about, 4 exit confirmation, 7 no-save notice,
	 * 8 overwrite confirmation; 5 and 6 are further confirmation pages.
	 */
	private int screen = 0;
	/**
	 * Highlighted entry, kept between 0 and m_iFuncCount - 1; it also picks which slice of the
	 * menu image is drawn.
	 */
	private byte selection = 0;

	/**
	 * Entry count; both the wraparound in keyPressed and the slice height in paint use it.
	 */
	private byte m_iFuncCount = 7;

	public MenuScreen(GameCanvas g) {
		this.game = g;
		
		bg = loadImage("/menu/imageMenub.png");
		menu = loadImage("/menu/menu.png");
		leftArrow = loadImage("/menu/imagel1.png");
		leftArrowLit = loadImage("/menu/imagel2.png");
		rightArrow = loadImage("/menu/imager1.png");
		rightArrowLit = loadImage("/menu/imager2.png");
		barTile = loadImage("/menu/imagelr1.png");
	}

	public final void keyPressed(int keyCode) {

		// As the cases below use them, flags 1 and 4 move back, 2 and 8 move forward, 2048 or
		// 262144 confirm, and 4096 goes back.
		int key = keyToFlag(keyCode);
		state |= key;

		switch (screen) {
		case 0:
			if (key == 1 || key == 4) {
				selection--;
				// Moving back from entry 0 wraps to 6, and moving forward from 6 wraps to 0
				// through the modulo.
				if (selection < 0) {
					selection = (byte) (m_iFuncCount - 1);
				}
			} else if (key == 2 || key == 8) {
				selection++;
				selection %= m_iFuncCount;
			} else if (key == 2048 || key == 262144) {
				switch (selection) {
				case 6: // 退出游戏
					screen = 4;
					break;
				case 5: // 关于
					screen = 3;
					break;
				case 4: //游戏设定
					screen = 2;
					break;
				case 3:
					 // 更多游戏
					openDownloadPage();
					break;
				case 2: // 游戏帮助
					screen = 1;
					break;
				case 1: // 恢复
					// Resume enters scene 4 only when loadStats reports a save; otherwise the
					// no-save notice (page 7) appears.
					if(game.loadStats()){ //加载存档
						game.switchScene(4);
						game.setHasSave(true);
					}else{
						screen = 7;
					}
					break;
				case 0: // 开始游戏
					// 先加载存档
					if(game.loadStats()){
						//询问是否新开游戏
						screen = 8;
					}else{
						// Without a save, the game starts fresh: scene 4, menuIndex 1 and stats[0]
						// reset to 0.
						game.setHasSave(false);
						game.switchScene(4);
						game.menuIndex = 1;
						GameCanvas.stats[0] = 0; //开始新游戏
					}
					break;
				}
			}
			
			break;
		case 1:
			if (key == 4096) {
				screen = 0;
			}
			break;
		case 2:
			if (key == 4096) {
				screen = 0;
			} else if (key == 1 || key == 2 || key == 4 || key == 8
					|| key == 2048 || key == 262144) {
				// On the music page, every move or confirm key flips the music setting.
				game.setMusicPlaying(!game.getMusicPlaying());
			}
			break;
		case 3:
			if (key == 4096) {
				screen = 0;
			}
			break;
		case 4:
			if (key == 4096) {
				screen = 0;
			} else if (key == 2048 || key == 262144) {
				game.midlet.quit();
				return;
			}
			break;
		case 5:
			if (key == 4096) {
				screen = 0;
			} else if (key == 2048 || key == 262144) {
				openDownloadPage();
				return;
			}

			break;

		case 6:
			 if(key == 4096){
				game.midlet.quit();
				return;
			} else if (key == 2048 || key == 262144) {
				openDownloadPage();
				return;
			}
			break;
		case 8:
			if(key == 2048 || key == 262144){
				//新开游戏
				game.setHasSave(false);
				game.switchScene(4);
				game.menuIndex = 1;
				GameCanvas.stats[0] = 0;
				return;
			}else if(key == 4096){
				screen = 0;
			}
			break;
		// Pages without their own case, such as the no-save notice, return to the menu on any key.
		default:
			screen = 0;
			break;
		}
	}

	public final void keyReleased(int keyCode) {
		int key = keyToFlag(keyCode);
		// Clears this key's flag, undoing the bit set in keyPressed.
		state &= ~key;

	}

	public final void update() {
	}

	public final void paint(Graphics g) {

		g.setFont(GameMain.font);

		switch (screen) {
		case 0:
			if (bg != null) {
				drawImage(g, bg, 0, 0, 0);
			}

			// 下面的箭头部分绘制
			for (int i = 0; i < 25; i++) {
				// The bottom bar is 25 tiles placed 9 pixels apart, starting right after the left
				// arrow at y 273; the plain and highlighted arrows are drawn over it.
				g
						.drawImage(barTile, leftArrow.getWidth() + i * 9, 273,
								0);
			}

			g.drawImage(leftArrow, 0, 273, 0); // 左侧箭头
			g.drawImage(rightArrow, 240 - leftArrow.getWidth(), 273, 0); // 右侧箭头
			g.drawImage(leftArrowLit, 54, 277, 0); // 左侧箭头(高亮)

			g
					.drawImage(rightArrowLit, 186 - rightArrowLit.getWidth(),
							277, 0); // 右侧箭头(高亮)

			// menu.png stacks all entries in equal slices, and the clip shows one slice at (84,
			// 278) with the image shifted up by selection slices. For example, a 140-pixel image
			// gives 20-pixel slices, and selection 3 draws at y 218 so rows 60-79 show.
			int dy = menu.getHeight() / m_iFuncCount;
			g.setClip(84, 278, menu.getWidth(), dy);
			drawImage(g, menu, 84, 278 - selection * menu.getHeight() / m_iFuncCount, 0);
			// Restores the full 240 by 320 clip so later drawing is not cut to the menu slice.
			g.setClip(0, 0, 240, 320);
			break;
		case 1:
			drawFrame(g);
			game.drawHelp(g);
			break;
		case 2:
			drawFrame(g);
			g.setColor(16777215);
			
			if(game.getMusicPlaying()){
				g.drawString("音乐  开", 70, 150, 0);
			}else{
				g.drawString("音乐  关", 70, 150, 0);
			}
			break;	
		case 3:
			drawFrame(g);
			// About lines are centred at x 120, starting 29 pixels below the title and then 22
			// pixels apart.
			int y = 11;
			g.drawString("关于 ", 120, y, Graphics.TOP
					| Graphics.HCENTER);

			y += 29;
			g.drawString("公主骑士团", 120, y, Graphics.TOP
					| Graphics.HCENTER);
			y += 22;
			g.drawString("开行商：示例科技", 120, y, Graphics.TOP
					| Graphics.HCENTER);
			y += 22;
			g.drawString("公司电话:010-55501234", 120, y,
					Graphics.TOP | Graphics.HCENTER);
			y += 22;
			g.drawString("公司邮箱：", 120, y, Graphics.TOP
					| Graphics.HCENTER);
			y += 22;
			g.drawString("contact@mail.example", 120, y,
					Graphics.TOP | Graphics.HCENTER);
			y += 22;
			g.drawString("示例科技(北京)信息技术有", 120, y, Graphics.TOP
					| Graphics.HCENTER);
			y += 22;
			g.drawString("限公司为<公主骑士团>", 120, y, Graphics.TOP
					| Graphics.HCENTER);
			y += 22;
			g.drawString("的软件著作权人", 120, y, Graphics.TOP
					| Graphics.HCENTER);
			break;
		case 4:
			g.setClip(0, 0, 240, 320);
			g.setColor(0);
			g.fillRect(0, 0, 240, 320);
			g.setColor(-1);
			g.drawString("你确定要退出游戏吗?", 120, 160, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString("确定",0, 320, Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("返回",240, 320, Graphics.BOTTOM | Graphics.RIGHT);
			break;
		case 5:
			g.setClip(0, 0, 240, 320);
			g.setColor(0);
			g.fillRect(0, 0, 240, 320);
			g.setColor(-1);
			g.drawString("你确定要退出游戏吗?", 120, 135, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString("确定",0, 320, Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("返回",240, 320, Graphics.BOTTOM | Graphics.RIGHT);
			break;

		case 6:
			g.setClip(0, 0, 240, 320);
			g.setColor(0);
			g.fillRect(0, 0, 240, 320);
			g.setColor(-1);
			g.drawString("更多精彩游戏", 120, 138, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString("尽在游戏频道", 120, 160, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString("wap.games.example", 120, 182, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString("确定",0, 320, Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("退出",240, 320, Graphics.BOTTOM | Graphics.RIGHT);
			break;
		case 7:
			// Pages 7 and 8 fill only a 40-pixel black band from y 50 and leave the rest of the
			// screen uncleared.
			g.setColor(0);
			g.fillRect(0, 50, 240, 40);
			g.setColor(16777215);
			g.drawString("无存储记录", 120, 55, Graphics.TOP | Graphics.HCENTER);
			break;
		case 8:
			g.setColor(0);
			g.fillRect(0, 50, 240, 40);
			g.setColor(16777215);
			g.drawString("开始新游戏,将覆盖原有进度", 120, 53, Graphics.TOP | Graphics.HCENTER);
			
			g.drawString("确定",1, 85, Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("返回",239, 85, Graphics.BOTTOM | Graphics.RIGHT);
			break;
		}
	}

	/**
	 * Clears to white, then fills a black rectangle inset by 2 pixels so a white border remains,
	 * and puts the back label at the bottom right.
	 */
	private static void drawFrame(Graphics g) {
		g.setColor(16777215);
		g.fillRect(0, 0, 240, 320);
		g.setColor(0);
		g.fillRect(2, 2, 236, 316);
		g.setColor(16777215);
		g.drawString("返回", 235, 315, Graphics.BOTTOM
				| Graphics.RIGHT);

	}

	/**
	 * Appends a string read with DataInputStream.readUTF from the /u resource to the fixed base
	 * address. If the resource is absent or reading fails, the base address alone is returned.
	 */
	private String buildDownloadUrl() {
		String url = "http://d.cn/";

		InputStream s = null;
		DataInputStream i = null;
		try {
			s = getClass().getResourceAsStream("/u");
			if (s != null) {
				i = new DataInputStream(s);
				String p = i.readUTF();
				url = url + p;
			}
		} catch (IOException io) {
			io.printStackTrace();
		} finally {
			if (i != null) {
				try {
					i.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}

		return url;
	}
	
	/**
	 * notifyDestroyed runs whatever platformRequest returns; if platformRequest throws, the
	 * exception is printed and the game keeps running.
	 */
	private void openDownloadPage() {
		try {
			game.midlet.platformRequest(buildDownloadUrl());
			game.midlet.notifyDestroyed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
