/*
 * Scans an image column by column for pixels of one colour and records up to length points, with x
 * in coords[0] and y in coords[1]. After each hit it jumps 33 rows down. The skip row stops the
 * same y from being recorded again in neighbouring columns until 32 hits reset it.
 */
package ajay.ld30.main;

import java.awt.Color;
import java.awt.image.BufferedImage;

public class EnemyLocator {
	public static int[][] locate(BufferedImage enemy,Color color,int length){
		int[][] coords = new int[2][length];
		int coord_num=0;
		int skip = -1;
		int time = 0;
		for(int x = 0;x<enemy.getWidth();x++){
			for(int y =0;y<enemy.getHeight();y++){
				if(enemy.getRGB(x, y)==color.getRGB()){
					if(skip!=y){
					skip=y;
					coords[0][coord_num]=x;
					coords[1][coord_num]=y;
					coord_num++;
					}
					y+=32;
					time++;
					
					
				}
				
				
					
			}
			if(time==32){
				time=0;
				skip=-1;
			}
			
		}
		for(int i =0;i<coords[0].length;i++){
			System.out.println(coords[0][i]+"  hi");
			System.out.println(coords[1][i]);
		}
		return coords;
	}
}
