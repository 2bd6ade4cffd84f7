/*
 * A box at a random red spawn point that, for 950 points, cycles through the gun catalogue and
 * gives the player the result. open runs on a C press. The first press while touching with enough
 * points starts ten rolls, one each half second in tick. Once they finish, a press puts the shown
 * gun into the player's selected slot. Any roll past the catalogue shows the bear, which moves the
 * box elsewhere and closes it.
 */
package ajay.ld30.main;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

public class MysteryBox {

	BufferedImage image,open,bear;
	int x,y= 400,selected,left;
	int[][] locations = null;
	Random random = new Random();
	boolean isopen;
	long last;
	public MysteryBox(){
		BufferedImage enemy =null;
		try {
			image=ImageIO.read(Level.class.getResource("/res/box.png"));
			open=ImageIO.read(Level.class.getResource("/res/open.png"));
			enemy = ImageIO.read(Level.class.getResource("/res/enemy.png"));
			bear = ImageIO.read(Level.class.getResource("/res/bear.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		locations = EnemyLocator.locate(enemy, Color.RED, 6);
		move();
	}
	public void tick(Logic logic){
		Graphics g = logic.level.screen.getGraphics();
		if(collision(logic.player.x, logic.player.y, logic.player.image.getWidth(), logic.player.image.getHeight())){
			g.setColor(Color.black);
			String message = "Press c to use Mystery Box    950 points";
			g.drawString(message, x-g.getFontMetrics().stringWidth(message)/2, y-g.getFontMetrics().getHeight());
		}
		if(System.nanoTime()-last>=500000000L&&isopen&&left>0){
			System.out.println("hello");
			// With six guns, nextInt(9) gives 0 to 8, and 6, 7 or 8 show the bear, so a roll is a
			// bear 3 times in 9.
			selected = random.nextInt(logic.gun.guns.length+3);
			left--;
			last=System.nanoTime();
		}
		if(isopen){
			g.drawImage(open, x, y, null);
			if(selected>=logic.gun.guns.length)
				g.drawImage(bear, x, y, null);
			else
				g.drawImage(logic.gun.guns[selected].image,x,y ,  null);
		}
		else
			g.drawImage(image, x, y, null);
		g.dispose();
		// A final bear closes and moves the box with no press; the 950 points stay spent.
		if(isopen&&left<=0&&selected>=logic.gun.guns.length){
			move();
			isopen=false;
		}
	}
	public void open(Logic logic){
		// The claim branch returns first, so the same press cannot also reopen the box.
		if(collision(logic.player.x, logic.player.y, logic.player.image.getWidth(), logic.player.image.getHeight())&&isopen&&left<=0){
			if(selected>=logic.gun.guns.length)
				move();
			else
				logic.player.guns[logic.player.selected]=logic.gun.guns[selected].duplicate();
			isopen=false;return;
		}
			if(collision(logic.player.x, logic.player.y, logic.player.image.getWidth(), logic.player.image.getHeight())&&!isopen&&logic.level.points>=950){
				
				isopen=true;
				left=10;
				selected = random.nextInt(logic.gun.guns.length+3);
				logic.level.points-=950;
				last=System.nanoTime();
			}
		
		}
	public void move(){
		int rand = random.nextInt(locations[0].length);
		x=locations[0][rand];
		y=locations[1][rand];
		
	}
	public boolean collision(int x ,int y,int width,int height){
		
		// The box area uses the closed-box image size even while open.
		Rectangle rect1 = new Rectangle(this.x,this.y,image.getWidth(),image.getHeight());
		Rectangle rect2 = new Rectangle(x,y,width,height);
		if(rect1.intersects(rect2))
			return true;
		return false;
	}
	
}
