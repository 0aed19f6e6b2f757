/*
 * Chooses and applies client graphics and settings presets. buildGraphicsFlags and its retry twin
 * switch the shared ClientSettings.networkSender config through modes 3, 5 and 4 and benchmark
 * each one. They collect capability bits, failure bits and scores in a WidgetSettings, reset
 * config to 0, then pass the result to ValueKind.applyLevelSettings or
 * ClientUtils2.updateWorldStatus. The tier setup methods map a benchmark score to one of four
 * detail presets and record the tier in that WidgetSettings. The reset methods write fixed preset
 * values into networkSender and end by setting client.settingsChanged, while the load and save
 * methods move encoded settings between networkSender and a preferences file, keeping defaults on
 * any error; the op methods work on a ScriptState int stack.
 */
package unnamed;

import java.io.IOException;

public class ClientStateManager {
	static ArchiveCache cacheHandle;

	/**
	 * Top score band in sendLevelSetup, where a score above it gives tier 4; the probe builders
	 * also choose mode 3 when both scores exceed it.
	 */
	static final int HIGH_LEVEL_LIMIT = 100000;
	/**
	 * Same value as the literal that the mode-three device check compares with for level 4098;
	 * that check uses the literal, not this field.
	 */
	static final long TIER_A_XP_THRESHOLD = 60129613779L;
	/**
	 * In sendLevelSetup a score above this, up to HIGH_LEVEL_LIMIT, gives tier 3.
	 */
	static final int MID_LEVEL_LIMIT = 50000;
	/**
	 * A score above this, up to MID_LEVEL_LIMIT, gives tier 2 in sendLevelSetup; this value or
	 * below gives tier 1.
	 */
	static final int LOW_LEVEL_LIMIT = 10000;

	/**
	 * Inclusive upper bounds of the score bands in sendTierSetup and sendWindowTierSetup, where a
	 * lower score means a higher tier.
	 */
	static final int MIN_TIER_LIMIT = 100;
	static final int MID_TIER_LIMIT = 501;
	static final int HIGH_TIER_LIMIT = 1003;
	/**
	 * Same value as the literal compared with for level 4318 in the device check.
	 */
	static final long TIER_B_XP_THRESHOLD = 64425238954L;
	public static int activeSlot = 0;
	/**
	 * When set, the probe builders record bit 16 and skip the mode-one probe.
	 */
	public static boolean disableWindowedFlag = false;
	/**
	 * Applied to the mode-three score before it is compared with the mode-one score, so 40000 is
	 * weighed as 52000.
	 */
	static final float ratioScale = 1.3F;

	/**
	 * When set, the probe builders record bit 16384 and skip the mode-five probe; the static block
	 * starts it false.
	 */
	static boolean disableAudioFlag;
	/**
	 * When set, the probe builders record bit 32 and skip the mode-three probe.
	 */
	public static boolean disableDisplayFlag = false;
	public static SharedState sharedState;

	static {
		disableAudioFlag = false;
	}

	/**
	 * Picks a tier from RenderBenchmark.runRenderBenchmark, where smaller scores give higher tier numbers. A score
	 * of 100 or less is tier 4, 101 to 501 is tier 3, 502 to 1003 is tier 2, and anything larger
	 * is tier 1.
	 */
	static void sendTierSetup(WidgetSettings settings) {
		// Writes 0 through setA, the slot where sendLevelSetup writes its mode argument.
		settings.setA(0, -2025745099);
		byte tier = 0;
		int score;

		// The benchmark runs only when the scaled client.maxMemory is at least 96; otherwise the
		// lowest preset is applied with no score, and bit 64 marks the skip.
		if (client.maxMemory * -169910537 >= 96) {
			score = RenderBenchmark.runRenderBenchmark();
			if (score <= MIN_TIER_LIMIT) {
				ActionState.applyHighDetail((byte) 98);
				tier = 4;
			} else if (score <= MID_TIER_LIMIT) {
				VarpStore.resetClientState(1009444240);
				tier = 3;
			} else if (score <= HIGH_TIER_LIMIT) {
				ActionState.applyLowDetail(1603069212);
				tier = 2;
			} else {
				PositionHolder.resetState(true, 65280);
				tier = 1;
			}

			// Index 0 holds the benchmark score; the low-memory path stores nothing there.
			settings.setByIndexChecked(0, score, (byte) -16);
		} else {
			PositionHolder.resetState(true, 65280);
			tier = 1;
			settings.orFlags(64, 992656324);
		}

		// Puts config back to 0. A different value is rewritten and passed to ModelCache4, while
		// an existing 0 is only refreshed.
		if (ClientSettings.networkSender.config.readState((byte) 3) != 0) {
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 0, (byte) 0);
			ModelCache4.setSettingValue(0, false, (byte) -48);
		} else {
			ClientSettings.networkSender.refresh(ClientSettings.networkSender.config, true, -602728981);
		}

		// Runs after the preset and config changes, the same order each probe in
		// buildGraphicsFlags uses after setting config.
		TargetCalculator.sendPacket(1910230878);
		// Recorded last; every branch above assigns 1 to 4, so the initial 0 is never written.
		settings.setU(tier, (byte) -48);
	}

	/**
	 * Maps a score to a preset the opposite way from sendTierSetup: larger scores give higher
	 * tiers, and every bound is exclusive. For example 100000 is not above HIGH_LEVEL_LIMIT but is
	 * above MID_LEVEL_LIMIT, so it applies VarpStore.resetClientState and tier 3, while 10000
	 * falls through to tier 1. mode is written with setA and also becomes the config value.
	 */
	static void sendLevelSetup(WidgetSettings settings, int mode, int score) {
		settings.setA(mode, -743971974);
		byte tier = 0;

		if (score > HIGH_LEVEL_LIMIT) {
			ActionState.applyHighDetail((byte) 117);
			tier = 4;
		} else if (score > MID_LEVEL_LIMIT) {
			VarpStore.resetClientState(730196869);
			tier = 3;
		} else if (score > LOW_LEVEL_LIMIT) {
			ActionState.applyLowDetail(-1905998763);
			tier = 2;
		} else {
			PositionHolder.resetState(true, 65280);
			tier = 1;
		}

		// Config is driven to mode instead of 0. A different value is rewritten and passed to
		// ModelCache4, while a matching one is only refreshed.
		if (ClientSettings.networkSender.config.readState((byte) -66) != mode) {
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, mode, (byte) 0);
			ModelCache4.setSettingValue(mode, false, (byte) -15);
		} else {
			ClientSettings.networkSender.refresh(ClientSettings.networkSender.config, true, 26248867);
		}

		TargetCalculator.sendPacket(1910230878);
		settings.setU(tier, (byte) -5);
	}

	/**
	 * Writes the lowest preset: texture and lighting 1, every other listed option 0, screen size
	 * SMALL, sound bank 2 and brightness 1; flag is not read. resetAccountStateEpsilon writes the
	 * same values.
	 */
	public static void resetAccountState(boolean flag) {
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.textureDetail, 1, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.lightingDetail, 1, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.shadowDetail, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.skills, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.waterDetail, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.fogEffect, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.bloomEffect, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.groundBlending, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.groundDecoration, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.particleEffects, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.flickerEffects, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.musicPlayer, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.orthographicView, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.customCursor, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.drawDistance, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.screenSize, ViewMode.SMALL.id * -1940821413, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.idleAnimations, 0, (byte) 0);
		// The cache is suspended only when it exists, is ready and isSuspended reports true; in
		// any other state it is left alone, so the reset can run before the cache is set up.
		if (null != BoxSize.cache && BoxSize.cache.isReady() && BoxSize.cache.isSuspended()) {
			BoxSize.cache.suspend();
		}

		ClientSettings.networkSender.setValue(ClientSettings.networkSender.hpBar, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.characterShadows, 0, (byte) 0);
		// Sits between the per-option writes and the final sound bank and brightness writes, the
		// same call order every reset method here follows.
		SceneState.reset((byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.soundBank, 2, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.brightness, 1, (byte) 0);
		// After all values are written, the modifier flags are sent, an environment reset is
		// requested and settingsChanged is set, in that order.
		BinaryState.sendModifierFlags((byte) 88);
		client.worldView.getEnvironment(1340247457).requestReset(1126826893);
		client.settingsChanged = true;
	}

    /**
     * Returns defaults built from client.assets unless the whole file is read and parsed. Any
     * exception, including a short read or a parse failure, keeps the defaults.
     */
    static SettingsState loadDefinitionFile() {
        RandomFileAccess stream = null;
        // Built before the file is opened, so any failure below still returns usable defaults.
        SettingsState loadedConfig = new SettingsState(client.assets, 0);

        try {
            stream = SettingsStore2.openPreferencesFile("", client.assets.name, false, (byte) -51);
            // The buffer is sized to the whole file, with the reported length cast to int.
            byte[] data = new byte[(int) stream.length((short) 1184)];
            int read;

            // read may return fewer bytes than asked for, so the loop advances i by each count
            // until the buffer is full.
            for (int i = 0; i < data.length; i += read) {
                read = stream.read(data, i, data.length - i, -1537436297);
                // Reaching end of file before the buffer fills means the file is shorter than its
                // reported length; throwing sends control to the catch, which keeps the defaults.
                if (read == -1) {
                    throw new IOException();
                }
            }

            // Replaced only after a full read; if parsing throws, loadedConfig still holds the
            // defaults.
            loadedConfig = new SettingsState(new ByteStream(data), client.assets, 0);
        } catch (Exception exception) {
        }

        // Closing has its own try so a close failure cannot change the result; stream stays null
        // if opening failed.
        try {
            if (stream != null) {
                stream.close(-2092373391);
            }
        } catch (Exception exception) {
        }

        return loadedConfig;
    }

    /**
     * Follows the same steps as loadDefinitionFile on the same file: defaults unless the whole
     * file is read and parsed.
     */
    static SettingsState loadSecondaryDefinitions() {
        RandomFileAccess stream = null;
        SettingsState loadedConfig = new SettingsState(client.assets, 0);

        try {
            stream = SettingsStore2.openPreferencesFile("", client.assets.name, false, (byte) -98);
            byte[] data = new byte[(int) stream.length((short) 3139)];
            int read;

            for (int i = 0; i < data.length; i += read) {
                read = stream.read(data, i, data.length - i, 2069894614);
                if (read == -1) {
                    throw new IOException();
                }
            }

            loadedConfig = new SettingsState(new ByteStream(data), client.assets, 0);
        } catch (Exception exception) {
        }

        try {
            if (stream != null) {
                stream.close(-2097089654);
            }
        } catch (Exception exception) {
        }

        return loadedConfig;
    }

    /**
     * Encodes networkSender and writes it to the preferences file, opened with true as its third
     * argument where the loaders pass false. Every exception is swallowed, so the caller gets no
     * sign of a failed save.
     */
    public static void saveSettingsFile() {
        RandomFileAccess stream = null;

        try {
            stream = SettingsStore2.openPreferencesFile("", client.assets.name, true, (byte) -13);
            ByteStream buffer = ClientSettings.networkSender.encode(1484200553);
            // Writes from offset 0, using the scaled buffer position as the length.
            stream.write(buffer.data, 0, 1507541229 * buffer.position, (byte) 0);
        } catch (Exception exception) {
        }

        // Closed in a separate try so the file is still released when the write throws.
        try {
            if (stream != null) {
                stream.close(2124155078);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Same steps as saveSettingsFile on the same file.
     */
    public static void saveSettingsBackup() {
        RandomFileAccess stream = null;

        try {
            stream = SettingsStore2.openPreferencesFile("", client.assets.name, true, (byte) -43);
            ByteStream buffer = ClientSettings.networkSender.encode(516830871);
            stream.write(buffer.data, 0, 1507541229 * buffer.position, (byte) 0);
        } catch (Exception exception) {
        }

        try {
            if (stream != null) {
                stream.close(-2069866440);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Construction always ends in an Error. Error is not a RuntimeException, so the catch does not
     * wrap it and it reaches the caller.
     */
    ClientStateManager() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("al.<init>(").append(')').toString());
		}
	}

	/**
	 * Probes render modes and returns a WidgetSettings holding capability bits, failure bits,
	 * scores and the level chosen from them. Calling it changes networkSender's config during the
	 * probes and leaves it at 0 whenever a probe branch was reached.
	 */
	static WidgetSettings buildGraphicsFlags() {
		WidgetSettings settings = new WidgetSettings();
		boolean extraFlag = false;
		boolean probeModeThree = false;
		boolean extraMode = false;
		boolean probeModeOne = true;
		boolean probeModeFive = true;
		// Mode three is probed only when the OS name starts with win, while modes one and five
		// start enabled.
		if (LocRenderer.osName.startsWith("win")) {
			probeModeThree = true;
			probeModeOne = true;
			probeModeFive = true;
		}

		if (disableWindowedFlag) {
			settings.orFlags(16, 992656324);
			probeModeOne = false;
		}

		if (disableDisplayFlag) {
			settings.orFlags(32, 992656324);
			probeModeThree = false;
		}

		if (disableAudioFlag) {
			settings.orFlags(16384, 992656324);
			probeModeFive = false;
		}

		// With both mode one and mode three off there is nothing to compare, so the world status
		// is updated and the settings are returned with no scores.
		if (!probeModeOne && !probeModeThree) {
			ClientUtils2.updateWorldStatus(settings, (byte) -28);
			return settings;
		} else {
			// -1 marks a mode that was not probed or whose benchmark did not return.
			int modeOneScore = -1;
			int modeThreeScore = -1;
			int modeFiveScore = -1;
			// Mode three runs first because its device check can clear probeModeOne before that
			// probe starts.
			if (probeModeThree) {
				try {
					// Each probe sets config to a mode, sends it, benchmarks with 1000 and then
					// checks whether config still reads that mode.
					ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 3, (byte) 0);
					TargetCalculator.sendPacket(1910230878);
					modeThreeScore = EntityRenderer.benchmarkRenderSpeed(3, 1000, (byte) 22);
					// Bit 4 records that config kept mode 3 through the benchmark, and only then
					// is the device checked.
					if (ClientSettings.networkSender.config.readState((byte) 49) == 3) {
						settings.orFlags(4, 992656324);
						CacheKey deviceKey = BoxSize.cache.getFrontBuffer();
						// The scaled hash is masked to its low 48 bits, which gives a non-negative
						// value for the comparisons below.
						long maskedHash = deviceKey.hash * -6547740612770971285L & 281474976710655L;
						// A value below the minimum for the reported kind disables the final probe.
						switch(1294026159 * deviceKey.level) {
						case 4098: {
							boolean meetsMinimum = maskedHash >= 60129613779L;
							probeModeOne &= meetsMinimum;
							if (!meetsMinimum) {
								// Bit 512 records a failed minimum for level 4098 and bit 256 one
								// for 4318; any other level leaves probeModeOne and the bits
								// unchanged.
								settings.orFlags(512, 992656324);
							}
							break;
						}
						case 4318: {
							boolean meetsMinimum = maskedHash >= 64425238954L;
							probeModeOne &= meetsMinimum;
							if (!meetsMinimum) {
								settings.orFlags(256, 992656324);
							}
						}
						}
					}
				} catch (Exception e) {
					// Any exception here sets bit 4096, and modeThreeScore stays -1 unless the
					// benchmark had already returned.
					settings.orFlags(4096, 992656324);
				}
			}

			// Mode five's score is stored at index 5 but plays no part in choosing the level; bit
			// 8192 marks config holding 5 and bit 32768 marks an exception.
			if (probeModeFive) {
				try {
					ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 5, (byte) 0);
					TargetCalculator.sendPacket(1910230878);
					modeFiveScore = EntityRenderer.benchmarkRenderSpeed(5, 1000, (byte) 8);
					if (ClientSettings.networkSender.config.readState((byte) 69) == 5) {
						settings.orFlags(8192, 992656324);
					}
				} catch (Exception e) {
					settings.orFlags(32768, 992656324);
				}
			}

			// Runs last so the device check can veto it; success sets bit 2 and an exception sets
			// bit 2048.
			if (probeModeOne) {
				try {
					ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 4, (byte) 0);
					TargetCalculator.sendPacket(1910230878);
					modeOneScore = EntityRenderer.benchmarkRenderSpeed(1, 1000, (byte) 70);
					if (ClientSettings.networkSender.config.readState((byte) 67) == 1) {
						settings.orFlags(2, 992656324);
					}
				} catch (Exception e) {
					settings.orFlags(2048, 992656324);
				}
			}

			// Config goes back to 0 whatever the probes did.
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 0, (byte) 0);
			// A mode-five score alone is not enough: if neither mode one nor mode three produced a
			// score, no level is applied.
			if (-1 == modeOneScore && modeThreeScore == -1) {
				ClientUtils2.updateWorldStatus(settings, (byte) 80);
				return settings;
			} else {
				// Scores go to indices 3, 1 and 5, with -1 stored for any mode that has no score.
				settings.setByIndexChecked(3, modeThreeScore, (byte) -73);
				settings.setByIndexChecked(1, modeOneScore, (byte) -5);
				settings.setByIndexChecked(5, modeFiveScore, (byte) -87);
                // The cast truncates toward zero, so a missing score stays -1 (1.3 * -1 = -1.3
                // becomes -1). A real score of 40000 becomes 52000.
                int scaledModeThreeScore = (int)(ratioScale * modeThreeScore);
                // && binds tighter than ||, so mode 3 is chosen when both scores exceed
                // HIGH_LEVEL_LIMIT or when the scaled mode-three score beats the mode-one score.
                // For example 52000 against a mode-one 50000 picks mode 3 but passes 50000,
                // because the score argument prefers modeOneScore whenever it exists.
                if (scaledModeThreeScore > HIGH_LEVEL_LIMIT && modeOneScore > HIGH_LEVEL_LIMIT || scaledModeThreeScore > modeOneScore) {
                    // If mode one was skipped, any scaled score of 0 or more beats -1, so 20000
                    // gives mode 3 with 26000.
                    ValueKind.applyLevelSettings(settings, 3, modeOneScore == -1 ? scaledModeThreeScore : modeOneScore, 7130720);
                } else {
                    // Reached when mode one scores at least the scaled mode-three value. With
                    // modeThreeScore -1 and modeOneScore 30000, scaled is -1, so mode 1 is used
                    // with 30000.
                    ValueKind.applyLevelSettings(settings, 1, scaledModeThreeScore == -1 ? modeOneScore : scaledModeThreeScore, 1374060238);
                }
				return settings;
			}
		}
	}

	/**
	 * Same probes, bits and level choice as buildGraphicsFlags; only the constant arguments of the
	 * calls differ.
	 */
	static WidgetSettings buildGraphicsFlagsRetry() {
		WidgetSettings settings = new WidgetSettings();
		boolean extraFlag = false;
		boolean probeModeThree = false;
		boolean extraMode = false;
		boolean probeModeOne = true;
		boolean probeModeFive = true;
		if (LocRenderer.osName.startsWith("win")) {
			probeModeThree = true;
			probeModeOne = true;
			probeModeFive = true;
		}

		if (disableWindowedFlag) {
			settings.orFlags(16, 992656324);
			probeModeOne = false;
		}

		if (disableDisplayFlag) {
			settings.orFlags(32, 992656324);
			probeModeThree = false;
		}

		if (disableAudioFlag) {
			settings.orFlags(16384, 992656324);
			probeModeFive = false;
		}

		if (!probeModeOne && !probeModeThree) {
			ClientUtils2.updateWorldStatus(settings, (byte) -16);
			return settings;
		} else {
			int modeOneScore = -1;
			int modeThreeScore = -1;
			int modeFiveScore = -1;
			if (probeModeThree) {
				try {
					ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 3, (byte) 0);
					TargetCalculator.sendPacket(1910230878);
					modeThreeScore = EntityRenderer.benchmarkRenderSpeed(3, 1000, (byte) 125);
					if (ClientSettings.networkSender.config.readState((byte) (-29)) == 3) {
						settings.orFlags(4, 992656324);
						CacheKey deviceKey = BoxSize.cache.getFrontBuffer();
						long maskedHash = deviceKey.hash * -6547740612770971285L & 281474976710655L;
						// A value below the minimum for the reported kind disables the final probe.
						switch(1294026159 * deviceKey.level) {
						case 4098: {
							boolean meetsMinimum = maskedHash >= 60129613779L;
							probeModeOne &= meetsMinimum;
							if (!meetsMinimum) {
								settings.orFlags(512, 992656324);
							}
							break;
						}
						case 4318: {
							boolean meetsMinimum = maskedHash >= 64425238954L;
							probeModeOne &= meetsMinimum;
							if (!meetsMinimum) {
								settings.orFlags(256, 992656324);
							}
						}
						}
					}
				} catch (Exception e) {
					settings.orFlags(4096, 992656324);
				}
			}

			if (probeModeFive) {
				try {
					ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 5, (byte) 0);
					TargetCalculator.sendPacket(1910230878);
					modeFiveScore = EntityRenderer.benchmarkRenderSpeed(5, 1000, (byte) 97);
					if (ClientSettings.networkSender.config.readState((byte) (-56)) == 5) {
						settings.orFlags(8192, 992656324);
					}
				} catch (Exception e) {
					settings.orFlags(32768, 992656324);
				}
			}

			if (probeModeOne) {
				try {
					ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 4, (byte) 0);
					TargetCalculator.sendPacket(1910230878);
					modeOneScore = EntityRenderer.benchmarkRenderSpeed(1, 1000, (byte) 48);
					if (ClientSettings.networkSender.config.readState((byte) 23) == 1) {
						settings.orFlags(2, 992656324);
					}
				} catch (Exception e) {
					settings.orFlags(2048, 992656324);
				}
			}

			ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 0, (byte) 0);
			if (-1 == modeOneScore && modeThreeScore == -1) {
				ClientUtils2.updateWorldStatus(settings, (byte) 13);
				return settings;
			} else {
				settings.setByIndexChecked(3, modeThreeScore, (byte) -59);
				settings.setByIndexChecked(1, modeOneScore, (byte) -20);
				settings.setByIndexChecked(5, modeFiveScore, (byte) -126);
                int scaledModeThreeScore = (int)(ratioScale * modeThreeScore);
                if (scaledModeThreeScore > HIGH_LEVEL_LIMIT && modeOneScore > HIGH_LEVEL_LIMIT || scaledModeThreeScore > modeOneScore) {
                    ValueKind.applyLevelSettings(settings, 3, modeOneScore == -1 ? scaledModeThreeScore : modeOneScore, 1159933915);
                } else {
                    ValueKind.applyLevelSettings(settings, 1, scaledModeThreeScore == -1 ? modeOneScore : scaledModeThreeScore, 1172299210);
                }
				return settings;
			}
		}
	}

	/**
	 * Same bands, presets and config handling as sendTierSetup, with the tier held in an int. For
	 * example a score of 700 is above 501 but not above 1003, so applyLowDetail runs, tier 2 is
	 * recorded and 700 is stored at index 0.
	 */
	static void sendWindowTierSetup(WidgetSettings settings) {
		settings.setA(0, 1860035355);
		int tier = 0;

		int score;
		if (client.maxMemory * -169910537 >= 96) {
			score = RenderBenchmark.runRenderBenchmark();
			if (score <= MIN_TIER_LIMIT) {
				ActionState.applyHighDetail((byte) 101);
				tier = 4;
			} else if (score <= MID_TIER_LIMIT) {
				VarpStore.resetClientState(-1495144229);
				tier = 3;
			} else if (score <= HIGH_TIER_LIMIT) {
				ActionState.applyLowDetail(-1557753620);
				tier = 2;
			} else {
				PositionHolder.resetState(true, 65280);
				tier = 1;
			}

			settings.setByIndexChecked(0, score, (byte) -109);
		} else {
			PositionHolder.resetState(true, 65280);
			tier = 1;
			settings.orFlags(64, 992656324);
		}

		if (ClientSettings.networkSender.config.readState((byte) 110) != 0) {
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 0, (byte) 0);
			ModelCache4.setSettingValue(0, false, (byte) -43);
		} else {
			ClientSettings.networkSender.refresh(ClientSettings.networkSender.config, true, -565356572);
		}

		TargetCalculator.sendPacket(1910230878);
		settings.setU(tier, (byte) -87);
	}

	/**
	 * Writes the higher preset: texture and lighting 2; draw distance, ground decoration and music
	 * 2; orthographic view, custom cursor and idle animations 0; screen size SMALL; sound bank 0;
	 * brightness 4; every other listed option 1. resetAccountStateBeta and resetAccountStateGamma
	 * write the same values.
	 */
	public static void resetAccountStateAlpha() {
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
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.screenSize, ViewMode.SMALL.id * -1940821413, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.idleAnimations, 0, (byte) 0);
		if (null != BoxSize.cache && BoxSize.cache.isReady() && BoxSize.cache.isSuspended()) {
			BoxSize.cache.suspend();
		}

		ClientSettings.networkSender.setValue(ClientSettings.networkSender.hpBar, 1, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.characterShadows, 1, (byte) 0);
		SceneState.reset((byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.soundBank, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.brightness, 4, (byte) 0);
		BinaryState.sendModifierFlags((byte) 120);
		client.worldView.getEnvironment(2129548222).requestReset(770910815);
		client.settingsChanged = true;
	}

	/**
	 * Runs the full probe sequence of buildGraphicsFlags, including its config changes and level
	 * choice, passes the result to CachedGroupLoader.releaseQueue and returns what getFlags
	 * reports.
	 */
	public static int readStatusValue() {
		WidgetSettings settings = buildGraphicsFlags();
		CachedGroupLoader.releaseQueue(settings, 656239332);
		return settings.getFlags(-1985590532);
	}

	/**
	 * Same values and call order as resetAccountStateAlpha; only the constant arguments differ.
	 */
	public static void resetAccountStateBeta() {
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
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.screenSize, ViewMode.SMALL.id * -1940821413, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.idleAnimations, 0, (byte) 0);
		if (null != BoxSize.cache && BoxSize.cache.isReady() && BoxSize.cache.isSuspended()) {
			BoxSize.cache.suspend();
		}

		ClientSettings.networkSender.setValue(ClientSettings.networkSender.hpBar, 1, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.characterShadows, 1, (byte) 0);
		SceneState.reset((byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.soundBank, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.brightness, 4, (byte) 0);
		BinaryState.sendModifierFlags((byte) 27);
		client.worldView.getEnvironment(1512645093).requestReset(-350158194);
		client.settingsChanged = true;
	}

	/**
	 * Same values and call order as resetAccountStateAlpha; only the constant arguments differ.
	 */
	public static void resetAccountStateGamma() {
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
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.screenSize, ViewMode.SMALL.id * -1940821413, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.idleAnimations, 0, (byte) 0);
		if (null != BoxSize.cache && BoxSize.cache.isReady() && BoxSize.cache.isSuspended()) {
			BoxSize.cache.suspend();
		}

		ClientSettings.networkSender.setValue(ClientSettings.networkSender.hpBar, 1, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.characterShadows, 1, (byte) 0);
		SceneState.reset((byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.soundBank, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.brightness, 4, (byte) 0);
		BinaryState.sendModifierFlags((byte) 19);
		client.worldView.getEnvironment(1049252042).requestReset(1824507107);
		client.settingsChanged = true;
	}

    /**
     * Same steps as loadDefinitionFile on the same file, with the same fallback to defaults.
     */
    static SettingsState loadMapDefinitions() {
        RandomFileAccess stream = null;
        SettingsState loadedConfig = new SettingsState(client.assets, 0);

        try {
            stream = SettingsStore2.openPreferencesFile("", client.assets.name, false, (byte) -57);
            byte[] data = new byte[(int) stream.length((short) 26952)];
            int read;

            for (int i = 0; i < data.length; i += read) {
                read = stream.read(data, i, data.length - i, 954464364);
                if (read == -1) {
                    throw new IOException();
                }
            }

            loadedConfig = new SettingsState(new ByteStream(data), client.assets, 0);
        } catch (Exception exception) {
        }

        try {
            if (stream != null) {
                stream.close(2118111485);
            }
        } catch (Exception exception) {
        }

        return loadedConfig;
    }

	/**
	 * Like resetAccountState, except that shadow and water detail are 1 and brightness is 2.
	 */
	public static void resetAccountStateDelta() {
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
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.screenSize, -1940821413 * ViewMode.SMALL.id, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.idleAnimations, 0, (byte) 0);
		if (BoxSize.cache != null && BoxSize.cache.isReady() && BoxSize.cache.isSuspended()) {
			BoxSize.cache.suspend();
		}

		ClientSettings.networkSender.setValue(ClientSettings.networkSender.hpBar, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.characterShadows, 0, (byte) 0);
		SceneState.reset((byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.soundBank, 2, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.brightness, 2, (byte) 0);
		BinaryState.sendModifierFlags((byte) 111);
		client.worldView.getEnvironment(947741570).requestReset(147123277);
		client.settingsChanged = true;
	}

	/**
	 * Writes the same values as resetAccountState, and flag is not read here either.
	 */
	public static void resetAccountStateEpsilon(boolean flag) {
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.textureDetail, 1, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.lightingDetail, 1, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.shadowDetail, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.skills, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.waterDetail, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.fogEffect, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.bloomEffect, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.groundBlending, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.groundDecoration, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.particleEffects, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.flickerEffects, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.musicPlayer, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.orthographicView, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.customCursor, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.drawDistance, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.screenSize, ViewMode.SMALL.id * -1940821413, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.idleAnimations, 0, (byte) 0);
		if (null != BoxSize.cache && BoxSize.cache.isReady() && BoxSize.cache.isSuspended()) {
			BoxSize.cache.suspend();
		}

		ClientSettings.networkSender.setValue(ClientSettings.networkSender.hpBar, 0, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.characterShadows, 0, (byte) 0);
		SceneState.reset((byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.soundBank, 2, (byte) 0);
		ClientSettings.networkSender.setValue(ClientSettings.networkSender.brightness, 1, (byte) 0);
		BinaryState.sendModifierFlags((byte) 17);
		client.worldView.getEnvironment(1318357536).requestReset(752095869);
		client.settingsChanged = true;
	}

    /**
     * Same steps as loadDefinitionFile on the same file, with the same fallback to defaults.
     */
    static SettingsState loadLocationDefinitions() {
        RandomFileAccess stream = null;
        SettingsState loadedConfig = new SettingsState(client.assets, 0);

        try {
            stream = SettingsStore2.openPreferencesFile("", client.assets.name, false, (byte) 6);
            byte[] data = new byte[(int) stream.length((short) 27990)];
            int read;

            for (int i = 0; i < data.length; i += read) {
                read = stream.read(data, i, data.length - i, -2055927664);
                if (read == -1) {
                    throw new IOException();
                }
            }

            loadedConfig = new SettingsState(new ByteStream(data), client.assets, 0);
        } catch (Exception exception) {
        }

        try {
            if (stream != null) {
                stream.close(764195669);
            }
        } catch (Exception exception) {
        }

        return loadedConfig;
    }

	/**
	 * Sets threadUsage to 4 when the scaled processor count is above 1, and to 2 otherwise, so a
	 * single-processor client gets 2.
	 */
	static void updateLootVarp() {
		if (1773010255 * client.processorCount > 1) {
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.threadUsage, 4, (byte) 0);
		} else {
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.threadUsage, 2, (byte) 0);
		}

	}

	/**
	 * Same check and values as updateLootVarp.
	 */
	static void updateLootVarpAlt() {
		if (1773010255 * client.processorCount > 1) {
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.threadUsage, 4, (byte) 0);
		} else {
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.threadUsage, 2, (byte) 0);
		}

	}

	/**
	 * Reads a key from the int stack and writes back the entry's cached value. The result is 0
	 * when slotId times its multiplier is -1.
	 */
	static final void opLookupCachedValue(ScriptState state, int ignored) {
		try {
			// The popped value is the key for the entry lookup; the result is then written through
			// a second pointer adjustment, into the slot just below the adjusted pointer.
			SlotTable entry = SceneObjectList.getWidgetById(state.intStack[(state.stackPointer -= -795909107) * 291343045], (short) 18558);
			if (entry.slotId * 89162205 != -1) {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = entry.drawY * -1491464419;
			} else {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
			}

		} catch (RuntimeException e) {
			// Any RuntimeException, including one from the lookup, is rethrown through
			// ErrorWrap.wrapException with the tag string built here.
			throw ErrorWrap.wrapException(e, new StringBuilder().append("al.sf(").append(')').toString());
		}
	}

	/**
	 * Pops two values and pushes their Java remainder, with the dividend in the lower slot and the
	 * divisor in the one above. The sign follows the dividend, so 7 % 3 = 1 and -7 % 3 = -1; a
	 * zero divisor throws ArithmeticException, which the catch wraps.
	 */
	static final void opModulo(ScriptState state, int ignored) {
		try {
			// The pointer moves back over both operands in one step before they are read.
			state.stackPointer -= -1591818214;
			int dividend = state.intStack[state.stackPointer * 291343045];
			int divisor = state.intStack[1 + 291343045 * state.stackPointer];
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = dividend % divisor;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("al.aai(").append(')').toString());
		}
	}

	/**
	 * Writes back the item definition's scaleFactor. Unlike opLookupCachedValue, there is no 0 default
	 * here.
	 */
	static final void opGetEnumValue(ScriptState state, int ignored) {
		try {
			// The popped value is the record key passed to Drawable2.sharedBuffer.loadRecord.
			int key = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			ObjectDefinition2 entry = Drawable2.sharedBuffer.loadRecord(key, -1705642734);
			// The record's scaled scaleFactor goes into the slot just below the adjusted pointer.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = entry.scaleFactor * 219647673;
		} catch (RuntimeException e) {
			// Any RuntimeException from the lookup or the write is rethrown through
			// ErrorWrap.wrapException with this handler's tag.
			throw ErrorWrap.wrapException(e, new StringBuilder().append("al.acp(").append(')').toString());
		}
	}
}
