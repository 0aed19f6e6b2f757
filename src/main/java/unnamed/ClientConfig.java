/*
 * Holds start-up values and a few script-engine handlers: two large moduli parsed from hex, each
 * next to the exponent 0x10001, and a static node cache slot. It also has helpers that wire
 * renderer objects, look up a StateFlag by opcode and run one script op. initRenderer only copies
 * its three arguments into static fields of other classes, so it must run before code that reads
 * those fields. executeHdOp pops a widget id from the script state's int stack. It then passes the
 * widget, a model cache chosen by the id's high 16 bits, and the state to
 * ClientUtils2.setPosition.
 */
package unnamed;

import java.math.BigInteger;

public class ClientConfig {
   static NodeCache nodeTable;
   static BigInteger rsaModulus = new BigInteger("aeb882eba2efe6dee510d1d03429d9d12ba00572a0affebbb5c9fceacfe4d936a4da60069f4ed5d2e96ace212584774934984660f170ce0b31dbb0c04dbbaa4a1da0c1c57a1d71bb15b9bc1f9994f38e96a20f9f43d7532f719f49e1b15754a61d904fbaa991df516a297b23ddd0d37a28a734216ce65bf9554fb033b23e104b", 16);
   /**
    * 0x10001 is 65537; defaultExponent and publicExponent hold the same value.
    */
   static final BigInteger defaultExponent = new BigInteger("10001", 16);
   public static BigInteger rsaModulusAlt = new BigInteger("b94912367252336aa6db656bcf938887a8349416acc0b9f7533ba188666531e20302d7e18e9fad62d020f54698f6f64176f9e5e631eefe28e3ce3f2a86f8a469aca2ef769cf95362e932e5e8fd1c0e1019869435971f861f20dec83948eb82d2a5996871493f1e5da01421a66dab8556be46b6bd962eb494e5311762d794cfb257ee47f89a761d07b3526b8ae2c9bac4f72bdc1c8192f1f2accb670f383aa9f2afabe03562bbd43de056437e51e3c09a2f98e866f0b973bc14f68b0aa5102deac961ba428cf33de49599d8d2b28f1e9ad0121012fc52f562c2b9ef7809d3461aa2bee6ec681b90af61c8adf776fe1ed1f520a5b396838a338cba924da4d1f542be77733174864672833cbbb8508ca4344e5ae2ae1257043b19ae7c14fc3a394182d9c866b16c6e79d51c02aa7a52fd298c8c58eaeb50587b6fa06a3d58dfb83f614467162c07a088dcf5d727a1d19a97e2365580ef86e35435b53f8523636db7993199a579f083d32479c2c6f4b09f49691eb75a3eb1e2c0518e3607b961d294a53de3e13f587172862a4af36abeb3f542be9586a712dcc7beffa7526ad5c169e80b9742189b9bd65771b85b1e023750fad689ed5ebbc2dba6b64584e7237c7ab3a3c48b2acb2c2dc14368166b7075917c052f4f4c0e5c9261c6cd6a6ae0098fefd8b3b5d0308cece5f74648c6d77eb3b2fbaa0bc13be6c3a3026477a4cb77eb", 16);
   public static final BigInteger publicExponent = new BigInteger("10001", 16);
   static String pendingMessage;
   static int pendingCount = 0;
   public static int hoverState;

   static {
      // constructed but not kept
      new BigInteger("10001", 16);
      new BigInteger("e7bad30ff4e8bd3679500bf070b50a235679338b3ff456c40124f02b512b32bf880986d4fc55f5b5567f5ce728f8cd67b92cd630481aadf80bb37d18019155df", 16);
   }

   /**
    * Any construction throws an Error, and the catch only handles RuntimeException, which Error is
    * not, so the wrapper never sees it.
    */
   ClientConfig() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "l.<init>(" + ')');
      }
   }

   /**
    * The dummy argument is not read; a RuntimeException from the assignments is rethrown wrapped
    * with the tag l.p.
    */
   public static void initRenderer(ArchiveCache archiveCache, TileRotateX tileRotate, FrameConfig frameConfig, int dummy) {
      try {
         CollisionProbe.activeSet = archiveCache;
         ClientState.clientSession = tileRotate;
         PageNode.loader = frameConfig;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "l.p(" + ')');
      }
   }

   /**
    * Scans the flags in getAllFlags order and returns the first whose multiplied opcode equals id;
    * returns null when none matches or the array is empty.
    */
   public static StateFlag findById(int id, short dummy) {
      try {
         StateFlag[] types = StateFlag.getAllFlags();

         for(int index = 0; index < types.length; ++index) {
            StateFlag type = types[index];
            if(1059299623 * type.opcode == id) {
               return type;
            }
         }

         return null;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "l.w(" + ')');
      }
   }

   static final void executeHdOp(ScriptState state, byte dummy) {
      try {
         // A pop: the pointer moves back first and the read is at the new position, the mirror of
         // pushes, which write one slot below the moved pointer.
         int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         // widgetId >> 16 picks the model cache by the high 16 bits; for example 0x00050003
         // selects modelCaches[5].
         ClientUtils2.setPosition(SceneObjectList.getWidgetById(widgetId, (short)6184), SlotTable.modelCaches[widgetId >> 16], state, 710464363);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "l.hd(" + ')');
      }
   }
}
