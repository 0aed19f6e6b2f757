/*
 * Decodes ModelBuilder entries by id from the index ArchiveCache under the active owner's group
 * and keeps them in a 64-entry LinkedCache. All cache access is synchronized on the cache object
 * and every file read on indexFile, so concurrent lookups never touch either structure at the same
 * time. load and fetch run the same steps: check the cache, on a miss read and decode the entry,
 * then store the result. Several methods only reset or clear that cache. Static helpers cover
 * script-stack string concatenation, array-element stores and removing a user entry with a
 * matching outgoing packet.
 */
package unnamed;

public class ModelCache2 implements CacheAccess {
   final ArchiveCache indexFile;
   final ArchiveCache dataFile;
   /**
    * Holds decoded builders by id and also serves as the lock for every cache operation in this
    * class.
    */
   final LinkedCache cache;
   static RichTextRenderer sharedConfig;

   /**
    * flush, reset, refresh and resetCache all call cache.reset; evictAll and clearCache call
    * cache.clear instead.
    */
   public void flush() {
      synchronized(this.cache) {
         this.cache.reset((byte)-26);
      }
   }

	public void reset() {
		synchronized (this.cache) {
			this.cache.reset((byte) -36);
		}
	}

	public void evictAll() {
		synchronized (this.cache) {
			this.cache.clear(-883401954);
		}
	}

   /**
    * Removes the single builder stored under this id; the next load of that id decodes it again.
    */
   public void evict(int id, int dummy) {
      try {
         synchronized(this.cache) {
            this.cache.remove(id, -2050142378);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "ho.f(" + ')');
      }
   }

	/**
	 * mainSource and extraSource are not stored. Only indexFile is read by load and fetch.
	 */
	public ModelCache2(ClientMode2 mainSource, ClientContext extraSource,
			ArchiveCache indexFile, ArchiveCache dataFile) {
		try {
			this.cache = new LinkedCache(64);
			this.indexFile = indexFile;
			this.dataFile = dataFile;
			this.indexFile.getGroupSize(
					Owner.active.groupId * -1414336951, (byte) 28);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					new StringBuilder().append("ho.<init>(").append(')')
							.toString());
		}
	}

   /**
    * On a cache hit, the cached builder is returned. On a miss, the entry is read under the
    * indexFile lock and decoded into a new builder, which is cached and returned. The cache lock
    * is not held while reading, so the file read does not block other cache lookups.
    */
   public ModelBuilder load(int id) {
      ModelBuilder builder;
      synchronized(this.cache) {
         builder = (ModelBuilder)this.cache.get(id);
      }

      if(null != builder) {
         return builder;
      } else {
         byte[] data;
         synchronized(this.indexFile) {
            data = this.indexFile.getEntryData(Owner.active.groupId * -1414336951, id, 220747979);
         }

         builder = new ModelBuilder();
         // The builder is linked back to this cache before decoding begins.
         builder.loader = this;
         // When the entry has no data, the empty builder is still cached, so later calls for that
         // id return it without reading the file again.
         if(data != null) {
            builder.readUntilEnd(new ByteStream(data), 206166449);
         }

         synchronized(this.cache) {
            this.cache.put(builder, id);
            return builder;
         }
      }
   }

   public void resetCache(int dummy) {
      try {
         synchronized(this.cache) {
            this.cache.reset((byte)-57);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "ho.w(" + ')');
      }
   }

	/**
	 * The per-tick clean-up the other loaders run with the age: evict ages the cache's entries.
	 */
	public void setLevel(int age, int dummy) {
		// evict removes the entry stored under this value, treating the argument as an id.
		this.evict(age, dummy);
	}

	/**
	 * Follows load's steps exactly, adding the usual exception wrapping; loadWithFlags simply
	 * delegates here.
	 */
	public ModelBuilder fetch(int id, int dummy) {
		try {
			ModelBuilder builder;
			synchronized (this.cache) {
				builder = (ModelBuilder) this.cache.get(id);
			}

			if (null != builder) {
				return builder;
			} else {
				byte[] data;
				synchronized (this.indexFile) {
					data = this.indexFile.getEntryData(
							Owner.active.groupId * -1414336951, id, 220747979);
				}

				builder = new ModelBuilder();
				builder.loader = this;
				if (data != null) {
					builder.readUntilEnd(new ByteStream(data), 1939046806);
				}

				synchronized (this.cache) {
					this.cache.put(builder, id);
					return builder;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					new StringBuilder().append("ho.p(").append(')')
							.toString());
		}
	}

	public ModelBuilder loadWithFlags(int id, int dummy) {
		return fetch(id, dummy);
	}

	public void refresh() {
		synchronized (this.cache) {
			this.cache.reset((byte) -22);
		}
	}

   public void clearCache(int dummy) {
      try {
         synchronized(this.cache) {
            this.cache.clear(-1360870139);
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "ho.q(" + ')');
      }
   }

   public static String getLabel(short dummy) {
      try {
         return PendingNameHolder.name;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "ho.e(" + ')');
      }
   }

	/**
	 * Script handler that takes a value and then a 1-based index from the int stack, so a popped
	 * index of 1 writes slot 0 and a popped 0 becomes -1 and throws. The slot table's type must
	 * equal 2. The marker is created lazily from the table's definition and stamped with the
	 * current time before the bounds check, so an out-of-range index still leaves the new marker
	 * and its key in place.
	 */
	static final void storeArrayElement(SlotTable slotTable,
			ScriptState script_state, int dummy) {
		try {
			int value = script_state.intStack[(script_state.stackPointer -= -795909107) * 291343045];
			int index = script_state.intStack[(script_state.stackPointer -= -795909107) * 291343045]
					- 1;
			if (148432581 * slotTable.objectType2 != 2) {
				throw new RuntimeException("");
			}
			ModelDefinition definition = BufferKind.sharedCache.get(
					1918368829 * slotTable.sequenceId2, -2117774007);
			if (slotTable.ambientSound == null) {
				slotTable.ambientSound = new MinimapMarker(definition, false);
			}
			slotTable.ambientSound.key = Clock.now(-939862216)
					* -6859575495005291575L;
			if (index < 0 || index >= definition.modelIds.length) {
				throw new RuntimeException("");
			}
			slotTable.ambientSound.ids[index] = value;
			ClientUtil.markFlagged(slotTable, (byte) 32);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					new StringBuilder().append("ho.rb(").append(')')
							.toString());
		}
	}

   public static final void removeUserEntry(String name, int dummy) {
      try {
         if(null != name) {
            // A null name, or one that sanitizes to null, leaves the list unchanged and sends
            // nothing.
            String normalized = PollingTask.sanitize(name, DimensionMeasurerHolder.nameFormat, 1589429663);
            if(null != normalized) {
               for(int i = 0; i < client.userEntryCount * 1342128571; ++i) {
                  String entryName = client.userEntries[i].name;
                  // Both the raw and the sanitized forms of each name are compared. Only the first
                  // match is removed, because the loop breaks after handling it.
                  boolean matches = NameMatcher.matches(name, normalized, entryName, PollingTask.sanitize(entryName, DimensionMeasurerHolder.nameFormat, 1589429663), (byte)-94);
                  if(matches) {
                     // The count drops first, so the shift loop runs exactly over the entries
                     // after i. For example, removing b from [a,b,c] leaves the count at 2 and the
                     // list as [a,c].
                     client.userEntryCount -= -530031757;

                     for(int j = i; j < client.userEntryCount * 1342128571; ++j) {
                        client.userEntries[j] = client.userEntries[j + 1];
                     }

                     client.listUpdateCycle = client.currentCycle * 403603375;
                     ConnectionManager log = NameHash.selectClientSlot(-475357465);
                     RecyclableBuffer packet;
                     (packet = RecyclableBuffer.create(PacketType.removeEntry, log.cipher, (byte)53)).buffer.writeByte(ToggleState3.lengthPlusOne(name, 1680123619), -2091042680);
                     packet.buffer.writeString(name, (byte)34);
                     log.send(packet, (byte)-72);
                     break;
                  }
               }

            }
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "ho.ms(" + ')');
      }
   }

	/**
	 * Takes two strings from the object stack and writes first+second into the first one's slot,
	 * so the net effect is two values in and one value out. A null string concatenates as "null".
	 */
	static final void concatStrings(ScriptState script_state, byte dummy) {
		try {
			script_state.mark -= 612182766;
			String string = (String) script_state.objectStack[-644688825 * script_state.mark];
			String second = (String) script_state.objectStack[1 + script_state.mark * -644688825];
			script_state.objectStack[(script_state.mark += 306091383) * -644688825 - 1] = string
					+ second;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					new StringBuilder().append("ho.abg(").append(')')
							.toString());
		}
	}
}
