/*
 * Wraps one java.awt.Robot, created in the constructor, to move the pointer, and sets or clears a
 * component's cursor from an ARGB pixel array. Construction throws AWTException where the platform
 * refuses low-level input control.
 */
package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.image.BufferedImage;

public class RobotController {
   Robot robot;

   public RobotController() throws Exception {
      try {
         this.robot = new Robot();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "pr.<init>(" + ')');
      }
   }

   public void movemouse(int x, int y) {
      try {
         this.robot.mouseMove(x, y);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "pr.movemouse(" + ')');
      }
   }

   public void setcustomcursor(Component component, int[] pixels, int width, int height, Point hotspot) {
      try {
         if(null != pixels) {
            // Type 2 is BufferedImage.TYPE_INT_ARGB, so zero alpha is transparent. pixels needs at
            // least width * height values, with rows width apart.
            BufferedImage image = new BufferedImage(width, height, 2);
            image.setRGB(0, 0, width, height, pixels, 0, width);
            component.setCursor(component.getToolkit().createCustomCursor(image, hotspot, null));
         } else {
            // A null pixel array gives the component back its parent's cursor.
            component.setCursor(null);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "pr.setcustomcursor(" + ')');
      }
   }
}
