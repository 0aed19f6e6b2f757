package unnamed;

/**
 * A Direct3D object that the device's resource list keeps across a device reset (Toggleable as
 * Direct3DRenderSystem drives it): start() lets go of the native object before the reset, reset()
 * builds it again after, isActive() binds it again where it was the current target. The other
 * Toggleable names are those three, as D3dSwapChainTarget's bodies pair them.
 */
interface DeviceResource extends Toggleable {
	@Override
	default boolean isReady() {
		return isActive();
	}

	@Override
	default boolean isDisabled() {
		return isActive();
	}

	@Override
	default void pause() {
		// Pause lets go of the native object, as before a reset. Stop, resume, enable and disable
		// all rebuild it through reset.
		start();
	}

	@Override
	default void stop() {
		reset();
	}

	@Override
	default void resume() {
		reset();
	}

	@Override
	default void enable() {
		reset();
	}

	@Override
	default void disable() {
		reset();
	}
}
