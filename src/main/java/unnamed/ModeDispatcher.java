/*
 * Owns a table of RenderMode objects indexed by mode number and routes state changes and texture
 * application to whichever one is current. setMode, and the selectMode, configure and setState
 * calls that mirror it, disables the old mode, then enables, configures and sets the parameters of
 * the new one. apply and its twins forward a texture to the current mode and return false while
 * mode 0 (none) is current. currentMode holds the mode index in its low 31 bits and the flag in
 * its sign bit.
 */
package unnamed;

public class ModeDispatcher {
	final ModeResources resources;
	final GlRenderer renderer;
	RenderMode[] modes;
	int currentMode;
	/**
	 * The primary and secondary last passed to setParameters, kept so repeat calls with the same
	 * pair are skipped.
	 */
	int currentPrimary = 0;
	int currentSecondary = 0;
	final FlatRenderMode flatMode;
	boolean apply(BaseTexture renderbuffer, int i) {
		if (currentMode == 0)
			return false;
		modes[currentMode & 0x7fffffff].apply(renderbuffer, i);
		return true;
	}
	boolean isSupported(int i) {
		return modes[i].isSupported();
	}
	void setMode(int mode, int primary, int secondary, boolean flag, boolean allowExtended) {
		// Modes 4, 8 and 9 fall back to mode 2 unless allowExtended is set and the renderer
		// supports extended modes; mode 4 also copies primary into secondary. For example,
		// setMode(4, 5, 7, false, false) selects mode 2 with parameters (5, 5).
		if (!(allowExtended & renderer.supportsExtendedModes()) && (mode == 4 || mode == 8 || mode == 9)) {
			if (mode == 4)
				secondary = primary;
			mode = 2;
		}
		// The flag is kept in the sign bit (~0x7fffffff is 0x80000000). The same index with a
		// different flag therefore counts as a change, so the mode is disabled and re-enabled.
		// Mode 0 never gets the bit.
		if (mode != 0 && flag)
			mode |= ~0x7fffffff;
		if (currentMode != mode) {
			if (currentMode != 0)
				modes[currentMode & 0x7fffffff].disable();
			if (mode != 0) {
				modes[mode & 0x7fffffff].enable(flag);
				modes[mode & 0x7fffffff].configure(flag);
				modes[mode & 0x7fffffff].setParameters(primary, secondary);
			}
			currentMode = mode;
			currentPrimary = primary;
			currentSecondary = secondary;
		} else if (currentMode != 0) {
			// On the same mode, configure runs again on every call, but setParameters runs only
			// when either parameter differs from the stored pair.
			modes[currentMode & 0x7fffffff].configure(flag);
			if (currentPrimary != primary || currentSecondary != secondary) {
				modes[currentMode & 0x7fffffff].setParameters(primary, secondary);
				currentPrimary = primary;
				currentSecondary = secondary;
			}
		}
	}
	/**
	 * render, draw and submit repeat apply exactly.
	 */
	boolean render(BaseTexture renderbuffer, int i) {
		if (currentMode == 0)
			return false;
		modes[currentMode & 0x7fffffff].apply(renderbuffer, i);
		return true;
	}
	boolean draw(BaseTexture renderbuffer, int i) {
		if (currentMode == 0)
			return false;
		modes[currentMode & 0x7fffffff].apply(renderbuffer, i);
		return true;
	}
	void selectMode(int mode, int primary, int secondary, boolean flag, boolean allowExtended) {
		if (!(allowExtended & renderer.supportsExtendedModes()) && (mode == 4 || mode == 8 || mode == 9)) {
			if (mode == 4)
				secondary = primary;
			mode = 2;
		}
		if (mode != 0 && flag)
			mode |= ~0x7fffffff;
		if (currentMode != mode) {
			if (currentMode != 0)
				modes[currentMode & 0x7fffffff].disable();
			if (mode != 0) {
				modes[mode & 0x7fffffff].enable(flag);
				modes[mode & 0x7fffffff].configure(flag);
				modes[mode & 0x7fffffff].setParameters(primary, secondary);
			}
			currentMode = mode;
			currentPrimary = primary;
			currentSecondary = secondary;
		} else if (currentMode != 0) {
			modes[currentMode & 0x7fffffff].configure(flag);
			if (currentPrimary != primary || currentSecondary != secondary) {
				modes[currentMode & 0x7fffffff].setParameters(primary, secondary);
				currentPrimary = primary;
				currentSecondary = secondary;
			}
		}
	}
	ModeDispatcher(GlRenderer globeclient) {
		currentMode = 0;
		renderer = globeclient;
		resources = new ModeResources(globeclient);
		// Slots 0 and 10-15 stay null, so only mode numbers 1-9 can be enabled or queried.
		modes = new RenderMode[16];
		modes[1] = new SimpleRenderMode(globeclient);
		// One ModeResources instance is shared by modes 2, 4, 5, 8 and 9.
		modes[2] = new SharedRenderMode(globeclient, resources);
		modes[4] = new AdvancedRenderMode(globeclient, resources);
		modes[5] = new BlendedRenderMode(globeclient, resources);
		modes[6] = new PlainRenderMode(globeclient);
		modes[7] = new MaskRenderMode(globeclient);
		modes[3] = flatMode = new FlatRenderMode(globeclient);
		modes[8] = new ExtendedRenderMode(globeclient, resources);
		modes[9] = new EnhancedRenderMode(globeclient, resources);
		// fall back to a lesser mode when the hardware lacks support
		if (!modes[8].isSupported())
			modes[8] = modes[4];
		if (!modes[9].isSupported())
			modes[9] = modes[8];
	}
	boolean submit(BaseTexture renderbuffer, int i) {
		if (currentMode == 0)
			return false;
		modes[currentMode & 0x7fffffff].apply(renderbuffer, i);
		return true;
	}
	boolean isModeSupported(int i) {
		return modes[i].isSupported();
	}
	// The forms the GL toolkit calls: its texture-state setters select the mode (stage) with its
	// two parameters, then offer the texture to it.
	void configure(int mode, int primary, int secondary, boolean flag, boolean allowExtended) {
		setMode(mode, primary, secondary, flag, allowExtended);
	}
	void setState(int mode, int primary, int secondary, boolean flag, boolean allowExtended) {
		setMode(mode, primary, secondary, flag, allowExtended);
	}
	boolean tryBind(BaseTexture texture, int combineMode) {
		return apply(texture, combineMode);
	}
	boolean applyTexture(BaseTexture texture, int combineMode) {
		return apply(texture, combineMode);
	}
	/**
	 * Applies the texture through the current mode exactly as apply does, returning whether a mode
	 * was current.
	 */
	boolean isCurrent(BaseTexture texture, int combineMode) {
		return apply(texture, combineMode);
	}
	/**
	 * hasFlag and supports both return modes[mode].isSupported().
	 */
	boolean hasFlag(int mode) {
		return isSupported(mode);
	}
	boolean supports(int mode) {
		return isSupported(mode);
	}
}
