package unnamed;

import java.awt.Component;

public abstract class ComponentHost {
   static final int CODE_69 = 69;
   static final int CODE_1 = 1;
   static final int CODE_134 = 134;
   static final int CODE_3 = 3;
   static final int CODE_71 = 71;
   static final int CODE_143 = 143;
   static final int CODE_6 = 6;
   static final int CODE_53 = 53;
   static final int CODE_8 = 8;
   static final int CODE_9 = 9;
   static final int CODE_10 = 10;
   static final int CODE_11 = 11;
   static final int CODE_72 = 72;
   static final int CODE_18 = 18;
   static final int CODE_17 = 17;
   static final int CODE_55 = 55;
   static final int CODE_19 = 19;
   static final int CODE_161 = 161;
   public static final int CODE_96 = 96;
   static final int CODE_22 = 22;
   static final int CODE_23 = 23;
   static final int CODE_24 = 24;
   static final int CODE_25 = 25;
   static final int CODE_26 = 26;
   static final int CODE_54 = 54;
   static final int CODE_32 = 32;
   static final int CODE_33 = 33;
   static final int CODE_34 = 34;
   static final int CODE_35 = 35;
   static final int CODE_36 = 36;
   static final int CODE_37 = 37;
   static final int CODE_90 = 90;
   static final int CODE_39 = 39;
   static final int CODE_40 = 40;
   static final int CODE_13 = 13;
   static final int CODE_42 = 42;
   static final int CODE_43 = 43;
   static final int CODE_48 = 48;
   static final int CODE_49 = 49;
   static final int CODE_50 = 50;
   static final int CODE_51 = 51;
   static final int CODE_87 = 87;
   static final int CODE_38 = 38;
   static final int CODE_2 = 2;
   static final int CODE_56 = 56;
   static final int CODE_52 = 52;
   static final int CODE_57 = 57;
   static final int CODE_58 = 58;
   static final int CODE_64 = 64;
   static final int CODE_65 = 65;
   static final int CODE_162 = 162;
   public static final int CODE_67 = 67;
   static final int CODE_68 = 68;
   static final int CODE_5 = 5;
   static final int CODE_70 = 70;
   static final int CODE_140 = 140;
   public static final int CODE_28 = 28;
   static final int CODE_73 = 73;
   static final int CODE_130 = 130;
   static final int CODE_41 = 41;
   public static final int CODE_82 = 82;
   static final int CODE_83 = 83;
   public static final int CODE_84 = 84;
   public static final int CODE_85 = 85;
   public static final int CODE_86 = 86;
   public static final int CODE_66 = 66;
   static final int CODE_74 = 74;
   static final int CODE_139 = 139;
   static final int CODE_91 = 91;
   static final int CODE_88 = 88;
   static final int CODE_16 = 16;
   static final int CODE_7 = 7;
   static final int CODE_129 = 129;
   static final int CODE_89 = 89;
   public static final int CODE_97 = 97;
   public static final int CODE_98 = 98;
   public static final int CODE_99 = 99;
   static final int CODE_21 = 21;
   public static final int CODE_101 = 101;
   public static final int CODE_102 = 102;
   public static final int CODE_103 = 103;
   public static final int CODE_104 = 104;
   public static final int CODE_105 = 105;
   static final int CODE_128 = 128;
   static final int CODE_59 = 59;
   static final int CODE_100 = 100;
   static final int CODE_131 = 131;
   static final int CODE_132 = 132;
   static final int CODE_133 = 133;
   static final int CODE_12 = 12;
   static final int CODE_135 = 135;
   static final int CODE_136 = 136;
   static final int CODE_137 = 137;
   static final int CODE_138 = 138;
   static final int CODE_150 = 150;
   public static final int CODE_80 = 80;
   static final int CODE_141 = 141;
   static final int CODE_142 = 142;
   public static final int CODE_81 = 81;
   static final int CODE_4 = 4;
   static final int CODE_151 = 151;
   static final int CODE_152 = 152;
   static final int CODE_153 = 153;
   static final int CODE_160 = 160;
   static final int CODE_27 = 27;
   static final int CODE_20 = 20;

   public abstract void flush();

   public abstract ValueReader openReader(byte flags);

   public abstract boolean isInside(int x, int y);

   public abstract ValueReader getReader();

   public abstract boolean isPressed(int key);

   public abstract void reset();

   public abstract void close();

   ComponentHost() {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qv.<init>(" + ')');
      }
   }

   public abstract void repaint();

   public abstract void requestFocus();

   public abstract void setCursor(int cursor);

   public static ComponentHost forComponent(Component component) {
      return new KeyboardHost(component);
   }

   public static ComponentHost wrapComponent(Component component) {
      return new KeyboardHost(component);
   }

   public abstract ValueReader getSurface();

   public abstract void setMode(byte mode);

   static final void pushNegatedField(ScriptState state, int unused) {
      try {
         int key = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 
            Drawable2.sharedBuffer.loadRecord(key, -927171610).clipValue * -1569508021;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qv.aci(" + ')');
      }
   }
   static int charToIndex(char c, int unused) {
      try {
         if (c >= '\u0000' && c < Base64Alphabet.table.length) {
            return Base64Alphabet.table[c];
         }

         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qv.p(" + ')');
      }
   }
   static final void sendKeepAlive(ScriptState state, int unused) {
      try {
         RecyclableBuffer packet = RecyclableBuffer.create(PacketType.keepAlive, client.connection.cipher, (byte)52);
         client.connection.send(packet, (byte)-33);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qv.tw(" + ')');
      }
   }

   public boolean isPressed(int key, int unused) {
      return isPressed(key);
   }

   // The forms the camera keys and the script ops test a held key by.
   public boolean isSet(int key, int unused) {
      return isPressed(key);
   }

   public boolean isKeyHeld(int key, int unused) {
      return isPressed(key);
   }

   public boolean isFlagSet(int key, int unused) {
      return isPressed(key);
   }

   // The form the interface rebuild drops the old canvas's keyboard by.
   public void clearValues(int unused) {
      close();
   }
}
