/*
 * Caches entity definitions and model loaders by integer id in front of an archive. Definitions
 * are looked up in rdCache and, when missing, decoded from archive bytes, given defaults, and
 * stored. Loader lookups create and cache a ModelLoader when it is missing, and return it only
 * once its models have loaded. Each cache and the archive is locked on its own, and no method
 * holds two of these locks at once. Further methods clear, release or expire entries in both
 * caches.
 */
package unnamed;

public class ResourceCache3 {
	
	/**
	 * This caches definitions and holds up to 64 entries, per the constructor.
	 */
	final LinkedCache rdCache;
	final ArchiveCache archive;
	final ModelCache3 configSource;
	/**
	 * This caches ModelLoaders and holds up to 100 entries, per the constructor.
	 */
	final LinkedCache entryCache;
	public static boolean loggingEnabled = false;

	public ModelLoader getEntryOrNull(int id) {
		synchronized (entryCache) {
			ModelLoader entry = (ModelLoader) entryCache.pollValue(id);
			if (null == entry) {
				entry = new ModelLoader(id);
				// The new loader is cached before loading is checked, so a loader that is not
				// ready yet stays cached. A later call returns it once loadModels succeeds, and
				// until then the method returns null.
				entryCache.put(entry, id);
			}

			if (!entry.loadModels(-2141826231))
				return null;
			else
				return entry;
		}
	}
	
	public EntityDefinition loadDefinition(int id, int dummy) {
		try {
			EntityDefinition definition;
			// The cache lock is released before the archive is read. Two threads missing the same
			// id can both decode it, and each then puts its own copy.
			synchronized (rdCache) {
				definition = (EntityDefinition) this.rdCache.pollValue(id);
			}
			if (definition != null)
				return definition;
			else {
				byte[] data;
				synchronized (archive) {
					data = archive.getEntryData(
							Owner.definitions.groupOf(id, (byte) -63),
							Owner.definitions.fileOf(id, -961566069), 220747979);
				}

				definition = new EntityDefinition();
				definition.count = id * -1293258873;
				definition.loader = this;
				// When the archive has no data for the id, a definition with only its defaults is
				// still built and cached.
				if (data != null)
					definition
							.readAllOpcodes(new ByteStream(data), -1064053342);
				// resetDefaults runs after the opcodes are read, on both the decoded and the empty
				// path.
				definition.resetDefaults(1287306494);
				synchronized (rdCache) {
					rdCache.put(definition, id);
				}

				return definition;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rs.p(" + ')');
		}
	}
	
	public ModelLoader getValidatedEntry(int id, int dummy) {
		try {
			synchronized (entryCache) {
				ModelLoader entry = (ModelLoader) this.entryCache
						.pollValue(id);
				if (null == entry) {
					entry = new ModelLoader(id);
					entryCache.put(entry, id);
				}

				if (!entry.loadModels(-2109728423))
					return null;
				else
					return entry;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rs.w(" + ')');
		}
	}
	
	public void clearCaches(byte dummy) {
		try {
			// The two caches are cleared under separate locks, so a reader may briefly see one
			// cleared and the other not.
			synchronized (rdCache) {
				rdCache.clear((byte) -11);
			}
			synchronized (entryCache) {
				entryCache.clear((byte) -62);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rs.f(" + ')');
		}
	}
	
	public void removeFromCaches(int id, int dummy) {
		try {
			synchronized (rdCache) {
				rdCache.expireEntries(id, -458354648);
			}
			synchronized (entryCache) {
				entryCache.expireEntries(id, -1739198168);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rs.q(" + ')');
		}
	}
	
	public void resetCaches() {
		
		synchronized (rdCache) {
			rdCache.releaseAll(-73827);
		}

		synchronized (entryCache) {
			entryCache.releaseAll(-1654015248);
		}
	}
	
	public ModelLoader getEntryChecked(int id) {
		synchronized (entryCache) {
			ModelLoader entry = (ModelLoader) entryCache.pollValue(id);
			if (null == entry) {
				entry = new ModelLoader(id);
				entryCache.put(entry, id);
			}

			if (!entry.loadModels(-2047658389))
				return null;
			else
				return entry;
		}
	}
	
	public EntityDefinition loadDefinitionFast(int id) {
		EntityDefinition definition;
		synchronized (this.rdCache) {
			definition = (EntityDefinition) this.rdCache.pollValue(id);
		}

		if (definition != null)
			return definition;
		else {
			byte[] data;
			synchronized (this.archive) {
				data = this.archive.getEntryData(
						Owner.definitions.groupOf(id, (byte) 1),
						Owner.definitions.fileOf(id, -1410761497), 220747979);
			}

			definition = new EntityDefinition();
			definition.count = id * -1293258873;
			definition.loader = this;
			if (data != null)
				definition.readAllOpcodes(new ByteStream(data), -2007547029);

			definition.resetDefaults(-146052067);
			synchronized (this.rdCache) {
				this.rdCache.put(definition, id);
			}

			return definition;
		}
	}
	public ResourceCache3(ClientMode2 mode, ClientContext context,
			ArchiveCache kitters, ArchiveCache data, ArchiveCache mask,
			ModelCache3 source) {
		try {
			// The capacities here set how many definitions and loaders stay in memory.
			rdCache = new LinkedCache(64);
			entryCache = new LinkedCache(100);
			this.archive = kitters;
			this.configSource = source;
			if (this.archive != null) {
				int lastGroup = this.archive.getGroupCountSimple(-2058097957) - 1;
				Owner.definitions.count((byte) 14);
				this.archive.getGroupSize(lastGroup, (byte) -22);
			}

			// The data and mask archives are handed to ImageSpriteLoader rather than kept as
			// fields.
			ImageSpriteLoader.setStores(data, mask, 2, 12169770);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rs.<init>(" + ')');
		}
	}
	
	public EntityDefinition loadDefinitionRaw(int id) {
		EntityDefinition definition;
		synchronized (rdCache) {
			definition = (EntityDefinition) rdCache.pollValue(id);
		}
		if (definition != null)
			return definition;
		else {
			byte[] data;
			synchronized (archive) {
				data = archive
						.getEntryData(
								Owner.definitions.groupOf(id,
										(byte) -114),
								Owner.definitions.fileOf(id,
										-1389258773), 220747979);
			}

			definition = new EntityDefinition();
			definition.count = id * -1293258873;
			definition.loader = this;
			if (data != null)
				definition.readAllOpcodes(new ByteStream(data),
						-339375177);
			definition.resetDefaults(-126948136);
			synchronized (rdCache) {
				rdCache.put(definition, id);
			}

			return definition;
		}
	}
	public void trimCaches(int dummy) {
		try {
			synchronized (rdCache) {
				rdCache.releaseAll(-1552524447);
			}

			synchronized (entryCache) {
				entryCache.releaseAll(-496895226);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "rs.t(" + ')');
		}
	}
	
	public void purgeCaches() {
		synchronized (rdCache) {
			rdCache.clear((byte) -5);
		}
		
		synchronized (entryCache) {
			entryCache.clear((byte) -111);
		}
	}
	
	public void softPurgeCaches() {
		synchronized (rdCache) {
			rdCache.clear((byte) -4);
		}
		
		synchronized (entryCache) {
			entryCache.clear((byte) -90);
		}
	}
	public ModelLoader getEntryStrict(int id) {
		synchronized (entryCache) {
			ModelLoader entry = (ModelLoader) entryCache.pollValue(id);
			
			if (null == entry) {
				entry = new ModelLoader(id);
				entryCache.put(entry, id);
			}

			if (!entry.loadModels(-2098226232))
				return null;
			else
				return entry;
		}
	}
	
	public void removeEntry(int id) {
		synchronized (rdCache) {
			rdCache.expireEntries(id, -1091539086);
		}
		synchronized (entryCache) {
			entryCache.expireEntries(id, 108850784);
		}
	}
	
	public void evictEntry(int id) {
		synchronized (rdCache) {
			rdCache.expireEntries(id, -243864588);
		}
		synchronized (entryCache) {
			entryCache.expireEntries(id, -880568746);
		}
	}
	
	public void emptyCaches() {
		synchronized (rdCache) {
			rdCache.clear((byte) -50);
		}
		synchronized (entryCache) {
			entryCache.clear((byte) -2);
		}
	}
	
	public void trimAllCaches() {
		synchronized (rdCache) {
			rdCache.releaseAll(-12225384);
		}
		synchronized (entryCache) {
			entryCache.releaseAll(-149067715);
		}
	}
	
	static DecodedRecords decodeRecords(ByteStream buffer, IdTable db,
			int dummy) {
		try {
			DecodedRecords recordSet = new DecodedRecords(db);
			while (true) {
				int fieldType = buffer.readUnsignedByte(-438436456);
				// A 255 type byte ends the whole record list; e.g. [3, entries..., 255, 255]
				// decodes one group of type 3.
				if (fieldType == 255)
					break;
				ValueType fieldEnum = (ValueType) SpecBank
						.lookupEnum(ValueType.class, fieldType, (byte) 119);

				// each field group ends with a 255 byte; otherwise step back and read the entry
				while (buffer.readUnsignedByte(-438436456) != 255) {
					buffer.position -= 188292325;
					IdKey identifier = db.readEntryOfClass(buffer, fieldEnum,
							322179280);
					// Entries for which readEntryOfClass gives null are skipped and not stored.
					if (identifier != null) {
						recordSet.putObjectAt(312942059
								* identifier.hash, identifier.value, 939352210);
					}
				}
			}
			return recordSet;
		} catch (RuntimeException e) {
			throw (ErrorWrap.wrapException(e, ("rs.p(" + ')')));
		}
	}
	
	static final void invokeFlushOp(ScriptState state, byte dummy) {
		try {
			// The script state is not read here; only the flag is set.
			Reader.setFlag((byte) -1);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rs.ahf(" + ')');
		}
	}

	static final void pushContextCount(ScriptState state, short dummy) {
		try {
			// slotCount from the state's buffer is pushed as the result.
			state.intStack[(state.stackPointer -= 795909107)
					* 291343045 - 1] = state.buffer.slotCount * -1607873981;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rs.zm(" + ')');
		}
	}
}
