/*
 * Builds two parallel 8-slot arrays, int keys and short flags. They are filled from a model's
 * attachment ids and colours, and unfilled slots are set to -1. The second constructor adopts
 * caller arrays as given. The static finder scans world map markers for the first whose icon
 * config casts a shadow and passes its condition.
 */
package unnamed;

public class SlotTable2 {

  public SlotTable2(ModelDefinition model) {
    try {
      this.keys = new int[8];
      this.flags = new short[8];
      int count = 0;
      // Copies only when both arrays exist. More than 8 ids, or fewer colours than ids, makes
      // arraycopy throw. With 3 ids, slots 3 to 7 become -1.
      if (model.attachmentIds != null && null != model.attachmentColors) {
        count = model.attachmentIds.length;
        System.arraycopy(model.attachmentIds, 0, this.keys, 0, count);
        System.arraycopy(model.attachmentColors, 0, this.flags, 0, count);
      }

      for (int index = count; index < 8; ++index) {
        this.keys[index] = -1;
        this.flags[index] = -1;
      }
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xg.<init>(" + ')');
    }
  }

  public SlotTable2(int[] keys, short[] flags) {
    try {
      this.keys = keys;
      this.flags = flags;
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xg.<init>(" + ')');
    }
  }

  public static ComponentState findInteractableEntry(int dummy) {
    try {
      if (null != WorldMap.iconNodes && WorldMap.markerIterator != null) {
        // The shared marker iterator is advanced, not restarted, so a later call resumes after the
        // entry returned here. A missing iterator or icon node list yields null.
        for (ComponentState entry = (ComponentState) WorldMap.markerIterator.next(); entry != null; entry = (ComponentState) WorldMap.markerIterator.next()) {
          LocationDefinition def = WorldMap.iconConfigs.getPage(501968135 * entry.flags, -1873599207);
          if (def != null && def.castsShadow && def.testCondition(WorldMap.varDomain, WorldMap.varValues, -2043972630)) return entry;
        }

        return null;
      } else return null;
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xg.er(" + ')');
    }
  }

  public int[] keys;

  public short[] flags;

}
