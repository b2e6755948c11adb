// Stand-in for the phone's Nokia UI API: draws through MIDP 2.0's Graphics.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics {

	public static final int FLIP_HORIZONTAL = 8192;

	private final Graphics g;

	DirectGraphics(Graphics g) {
		this.g = g;
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3,
			int argbColor) {
		int color = g.getColor();
		g.setColor(argbColor & 0xffffff);
		g.fillTriangle(x1, y1, x2, y2, x3, y3);
		g.setColor(color);
	}

	public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
		if (manipulation == FLIP_HORIZONTAL) {
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(),
					Sprite.TRANS_MIRROR, x, y, anchor);
		} else {
			// Other manipulations draw unchanged here; Nokia's DirectGraphics rotates and flips as
			// asked.
			g.drawImage(img, x, y, anchor);
		}
	}
}
