/*
 * Serves as both a single weapon and the catalogue of weapons. The no-argument constructor reads
 * six guns from /res/gunN.txt and gunN.png, while the six-argument one builds one weapon. Each
 * text file gives, one per line, ammo, reload count, automatic flag, damage and name. duplicate
 * returns a separate object, so its amo and reload counters change without touching the catalogue
 * entry. tick draws the image just left of the player, a quarter of the player's height down.
 */
package ajay.ld30.main;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.imageio.ImageIO;

public class Gun {

	BufferedImage image;
	int amo ;
	int reload;
	int oreload;
	int reloadleft;
	int damage;
	/**
	 * Filled only by the no-argument constructor; guns built with the six-argument one keep six
	 * nulls here.
	 */
	Gun[] guns = new Gun[6];
	boolean automatic;
	boolean reloading;
	String name;
	public Gun(){
		BufferedImage[] images = new BufferedImage[guns.length];
		try {
			for(int i =0;i<guns.length;i++){
				BufferedReader br = new BufferedReader(new InputStreamReader(Level.class.getResourceAsStream("/res/gun"+i+".txt")));
				String line =br.readLine();
				int linenum=0;
				String[] lines = new String[6];
				while(line!=null){
					lines[linenum]=line.split("\n")[0];
					line=br.readLine();
					linenum++;
				}
				br.close();
			images[i]=ImageIO.read(Level.class.getResource("/res/gun"+i+".png"));
			guns[i]=new Gun(images[i],Integer.parseInt(lines[0]),Integer.parseInt(lines[1]),Boolean.parseBoolean(lines[2]),Integer.parseInt(lines[3]),lines[4]);
			}	
			} catch (IOException e) {
				e.printStackTrace();
		}		
	}
	public Gun(BufferedImage image,int amo,int reload,boolean automatic,int damage,String name){
		this.image = image;
		this.amo = amo;
		this.reload = reload;
		// oreload keeps the starting reload count while reload is counted down per shot.
		this.oreload = reload;
		this.automatic = automatic;
		this.damage = damage;
		this.name = name;
	}
	public Gun duplicate(){
		return new Gun(this.image,this.amo,this.reload,this.automatic,this.damage,this.name);
	}
	public void tick(Logic logic){
		Graphics g =logic.level.screen.getGraphics();
		g.drawImage(image, logic.player.x-image.getWidth(), logic.player.y+logic.player.image.getHeight()/4, null);
		g.dispose();
	}
}
