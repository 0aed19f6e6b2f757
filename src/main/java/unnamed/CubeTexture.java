/*
 * Builds a Direct3D cube texture from six faces of int pixels, uploading each face through the
 * render system's shared scratch buffer. The lock and lifecycle overrides forward to the base
 * texture: pause and resume rebind it, every lock and observer call goes to addLock, and stop,
 * start and update all go to stop.
 */
package unnamed;

import jagdx.IDirect3DCubeTexture;
import jagdx.IDirect3DDevice;

import java.nio.ByteBuffer;

public class CubeTexture extends D3DBaseTexture implements ExtendedLockHandler {
    @Override
    public void pause(){
        this.renderSystem.bindTexture(this);
    }

    @Override
    public void resume(){
        this.renderSystem.bindTexture(this);
    }

    @Override
    public void removeObserver(final Node observer){
        super.addLock(observer);
    }

    @Override
    public void stop(){
        super.stop();
    }

    @Override
    public void update(){
        super.stop();
    }

    @Override
    public void start(){
        super.stop();
    }

    @Override
    public void removeLock(final Node lock){
        super.addLock(lock);
    }

    @Override
    public void addObserver(final Node observer){
        super.addLock(observer);
    }

    @Override
    public void addLock(final Node lock){
        super.addLock(lock);
    }

    @Override
    public void replaceLock(final Node lock){
        super.addLock(lock);
    }

    final int edgeLength;

    CubeTexture(final Direct3DRenderSystem direct3DRenderSystem, final int edgeLength, final boolean b, final int[][] array) {
        // The size passed is edgeLength squared times six faces, e.g. 64 gives 24576; a dynamic
        // request also needs volumeTexturesSupported.
        super(direct3DRenderSystem, PixelFormat.MODE_2_4, BufferKind.SIZE_2_1, b && direct3DRenderSystem.volumeTexturesSupported, edgeLength * edgeLength * 6);
        this.edgeLength = edgeLength;
        // Dynamic and static textures are created with different argument sets.
        if (super.dynamic) {
            this.handle = IDirect3DDevice.CreateCubeTexture(super.renderSystem.deviceHandle, this.edgeLength, 0, 1024, 21, 1);
        }
        else {
            this.handle = IDirect3DDevice.CreateCubeTexture(super.renderSystem.deviceHandle, this.edgeLength, 1, 0, 21, 1);
        }
        final ByteBuffer scratchBuffer = super.renderSystem.scratchBuffer;
        // array needs at least six rows; each row is copied into the scratch buffer and face i is
        // uploaded with a row pitch of edgeLength * 4 bytes, e.g. 256 for an edge of 64.
        for (int i = 0; i < 6; ++i) {
            // clear puts the position back to 0 so each face starts at the buffer's start; a row
            // larger than the buffer makes put throw BufferOverflowException.
            scratchBuffer.clear();
            scratchBuffer.asIntBuffer().put(array[i]);
            IDirect3DCubeTexture.Upload(this.handle, i, 0, 0, 0, this.edgeLength, this.edgeLength, this.edgeLength * 4, 0, super.renderSystem.uploadFlags);
        }
    }
}
