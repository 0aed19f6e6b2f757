/*
 * Holds opcode numbers 0 to 19 as constants. Alongside them are static helpers that read a
 * ScriptState's stacks or look up widgets. The constructor always throws an Error, which its
 * RuntimeException catch does not intercept, so the class is used only through its static members.
 */
package unnamed;

public class ScriptOpcodes3 {
  public static final int OP_12 = 12;
  public static final int OP_2 = 2;
  public static final int OP_6 = 6;
  public static final int OP_8 = 8;
  public static final int OP_5 = 5;
  public static final int OP_11 = 11;
  public static final int OP_1 = 1;
  public static final int OP_17 = 17;
  public static final int OP_19 = 19;
  public static final int OP_15 = 15;
  public static final int OP_13 = 13;
  public static final int OP_14 = 14;
  public static final int OP_4 = 4;
  public static final int OP_18 = 18;
  public static final int OP_9 = 9;
  public static final int OP_10 = 10;
  public static final int OP_3 = 3;
  public static final int OP_7 = 7;
  public static final int OP_0 = 0;
  public static final int OP_16 = 16;

  ScriptOpcodes3() throws Throwable {
    try {
      throw new Error();
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "ma.<init>(" + ')');
    }
  }

  /**
   * Pops one string from objectStack. When readIntArrayOperand returns non-null, the last
   * character is dropped before buildArgs builds argsString, and decodedFlag is set after that
   * assignment.
   */
  static final void setStringField(SlotTable objectStream, EntryTable streamDef, ScriptState frame, int garbage) {
    try {
      String stringValue = ((String) frame.objectStack[-644688825 * (frame.mark -= 306091383)]);
      if (PlacementMode.readIntArrayOperand(stringValue, frame, (byte)77) != null) {
        stringValue = stringValue.substring(0, stringValue.length() - 1);
      }
      objectStream.argsString = ItemDef.buildArgs(stringValue, frame, (byte)-8);
      objectStream.decodedFlag = true;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "ma.nr(" + ')');
    }
  }

  static final void processPending(ScriptState frame, int filler) {
    try {
      ResourceReader.pushBoundingBox(frame.hook, frame, -1041618553);
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "ma.avw(" + ')');
    }
  }

  /**
   * When groupId is set (its scaled value is not −1), returns that entry from streamDef2.
   * Otherwise, unless streamDef2 is hidden, scans client.nodeTable for a node whose left field
   * equals the bits of the scaled uid above bit 16, and resolves that node's key to a widget.
   * Returns null when hidden or when no node matches.
   */
  public static final SlotTable findWidgetByUid(EntryTable streamDef2, SlotTable objStream2, int disambig) {
    try {
      if (objStream2.groupId * -1414331655 != -1) {
        return streamDef2.getChecked(-1414331655 * objStream2.groupId, -960030529);
      }
      if (streamDef2.hidden) {
        return null;
      }
      LinkedList2 answer = new LinkedList2(client.nodeTable);
      int targetPluginId = (int)((objStream2.uid * -1524064409) >>> 16);
      for (ActorNode entry = (ActorNode)answer.first(-1614984147); null != entry; entry = (ActorNode)answer.next()) {
        if (entry.left * -557223357 == targetPluginId) {
          return SceneObjectList.getWidgetById((int)(entry.key * 4432330070392365189L), (short)6740);
        }
      }
      return null;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "ma.ka(" + ')');
    }
  }
}
