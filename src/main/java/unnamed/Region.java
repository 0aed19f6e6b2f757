/*
 * Records a region's base x and y, its width, height and plane, each stored scaled by its own
 * constant. The accessors and hashCode read baseX back through another constant. The static
 * helpers are a drawing pass that expires or labels every entry of client.projectileList, and a
 * script opcode that swaps a widget id on the int stack for a widget value.
 */
package unnamed;

public class Region {

  public int getBaseX() {
    return this.baseX * 440466695;
  }

  @Override
  public int hashCode() {
    try {
      return this.baseX * 440466695;
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xh.hashCode(" + ')');
    }
  }

  Region(int baseX, int baseY, int width, int height, int plane) {
    try {
      this.baseX = -1401691977 * baseX;
      this.baseY = -1963349933 * baseY;
      this.width = 1762705885 * width;
      this.height = 1287407855 * height;
      this.plane = 635815425 * plane;
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xh.<init>(" + ')');
    }
  }

  public int getBaseXValue() {
    return this.baseX * 440466695;
  }

  static final void drawProjectiles(int x, int y, int width, int height, int originX, int originY, int dummy) {
    try {
      for (Metadata projectile = (Metadata) client.projectileList.getFirst(-614139455); projectile != null; projectile = (Metadata) client.projectileList.getNext((byte) -52)) {
        // An entry whose scaled time field has been reached by client.cycle is expired instead of
        // drawn.
        if (client.cycle >= projectile.z * -524819407) projectile.expire(-48696017);
        else {
          // Each tile coordinate becomes (c << 9) + 256. For example, 3 gives 1792. The label is
          // then drawn at the given x and y plus client.viewOffset, with its colour forced fully
          // opaque by OR with 0xff000000.
          ClientHelpers.computeScreenOffset(-1432501647 * projectile.height, 256 + (260483983 * projectile.width << 9), (-1007760459 * projectile.y << 9) + 256, 0, projectile.x * -1914780050, false, false, -644688825);
          FontSet.fontRenderer.drawStringCentered(projectile.name, (int) (x + client.viewOffset[0]), (int) (y + client.viewOffset[1]), 0xff000000 | projectile.id * -730703437, 0, -1488198042);
        }
      }

    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xh.iv(" + ')');
    }
  }

  static final void pushItemCost(ScriptState frame, byte dummy) {
    try {
      // Pops a widget id, looks up its SlotTable, and pushes that table's scaled index11 back as
      // the result.
      int itemId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
      SlotTable itemSlot = SceneObjectList.getWidgetById(itemId, (short) 9445);
      frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = itemSlot.index11 * 2084378013;
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xh.rc(" + ')');
    }
  }

  final int baseX;

  final int baseY;

  final int width;

  final int height;

  final int plane;

}
