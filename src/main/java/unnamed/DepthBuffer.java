/*
 * Declares the size and native-handle accessors and the release operations of a depth buffer on
 * top of Attachment, three of whose methods it restates.
 */
package unnamed;

public interface DepthBuffer extends Attachment {
   int getSurfaceWidth();

   int getSurfaceHeight();

   int getBufferHeight();

   long getHandle();

   void releaseHandleLater();

   long getResourceHandle();

   long getSurfaceHandle();

   void freeHandleDeferred();

   void releaseHandleVirtual();

   long getCachedHandle();

   void releaseHandle();

   @Override
   void disposeSurface();

   @Override
   void release();

   @Override
   void destroySurface();
}
