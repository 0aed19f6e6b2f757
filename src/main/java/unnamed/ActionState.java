package unnamed;

public class ActionState {

	public static final ActionState ULTRA;

	public static final ActionState HIGH;

	public static final ActionState LOW;

	public static final ActionState CUSTOM;

	public static final ActionState DEFAULT;

	public static final ActionState FULL;

	public static final ActionState MINIMAL;

	public static final ActionState MAXIMUM;

	static final ActionState MEDIUM;

	/**
	 * OFF is declared before the static block, so it is initialised first and is the first
	 * instance created.
	 */
	static final ActionState OFF = new ActionState(0);

	/**
	 * Holds the ordinal multiplied by the constructor's constant, not the raw 0 to 9 value, so any
	 * comparison must use the same form.
	 */
	public final int index;

	static {
		DEFAULT = new ActionState(1);
		CUSTOM = new ActionState(2);
		HIGH = new ActionState(3);
		FULL = new ActionState(4);
		LOW = new ActionState(5);
		MAXIMUM = new ActionState(6);
		MINIMAL = new ActionState(7);
		MEDIUM = new ActionState(8);
		ULTRA = new ActionState(9);
	}

	ActionState(int index) {
		try {
			this.index = index * -1233102343;
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "ol.<init>(" + ')');
		}

	}

	static final void pushViewMode(ScriptState scriptState, int i) {
		try {
			// The widget id taken off the int stack selects the widget and, through its bits above
			// 16, the model cache group: id 0x50003 uses modelCaches[5].
			int contextId = scriptState.intStack[(scriptState.stackPointer -= -795909107) * 291343045];
			SlotTable slotTable = SceneObjectList
					.getWidgetById(contextId, (short) 22001);
			EntityDefinition3.popTwoIntoFields(slotTable,
					SlotTable.modelCaches[contextId >> 16], scriptState, 958517496);
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "ol.jd(" + ')');
		}
	}

	public static void applyHighDetail(byte dummy) {
		try {
			// Each setValue call passes a setting object from networkSender and its new level. The
			// high preset writes 2 to texture, lighting, ground decoration, music player and draw
			// distance, and 4 to brightness. It writes 0 to orthographic view, custom cursor, idle
			// animations and sound bank, and 1 to the rest.
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.textureDetail, 2, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.lightingDetail, 2, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.shadowDetail, 1, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.waterDetail, 1, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.fogEffect, 1, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.bloomEffect, 1, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.groundBlending, 1, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.particleEffects, 1, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.groundDecoration, 2, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.flickerEffects, 1, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.musicPlayer, 2, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.skills, 1, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.orthographicView, 0, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.customCursor, 0, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.drawDistance, 2, (byte) 0);
			// Screen size takes the SMALL view mode's id multiplied by the constant rather than a
			// literal level.
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.screenSize,
					ViewMode.SMALL.id * -1940821413, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.idleAnimations, 0, (byte) 0);
			// The null test comes first, so a missing cache skips the other two calls instead of
			// throwing.
			if (null != BoxSize.cache && BoxSize.cache.isReady()
					&& BoxSize.cache.isSuspended()) {
				BoxSize.cache.suspend();
			}
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.hpBar, 1, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.characterShadows, 1, (byte) 0);
			// The tile mode is applied after the HP bar and character shadow settings and before
			// sound bank and brightness; both presets keep this order.
			WallPlacement.applyTileMode((byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.soundBank, 0, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.brightness, 4, (byte) 0);
			BinaryState.sendModifierFlags((byte) 67);
			// Once every value is written, the environment is asked to reset and graphicsChanged
			// is raised; both presets end with these two steps.
			client.worldView.getEnvironment(1519782131).requestReset(1308242606);
			client.graphicsChanged = true;
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "ol.o(" + ')');
		}
	}

	public static void applyLowDetail(int dummy) {
		try {
			// The low preset writes 1 to texture, lighting, shadow and water detail, and 2 to
			// sound bank and brightness. Screen size again takes the SMALL view mode, and every
			// other setting gets 0.
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.textureDetail, 1, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.lightingDetail, 1, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.shadowDetail, 1, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.waterDetail, 1, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.fogEffect, 0, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.bloomEffect, 0, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.groundBlending, 0, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.groundDecoration, 0, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.particleEffects, 0, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.flickerEffects, 0, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.musicPlayer, 0, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.skills, 0, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.orthographicView, 0, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.customCursor, 0, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.drawDistance, 0, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.screenSize, -1940821413
					* ViewMode.SMALL.id, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.idleAnimations, 0, (byte) 0);
			if (BoxSize.cache != null && BoxSize.cache.isReady()
					&& BoxSize.cache.isSuspended()) {
				BoxSize.cache.suspend();
			}
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.hpBar, 0, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.characterShadows, 0, (byte) 0);
			WallPlacement.applyTileMode((byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.soundBank, 2, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.brightness, 2, (byte) 0);
			BinaryState.sendModifierFlags((byte) 102);
			client.worldView.getEnvironment(2101386501).requestReset(42827519);
			client.graphicsChanged = true;
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "ol.m(" + ')');
		}
	}

}
