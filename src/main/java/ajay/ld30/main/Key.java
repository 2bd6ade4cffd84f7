/*
 * Collects input for the game. A/D/W set held-direction flags for other code to poll, R rebuilds
 * the whole game through Logic.setup, 1 and 2 pick the player's gun slot, and C tries the mystery
 * box. A mouse press fires a bullet from the player toward the cursor into a 100-slot array that
 * Bullet clears on a hit. Static Screen.logic is read on every event, so it must be set before
 * input arrives.
 */
package ajay.ld30.main;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class Key implements KeyListener,MouseListener,MouseMotionListener{
	public boolean left = false;
	public boolean right = false;
	public boolean up = false;
	public boolean clicked;
	Bullet[] bullets = new Bullet[100];
	int bullet;
	long last;
	MouseEvent laste;
	public void keyPressed(KeyEvent e) {
		switch (e.getKeyCode()){
		case KeyEvent.VK_A:
			left = true;
			break;
		case KeyEvent.VK_D:
			right = true;
			break;
		case KeyEvent.VK_W:
			up = true;
			break;
		case KeyEvent.VK_R:
			Screen.logic.setup();
			break;
		case KeyEvent.VK_1:
			Screen.logic.player.selected=0;
			break;
		case KeyEvent.VK_2:
			Screen.logic.player.selected=1;
			break;
		case KeyEvent.VK_C:
			Screen.logic.box.open(Screen.logic);
			break;
		}
	}

	public void keyReleased(KeyEvent e) {
		switch (e.getKeyCode()){
		case KeyEvent.VK_A:
			left = false;
			break;
		case KeyEvent.VK_D:
			right = false;
			break;
		case KeyEvent.VK_W:
			up =false;
		}
	}

	public void keyTyped(KeyEvent e) {
		
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		laste=e;
		// bullet is the next slot index; at 100 it wraps to 0 and new shots overwrite the oldest
		// slots.
		if(bullet>=bullets.length) bullet=0;
		// Firing needs a gun in the selected slot with ammo left, a reload count above zero and
		// reloading off; each shot lowers both amo and reload.
		if(Screen.logic.player.guns[Screen.logic.player.selected]!=null&&Screen.logic.player.guns[Screen.logic.player.selected].amo>0&&Screen.logic.player.guns[Screen.logic.player.selected].reload>0&&!Screen.logic.player.guns[Screen.logic.player.selected].reloading){
			System.out.println("click");
			
			// The cursor is shifted by the level's x/y offset into level space. A cursor straight
			// right of the player gives angle 0, so xspeed 2 and yspeed 0, which Bullet turns into
			// 80 px a tick.
			double xspeed = 2*Math.cos(Math.toRadians(getAngle(Screen.logic.player.x, Screen.logic.player.y, e.getX()+Screen.logic.level.x, e.getY()+Screen.logic.level.y)));
			double yspeed = 2*Math.sin(Math.toRadians(getAngle(Screen.logic.player.x, Screen.logic.player.y, e.getX()+Screen.logic.level.x, e.getY()+Screen.logic.level.y)));
			bullets[bullet] = new Bullet(Screen.logic.player.x,Screen.logic.player.y,xspeed,yspeed);
			bullet++;
			Screen.logic.player.guns[Screen.logic.player.selected].amo--;
			Screen.logic.player.guns[Screen.logic.player.selected].reload--;
			clicked=true;
		}
			
		else
			System.out.println("nooooooclick");
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		clicked=false;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}
	public float getAngle(int fromX, int fromY, int toX, int toY){
		  
	    // Screen y grows downward, so a target directly below the player yields 90 degrees.
	    float angle = (float) Math.toDegrees(Math.atan2(toY - fromY, toX - fromX));

	    // Keep angle between 0 and 360
	    if(angle < 0){
	        angle += 360;
	    }

	    return angle;
	}
	@Override
	public void mouseDragged(MouseEvent e) {
		laste=e;
		
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		
	}

}
