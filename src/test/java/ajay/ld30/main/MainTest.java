/*
 * Runs Main as a player would, waits four seconds, then checks the game thread, the start state
 * and the pixels drawn on screen. Robot needs a real display. The count helper counts the pixels
 * in a rectangle of the capture that exactly match a colour.
 */
package ajay.ld30.main;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Starts the game as a player does, in the display that .ci/run provides.
 */
class MainTest {

	@Test
	void startOpensTheWindowAndTheGameThreadKeepsTicking() throws Exception {
		Main.main(new String[0]);
		Thread.sleep(4000);
		boolean running = false;
		// The game thread is found by its name "game".
		for(Thread t : Thread.getAllStackTraces().keySet())
			running |= t.getName().equals("game") && t.isAlive();
		assertTrue(running);
		Logic logic = Screen.logic;
		assertNotNull(logic);
		assertEquals(500, logic.level.points);
		assertEquals(1, logic.level.round);
		assertNotEquals(300, logic.player.y);
		assertEquals(640, logic.screen.getWidth());
		assertEquals(480, logic.screen.getHeight());
		// Captures just the canvas area, found through its position on screen.
		BufferedImage shot = new Robot().createScreenCapture(new Rectangle(logic.screen.getLocationOnScreen(), logic.screen.getSize()));
		// The pixel near the bottom left must be ground green.
		assertEquals(new Color(34,177,76).getRGB(), shot.getRGB(10, 470));
		// the round numeral left, the points right
		assertTrue(count(shot, Color.RED, 40, 320, 60, 80) > 100);
		assertTrue(count(shot, Color.WHITE, 450, 400, 150, 40) > 100);
	}

	int count(BufferedImage shot, Color color, int x, int y, int w, int h){
		int n = 0;
		for(int i = x; i < x+w; i++)
			for(int j = y; j < y+h; j++)
				if(shot.getRGB(i, j) == color.getRGB())
					n++;
		return n;
	}
}
