/*
 * Picks and enters full-screen display modes through a DisplayBackend and reads its mode list,
 * alongside small script and lookup helpers. createFullScreenFrame may search the decoded mode
 * list to fill in a missing height, then opens a non-resizable frame and hands it to the backend;
 * disposeFrame undoes that. The other static methods read shared client state, such as the local
 * player, the world view or registry tables, and either return a value or push it onto a script
 * stack, rewrapping runtime errors with a short tag.
 */
package unnamed;

import java.awt.Frame;

public final class Platform {
   public static int progress;
   public static boolean enabled = true;
   // Whether the client runs on a mobile device; the settings blocks leave out two fields there.
   // Nothing in the tree sets it: this client runs on the desktop (false).
   static boolean isMobile;
   static int modeCount;

   public static Frame createFullScreenFrame(DisplayBackend backend, int bits, int width, int height, int freq) {
      // with no height given, choose the tallest matching mode
      if(0 == height) {
         Palette[] modes = BitFlags.decodeQuads(backend, (short)12841);
         if(modes == null) {
            // No mode list means no frame is created.
            return null;
         }

         // Lets the first match through even though height starts at 0; later matches must have a
         // larger depth.
         int found = 0;

         for(int index = 0; index < modes.length; ++index) {
            // bits is compared with each mode's width field, width with its height field, and freq
            // with frequency unless freq is 0, which accepts any rate; the largest depth among the
            // matches becomes height. Example: matches with depths 16 and 32 leave height at 32.
            if(-2129286333 * modes[index].width == bits && modes[index].height * 1853882087 == width && (freq == 0 || modes[index].frequency * 2114081889 == freq) && (found == 0 || modes[index].depth * -91599839 > height)) {
               height = modes[index].depth * -91599839;
               found = 1;
            }
         }

         // No matching mode also returns null before any frame exists.
         if(found == 0) {
            return null;
         }
      }

      Frame frame = new Frame("Northwind Full Screen");
      frame.setResizable(false);
      // The backend receives the height found by the search, or the caller's value when it was not
      // 0.
      backend.enterFullScreen(frame, bits, width, height, freq, (byte)-69);
      return frame;
   }

   public static Palette[] readModes(DisplayBackend backend) {
      int[] values = backend.getModes((byte)4);
      // Each mode takes four ints: width, height, depth and frequency. Leftover values beyond a
      // multiple of four are dropped, so 10 values give 2 modes.
      Palette[] modes = new Palette[values.length >> 2];

      for(int index = 0; index < modes.length; ++index) {
         Palette mode = new Palette();
         modes[index] = mode;
         // Each mode is built from one block of four ints, at index*4 through index*4+3, so mode 1
         // reads values 4 to 7; each field is stored multiplied by its own fixed constant.
         mode.width = -1304774293 * values[index << 2];
         mode.height = values[(index << 2) + 1] * 1647719639;
         mode.depth = -1827129375 * values[(index << 2) + 2];
         mode.frequency = -1998631007 * values[(index << 2) + 3];
      }

      return modes;
   }

   public static void disposeFrame(DisplayBackend backend, Frame frame) {
      // Full-screen mode is left on the backend first, and only then is the frame hidden and
      // disposed.
      backend.exitFullScreen((byte)-72);
      frame.setVisible(false);
      frame.dispose();
   }

   /**
    * Always throws. Error is not a RuntimeException, so the catch does not wrap it and the class
    * cannot be instantiated through here.
    */
   Platform() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wm.<init>(" + ')');
      }
   }

   /**
    * Never returns null: an unset MenuHolder.state falls back to MenuState.DEFAULT.
    */
   public static MenuState getState(int dummy) {
      try {
         if(null == MenuHolder.state) {
            return MenuState.DEFAULT;
         } else {
            return MenuHolder.state;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wm.x(" + ')');
      }
   }

   /**
    * Returns a new array on each call, listing the six modes in this fixed order.
    */
   public static ResizeMode[] getAllStates(int dummy) {
      try {
         return new ResizeMode[]{ResizeMode.TINY, ResizeMode.MEDIUM, ResizeMode.DEFAULT, ResizeMode.SMALL, ResizeMode.HUGE, ResizeMode.LARGE};
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wm.p(" + ')');
      }
   }

   /**
    * Scans every x,y cell of the world view and calls floodFillReachable on the host tiles with
    * the running count. Each true result raises the count, so successive hits receive 0, 1, 2 and
    * so on, and the scan stops once 512 hits are reached.
    */
   static final void countInterfaceSlots(byte dummy) {
      try {
         int count = 0;
         SceneHost host = client.worldView.getHost(-912653341);

         for(int x = 0; x < client.worldView.getSizeX((byte)-10); ++x) {
            for(int y = 0; y < client.worldView.getSizeY(Integer.MIN_VALUE); ++y) {
               if(RegionData.floodFillReachable(host.tiles, count, x, y, true, (byte)-89)) {
                  ++count;
               }

               if(count >= 512) {
                  return;
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wm.it(" + ')');
      }
   }

   /**
    * Returns null while no engine exists; otherwise cached selects CacheResource, and only the
    * FrameRate path receives the cache.
    */
   public static ClientStateSource createRenderer(ArchiveCache archive, int id, ActorListener listener, boolean cached, LinkedCache cache, int dummy) {
      try {
         if(EngineManager.engine != null) {
            return (ClientStateSource)(cached?new CacheResource(archive, id, EngineManager.engine, listener):new FrameRate(archive, id, EngineManager.engine, listener, cache));
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wm.q(" + ')');
      }
   }

   static final void pushLocalName(ScriptState frame, byte dummy) {
      try {
         String name;
         // An empty string is pushed when there is no local player or it has no name, so the
         // object stack gains one entry in every case.
         if(BaseRenderer.localPlayer != null && null != BaseRenderer.localPlayer.name) {
            name = BaseRenderer.localPlayer.displayName(true, (byte)-9);
         } else {
            name = "";
         }

         frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = name;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wm.adn(" + ')');
      }
   }

   /**
    * An id missing from EntryRegistry.byId yields 0 rather than an error.
    */
   public static int lookupValue(int id, int dummy) {
      try {
         CacheSlots slots = (CacheSlots)EntryRegistry.byId.get(id);
         if(null == slots) {
            return 0;
         } else {
            return slots.getCount(-79137430);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wm.z(" + ')');
      }
   }

   /**
    * The node from cachedLookup with key 2 and this id is flushed before its name is set to label.
    */
   static void setLabel(int id, String label, int dummy) {
      try {
         CacheNode node = PooledNode2.cachedLookup(2, id);
         node.flushNode((byte)1);
         node.name = label;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "wm.aa(" + ')');
      }
   }
}
