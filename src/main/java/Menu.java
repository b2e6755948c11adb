/*
 * Renders the game's screen text on an MIDP Graphics context: a highlighted vertical menu, a tiny
 * 5-pixel bitmap font cut from the /num.png strip, and a titled text block clipped to a three-line
 * window. It also tests two images' rectangles for overlap by checking corner points. The methods
 * share no state; each takes every position and size it needs as an argument. The font and scroll
 * methods leave the caller's clip rectangle changed, so callers reset it before drawing anything
 * else.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Menu
{
 /**
  * Draws each menu entry on its own row at y + i*line_height + offset; selected is 1-based, so
  * selected 2 highlights menu[1] and a selected of 0 highlights nothing.
  */
 public static void drawMenu(Graphics g,String[] menu,int x,int y,byte selected,Image bullet,int offset,int line_height)
 {
       // The font is set once before the loop, so every entry shares the same metrics and the
       // line_height passed in should match this small bold font.
       g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
       for(int i=0;i<menu.length;i++)
       {
         // The colour is set inside each branch rather than once, because the highlighted row
         // switches to white and the next row must go back to red.
         if(i == selected-1)
         {
        	 g.setColor(255,255,255);
        g.drawString(menu[i], x, y + (i * line_height) + offset, Graphics.TOP | Graphics.LEFT);
        // The bullet sits 16 pixels left of the text at the same top, so x must leave at least 16
        // pixels of room for it to show fully.
        g.drawImage(bullet,x - 16, y + (i * line_height) + offset, Graphics.TOP | Graphics.LEFT);
         }
         else
         {
           g.setColor(255,0,0);
           g.drawString(menu[i], x, y + (i * line_height) + offset, Graphics.TOP | Graphics.LEFT);
         }
       }
 }

 // Draws each character by clipping its glyph out of the /num.png strip.
 public static void drawString5(Graphics g, String message, int x, int y ){
		// num starts as null, so the null test below is always true and the strip image is loaded
		// again on every call.
		Image num = null;
		if (num == null) {
			try {
				num = Image.createImage("/num.png");
			}
			catch (Exception e) {}
		}
		// Each pass draws one character at the current x and then moves x right, so glyphs are
		// laid out left to right with no wrapping.
		for(short i=0;i<message.length();i++){
			// The 5x5 clip exposes exactly one glyph cell of the strip; everything outside it is
			// cut away.
			g.setClip(x, y, 5, 5);
			if(message.substring(i,i+1).equals("1")){
		  // With a centre anchor the image's top-left lands at (x - k, y), where k is the
		  // subtracted constant, so strip column k appears at x; for example '2' uses k = 1,
		  // showing strip columns 1 to 5 inside the clip. Digit '1' uses the same column as 'I',
		  // 86.
		  g.drawImage(num,
						  x + num.getWidth() / 2 -86,
						  y + num.getHeight() / 2,
						  Graphics.VCENTER | Graphics.HCENTER);
			}
		   else if(message.substring(i,i+1).equals("2")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -1,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("3")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -6,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("4")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -11,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("5")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -16,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("6")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -21,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("7")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -26,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("8")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -31,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("9")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -36,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("0")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -41,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("A")||message.substring(i,i+1).equals("a")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -46,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("B")||message.substring(i,i+1).equals("b")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -51,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("C")||message.substring(i,i+1).equals("c")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -56,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("D")||message.substring(i,i+1).equals("d")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -61,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("E")||message.substring(i,i+1).equals("e")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -66,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("F")||message.substring(i,i+1).equals("f")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -71,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("G")||message.substring(i,i+1).equals("g")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -76,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("H")||message.substring(i,i+1).equals("h")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -81,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("I")||message.substring(i,i+1).equals("i")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -86,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("J")||message.substring(i,i+1).equals("j")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -91,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("K")||message.substring(i,i+1).equals("k")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -96,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("L")||message.substring(i,i+1).equals("l")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -101,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("M")||message.substring(i,i+1).equals("m")){
				  // M is wider than the other glyphs, so the clip is widened to 9 pixels and the
				  // next glyph in the strip starts at column 115 rather than 111.
				  g.setClip(x, y, 9, 5);
				  g.drawImage(num,
								  x + num.getWidth() / 2 -106,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
				  // The extra 5 plus the usual 6 below move x by 11 after an M, leaving room for
				  // its 9-pixel width.
				  x+=5;
					}
		   else if(message.substring(i,i+1).equals("N")||message.substring(i,i+1).equals("n")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -115,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("O")||message.substring(i,i+1).equals("o")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -120,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("P")||message.substring(i,i+1).equals("p")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -125,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("Q")||message.substring(i,i+1).equals("q")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -130,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("R")||message.substring(i,i+1).equals("r")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -135,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("S")||message.substring(i,i+1).equals("s")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -140,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("T")||message.substring(i,i+1).equals("t")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -145,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("U")||message.substring(i,i+1).equals("u")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -150,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("V")||message.substring(i,i+1).equals("v")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -155,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("W")||message.substring(i,i+1).equals("w")){
				  // W is handled like M: a 9-pixel clip, with X starting at column 169 in the
				  // strip.
				  g.setClip(x, y, 9, 5);
				  g.drawImage(num,
								  x + num.getWidth() / 2 -160,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
				  x+=5;
					}
		   else if(message.substring(i,i+1).equals("X")||message.substring(i,i+1).equals("x")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -169,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("Y")||message.substring(i,i+1).equals("y")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -174,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
		   else if(message.substring(i,i+1).equals("Z")||message.substring(i,i+1).equals("z")){
				  g.drawImage(num,
								  x + num.getWidth() / 2 -179,
								  y + num.getHeight() / 2,
								  Graphics.VCENTER | Graphics.HCENTER);
					}
			// Every character advances x by 6, including ones that match no branch, such as
			// spaces, which draw nothing and so leave a blank cell. The clip set for the last
			// glyph is still in force when the method returns.
			x=x+6;
		}
	}
 
 /**
  * Reports overlap when a point derived from user_img's rectangle falls strictly inside adimg's
  * rectangle; positions are top-left corners and sizes come from the images themselves.
  */
 public static boolean chkimg(Image adimg, Image user_img, int adimg_img_x, int adimg_img_y, int user_img_x, int user_img_y, int screen_width, int screen_height)
 {
    boolean overlaps = false;
    int adimg_img_h = adimg.getHeight();
    int adimg_img_w = adimg.getWidth();
    int user_img_h = user_img.getHeight();
    int user_img_w = user_img.getWidth(); 
    
    // The four tests check the top-left, top-right, a lower-right point and a lower-left point of
    // user_img. For the lower points the x test uses the corner, but the y test only needs the
    // bottom edge below adimg's top and user_y + 2 above adimg's bottom. The comparisons are
    // strict, so edges that merely touch do not count; for example, adimg at (0,0) size 10x10 and
    // user_img at (5,5) passes the first test.
    if((user_img_x>adimg_img_x)&&(user_img_x<(adimg_img_x+adimg_img_w))&&(user_img_y>adimg_img_y)&&(user_img_y<(adimg_img_y+adimg_img_h)))
    {
       overlaps = true;
    }   
    else if(((user_img_x+user_img_w)>adimg_img_x)&&((user_img_x+user_img_w)<(adimg_img_x+adimg_img_w))&&(user_img_y>adimg_img_y)&&(user_img_y<(adimg_img_y+adimg_img_h)))
    {
       overlaps = true;
    }
    else if(((user_img_x+user_img_w)>adimg_img_x)&&((user_img_x+user_img_w)<(adimg_img_x+adimg_img_w))&&((user_img_y+user_img_h)>adimg_img_y)&&((user_img_y+2)<(adimg_img_y+adimg_img_h)))
    {
       overlaps = true;
    }
    else if((user_img_x>adimg_img_x)&&(user_img_x<(adimg_img_x+adimg_img_w))&&((user_img_y+user_img_h)>adimg_img_y)&&((user_img_y+2)<(adimg_img_y+adimg_img_h)))
    {
       overlaps = true;
    } 
  // If none of the tested points lies inside adimg the result stays false. A user_img that fully
  // encloses adimg therefore also returns false, because none of its tested points falls inside
  // adimg.
  return overlaps;
 }

 /**
  * Draws text[0] as a centred title, then the remaining entries as body lines seen through a
  * window three lines tall; text must have at least one element.
  */
 public static void drawscrltext(Graphics g, String[] text, int screen_width, int screen_height, int begin_y, int page_height, byte line_height, int content_x, int content_y)
 {
	 g.setColor(255,0,0);
   g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
   // The title sits 5 pixels above begin_y and is drawn before the clip is set, so it is not cut
   // by the body window.
   g.drawString(text[0], screen_width/2, begin_y-5, Graphics.TOP | Graphics.HCENTER);
   g.setColor(255,255,255);
   // The window starts one line plus 5 pixels below begin_y and is three lines tall; with begin_y
   // 20 and line_height 12 it covers y 37 to 72. The clip stays set after return.
   g.setClip(0,begin_y + line_height + 5,screen_width,line_height*3);
   g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
   for (int i = 1; i < text.length; i++)
   {
	   // Line i is placed at content_y + line_height*i, so lowering content_y by one line_height
	   // scrolls the body up by one row, and only rows inside the clipped window become visible.
	   g.drawString(text[i],content_x,content_y + line_height*i,Graphics.TOP | Graphics.LEFT) ;
   }
  }  
}
