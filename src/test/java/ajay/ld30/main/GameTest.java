/*
 * Tests the game's rules by driving the real Logic one tick at a time on the test thread, with a
 * mocked 640x480 Screen and the shared Key fed synthetic key and mouse events. Each test starts
 * from a fresh Logic that has already run 100 ticks, then moves players, enemies or timers
 * directly. Timer-gated behaviour is reached by moving a timer's stamp back before each tick
 * instead of waiting. The helpers turn world coordinates into screen clicks, check the level map's
 * ground colour and search marker tables.
 */
package ajay.ld30.main;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the player, driven through the real Logic on this thread as Screen.run joins it,
 * with a mocked 640x480 Screen so that no game thread runs.
 */
class GameTest {

	Canvas source = new Canvas();
	Logic logic;
	Key key;

	@BeforeEach
	void start(){
		// Only the size is stubbed, so Logic sees a 640x480 screen and the player is centred at
		// 320.
		Screen screen = mock(Screen.class);
		when(screen.getWidth()).thenReturn(640);
		when(screen.getHeight()).thenReturn(480);
		key = new Key();
		// The static Key and Logic are set before each test; the restart test expects logic.key to
		// stay this same Key instance.
		Screen.key = key;
		Screen.logic = new Logic(screen);
		logic = Screen.logic;
		// the first enemy waits far off, so that it touches no one unless a test moves it
		logic.level.enemys[0].x = 3200;
		// These ticks let the player settle, so the jump test can start with the player on the
		// ground.
		ticks(100);
	}

	void ticks(int n){
		for(int i = 0; i < n; i++)
			logic.tick(logic.screen);
	}

	void press(int code){
		key.keyPressed(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	void release(int code){
		key.keyReleased(new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	MouseEvent mouse(int id, int worldx, int worldy){
		// Subtracting the camera offset level.x, level.y turns a world point into the screen point
		// that Key maps back to it.
		return new MouseEvent(source, id, 0, 0, worldx-logic.level.x, worldy-logic.level.y, 1, false, MouseEvent.BUTTON1);
	}

	void click(int worldx, int worldy){
		key.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, worldx, worldy));
		key.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, worldx, worldy));
	}

	/** Ticks n times, each time after clock has moved a timer's stamp back by its period. */
	void ticks(int n, Runnable clock){
		for(int i = 0; i < n; i++){
			clock.run();
			ticks(1);
		}
	}

	boolean onGround(int x, int y){
		// Compares the level map pixel 32 rows below the given point with the ground green.
		return logic.level.level.getRGB(x, y+32) == new Color(34,177,76).getRGB();
	}

	boolean marker(int[][] locations, int x, int y){
		// Marker tables hold x values in row 0 and the matching y values in row 1, as the locator
		// test shows.
		for(int i = 0; i < locations[0].length; i++)
			if(locations[0][i] == x && locations[1][i] == y)
				return true;
		return false;
	}

	@Test
	void walkKeepsThePlayerCentredAndWrapsAtTheWorldsEnds(){
		Player p = logic.player;
		assertEquals(0, p.x);
		press(KeyEvent.VK_D);
		ticks(10);
		release(KeyEvent.VK_D);
		// 10 ticks moved the player 40 px, and the camera stays 320 px left of the player.
		assertEquals(40, p.x);
		assertEquals(p.x-320, logic.level.x);
		press(KeyEvent.VK_A);
		ticks(20);
		// 20 ticks to the left take x from 40 to -40, which the assertions expect to wrap to 6332;
		// 10 ticks right then take 6332 to 0.
		assertEquals(6332, p.x);
		release(KeyEvent.VK_A);
		press(KeyEvent.VK_D);
		ticks(10);
		assertEquals(0, p.x);
		assertEquals(-320, logic.level.x);
	}

	@Test
	void jumpRisesAndFallsBackOntoTheGround(){
		Player p = logic.player;
		int ground = p.y;
		assertTrue(onGround(p.x, ground));
		press(KeyEvent.VK_W);
		ticks(1);
		release(KeyEvent.VK_W);
		int top = p.y;
		for(int i = 0; i < 100; i++){
			ticks(1);
			top = Math.min(top, p.y);
		}
		// The player must reach more than 80 px above the start and land with yspeed reset to 0.
		assertTrue(top < ground-80, "rose to "+top);
		assertEquals(0, p.yspeed);
		assertTrue(onGround(p.x, p.y));
	}

	@Test
	void aimedShotsHitAnEnemyTheBulletWouldStepOver(){
		Player p = logic.player;
		Enemy e = logic.level.enemys[0];
		// a bullet moves about 80 px a tick, so its corner lands at +80 and +160, on each side of the enemy
		e.x = p.x+100;
		e.y = p.y;
		click(e.x+16, e.y+16);
		// One shot takes one round from the magazine and one from the total ammo.
		assertEquals(7, p.guns[0].reload);
		assertEquals(39, p.guns[0].amo);
		ticks(3);
		// The bullet has hit after 3 ticks, taking health to 10 and adding 10 points.
		assertEquals(10, e.health);
		assertEquals(510, logic.level.points);
		click(e.x+16, e.y+16);
		ticks(4);
		assertFalse(e.alive);
		assertEquals(580, logic.level.points);
	}

	@Test
	void nothingFiresWithAnEmptySlotNoAmmoAnEmptyMagazineOrWhileReloading(){
		Gun gun = logic.player.guns[0];
		gun.reloading = true;
		// Each click meets one blocked case in turn: reloading, an empty magazine, no ammo, then
		// an empty slot.
		click(1000, 300);
		gun.reloading = false;
		gun.reload = 0;
		click(1000, 300);
		gun.reload = 8;
		gun.amo = 0;
		click(1000, 300);
		logic.player.guns[0] = null;
		click(1000, 300);
		assertEquals(0, key.bullet);
		// A reload still at 8 shows that no click used a round.
		assertEquals(8, gun.reload);
	}

	@Test
	void automaticGunsRefireTowardTheLastPointUntilReleased(){
		Player p = logic.player;
		p.guns[0] = logic.gun.guns[1].duplicate();
		assertTrue(p.guns[0].automatic);
		key.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, p.x+300, p.y));
		key.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, p.x-300, p.y));
		// Moving the player's fire stamp back one period makes a refire due on the next tick.
		p.last -= 125000000L;
		ticks(1);
		// The press fires right, then the refire goes toward the dragged point on the left.
		assertEquals(2, key.bullet);
		assertTrue(key.bullets[0].velocityx > 0);
		assertTrue(key.bullets[1].velocityx < 0);
		ticks(1);
		// Without moving the stamp again, the next tick adds no bullet.
		assertEquals(2, key.bullet);
		key.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, p.x-300, p.y));
		p.last -= 125000000L;
		ticks(1);
		assertEquals(28, p.guns[0].reload);
		// a gun that is not automatic fires once per press
		p.guns[0] = logic.gun.guns[0].duplicate();
		key.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, p.x+300, p.y));
		p.last -= 125000000L;
		ticks(1);
		// A gun that is not automatic takes only the press's round, leaving 7, even after a period
		// has passed.
		assertEquals(7, p.guns[0].reload);
	}

	@Test
	void reloadRefillsTheMagazineOrWhatAmmoIsLeft(){
		Player p = logic.player;
		// The shotgun starts with 30 rounds in all and 8 in the magazine.
		p.guns[0] = logic.gun.guns[2].duplicate();
		Gun gun = p.guns[0];
		assertEquals(30, gun.amo);
		assertEquals(8, gun.reload);
		for(int round = 0; round < 3; round++){
			for(int i = 0; i < 8; i++)
				click(p.x+300, p.y);
			assertEquals(0, gun.reload);
			ticks(1);
			assertTrue(gun.reloading);
			assertEquals(5, gun.reloadleft);
			ticks(1);
			// Each of these ticks follows a reload stamp moved back a second, letting the
			// countdown finish.
			ticks(5, () -> logic.player.lastr -= 1000000000L);
			assertFalse(gun.reloading);
		}
		// Worked example: 30 rounds less 3 magazines of 8 leaves 6, so the last reload loads only
		// 6 instead of 8.
		assertEquals(6, gun.amo);
		assertEquals(6, gun.reload);
		click(p.x+300, p.y);
		assertEquals(5, gun.reload);
		assertEquals(5, gun.amo);
	}

	@Test
	void enemiesAppearAtMarkersFallAndWalkTheShortWayRound(){
		Level level = logic.level;
		Enemy e = level.enemys[0];
		assertTrue(marker(level.locations, e.ox, e.oy));
		Player p = logic.player;
		// the marker 660 px left of the player across the world's end
		e.ox = 5740;
		// setup puts the enemy back at its marker, here the one across the world's end.
		e.setup(level);
		ticks(100);
		assertTrue(onGround(e.x, e.y));
		// It falls onto the ground and walks right, across the end toward the player at x 0.
		assertTrue(e.x > 5740);
		e.x = p.x+700;
		int x = e.x;
		ticks(10);
		assertTrue(e.x < x);
		assertTrue(e.alive);
	}

	@Test
	void touchingAnEnemyKillsThePlayerUnlessThePlayerFallsOntoIt(){
		Player p = logic.player;
		Enemy e = logic.level.enemys[0];
		// Stomp case: the enemy is 20 px above the player and the player is falling, so the enemy
		// dies and 50 points are added.
		e.x = p.x+20;
		e.y = p.y-20;
		p.yspeed = 2;
		e.tick(logic);
		assertFalse(e.alive);
		assertTrue(p.alive);
		assertEquals(550, logic.level.points);
		e.setup(logic.level);
		e.x = p.x+20;
		e.y = p.y;
		p.yspeed = 0;
		ticks(1);
		// At the same height with no fall, the touch kills the player.
		assertFalse(p.alive);
		assertEquals(445, p.y);
	}

	/** Puts the player and the enemy at the given spots, ticks the enemy and returns the y it jumped to. */
	int jump(int px, int py, int ex, int ey){
		Enemy e = logic.level.enemys[0];
		logic.player.x = px;
		logic.player.y = py;
		e.x = ex;
		e.y = ey;
		e.yspeed = 0;
		e.tick(logic);
		// Every case expects the enemy to start a jump with yspeed -4.
		assertEquals(-4, e.yspeed);
		return e.y;
	}

	@Test
	void enemiesJumpUnderAPlayerAboveAndAtALedge(){
		// the player stands on the platform at 1200..1499, whose top row is 320
		assertEquals(356, jump(1250, 288, 1260, 368));
		// the enemy walks left off that platform's end
		assertEquals(276, jump(100, 368, 1201, 288));
		// under the player at the world's left end, a step past x 0 wraps the enemy to the right end
		Enemy e = logic.level.enemys[0];
		logic.player.x = 0;
		logic.player.y = 288;
		e.x = 0;
		e.y = 368;
		e.tick(logic);
		assertEquals(6368, e.x);
	}

	@Test
	void wavesAddEnemiesThenTheRoundAdvancesAndEnemiesReturn(){
		Level level = logic.level;
		// Each tick follows a wave stamp moved back a second; after 20 ticks the wave count gives
		// 2 enemies, with 4 waves left.
		ticks(20, () -> level.last -= 1000000000L);
		assertEquals(2, level.enemys.length);
		assertEquals(4, level.amount);
		ticks(80, () -> level.last -= 1000000000L);
		assertEquals(6, level.enemys.length);
		// All waves done gives 6 enemies in round 1.
		assertEquals(0, level.amount);
		assertEquals(1, level.round);
		for(Enemy e : level.enemys)
			e.health = 0;
		// With every enemy at health 0, one tick ends the round, adding 60 points for each of the
		// 6 kills.
		ticks(1);
		assertEquals(2, level.round);
		assertEquals(500+6*60, level.points);
		for(Enemy e : level.enemys){
			assertTrue(e.alive);
			assertEquals(21, e.health);
		}
		// the next round has its waves again, now two enemies each
		assertEquals(5, level.amount);
		ticks(20, () -> level.last -= 1000000000L);
		// One more wave adds two enemies to the 6, making 8.
		assertEquals(8, level.enemys.length);
	}

	@Test
	void mysteryBoxSpinsAndGivesAGunOrMovesOnABear(){
		MysteryBox box = logic.box;
		Player p = logic.player;
		p.x = box.x;
		ticks(1);
		// 500 points do not pay for the box; at 1000 it opens and leaves 50, so a spin costs 950.
		press(KeyEvent.VK_C);
		assertFalse(box.isopen);
		assertEquals(500, logic.level.points);
		logic.level.points = 1000;
		// A seeded Random fixes the spin's result, which here stops on slot 2.
		box.random = new Random(2);
		press(KeyEvent.VK_C);
		assertTrue(box.isopen);
		assertEquals(50, logic.level.points);
		ticks(10, () -> box.last -= 500000000L);
		assertEquals(0, box.left);
		assertEquals(2, box.selected);
		press(KeyEvent.VK_C);
		assertFalse(box.isopen);
		assertEquals("Shotgun", p.guns[0].name);
		// The player gets a duplicate of the gun template, not the template itself.
		assertNotSame(logic.gun.guns[2], p.guns[0]);

		logic.level.points = 950;
		// This seed spins to a result that closes the box by itself, keeps the player's gun and
		// moves the box to another marker.
		box.random = new Random(1);
		press(KeyEvent.VK_C);
		ticks(10, () -> box.last -= 500000000L);
		assertFalse(box.isopen);
		assertEquals(0, logic.level.points);
		assertEquals("Shotgun", p.guns[0].name);
		assertTrue(marker(box.locations, box.x, box.y));
		// away from the box C does nothing
		logic.level.points = 950;
		p.x = box.x+200;
		press(KeyEvent.VK_C);
		assertFalse(box.isopen);
	}

	@Test
	void slotKeysChooseTheGunThatFires(){
		Player p = logic.player;
		press(KeyEvent.VK_2);
		// Key 2 selects slot 1, which is empty, so the click fires nothing.
		assertEquals(1, p.selected);
		click(p.x+300, p.y);
		assertEquals(0, key.bullet);
		press(KeyEvent.VK_1);
		assertEquals(0, p.selected);
		click(p.x+300, p.y);
		assertEquals(1, key.bullet);
		assertEquals(39, p.guns[0].amo);
	}

	@Test
	void restartRebuildsLevelGunsPlayerAndBox(){
		Player old = logic.player;
		logic.level.points = 20;
		logic.level.round = 3;
		old.guns[1] = logic.gun.guns[1].duplicate();
		// R rebuilds the level, guns, player and box: points and round return to their starting
		// values and the extra gun is gone.
		press(KeyEvent.VK_R);
		assertNotSame(old, logic.player);
		assertEquals(500, logic.level.points);
		assertEquals(1, logic.level.round);
		assertEquals("Pistol", logic.player.guns[0].name);
		assertNull(logic.player.guns[1]);
		assertSame(key, logic.key);
	}

	@Test
	void locatorRecordsEachMarkerOnce(){
		BufferedImage map = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		Graphics g = map.getGraphics();
		g.setColor(Color.BLUE);
		g.fillRect(10, 50, 32, 32);
		g.fillRect(60, 50, 32, 32);
		g.fillRect(150, 5, 1, 1);
		g.fillRect(160, 6, 1, 1);
		g.dispose();
		// Each 32x32 square is recorded once, at its top-left corner, and each single pixel is
		// recorded at its own position.
		int[][] spots = EnemyLocator.locate(map, Color.BLUE, 4);
		assertArrayEquals(new int[]{10, 60, 150, 160}, spots[0]);
		assertArrayEquals(new int[]{50, 50, 5, 6}, spots[1]);
	}
}
