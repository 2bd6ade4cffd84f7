/*
 * Drives one player each frame: it moves the player by keyboard, counts down gun reloads, applies
 * gravity and jumping against green ground pixels in the level image, wraps the player across a
 * 6400-pixel-wide world, and recenters the camera. tick ends by calling draw, which paints the
 * sprite onto the level image and then ticks the selected gun and every live bullet. Gun state in
 * guns[selected] is also read by Screen's ammo display.
 */
package ajay.ld30.main;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Player {

	int x,y;
	int yspeed;
	int count;
	int selected;
	boolean alive;
	BufferedImage image;
	Gun[] guns = new Gun[2];
	int speed = 4;
	long last;
	long lastr;
	
	public Player(Logic logic){
		x = 0;
		y = 462;
		y = 300;
		yspeed = 0;
		count = 0;
		alive = true;
		try {
			image = ImageIO.read(Level.class.getResource("/res/happy.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Only slot 0 is filled here; slot 1 stays null, so every gun access checks for null.
		guns[0] = logic.gun.guns[0].duplicate();
	}
	
	public void tick(Logic logic){
		if(logic.key.right)
			x+=this.speed;
		if(logic.key.left)
			x-=this.speed;
		// An empty magazine starts a five-step countdown, and lastr stamps when it began.
		if(guns[selected] != null && guns[selected].reload <= 0 && !guns[selected].reloading){
			guns[selected].reloading = true;
			guns[selected].reloadleft = 5;
			lastr = System.nanoTime();
		}
		// The countdown drops by one step per elapsed second (1e9 ns).
		if(guns[selected] != null && guns[selected].reloading && System.nanoTime()-lastr >= 1000000000){
			guns[selected].reloadleft--;
			lastr = System.nanoTime();
		}
		
		if(guns[selected] != null && guns[selected].reloadleft <= 0){
			if(guns[selected] != null && guns[selected].reloading){
				guns[selected].reloading = false;
				// The refill takes the smaller of amo and oreload, e.g. amo 3 with oreload 8 gives
				// 3.
				if(guns[selected].amo < guns[selected].oreload)
					guns[selected].reload = guns[selected].amo;
				else
					guns[selected].reload = guns[selected].oreload;
			}	
		}
		
		if(x+image.getWidth() < 6400 && y < logic.screen.getHeight()-image.getHeight() && x >= 0){

			boolean found = false;
			for(int i = 0; i < image.getWidth();i++){
				// Any green pixel just below the sprite counts as ground; up then launches at
				// yspeed -4, moving 12 pixels at once.
				if(logic.level.level.getRGB(x+i, y+image.getHeight()) == new Color(34, 177, 76).getRGB()){
					if(logic.key.up){
						this.yspeed = -4;
						y+=this.yspeed*3;
					}else
						this.yspeed = 0;
					found = true;
					break;
				}
			}
			if(!found){
				y+=yspeed*3;
				
				// count cycles 3, 2, 1, 0, so falling speed grows by one every fourth airborne
				// tick.
				if(count == 0){
					yspeed++;
					count = 3;
				}else
					count--;
			}
		}
		if(x-logic.level.x > 320)
			logic.level.x +=x-logic.level.x-320;
		if(logic.level.x-x > 0)
			logic.level.x -=logic.level.x-x;
		if(x+image.getWidth() > 6400){
			int temp = x-logic.level.x;
			x = 0;
			logic.level.x = -temp;
		}
		if(x < 0){
			int temp = x-logic.level.x;
			x = 6400-image.getWidth();
			logic.level.x = 6400-temp;
		}
		if(!alive)
			y = 445;
		// The camera ends centred on the player, whatever the lines above set.
		logic.level.x = x-logic.screen.getWidth()/2;
		draw(logic);
		// Holding the button with an automatic gun replays the last mouse event at most every 125
		// ms.
		if(logic.key.clicked && System.nanoTime()-last >=125000000 && guns[selected] != null){
			if(guns[selected].automatic){
			last = System.nanoTime();
			logic.key.mousePressed(logic.key.laste);
			last = System.nanoTime();
			}
		}
	}
	
	public void draw(Logic logic){
		Graphics g = logic.level.screen.getGraphics();
		g.setColor(Color.red);
		g.drawImage(image, x, y, null);
		if(guns[selected] != null && guns[selected].reloading)
			g.drawString("Reloading... "+guns[selected].reloadleft, x, y);
		g.dispose();
		if(guns[selected] != null){
			guns[selected].tick(logic);
			for(int i = 0; i < logic.key.bullets.length;++i){
				if(logic.key.bullets[i] != null){
					logic.key.bullets[i].tick(logic, i, guns[selected]);
				}
			}
		}
	}
	
}
