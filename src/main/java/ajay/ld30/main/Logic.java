/*
 * Owns the game's parts: setup rebuilds them all, and tick runs level, player and box in that
 * order so the background is drawn first.
 */
package ajay.ld30.main;

public class Logic {

	Key key;
	Level level;
	Screen screen;
	Player player;
	MysteryBox box;
	Gun gun;
	public Logic(Screen screen){
		this.screen=screen;
		setup();
	}
	public void setup(){
		key = Screen.key;
		level = new Level();
		gun  = new Gun();
		player = new Player(this);
		box = new MysteryBox();
	}
	public void tick(Screen screen){
		this.screen=screen;
		
		level.tick(this);
		player.tick(this);
		box.tick(this);
		
	}
	
}
