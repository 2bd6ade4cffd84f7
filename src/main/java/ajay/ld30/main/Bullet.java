/*
 * A projectile fired by the player. Each tick it moves along its velocity, draws itself as a 5x5
 * gray square on the level's screen image and wraps across the 6400-wide level. It then sweeps the
 * area ahead of its new position for a live enemy. A hit subtracts the gun's damage, clears this
 * bullet's slot in the key handler's array and adds 10 points.
 */
package ajay.ld30.main;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class Bullet {

	double x;
	double y;
	double velocityx;
	double velocityy;
	double distance;
	boolean dead;
	public Bullet(int x, int y,double velocityx,double velocityy){
		this.x=x;
		this.y=y;
		this.velocityx=velocityx;
		this.velocityy=velocityy;
	}
	public void tick(Logic logic,int num,Gun gun){
		if(dead)return;
		Graphics g =logic.level.screen.getGraphics();
		int speed = 40;
		x+=(velocityx*speed);
		// The vertical step uses half the speed (integer 40/2 = 20), so velocity (0.6, 0.8) moves
		// 24 px across and 16 px down per tick.
		y+=(velocityy*(speed/2));
		// distance is signed and counts only horizontal travel. At velocityx 2 that is 80 px a
		// tick, so the bullet dies on the 38th tick, when distance reaches 3040.
		this.distance+=(velocityx*speed);
		if(Math.abs(distance)>3000)dead=true;
		g.setColor(Color.gray);
		g.fillRect((int)x, (int)y, 5, 5);
		g.dispose();
		if(x<0)x=6400;
		if(x>6400)x=0;
		// Tests a 5x5 rectangle at every pixel of a box one tick's travel wide and tall, against
		// each enemy sized by the level's shared image; the return stops at the first hit.
		for(int x =(int)this.x;x< this.x+Math.abs(velocityx*speed);x++)
			for(int y =(int)this.y;y< this.y+Math.abs(velocityy*(speed/2));y++){
		for(int i =0;i<logic.level.enemys.length;i++){
			if(collision(x,y,logic.level.enemys[i].x,logic.level.enemys[i].y,logic.level.image.getWidth(),logic.level.image.getHeight())&&logic.level.enemys[i].alive){
				logic.level.enemys[i].health-=gun.damage;
				
				logic.key.bullets[num]=null;
				logic.level.points+=10;
				return;
			}
		}
			}
	}
public boolean collision(int bx,int by,int x ,int y,int width,int height){
		
		Rectangle rect1 = new Rectangle(bx,by,5,5);
		Rectangle rect2 = new Rectangle(x,y,width,height);
		if(rect1.intersects(rect2))
			return true;
		return false;
	}
}
