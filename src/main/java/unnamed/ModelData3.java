/*
 * Holds a mesh as parallel arrays of vertices, faces and texTri entries, and builds it in one of
 * three ways: by decoding a packed byte buffer fetched from an ArchiveCache, by allocating empty
 * arrays to be filled through findOrAddVertex, addFace and the addTexture methods, or by merging
 * several meshes into one. The merge shares vertices that have exactly the same position. The
 * decoding constructor reads a fixed footer first and lays out every data region as offsets
 * computed from it. It then walks several ByteStream cursors over those regions in step and hands
 * them to decodeFaceIndices and decodeTexTrisA. After construction the other methods move, rotate,
 * scale, regroup or retexture the arrays in place, or bucket faces, vertices or bones by a
 * per-item value.
 */
package unnamed;

/**
 * Per-vertex arrays hold at least vertexCount entries and per-face arrays at least faceCount.
 * Optional arrays stay null when the source had no such data, so readers test for null or for the
 * matching flag before indexing them.
 */
public class ModelData3 {
   /**
    * Matches the only format byte that the decoding constructor accepts at offset 0.
    */
   static final int FORMAT_FLAG = 1;
   /**
    * Matches the three leading bytes (format, a skipped byte, formatVersion) after which the
    * layout cursor starts, with the texTri type bytes first.
    */
   static final int HEADER_LENGTH = 3;
   /**
    * Matches the size of the trailing block the decoder seeks to: three count shorts, six flag
    * bytes and seven length shorts, 6 + 6 + 14 = 26 bytes.
    */
   static final int FOOTER_LENGTH = 26;
   /**
    * Exclusive upper bound for the face material values that the merge constructor shifts by the
    * running texTri count; 32766 and above are copied unchanged.
    */
   public static final short MAX_TEXTURE_INDEX = 32766;
   /**
    * Marks a face without a texture; the decoder produces it from a stored 0 because it subtracts
    * 1 from every stored texture.
    */
   public static final short NO_TEXTURE = -1;
   /**
    * Number of vertices in the coordinate arrays; in the sized constructor it starts at 0 and
    * grows as findOrAddVertex or a mergeVertex method appends.
    */
   public int vertexCount;
   /**
    * After decoding this is one more than the highest vertex index any face references, so
    * vertices past it are used by no face. The merge constructor sets it before texTri vertices
    * are merged, and findOrAddVertex sets it to the new vertexCount on each append.
    */
   public int usedVertexCount;
   public int faceCount;
   /**
    * Three vertex indices per face, one array per corner; the short type caps an index at 32767.
    */
   public short[] faceVertexA;
   public short[] faceVertexB;
   public short[] faceVertexC;
   /**
    * Per-face, per-corner bytes, read only when blend data is present; merging rebases them onto
    * the merged vertex's weight slots.
    */
   public byte[] blendBytesA;
   public byte[] blendBytesB;
   public byte[] blendBytesC;
   /**
    * Per-face label, -1 for none; the face grouping methods bucket by it and need it non-null with
    * values below 256.
    */
   public int[] faceLabel;
   /**
    * Per-vertex label, -1 for none; groupVerticesByLabel buckets by it and needs values below 400.
    */
   public int[] vertexLabel;
   public byte[] faceRenderType;
   public byte[] faceAlpha;
   /**
    * Per-face bitmask naming the source model in a merged mesh, bit i for model i; only the merge
    * constructor allocates it.
    */
   public short[] faceFlags;
   /**
    * Defaults to 12; the decoder replaces it with the third header byte, and it selects the texTri
    * scale entry widths and the material value width.
    */
   public int formatVersion;
   /**
    * Count of texTri entries; the type array and vertex triples are allocated only when it is
    * positive.
    */
   int textureCount;
   /**
    * Number of blend weight pairs; stays 0 unless blend data was decoded or merged.
    */
   int blendCount;
   public int[] vertexX;
   public int[] vertexY;
   public int[] vertexZ;
   /**
    * Blend weights stored as a signed short divided by 4096, so 4096 reads as 1.0 and 2048 as 0.5.
    */
   public float[] blendWeightA;
   public float[] blendWeightB;
   /**
    * Per-vertex start index into the blend weight arrays, built as a running sum of per-vertex
    * weight counts.
    */
   public int[] blendOffset;
   /**
    * Per-vertex bitmask of the source models that share the vertex; set by the merge constructor
    * and the mergeVertex methods, null in decoded and sized meshes.
    */
   public short[] vertexFlags;
   /**
    * Per-face material value, -1 when the face has no texture. The decoder allocates it only when
    * face textures exist together with texTri entries or blend data.
    */
   public short[] faceMaterial;
   /**
    * Per-face group value; every constructor allocates it, and replaceFaceGroup and recolor
    * rewrite it.
    */
   public short[] faceGroup;
   /**
    * Per-face texture, -1 for none.
    */
   public short[] faceTexture;
   /**
    * Marker objects built from the trailing marker block; each captures one face's three vertex
    * indices and its priority.
    */
   public ConfigSetB[] textures;
   public LinkableNode[] cpMarkers;
   public RectBounds[] bones;
   /**
    * Three vertex indices per texTri entry, read for every type from 0 to 3.
    */
   public short[] texTriV1;
   public short[] texTriV2;
   public short[] texTriV3;
   /**
    * Extra pair read only for type 2 entries, from the same stream as texTriControlC.
    */
   public int[] texTriParamA;
   public int[] texTriParamB;
   /**
    * Type per texTri entry: type 0 carries only the vertex triple, types 1 to 3 add scale and
    * control values, and type 2 also adds the parameter pair.
    */
   public byte[] texTriType;
   /**
    * Per-face priority, present only when the footer's priority byte is 255; otherwise every face
    * shares defaultPriority.
    */
   public byte[] facePriority;
   byte[] texTriControlA;
   public byte[] texTriControlB;
   public int[] texTriControlC;
   /**
    * Priority shared by all faces when facePriority is null; the merge constructor also uses -1
    * here as an unset mark while scanning its sources.
    */
   byte defaultPriority;
   /**
    * Triple per texTri entry of types 1 to 3, whose stored widths depend on formatVersion.
    */
   public int[] texTriZ;
   public int[] texTriX;
   public int[] texTriY;

   /**
    * Fetches the entry's bytes from the archive and decodes them. A null entry yields null, while
    * a buffer with a wrong format byte still yields an empty model from the constructor.
    */
   public static ModelData3 loadModel(ArchiveCache archive, int groupId, int fileId) {
      byte[] data = archive.getEntryData(groupId, fileId, 220747979);
      return data == null ? null : new ModelData3(data);
   }

   /**
    * Decodes a packed model. It reads the footer, derives the start of each data region by summing
    * region sizes in file order, and allocates the arrays the flags call for. It then reads
    * vertices, blend data, per-face attributes, face indices, texTri entries and the trailing
    * marker and bone blocks, each from a stream positioned at its region. Offsets are computed
    * rather than stored, so a wrong size read from the footer shifts every later region.
    */
   ModelData3(byte[] data) {
      // With these values set, a rejected buffer leaves zero counts, version 12 and null arrays.
      this.formatVersion = 12;
      this.vertexCount = 0;
      this.usedVertexCount = 0;
      this.faceCount = 0;
      this.defaultPriority = 0;
      this.textureCount = 0;
      // Seven streams share one buffer so that several regions can be read in lockstep, one cursor
      // per region, instead of seeking back and forth.
      ByteStream mainStream = new ByteStream(data);
      ByteStream xStream = new ByteStream(data);
      ByteStream yStream = new ByteStream(data);
      ByteStream zStream = new ByteStream(data);
      ByteStream labelStream = new ByteStream(data);
      ByteStream textureStream = new ByteStream(data);
      ByteStream texCoordStream = new ByteStream(data);
      // The first byte must be 1; any other value is printed and the constructor returns with
      // every count at zero.
      int format = mainStream.readUnsignedByte(-438436456);
      if (format != 1) {
         System.out.println("" + format);
      } else {
         // The second header byte is read only to move past it.
         mainStream.readUnsignedByte(-438436456);
         this.formatVersion = mainStream.readUnsignedByte(-438436456);
         // the header sits in the last 26 bytes
         mainStream.position = (data.length - 26) * 188292325;
         // The footer holds the counts first, then the flag bits, then the per-feature bytes, then
         // the region lengths.
         this.vertexCount = mainStream.readShortUnsignedF((short)1633);
         this.faceCount = mainStream.readShortUnsignedF((short)29216);
         this.textureCount = mainStream.readShortUnsignedF((short)13746);
         int flags = mainStream.readUnsignedByte(-438436456);
         // Bits 1, 2 and 4 toggle optional regions, bits 16, 32 and 64 switch labels to the wider
         // encoding, and bit 128 enables the blend block. Bit 8 is not tested.
         boolean hasFaceRenderTypes = (flags & 1) == 1;
         boolean hasMarkers = (flags & 2) == 2;
         boolean hasBones = (flags & 4) == 4;
         boolean hasExtendedVertexLabels = (flags & 16) == 16;
         boolean hasExtendedFaceLabels = (flags & 32) == 32;
         boolean hasExtendedBoneLabels = (flags & 64) == 64;
         boolean hasBlendData = (flags & 128) == 128;
         // 255 means each face stores its own priority; any other value is the priority of every
         // face.
         int priorityFlag = mainStream.readUnsignedByte(-438436456);
         boolean hasFaceAlpha = mainStream.readUnsignedByte(-438436456) == 1;
         boolean hasFaceLabels = mainStream.readUnsignedByte(-438436456) == 1;
         boolean hasFaceTextures = mainStream.readUnsignedByte(-438436456) == 1;
         boolean hasVertexLabels = mainStream.readUnsignedByte(-438436456) == 1;
         // Byte lengths of the regions whose entries have variable width, so their sizes cannot be
         // derived from the counts.
         int xDataLen = mainStream.readShortUnsignedF((short)20981);
         int yDataLen = mainStream.readShortUnsignedF((short)1954);
         int zDataLen = mainStream.readShortUnsignedF((short)8486);
         int faceIndexDataLen = mainStream.readShortUnsignedF((short)19454);
         int texCoordDataLen = mainStream.readShortUnsignedF((short)31588);
         int vertexLabelDataLen = mainStream.readShortUnsignedF((short)15002);
         int faceLabelDataLen = mainStream.readShortUnsignedF((short)14317);
         // Without the wide encoding a label takes one byte per vertex, so the region size is
         // vertexCount, or 0 when labels are absent. This replaces whatever length the footer
         // gave.
         if (!hasExtendedVertexLabels) {
            vertexLabelDataLen = hasVertexLabels ? this.vertexCount : 0;
         }

         if (!hasExtendedFaceLabels) {
            faceLabelDataLen = hasFaceLabels ? this.faceCount : 0;
         }

         // Per-type counts size the texTri regions: 6 bytes per type 0 entry, per-entry regions
         // for types 1 to 3, and 2 extra control bytes for each type 2 entry.
         int simpleTextureCount = 0;
         int complexTextureCount = 0;
         int type2TextureCount = 0;
         if (this.textureCount > 0) {
            this.texTriType = new byte[this.textureCount];
            mainStream.position = 564876975;

            for(int i = 0; i < this.textureCount; ++i) {
               // The layout keeps one type byte per entry right after the 3-byte header. Types
               // outside 0..3 are counted nowhere and get no region space.
               byte type = this.texTriType[i] = mainStream.readByte(-1321538672);
               if (type == 0) {
                  ++simpleTextureCount;
               }

               if (type >= 1 && type <= 3) {
                  ++complexTextureCount;
               }

               if (type == 2) {
                  ++type2TextureCount;
               }
            }
         }

         // Region offsets follow in file order, each one the previous offset plus its size.
         // Example: 2 texTri entries, 10 vertices and 8 faces, with render types and priority byte
         // 255, put vertex flags at 5, render types at 15, face types at 23, priorities at 31 and
         // face labels at 39.
         int cursor = 3 + this.textureCount;
         int vertexFlagsOffset = cursor;
         cursor += this.vertexCount;
         int renderTypeOffset = cursor;
         if (hasFaceRenderTypes) {
            cursor += this.faceCount;
         }

         int faceTypeOffset = cursor;
         cursor += this.faceCount;
         int priorityOffset = cursor;
         if (priorityFlag == 255) {
            cursor += this.faceCount;
         }

         int faceLabelOffset = cursor;
         cursor += faceLabelDataLen;
         int vertexLabelOffset = cursor;
         cursor += vertexLabelDataLen;
         int alphaOffset = cursor;
         if (hasFaceAlpha) {
            cursor += this.faceCount;
         }

         int faceIndexOffset = cursor;
         cursor += faceIndexDataLen;
         int faceTextureOffset = cursor;
         if (hasFaceTextures) {
            // Two bytes per face, both for face textures here and for face groups below.
            cursor += this.faceCount * 2;
         }

         int texCoordOffset = cursor;
         cursor += texCoordDataLen;
         int faceGroupOffset = cursor;
         cursor += this.faceCount * 2;
         int xDataOffset = cursor;
         cursor += xDataLen;
         int yDataOffset = cursor;
         cursor += yDataLen;
         int zDataOffset = cursor;
         cursor += zDataLen;
         int simpleTextureOffset = cursor;
         cursor += simpleTextureCount * 6;
         int complexTextureOffset = cursor;
         cursor += complexTextureCount * 6;
         // The scale entry width follows the reads in decodeTexTrisA: three shorts (6) before
         // version 14, short, medium and short (7) in version 14, and three mediums (9) from 15
         // on.
         int texScaleEntrySize = 6;
         if (this.formatVersion == 14) {
            texScaleEntrySize = 7;
         } else if (this.formatVersion >= 15) {
            texScaleEntrySize = 9;
         }

         int texScaleOffset = cursor;
         cursor += complexTextureCount * texScaleEntrySize;
         int texControlAOffset = cursor;
         cursor += complexTextureCount;
         int texControlBOffset = cursor;
         cursor += complexTextureCount;
         int texControlCOffset = cursor;
         // Each entry of types 1 to 3 has one byte here, and each type 2 entry adds the two
         // parameter bytes that decodeTexTrisA reads from the same stream.
         cursor += complexTextureCount + type2TextureCount * 2;
         // The blend regions default to the end of the buffer. With no blend block, blendCount
         // stays 0 and nothing reads from these offsets.
         int faceBlendOffset = data.length;
         int vertexBlendCountOffset = data.length;
         int blendWeightAOffset = data.length;
         int blendWeightBOffset = data.length;
         // The blend header sits before the footer. Its three shorts give the weight count, a gap
         // after the last texTri region and the face blend region length. Per-vertex weight
         // counts, then the A and B weight shorts, follow the face blend bytes in that order.
         if (hasBlendData) {
            ByteStream extraDataStream = new ByteStream(data);
            extraDataStream.position = (data.length - 26) * 188292325;
            // Steps back from the footer by an amount read from the buffer itself, to reach the
            // blend header.
            extraDataStream.position -= data[extraDataStream.position * 1507541229 - 1] * 188292325;
            this.blendCount = extraDataStream.readShortUnsignedF((short)27155);
            int blendSkip = extraDataStream.readShortUnsignedF((short)15619);
            int faceBlendDataLen = extraDataStream.readShortUnsignedF((short)21691);
            // Example: cursor 200, skip 4, face blend length 30, 10 vertices and 6 weights put the
            // face blend bytes at 204, the per-vertex counts at 234, the A weights at 244 and the
            // B weights at 256.
            faceBlendOffset = cursor + blendSkip;
            vertexBlendCountOffset = faceBlendOffset + faceBlendDataLen;
            blendWeightAOffset = vertexBlendCountOffset + this.vertexCount;
            blendWeightBOffset = blendWeightAOffset + this.blendCount * 2;
         }

         // Core arrays are sized from the footer counts. Optional arrays follow only when their
         // flag is set, so later code tests the flag or null before indexing them.
         this.vertexX = new int[this.vertexCount];
         this.vertexY = new int[this.vertexCount];
         this.vertexZ = new int[this.vertexCount];
         this.faceVertexA = new short[this.faceCount];
         this.faceVertexB = new short[this.faceCount];
         this.faceVertexC = new short[this.faceCount];
         if (hasVertexLabels) {
            this.vertexLabel = new int[this.vertexCount];
         }

         if (hasFaceRenderTypes) {
            this.faceRenderType = new byte[this.faceCount];
         }

         if (priorityFlag == 255) {
            this.facePriority = new byte[this.faceCount];
         } else {
            this.defaultPriority = (byte)priorityFlag;
         }

         if (hasFaceAlpha) {
            this.faceAlpha = new byte[this.faceCount];
         }

         if (hasFaceLabels) {
            this.faceLabel = new int[this.faceCount];
         }

         if (hasFaceTextures) {
            this.faceTexture = new short[this.faceCount];
         }

         // This reads blendCount, which the blend block above sets, so that block must stay before
         // this test.
         if (hasFaceTextures && (this.textureCount > 0 || this.blendCount > 0)) {
            this.faceMaterial = new short[this.faceCount];
         }

         this.faceGroup = new short[this.faceCount];
         // Type-dependent texTri arrays are allocated only when an entry of a matching type
         // exists, and decodeTexTrisA touches them only for those types.
         if (this.textureCount > 0) {
            this.texTriV1 = new short[this.textureCount];
            this.texTriV2 = new short[this.textureCount];
            this.texTriV3 = new short[this.textureCount];
            if (complexTextureCount > 0) {
               this.texTriZ = new int[this.textureCount];
               this.texTriX = new int[this.textureCount];
               this.texTriY = new int[this.textureCount];
               this.texTriControlA = new byte[this.textureCount];
               this.texTriControlB = new byte[this.textureCount];
               this.texTriControlC = new int[this.textureCount];
            }

            if (type2TextureCount > 0) {
               this.texTriParamA = new int[this.textureCount];
               this.texTriParamB = new int[this.textureCount];
            }
         }

         // One pass over the vertices advances four streams in step: the flag bytes and the x, y
         // and z delta regions.
         mainStream.position = vertexFlagsOffset * 188292325;
         xStream.position = xDataOffset * 188292325;
         yStream.position = yDataOffset * 188292325;
         zStream.position = zDataOffset * 188292325;
         labelStream.position = vertexLabelOffset * 188292325;
         int xVal = 0;
         int yVal = 0;
         int zVal = 0;

         for(int v = 0; v < this.vertexCount; ++v) {
            // Bits 1, 2 and 4 say whether x, y and z deltas are present; an absent delta keeps the
            // previous coordinate.
            int deltaFlags = mainStream.readUnsignedByte(-438436456);
            int dx = 0;
            if ((deltaFlags & 1) != 0) {
               dx = xStream.readSmallSignedOffset((byte)-1);
            }

            int dy = 0;
            if ((deltaFlags & 2) != 0) {
               dy = yStream.readSmallSignedOffset((byte)-1);
            }

            int dz = 0;
            if ((deltaFlags & 4) != 0) {
               dz = zStream.readSmallSignedOffset((byte)-1);
            }

            // Coordinates are delta-coded from the previous vertex, starting at 0. Example: deltas
            // (5, 0, 0) then (0, 3, 0) give vertices (5, 0, 0) and (5, 3, 0).
            this.vertexX[v] = xVal + dx;
            this.vertexY[v] = yVal + dy;
            this.vertexZ[v] = zVal + dz;
            xVal = this.vertexX[v];
            yVal = this.vertexY[v];
            zVal = this.vertexZ[v];
            if (hasVertexLabels) {
               if (hasExtendedVertexLabels) {
                  // With flag 16 each label is a variable-width signed value from the region whose
                  // length the footer gave.
                  this.vertexLabel[v] = labelStream.readSmallSignedMinus(1060305381);
               } else {
                  // A one-byte label of 255 becomes -1, the no-label value that the grouping
                  // methods skip.
                  this.vertexLabel[v] = labelStream.readUnsignedByte(-438436456);
                  if (this.vertexLabel[v] == 255) {
                     this.vertexLabel[v] = -1;
                  }
               }
            }
         }

         // Per-vertex weight counts become start offsets through a running sum. Example: counts 2,
         // 0, 3 with 5 weights give offsets 0, 2, 2, and the last vertex owns weights 2 to 4.
         if (this.blendCount > 0) {
            // The vertex streams are reused here, since their vertex regions are finished.
            mainStream.position = vertexBlendCountOffset * 188292325;
            xStream.position = blendWeightAOffset * 188292325;
            yStream.position = blendWeightBOffset * 188292325;
            this.blendOffset = new int[this.vertexCount];
            int offset = 0;

            for(int v = 0; v < this.vertexCount; ++v) {
               this.blendOffset[v] = offset;
               offset += mainStream.readUnsignedByte(-438436456);
            }

            this.blendBytesA = new byte[this.faceCount];
            this.blendBytesB = new byte[this.faceCount];
            this.blendBytesC = new byte[this.faceCount];
            this.blendWeightA = new float[this.blendCount];
            this.blendWeightB = new float[this.blendCount];

            for(int w = 0; w < this.blendCount; ++w) {
               // Weights are signed shorts scaled by 1/4096, so -4096 reads as -1.0.
               this.blendWeightA[w] = (float)xStream.readSignedShortG((byte)-107) / 4096.0F;
               this.blendWeightB[w] = (float)yStream.readSignedShortG((byte)-48) / 4096.0F;
            }
         }

         // Second pass, per face: group, render type, priority, alpha, label, texture and
         // material, each from its own region.
         mainStream.position = faceGroupOffset * 188292325;
         xStream.position = renderTypeOffset * 188292325;
         yStream.position = priorityOffset * 188292325;
         zStream.position = alphaOffset * 188292325;
         labelStream.position = faceLabelOffset * 188292325;
         textureStream.position = faceTextureOffset * 188292325;
         texCoordStream.position = texCoordOffset * 188292325;

         for(int f = 0; f < this.faceCount; ++f) {
            // Group values take two bytes per face, matching the faceCount * 2 region.
            this.faceGroup[f] = (short)mainStream.readShortUnsignedF((short)31465);
            if (hasFaceRenderTypes) {
               this.faceRenderType[f] = xStream.readByte(-1321538672);
            }

            if (priorityFlag == 255) {
               this.facePriority[f] = yStream.readByte(-1321538672);
            }

            if (hasFaceAlpha) {
               this.faceAlpha[f] = zStream.readByte(-1321538672);
            }

            if (hasFaceLabels) {
               if (hasExtendedFaceLabels) {
                  this.faceLabel[f] = labelStream.readSmallSignedMinus(1060305381);
               } else {
                  this.faceLabel[f] = labelStream.readUnsignedByte(-438436456);
                  if (this.faceLabel[f] == 255) {
                     this.faceLabel[f] = -1;
                  }
               }
            }

            if (hasFaceTextures) {
               // Textures are stored plus one, so a stored 0 becomes -1 for an untextured face.
               this.faceTexture[f] = (short)(textureStream.readShortUnsignedF((short)21047) - 1);
            }

            // Material values are stored only for textured faces, so the texCoord stream advances
            // only on those. An untextured face gets -1 without a read.
            if (this.faceMaterial != null) {
               if (this.faceTexture[f] != -1) {
                  // From version 16 a wider variable-width value is read, while earlier versions
                  // store one byte. Both subtract 1, so a stored 0 becomes -1.
                  if (this.formatVersion >= 16) {
                     this.faceMaterial[f] = (short)(texCoordStream.readSmallSignedBias(-1358620536) - 1);
                  } else {
                     this.faceMaterial[f] = (short)(texCoordStream.readUnsignedByte(-438436456) - 1);
                  }
               } else {
                  this.faceMaterial[f] = -1;
               }
            }
         }

         // Starting at -1 makes decodeFaceIndices end at 0 for a mesh with no faces, because it
         // adds 1 after finding the highest index.
         this.usedVertexCount = -1;
         // Face indices come from the delta region, per-face tags from the face type region, and
         // per-face blend bytes from the blend region.
         mainStream.position = faceIndexOffset * 188292325;
         xStream.position = faceTypeOffset * 188292325;
         yStream.position = faceBlendOffset * 188292325;
         this.decodeFaceIndices(mainStream, xStream, yStream);
         // Six streams, one per texTri region, are positioned for decodeTexTrisA.
         mainStream.position = simpleTextureOffset * 188292325;
         xStream.position = complexTextureOffset * 188292325;
         yStream.position = texScaleOffset * 188292325;
         zStream.position = texControlAOffset * 188292325;
         labelStream.position = texControlBOffset * 188292325;
         textureStream.position = texControlCOffset * 188292325;
         this.decodeTexTrisA(mainStream, xStream, yStream, zStream, labelStream, textureStream);
         // The marker and bone blocks follow the last texTri region, at the final cursor.
         mainStream.position = cursor * 188292325;
         // Marker records read faceVertexA, B and C, which decodeFaceIndices has filled by now,
         // and facePriority when per-face priorities exist.
         if (hasMarkers) {
            int textureMarkerCount = mainStream.readUnsignedByte(-438436456);
            if (textureMarkerCount > 0) {
               this.textures = new ConfigSetB[textureMarkerCount];

               for(int i = 0; i < textureMarkerCount; ++i) {
                  // The face value indexes the face arrays directly, so it must be below
                  // faceCount.
                  int id = mainStream.readShortUnsignedF((short)2815);
                  int face = mainStream.readShortUnsignedF((short)13433);
                  byte priority;
                  if (priorityFlag == 255) {
                     priority = this.facePriority[face];
                  } else {
                     priority = (byte)priorityFlag;
                  }

                  // Priority comes from the face's own entry when per-face priorities exist,
                  // otherwise from the footer byte.
                  this.textures[i] = new ConfigSetB(id, face, this.faceVertexA[face], this.faceVertexB[face], this.faceVertexC[face], priority);
               }
            }

            // The second list is read only under the marker flag, right after the first, and is
            // read even when the first is empty.
            int cpCount = mainStream.readUnsignedByte(-438436456);
            if (cpCount > 0) {
               this.cpMarkers = new LinkableNode[cpCount];

               for(int i = 0; i < cpCount; ++i) {
                  int first = mainStream.readShortUnsignedF((short)6088);
                  int second = mainStream.readShortUnsignedF((short)4260);
                  this.cpMarkers[i] = new LinkableNode(first, second);
               }
            }
         }

         // Bone records follow the marker block. A label uses the wide encoding when flag 64 is
         // set; otherwise a byte of 255 becomes -1.
         if (hasBones) {
            int boneCount = mainStream.readUnsignedByte(-438436456);
            if (boneCount > 0) {
               this.bones = new RectBounds[boneCount];

               for(int i = 0; i < boneCount; ++i) {
                  int first = mainStream.readShortUnsignedF((short)3418);
                  int second = mainStream.readShortUnsignedF((short)4858);
                  int label;
                  if (hasExtendedBoneLabels) {
                     label = mainStream.readSmallSignedMinus(1060305381);
                  } else {
                     label = mainStream.readUnsignedByte(-438436456);
                     if (label == 255) {
                        label = -1;
                     }
                  }

                  byte value = mainStream.readByte(-1321538672);
                  this.bones[i] = new RectBounds(first, second, label, value);
               }
            }
         }

      }
   }

   /**
    * Allocates arrays for a mesh to be filled by findOrAddVertex, addFace and the addTexture
    * methods; the arguments set capacities while the counts stay 0. vertexFlags, the blend arrays
    * and the marker arrays stay null, and the texTri arrays exist only for a positive textureCount
    * argument, which the addTexture methods need.
    */
   public ModelData3(int vertexCount, int faceCount, int textureCount) {
      this.formatVersion = 12;
      this.vertexCount = 0;
      this.usedVertexCount = 0;
      this.faceCount = 0;
      this.defaultPriority = 0;
      this.textureCount = 0;
      // Every per-face optional array is allocated, so addFace can write each one without a null
      // check.
      this.vertexX = new int[vertexCount];
      this.vertexY = new int[vertexCount];
      this.vertexZ = new int[vertexCount];
      this.vertexLabel = new int[vertexCount];
      this.faceVertexA = new short[faceCount];
      this.faceVertexB = new short[faceCount];
      this.faceVertexC = new short[faceCount];
      this.faceRenderType = new byte[faceCount];
      this.facePriority = new byte[faceCount];
      this.faceAlpha = new byte[faceCount];
      this.faceMaterial = new short[faceCount];
      this.faceGroup = new short[faceCount];
      this.faceTexture = new short[faceCount];
      this.faceLabel = new int[faceCount];
      if (textureCount > 0) {
         this.texTriType = new byte[textureCount];
         this.texTriV1 = new short[textureCount];
         this.texTriV2 = new short[textureCount];
         this.texTriV3 = new short[textureCount];
         this.texTriZ = new int[textureCount];
         this.texTriX = new int[textureCount];
         this.texTriY = new int[textureCount];
         this.texTriControlA = new byte[textureCount];
         this.texTriControlB = new byte[textureCount];
         this.texTriControlC = new int[textureCount];
         this.texTriParamA = new int[textureCount];
         this.texTriParamB = new int[textureCount];
      }

   }

   /**
    * Builds one mesh from the first count entries of models, skipping nulls. A first pass sums
    * sizes and decides which optional arrays the result needs. A second pass copies vertices,
    * sharing exact-position duplicates, and copies faces, bones, blend weights and markers. A
    * third pass copies materials and texTri entries. The short model bit is 0 for model index 16
    * and above.
    */
   public ModelData3(ModelData3[] models, int count) {
      this.formatVersion = 12;
      this.vertexCount = 0;
      this.usedVertexCount = 0;
      this.faceCount = 0;
      this.defaultPriority = 0;
      this.textureCount = 0;
      this.vertexCount = 0;
      this.faceCount = 0;
      this.textureCount = 0;
      this.blendCount = 0;
      // Totals for the marker, cp and bone arrays; the has* ints act as booleans ORed over all
      // sources.
      int textureTotal = 0;
      int cpTotal = 0;
      int boneTotal = 0;
      int hasRenderType = 0;
      int hasPriority = 0;
      int hasAlpha = 0;
      int hasMaterial = 0;
      int hasFaceTexture = 0;
      int hasFaceLabel = 0;
      // -1 means no shared priority has been seen yet.
      this.defaultPriority = -1;

      for(int modelIndex = 0; modelIndex < count; ++modelIndex) {
         ModelData3 model = models[modelIndex];
         if (model != null) {
            this.vertexCount += model.vertexCount;
            this.faceCount += model.faceCount;
            this.textureCount += model.textureCount;
            this.blendCount += model.blendCount;
            if (model.textures != null) {
               textureTotal += model.textures.length;
            }

            if (model.cpMarkers != null) {
               cpTotal += model.cpMarkers.length;
            }

            if (model.bones != null) {
               boneTotal += model.bones.length;
            }

            // Any optional array that one source has is kept for the whole result.
            hasRenderType |= model.faceRenderType != null ? 1 : 0;
            // Per-face priorities are needed when any source has them or when sources disagree on
            // their shared priority. Example: sources with defaults 0 and 3 force a per-face array
            // filled with 0s, then 3s.
            if (model.facePriority != null) {
               hasPriority = 1;
            } else {
               if (this.defaultPriority == -1) {
                  this.defaultPriority = model.defaultPriority;
               }

               if (this.defaultPriority != model.defaultPriority) {
                  hasPriority = 1;
               }
            }

            hasAlpha |= model.faceAlpha != null ? 1 : 0;
            hasMaterial |= model.faceMaterial != null ? 1 : 0;
            hasFaceTexture |= model.faceTexture != null ? 1 : 0;
            hasFaceLabel |= model.faceLabel != null ? 1 : 0;
         }
      }

      // Arrays are sized to the summed counts, an upper bound, since sharing can only shrink the
      // vertex total.
      this.vertexX = new int[this.vertexCount];
      this.vertexY = new int[this.vertexCount];
      this.vertexZ = new int[this.vertexCount];
      this.vertexLabel = new int[this.vertexCount];
      // Allocated here so the mergeVertex methods can OR model bits into it.
      this.vertexFlags = new short[this.vertexCount];
      this.faceVertexA = new short[this.faceCount];
      this.faceVertexB = new short[this.faceCount];
      this.faceVertexC = new short[this.faceCount];
      if (hasRenderType != 0) {
         this.faceRenderType = new byte[this.faceCount];
      }

      if (hasPriority != 0) {
         this.facePriority = new byte[this.faceCount];
      }

      if (hasAlpha != 0) {
         this.faceAlpha = new byte[this.faceCount];
      }

      if (hasMaterial != 0) {
         this.faceMaterial = new short[this.faceCount];
      }

      this.faceGroup = new short[this.faceCount];
      if (hasFaceTexture != 0) {
         this.faceTexture = new short[this.faceCount];
      }

      if (hasFaceLabel != 0) {
         this.faceLabel = new int[this.faceCount];
      }

      this.faceFlags = new short[this.faceCount];
      // texTri arrays of every type are allocated for any positive total, so copying never meets a
      // null target.
      if (this.textureCount > 0) {
         this.texTriType = new byte[this.textureCount];
         this.texTriV1 = new short[this.textureCount];
         this.texTriV2 = new short[this.textureCount];
         this.texTriV3 = new short[this.textureCount];
         this.texTriZ = new int[this.textureCount];
         this.texTriX = new int[this.textureCount];
         this.texTriY = new int[this.textureCount];
         this.texTriControlA = new byte[this.textureCount];
         this.texTriControlB = new byte[this.textureCount];
         this.texTriControlC = new int[this.textureCount];
         this.texTriParamA = new int[this.textureCount];
         this.texTriParamB = new int[this.textureCount];
      }

      // Marker and bone arrays are sized to their totals and filled by cursors in the second pass.
      if (boneTotal > 0) {
         this.bones = new RectBounds[boneTotal];
      }

      if (textureTotal > 0) {
         this.textures = new ConfigSetB[textureTotal];
      }

      if (cpTotal > 0) {
         this.cpMarkers = new LinkableNode[cpTotal];
      }

      if (this.blendCount > 0) {
         this.blendWeightA = new float[this.blendCount];
         this.blendWeightB = new float[this.blendCount];
         this.blendOffset = new int[this.vertexCount];
         this.blendBytesA = new byte[this.faceCount];
         this.blendBytesB = new byte[this.faceCount];
         this.blendBytesC = new byte[this.faceCount];
      }

      // Scratch arrays: vertexIndices maps a source vertex index to its merged index and is reused
      // per source, sized by the total so any source fits. blendOffsets holds each source vertex's
      // first slot within its merged vertex, and vertexBlendCounts counts weights per merged
      // vertex.
      int[] vertexBlendCounts = new int[this.vertexCount];
      int[] blendIndices = new int[this.blendCount];
      int[] vertexIndices = new int[this.vertexCount];
      int[] blendOffsets = new int[this.vertexCount];
      int[] faceVertexIndices = new int[3];
      // The counts go back to 0 so they can act as write cursors in the second pass.
      this.vertexCount = 0;
      this.faceCount = 0;
      this.textureCount = 0;
      this.blendCount = 0;
      int textureCursor = 0;
      int cpCursor = 0;
      int boneCursor = 0;

      for(int modelIndex = 0; modelIndex < count; ++modelIndex) {
         // each source model is marked by its own bit
         short modelFlag = (short)(1 << modelIndex);
         ModelData3 model = models[modelIndex];
         // Index of this source's first merged face, used to rebase marker face values.
         int faceBase = this.faceCount;
         if (model != null) {
            if (model.bones != null) {
               for(int b = 0; b < model.bones.length; ++b) {
                  RectBounds bone = model.bones[b];
                  // Each bone copy adds the number of faces merged so far to a value taken from
                  // the bone.
                  this.bones[boneCursor++] = bone.copyWithSize(bone.top * 449238897 + this.faceCount, 901393695);
               }
            }

            // Vertices are reached through face corners, so a vertex that no face references is
            // not copied here.
            for(int f = 0; f < model.faceCount; ++f) {
               faceVertexIndices[0] = model.faceVertexA[f];
               faceVertexIndices[1] = model.faceVertexB[f];
               faceVertexIndices[2] = model.faceVertexC[f];

               // Each corner is resolved on its own, so a vertex used by several faces is searched
               // for once per corner.
               for(int corner = 0; corner < 3; ++corner) {
                  int vi = faceVertexIndices[corner];
                  int vx = model.vertexX[vi];
                  int vy = model.vertexY[vi];
                  int vz = model.vertexZ[vi];

                  int match;
                  // A linear search for an identical position. On a hit the vertex is shared and
                  // gains this model's bit. The cost grows with the merged vertex count times the
                  // number of corners.
                  for(match = 0; match < this.vertexCount; ++match) {
                     if (vx == this.vertexX[match] && vy == this.vertexY[match] && vz == this.vertexZ[match]) {
                        this.vertexFlags[match] |= modelFlag;
                        vertexIndices[vi] = match;
                        break;
                     }
                  }

                  if (model.blendCount > 0) {
                     // The weights of source vertex vi span from its offset to the next vertex's
                     // offset, or to blendCount for the last vertex. Example: offsets 0, 2, 2 and
                     // blendCount 5 give 2, 0 and 3 weights.
                     int weightCount = (vi < model.vertexCount - 1 ? model.blendOffset[vi + 1] : model.blendCount) - model.blendOffset[vi];

                     for(int w = 0; w < weightCount; ++w) {
                        this.blendWeightA[this.blendCount] = model.blendWeightA[model.blendOffset[vi] + w];
                        this.blendWeightB[this.blendCount] = model.blendWeightB[model.blendOffset[vi] + w];
                        // The key packs the merged vertex into the high 16 bits and its slot into
                        // the low bits. On a miss, match equals vertexCount here, which is the
                        // index the new vertex gets just below, so the key is already correct.
                        blendIndices[this.blendCount] = match << 16 | vertexBlendCounts[match] + w;
                        ++this.blendCount;
                     }

                     // Records where this source vertex's weights start among its merged vertex's
                     // slots, so the face blend bytes can be rebased.
                     blendOffsets[vi] = vertexBlendCounts[match];
                     vertexBlendCounts[match] += weightCount;
                  }

                  // No match was found, so the vertex is appended with this model's bit and its
                  // label, or -1 when the source has no labels.
                  if (match >= this.vertexCount) {
                     this.vertexX[this.vertexCount] = vx;
                     this.vertexY[this.vertexCount] = vy;
                     this.vertexZ[this.vertexCount] = vz;
                     this.vertexFlags[this.vertexCount] = modelFlag;
                     this.vertexLabel[this.vertexCount] = model.vertexLabel != null ? model.vertexLabel[vi] : -1;
                     vertexIndices[vi] = this.vertexCount;
                     ++this.vertexCount;
                  }
               }
            }

            for(int f = 0; f < model.faceCount; ++f) {
               // Render type and alpha are copied only when the source has them, otherwise the
               // entry keeps its 0 default. Priority, texture and label fall back to the source's
               // default priority or to -1.
               if (hasRenderType != 0 && model.faceRenderType != null) {
                  this.faceRenderType[this.faceCount] = model.faceRenderType[f];
               }

               if (hasPriority != 0) {
                  if (model.facePriority != null) {
                     this.facePriority[this.faceCount] = model.facePriority[f];
                  } else {
                     this.facePriority[this.faceCount] = model.defaultPriority;
                  }
               }

               if (hasAlpha != 0 && model.faceAlpha != null) {
                  this.faceAlpha[this.faceCount] = model.faceAlpha[f];
               }

               if (hasFaceTexture != 0) {
                  if (model.faceTexture != null) {
                     this.faceTexture[this.faceCount] = model.faceTexture[f];
                  } else {
                     this.faceTexture[this.faceCount] = -1;
                  }
               }

               if (hasFaceLabel != 0) {
                  if (model.faceLabel != null) {
                     this.faceLabel[this.faceCount] = model.faceLabel[f];
                  } else {
                     this.faceLabel[this.faceCount] = -1;
                  }
               }

               if (model.blendCount > 0) {
                  // Face blend bytes are shifted by the slot base of the corner's source vertex,
                  // then cast back to byte.
                  this.blendBytesA[this.faceCount] = (byte)(model.blendBytesA[f] + blendOffsets[model.faceVertexA[f]]);
                  this.blendBytesB[this.faceCount] = (byte)(model.blendBytesB[f] + blendOffsets[model.faceVertexB[f]]);
                  this.blendBytesC[this.faceCount] = (byte)(model.blendBytesC[f] + blendOffsets[model.faceVertexC[f]]);
               }

               // Corner indices go through vertexIndices, which the corner loop above filled for
               // every vertex that this model's faces use.
               this.faceVertexA[this.faceCount] = (short)vertexIndices[model.faceVertexA[f]];
               this.faceVertexB[this.faceCount] = (short)vertexIndices[model.faceVertexB[f]];
               this.faceVertexC[this.faceCount] = (short)vertexIndices[model.faceVertexC[f]];
               this.faceFlags[this.faceCount] = modelFlag;
               this.faceGroup[this.faceCount] = model.faceGroup[f];
               ++this.faceCount;
            }

            if (model.textures != null) {
               for(int t = 0; t < model.textures.length; ++t) {
                  // Marker vertices go through the same source-to-merged map as the faces.
                  int a = vertexIndices[model.textures[t].vertexA * -2030659005];
                  int b = vertexIndices[model.textures[t].vertexB * 184137647];
                  int c = vertexIndices[model.textures[t].vertexC * 474040969];
                  // The marker is rebuilt with the mapped vertices and with faceBase added to its
                  // face value.
                  this.textures[textureCursor] = model.textures[t].remap(model.textures[t].faceIndex * 1073558375 + faceBase, a, b, c, 1740244048);
                  ++textureCursor;
               }
            }

            if (model.cpMarkers != null) {
               for(int m = 0; m < model.cpMarkers.length; ++m) {
                  // cp markers likewise map their vertex through vertexIndices.
                  int v = vertexIndices[model.cpMarkers[m].level * -1934307003];
                  this.cpMarkers[cpCursor] = model.cpMarkers[m].copyAt(v, -1339253397);
                  ++cpCursor;
               }
            }
         }
      }

      // Set before the texTri pass, so vertices that mergeVertex appends there lie past
      // usedVertexCount.
      this.usedVertexCount = this.vertexCount;
      // Weight pairs go to SlotTable.sortFloatPairs together with their packed keys, whose high
      // bits hold the merged vertex. blendOffset is then rebuilt as a running sum of the
      // per-vertex counts.
      if (this.blendCount > 0) {
         SlotTable.sortFloatPairs(blendIndices, this.blendWeightA, this.blendWeightB, (byte)-41);
         int vertexOffset = 0;

         for(int v = 0; v < this.vertexCount; ++v) {
            this.blendOffset[v] = vertexOffset;
            vertexOffset += vertexBlendCounts[v];
         }
      }

      // Third pass: faceCursor walks the faces in the same model order as the second pass.
      int faceCursor = 0;

      for(int modelIndex = 0; modelIndex < count; ++modelIndex) {
         // Recomputed so that mergeVertex marks texTri vertices with the same bit as the model's
         // faces.
         short modelFlag = (short)(1 << modelIndex);
         ModelData3 model = models[modelIndex];
         if (model != null) {
            if (hasMaterial != 0) {
               for(int f = 0; f < model.faceCount; ++f) {
                  // Sources without materials contribute -1 for each face.
                  this.faceMaterial[faceCursor] = model.faceMaterial != null ? model.faceMaterial[f] : -1;
                  // Materials from 0 to 32765 are shifted by the number of texTri entries already
                  // merged from earlier sources; -1 and values from 32766 up are kept. Example: a
                  // second model's material 1, after 3 entries from the first model, becomes 4.
                  if (this.faceMaterial[faceCursor] > -1 && this.faceMaterial[faceCursor] < 32766) {
                     this.faceMaterial[faceCursor] = (short)(this.faceMaterial[faceCursor] + this.textureCount);
                  }

                  ++faceCursor;
               }
            }

            for(int t = 0; t < model.textureCount; ++t) {
               byte triType = this.texTriType[this.textureCount] = model.texTriType[t];
               // Type 0 vertices are mapped through mergeVertex, which can append a vertex that no
               // face used. Types 1 to 3 copy their vertex indices and values unchanged.
               if (triType == 0) {
                  this.texTriV1[this.textureCount] = (short)this.mergeVertex(model, model.texTriV1[t], modelFlag);
                  this.texTriV2[this.textureCount] = (short)this.mergeVertex(model, model.texTriV2[t], modelFlag);
                  this.texTriV3[this.textureCount] = (short)this.mergeVertex(model, model.texTriV3[t], modelFlag);
               } else if (triType >= 1 && triType <= 3) {
                  this.texTriV1[this.textureCount] = model.texTriV1[t];
                  this.texTriV2[this.textureCount] = model.texTriV2[t];
                  this.texTriV3[this.textureCount] = model.texTriV3[t];
                  this.texTriZ[this.textureCount] = model.texTriZ[t];
                  this.texTriX[this.textureCount] = model.texTriX[t];
                  this.texTriY[this.textureCount] = model.texTriY[t];
                  this.texTriControlA[this.textureCount] = model.texTriControlA[t];
                  this.texTriControlB[this.textureCount] = model.texTriControlB[t];
                  this.texTriControlC[this.textureCount] = model.texTriControlC[t];
               }

               // Type 2 adds its parameter pair. Writes go to textureCount, which counts merged
               // entries across all sources.
               if (triType == 2) {
                  this.texTriParamA[this.textureCount] = model.texTriParamA[t];
                  this.texTriParamB[this.textureCount] = model.texTriParamB[t];
               }

               ++this.textureCount;
            }
         }
      }

   }

   /**
    * Returns the index in this mesh of a vertex at the same position as other's vertexIndex, ORing
    * slotFlag into its vertexFlags. If none exists it appends one with slotFlag and other's label,
    * or -1 when other has no labels. It needs vertexFlags, vertexLabel and spare capacity, and
    * never changes usedVertexCount.
    */
   final int mergeVertex(ModelData3 other, int vertexIndex, short slotFlag) {
      int vx = other.vertexX[vertexIndex];
      int vy = other.vertexY[vertexIndex];
      int vz = other.vertexZ[vertexIndex];

      for(int i = 0; i < this.vertexCount; ++i) {
         if (vx == this.vertexX[i] && vy == this.vertexY[i] && vz == this.vertexZ[i]) {
            this.vertexFlags[i] = (short)(this.vertexFlags[i] | slotFlag);
            return i;
         }
      }

      this.vertexX[this.vertexCount] = vx;
      this.vertexY[this.vertexCount] = vy;
      this.vertexZ[this.vertexCount] = vz;
      this.vertexFlags[this.vertexCount] = slotFlag;
      this.vertexLabel[this.vertexCount] = other.vertexLabel != null ? other.vertexLabel[vertexIndex] : -1;
      // The post-increment returns the new vertex's index and grows the count.
      return this.vertexCount++;
   }

   /**
    * Decodes faceCount faces from one tag per face and a stream of signed deltas, recording the
    * highest vertex index in usedVertexCount. The low three tag bits choose how a face reuses the
    * previous face's corners, and each new index is a delta from the last new index. Tag bit 8
    * adds three blend bytes when blendCount is positive. usedVertexCount must enter at -1 so that
    * it ends as the highest index plus one.
    */
   void decodeFaceIndices(ByteStream main, ByteStream indexStream, ByteStream extraStream) {
      short a = 0;
      short b = 0;
      short c = 0;
      short last = 0;

      for(int i = 0; i < this.faceCount; ++i) {
         int tag = indexStream.readUnsignedByte(-438436456);
         // A tag whose low bits match none of the types below leaves the face at 0, 0, 0 and keeps
         // a, b and c unchanged.
         int type = tag & 7;
         // Type 1 reads three chained deltas. Example: with last 10, deltas 2, 1 and 1 give face
         // (12, 13, 14), and last becomes 14.
         if (type == 1) {
            a = (short)(main.readSmallSignedOffset((byte)-1) + last);
            b = (short)(main.readSmallSignedOffset((byte)-1) + a);
            c = (short)(main.readSmallSignedOffset((byte)-1) + b);
            last = c;
            this.faceVertexA[i] = a;
            this.faceVertexB[i] = b;
            this.faceVertexC[i] = c;
            if (a > this.usedVertexCount) {
               this.usedVertexCount = a;
            }

            if (b > this.usedVertexCount) {
               this.usedVertexCount = b;
            }

            if (c > this.usedVertexCount) {
               this.usedVertexCount = c;
            }
         }

         // Type 2 keeps a, moves c into b and reads a new c. Continuing the example, a delta of 1
         // gives (12, 14, 15).
         if (type == 2) {
            b = c;
            c = (short)(main.readSmallSignedOffset((byte)-1) + last);
            last = c;
            this.faceVertexA[i] = a;
            this.faceVertexB[i] = b;
            this.faceVertexC[i] = c;
            if (c > this.usedVertexCount) {
               this.usedVertexCount = c;
            }
         }

         // Type 3 moves c into a, keeps b and reads a new c.
         if (type == 3) {
            a = c;
            c = (short)(main.readSmallSignedOffset((byte)-1) + last);
            last = c;
            this.faceVertexA[i] = a;
            this.faceVertexB[i] = b;
            this.faceVertexC[i] = c;
            if (c > this.usedVertexCount) {
               this.usedVertexCount = c;
            }
         }

         // Type 4 swaps a and b, then reads a new c.
         if (type == 4) {
            short tmp = a;
            a = b;
            b = tmp;
            c = (short)(main.readSmallSignedOffset((byte)-1) + last);
            last = c;
            this.faceVertexA[i] = a;
            this.faceVertexB[i] = b;
            this.faceVertexC[i] = c;
            if (c > this.usedVertexCount) {
               this.usedVertexCount = c;
            }
         }

         // Blend bytes exist only for faces whose tag has bit 8, and are read only when blendCount
         // is positive.
         if (this.blendCount > 0 && (tag & 8) != 0) {
            this.blendBytesA[i] = (byte)extraStream.readUnsignedByte(-438436456);
            this.blendBytesB[i] = (byte)extraStream.readUnsignedByte(-438436456);
            this.blendBytesC[i] = (byte)extraStream.readUnsignedByte(-438436456);
         }
      }

      // Turns the highest index into a count. Example: a highest index of 15 gives 16.
      ++this.usedVertexCount;
   }

   /**
    * Reads each texTri entry from the streams for its type. Type 0 uses its own vertex stream.
    * Types 1 to 3 share one vertex stream, a scale stream and three control streams, and type 2
    * also reads two parameter bytes from the third control stream. A stream advances only for
    * matching types, so each region holds just its types' entries in order.
    */
   void decodeTexTrisA(ByteStream type0Stream, ByteStream vertexStream, ByteStream scaleStream, ByteStream controlAStream, ByteStream controlBStream, ByteStream controlCStream) {
      for(int i = 0; i < this.textureCount; ++i) {
         // Masking with 255 reads the stored type byte as a value from 0 to 255.
         int type = this.texTriType[i] & 255;
         if (type == 0) {
            this.texTriV1[i] = (short)type0Stream.readShortUnsignedF((short)28727);
            this.texTriV2[i] = (short)type0Stream.readShortUnsignedF((short)26954);
            this.texTriV3[i] = (short)type0Stream.readShortUnsignedF((short)25022);
         }

         if (type == 1) {
            this.texTriV1[i] = (short)vertexStream.readShortUnsignedF((short)32248);
            this.texTriV2[i] = (short)vertexStream.readShortUnsignedF((short)26491);
            this.texTriV3[i] = (short)vertexStream.readShortUnsignedF((short)16613);
            // Before version 15 the entry is a short, then a short before version 14 or a medium
            // in version 14, then a short; from version 15 all three are mediums. These widths
            // must match texScaleEntrySize in the decoding constructor.
            if (this.formatVersion < 15) {
               this.texTriZ[i] = scaleStream.readShortUnsignedF((short)14928);
               if (this.formatVersion < 14) {
                  this.texTriX[i] = scaleStream.readShortUnsignedF((short)4595);
               } else {
                  this.texTriX[i] = scaleStream.readMediumLE((byte)-42);
               }

               this.texTriY[i] = scaleStream.readShortUnsignedF((short)7904);
            } else {
               this.texTriZ[i] = scaleStream.readMediumLE((byte)-20);
               this.texTriX[i] = scaleStream.readMediumLE((byte)-66);
               this.texTriY[i] = scaleStream.readMediumLE((byte)-92);
            }

            this.texTriControlA[i] = controlAStream.readByte(-1321538672);
            this.texTriControlB[i] = controlBStream.readByte(-1321538672);
            this.texTriControlC[i] = controlCStream.readByte(-1321538672);
         }

         if (type == 2) {
            this.texTriV1[i] = (short)vertexStream.readShortUnsignedF((short)11353);
            this.texTriV2[i] = (short)vertexStream.readShortUnsignedF((short)14799);
            this.texTriV3[i] = (short)vertexStream.readShortUnsignedF((short)13727);
            if (this.formatVersion < 15) {
               this.texTriZ[i] = scaleStream.readShortUnsignedF((short)30449);
               if (this.formatVersion < 14) {
                  this.texTriX[i] = scaleStream.readShortUnsignedF((short)29405);
               } else {
                  this.texTriX[i] = scaleStream.readMediumLE((byte)-53);
               }

               this.texTriY[i] = scaleStream.readShortUnsignedF((short)32368);
            } else {
               this.texTriZ[i] = scaleStream.readMediumLE((byte)-80);
               this.texTriX[i] = scaleStream.readMediumLE((byte)-20);
               this.texTriY[i] = scaleStream.readMediumLE((byte)80);
            }

            this.texTriControlA[i] = controlAStream.readByte(-1321538672);
            this.texTriControlB[i] = controlBStream.readByte(-1321538672);
            this.texTriControlC[i] = controlCStream.readByte(-1321538672);
            // The parameter pair follows the control byte in the same stream, which is why the
            // third control region reserves two extra bytes per type 2 entry.
            this.texTriParamA[i] = controlCStream.readByte(-1321538672);
            this.texTriParamB[i] = controlCStream.readByte(-1321538672);
         }

         if (type == 3) {
            this.texTriV1[i] = (short)vertexStream.readShortUnsignedF((short)19391);
            this.texTriV2[i] = (short)vertexStream.readShortUnsignedF((short)32441);
            this.texTriV3[i] = (short)vertexStream.readShortUnsignedF((short)12506);
            if (this.formatVersion < 15) {
               this.texTriZ[i] = scaleStream.readShortUnsignedF((short)29079);
               if (this.formatVersion < 14) {
                  this.texTriX[i] = scaleStream.readShortUnsignedF((short)31506);
               } else {
                  this.texTriX[i] = scaleStream.readMediumLE((byte)-104);
               }

               this.texTriY[i] = scaleStream.readShortUnsignedF((short)27812);
            } else {
               this.texTriZ[i] = scaleStream.readMediumLE((byte)-30);
               this.texTriX[i] = scaleStream.readMediumLE((byte)1);
               this.texTriY[i] = scaleStream.readMediumLE((byte)-103);
            }

            this.texTriControlA[i] = controlAStream.readByte(-1321538672);
            this.texTriControlB[i] = controlBStream.readByte(-1321538672);
            this.texTriControlC[i] = controlCStream.readByte(-1321538672);
         }
      }

   }

   /**
    * Writes one face at index faceCount into every per-face optional array and returns its index.
    * It needs spare capacity in all of those arrays, as the sized constructor provides. The
    * material byte is sign-extended, so byte -1 stays -1.
    */
   public int addFace(int a, int b, int c, byte renderType, byte material, short group, byte alpha, short texture) {
      this.faceVertexA[this.faceCount] = (short)a;
      this.faceVertexB[this.faceCount] = (short)b;
      this.faceVertexC[this.faceCount] = (short)c;
      this.faceRenderType[this.faceCount] = renderType;
      this.faceMaterial[this.faceCount] = (short)material;
      this.faceGroup[this.faceCount] = group;
      this.faceAlpha[this.faceCount] = alpha;
      this.faceTexture[this.faceCount] = texture;
      return this.faceCount++;
   }

   /**
    * Rewrites every face whose group equals oldGroup; it changes nothing when no face matches.
    */
   public void replaceFaceGroup(short oldGroup, short newGroup) {
      for(int i = 0; i < this.faceCount; ++i) {
         if (this.faceGroup[i] == oldGroup) {
            this.faceGroup[i] = newGroup;
         }
      }

   }

   /**
    * Appends a type 0 entry with its three vertices and returns its index cast to a byte, so
    * indices 128 to 254 come back negative and need masking with 255. It throws
    * IllegalStateException once 255 entries exist, and needs texTri arrays with spare room.
    */
   public byte addTexture(short v1, short v2, short v3) {
      if (this.textureCount >= 255) {
         throw new IllegalStateException();
      } else {
         this.texTriType[this.textureCount] = 0;
         this.texTriV1[this.textureCount] = v1;
         this.texTriV2[this.textureCount] = v2;
         this.texTriV3[this.textureCount] = v3;
         return (byte)(this.textureCount++);
      }
   }

   /**
    * Buckets face indices by faceLabel in two passes, count then fill, skipping -1. The result has
    * one array per label from 0 to the highest seen, each in face order, and needs faceLabel
    * non-null with labels below 256. Example: labels 2, -1, 0, 2 give [[2], [], [0, 3]]; with no
    * labelled faces the result is one empty bucket.
    */
   public int[][] groupFacesByLabel() {
      int[] labelCounts = new int[256];
      int maxLength = 0;

      int i;
      int entryLength;
      for(i = 0; i < this.faceCount; ++i) {
         entryLength = this.faceLabel[i];
         if (entryLength >= 0) {
            ++labelCounts[entryLength];
            if (entryLength > maxLength) {
               maxLength = entryLength;
            }
         }
      }

      int[][] labelFaces = new int[maxLength + 1][];

      // Each count goes back to 0 after its bucket is sized, so it becomes that bucket's fill
      // cursor.
      for(i = 0; i <= maxLength; ++i) {
         labelFaces[i] = new int[labelCounts[i]];
         labelCounts[i] = 0;
      }

      for(i = 0; i < this.faceCount; ++i) {
         entryLength = this.faceLabel[i];
         if (entryLength >= 0) {
            labelFaces[entryLength][labelCounts[entryLength]++] = i;
         }
      }

      return labelFaces;
   }

   /**
    * Reads texTri entries exactly as decodeTexTrisA does, with the same stream roles, type rules
    * and version-dependent scale widths.
    */
   void decodeTexTrisB(ByteStream type0Stream, ByteStream vertexStream, ByteStream scaleStream, ByteStream controlAStream, ByteStream controlBStream, ByteStream controlCStream) {
      for(int i = 0; i < this.textureCount; ++i) {
         int type = this.texTriType[i] & 255;
         if (type == 0) {
            this.texTriV1[i] = (short)type0Stream.readShortUnsignedF((short)20087);
            this.texTriV2[i] = (short)type0Stream.readShortUnsignedF((short)3436);
            this.texTriV3[i] = (short)type0Stream.readShortUnsignedF((short)25261);
         }

         if (type == 1) {
            this.texTriV1[i] = (short)vertexStream.readShortUnsignedF((short)30946);
            this.texTriV2[i] = (short)vertexStream.readShortUnsignedF((short)20697);
            this.texTriV3[i] = (short)vertexStream.readShortUnsignedF((short)9057);
            if (this.formatVersion < 15) {
               this.texTriZ[i] = scaleStream.readShortUnsignedF((short)18071);
               if (this.formatVersion < 14) {
                  this.texTriX[i] = scaleStream.readShortUnsignedF((short)28439);
               } else {
                  this.texTriX[i] = scaleStream.readMediumLE((byte)56);
               }

               this.texTriY[i] = scaleStream.readShortUnsignedF((short)10922);
            } else {
               this.texTriZ[i] = scaleStream.readMediumLE((byte)-77);
               this.texTriX[i] = scaleStream.readMediumLE((byte)91);
               this.texTriY[i] = scaleStream.readMediumLE((byte)-14);
            }

            this.texTriControlA[i] = controlAStream.readByte(-1321538672);
            this.texTriControlB[i] = controlBStream.readByte(-1321538672);
            this.texTriControlC[i] = controlCStream.readByte(-1321538672);
         }

         if (type == 2) {
            this.texTriV1[i] = (short)vertexStream.readShortUnsignedF((short)31603);
            this.texTriV2[i] = (short)vertexStream.readShortUnsignedF((short)15922);
            this.texTriV3[i] = (short)vertexStream.readShortUnsignedF((short)6569);
            if (this.formatVersion < 15) {
               this.texTriZ[i] = scaleStream.readShortUnsignedF((short)7405);
               if (this.formatVersion < 14) {
                  this.texTriX[i] = scaleStream.readShortUnsignedF((short)2085);
               } else {
                  this.texTriX[i] = scaleStream.readMediumLE((byte)-63);
               }

               this.texTriY[i] = scaleStream.readShortUnsignedF((short)13325);
            } else {
               this.texTriZ[i] = scaleStream.readMediumLE((byte)-13);
               this.texTriX[i] = scaleStream.readMediumLE((byte)-70);
               this.texTriY[i] = scaleStream.readMediumLE((byte)90);
            }

            this.texTriControlA[i] = controlAStream.readByte(-1321538672);
            this.texTriControlB[i] = controlBStream.readByte(-1321538672);
            this.texTriControlC[i] = controlCStream.readByte(-1321538672);
            this.texTriParamA[i] = controlCStream.readByte(-1321538672);
            this.texTriParamB[i] = controlCStream.readByte(-1321538672);
         }

         if (type == 3) {
            this.texTriV1[i] = (short)vertexStream.readShortUnsignedF((short)14099);
            this.texTriV2[i] = (short)vertexStream.readShortUnsignedF((short)28118);
            this.texTriV3[i] = (short)vertexStream.readShortUnsignedF((short)16117);
            if (this.formatVersion < 15) {
               this.texTriZ[i] = scaleStream.readShortUnsignedF((short)24790);
               if (this.formatVersion < 14) {
                  this.texTriX[i] = scaleStream.readShortUnsignedF((short)16896);
               } else {
                  this.texTriX[i] = scaleStream.readMediumLE((byte)61);
               }

               this.texTriY[i] = scaleStream.readShortUnsignedF((short)2974);
            } else {
               this.texTriZ[i] = scaleStream.readMediumLE((byte)-92);
               this.texTriX[i] = scaleStream.readMediumLE((byte)38);
               this.texTriY[i] = scaleStream.readMediumLE((byte)-26);
            }

            this.texTriControlA[i] = controlAStream.readByte(-1321538672);
            this.texTriControlB[i] = controlBStream.readByte(-1321538672);
            this.texTriControlC[i] = controlCStream.readByte(-1321538672);
         }
      }

   }

   /**
    * Appends a type 3 entry with its vertices, the three values and the control bytes, and returns
    * the index as a byte like addTexture, with the same 255-entry limit. controlC is widened to
    * int with sign extension.
    */
   public byte addTextureFull(short v1, short v2, short v3, short z, short x, short y, byte controlA, byte controlB, byte controlC) {
      if (this.textureCount >= 255) {
         throw new IllegalStateException();
      } else {
         this.texTriType[this.textureCount] = 3;
         this.texTriV1[this.textureCount] = v1;
         this.texTriV2[this.textureCount] = v2;
         this.texTriV3[this.textureCount] = v3;
         this.texTriZ[this.textureCount] = z;
         this.texTriX[this.textureCount] = x;
         this.texTriY[this.textureCount] = y;
         this.texTriControlA[this.textureCount] = controlA;
         this.texTriControlB[this.textureCount] = controlB;
         this.texTriControlC[this.textureCount] = controlC;
         return (byte)(this.textureCount++);
      }
   }

   /**
    * Buckets bone indices by a value derived from each bone's mode field, skipping negatives,
    * using the same count-then-fill steps as groupFacesByLabel. Values must be below 256, and
    * bones must be non-null, which holds only for meshes with a bone block or with merged bones.
    */
   public int[][] groupBonesByGroup() {
      int[] groupCounts = new int[256];
      int maxIndex = 0;

      int i;
      int groupValue;
      for(i = 0; i < this.bones.length; ++i) {
         groupValue = this.bones[i].mode * -1507971203;
         if (groupValue >= 0) {
            ++groupCounts[groupValue];
            if (groupValue > maxIndex) {
               maxIndex = groupValue;
            }
         }
      }

      int[][] groupedBones = new int[maxIndex + 1][];

      for(i = 0; i <= maxIndex; ++i) {
         groupedBones[i] = new int[groupCounts[i]];
         groupCounts[i] = 0;
      }

      for(i = 0; i < this.bones.length; ++i) {
         groupValue = this.bones[i].mode * -1507971203;
         if (groupValue >= 0) {
            groupedBones[groupValue][groupCounts[groupValue]++] = i;
         }
      }

      return groupedBones;
   }

   /**
    * Rewrites matching face groups in the same way as replaceFaceGroup.
    */
   public void replaceFaceGroupB(short oldGroup, short newGroup) {
      for(int i = 0; i < this.faceCount; ++i) {
         if (this.faceGroup[i] == oldGroup) {
            this.faceGroup[i] = newGroup;
         }
      }

   }

   /**
    * Adds the offset to every vertex; texTri values are left unchanged.
    */
   public void translate(int dx, int dy, int dz) {
      for(int i = 0; i < this.vertexCount; ++i) {
         this.vertexX[i] += dx;
         this.vertexY[i] += dy;
         this.vertexZ[i] += dz;
      }

   }

   /**
    * Rotates every vertex in place by roll in the x-y plane, then by pitch in y-z, then by yaw in
    * x-z, each step working on the results of the one before. An angle of 0 skips its step. Angles
    * index AngleTables directly, and the shift by 14 treats table values as fixed point with 14
    * fractional bits.
    */
   public void rotate(int pitch, int yaw, int roll) {
      if (roll != 0) {
         int sin = AngleTables.sinTable[roll];
         int cos = AngleTables.cosTable[roll];

         for(int i = 0; i < this.vertexCount; ++i) {
            // x goes into a temporary because the new y still needs the old x. Example: with sin
            // 16384 and cos 0, (100, 0) becomes (0, -100).
            int x = this.vertexY[i] * sin + this.vertexX[i] * cos >> 14;
            this.vertexY[i] = this.vertexY[i] * cos - this.vertexX[i] * sin >> 14;
            this.vertexX[i] = x;
         }
      }

      if (pitch != 0) {
         int sin = AngleTables.sinTable[pitch];
         int cos = AngleTables.cosTable[pitch];

         for(int i = 0; i < this.vertexCount; ++i) {
            // y is held back for the same reason, since the new z needs the old y.
            int y = this.vertexY[i] * cos - this.vertexZ[i] * sin >> 14;
            this.vertexZ[i] = this.vertexY[i] * sin + this.vertexZ[i] * cos >> 14;
            this.vertexY[i] = y;
         }
      }

      if (yaw != 0) {
         int sin = AngleTables.sinTable[yaw];
         int cos = AngleTables.cosTable[yaw];

         for(int i = 0; i < this.vertexCount; ++i) {
            // The arithmetic shift rounds toward negative infinity, so a small negative result can
            // come out one lower.
            int x = this.vertexZ[i] * sin + this.vertexX[i] * cos >> 14;
            this.vertexZ[i] = this.vertexZ[i] * cos - this.vertexX[i] * sin >> 14;
            this.vertexX[i] = x;
         }
      }

   }

   /**
    * Applies the same rotation steps, in the same order, as rotate.
    */
   public void rotateB(int pitch, int yaw, int roll) {
      if (roll != 0) {
         int sin = AngleTables.sinTable[roll];
         int cos = AngleTables.cosTable[roll];

         for(int i = 0; i < this.vertexCount; ++i) {
            int x = this.vertexY[i] * sin + this.vertexX[i] * cos >> 14;
            this.vertexY[i] = this.vertexY[i] * cos - this.vertexX[i] * sin >> 14;
            this.vertexX[i] = x;
         }
      }

      if (pitch != 0) {
         int sin = AngleTables.sinTable[pitch];
         int cos = AngleTables.cosTable[pitch];

         for(int i = 0; i < this.vertexCount; ++i) {
            int y = this.vertexY[i] * cos - this.vertexZ[i] * sin >> 14;
            this.vertexZ[i] = this.vertexY[i] * sin + this.vertexZ[i] * cos >> 14;
            this.vertexY[i] = y;
         }
      }

      if (yaw != 0) {
         int sin = AngleTables.sinTable[yaw];
         int cos = AngleTables.cosTable[yaw];

         for(int i = 0; i < this.vertexCount; ++i) {
            int x = this.vertexZ[i] * sin + this.vertexX[i] * cos >> 14;
            this.vertexZ[i] = this.vertexZ[i] * cos - this.vertexX[i] * sin >> 14;
            this.vertexX[i] = x;
         }
      }

   }

   /**
    * Multiplies coordinates by 2 to the power of shift using left shifts, and shifts texTri values
    * the same way, except texTriY of type 1 entries. Example: a shift of 2 turns 5 into 20 and -3
    * into -12.
    */
   public void shiftModel(int shift) {
      int i;
      for(i = 0; i < this.vertexCount; ++i) {
         this.vertexX[i] <<= shift;
         this.vertexY[i] <<= shift;
         this.vertexZ[i] <<= shift;
      }

      // texTriZ exists only when a decoded mesh has an entry of types 1 to 3, or a sized or merged
      // mesh was given entries.
      if (this.textureCount > 0 && this.texTriZ != null) {
         for(i = 0; i < this.texTriZ.length; ++i) {
            this.texTriZ[i] <<= shift;
            this.texTriX[i] <<= shift;
            if (this.texTriType[i] != 1) {
               this.texTriY[i] <<= shift;
            }
         }
      }

   }

   /**
    * Performs the same lookup-or-append as mergeVertex and has the same need for vertexFlags.
    */
   final int mergeVertexB(ModelData3 other, int vertexIndex, short slotFlag) {
      int vx = other.vertexX[vertexIndex];
      int vy = other.vertexY[vertexIndex];
      int vz = other.vertexZ[vertexIndex];

      for(int i = 0; i < this.vertexCount; ++i) {
         if (vx == this.vertexX[i] && vy == this.vertexY[i] && vz == this.vertexZ[i]) {
            this.vertexFlags[i] = (short)(this.vertexFlags[i] | slotFlag);
            return i;
         }
      }

      this.vertexX[this.vertexCount] = vx;
      this.vertexY[this.vertexCount] = vy;
      this.vertexZ[this.vertexCount] = vz;
      this.vertexFlags[this.vertexCount] = slotFlag;
      this.vertexLabel[this.vertexCount] = other.vertexLabel != null ? other.vertexLabel[vertexIndex] : -1;
      return this.vertexCount++;
   }

   /**
    * Fetches and decodes in the same way as loadModel.
    */
   public static ModelData3 loadModelB(ArchiveCache archive, int groupId, int fileId) {
      byte[] data = archive.getEntryData(groupId, fileId, 220747979);
      return data == null ? null : new ModelData3(data);
   }

   /**
    * Buckets face indices, not vertices, by faceLabel, exactly as groupFacesByLabel does.
    */
   public int[][] getVertexGroupsAll() {
      int[] labelCounts = new int[256];
      int maxLength = 0;

      int i;
      int entryLength;
      for(i = 0; i < this.faceCount; ++i) {
         entryLength = this.faceLabel[i];
         if (entryLength >= 0) {
            ++labelCounts[entryLength];
            if (entryLength > maxLength) {
               maxLength = entryLength;
            }
         }
      }

      int[][] labelFaces = new int[maxLength + 1][];

      for(i = 0; i <= maxLength; ++i) {
         labelFaces[i] = new int[labelCounts[i]];
         labelCounts[i] = 0;
      }

      for(i = 0; i < this.faceCount; ++i) {
         entryLength = this.faceLabel[i];
         if (entryLength >= 0) {
            labelFaces[entryLength][labelCounts[entryLength]++] = i;
         }
      }

      return labelFaces;
   }

   /**
    * Multiplies coordinates and texTri values by factor in float and truncates toward zero, except
    * texTriY of type 1 entries. Example: a factor of 0.5 turns 7 into 3 and -7 into -3.
    */
   public void scaleModel(float factor) {
      for(int i = 0; i < this.vertexCount; ++i) {
         this.vertexX[i] = (int)((float)this.vertexX[i] * factor);
         this.vertexY[i] = (int)((float)this.vertexY[i] * factor);
         this.vertexZ[i] = (int)((float)this.vertexZ[i] * factor);
      }

      if (this.textureCount > 0 && this.texTriZ != null) {
         for(int i = 0; i < this.texTriZ.length; ++i) {
            this.texTriZ[i] = (int)((float)this.texTriZ[i] * factor);
            this.texTriX[i] = (int)((float)this.texTriX[i] * factor);
            if (this.texTriType[i] != 1) {
               this.texTriY[i] = (int)((float)this.texTriY[i] * factor);
            }
         }
      }

   }

   /**
    * Performs the same lookup-or-append as mergeVertex and has the same need for vertexFlags.
    */
   final int mergeVertexC(ModelData3 other, int vertexIndex, short slotFlag) {
      int vx = other.vertexX[vertexIndex];
      int vy = other.vertexY[vertexIndex];
      int vz = other.vertexZ[vertexIndex];

      for(int i = 0; i < this.vertexCount; ++i) {
         if (vx == this.vertexX[i] && vy == this.vertexY[i] && vz == this.vertexZ[i]) {
            this.vertexFlags[i] = (short)(this.vertexFlags[i] | slotFlag);
            return i;
         }
      }

      this.vertexX[this.vertexCount] = vx;
      this.vertexY[this.vertexCount] = vy;
      this.vertexZ[this.vertexCount] = vz;
      this.vertexFlags[this.vertexCount] = slotFlag;
      this.vertexLabel[this.vertexCount] = other.vertexLabel != null ? other.vertexLabel[vertexIndex] : -1;
      return this.vertexCount++;
   }

   /**
    * Decodes faces from their tags in the same way as decodeFaceIndices, and usedVertexCount must
    * likewise start at -1.
    */
   void decodeFaceIndicesB(ByteStream main, ByteStream indexStream, ByteStream extraStream) {
      short a = 0;
      short b = 0;
      short c = 0;
      short last = 0;

      for(int i = 0; i < this.faceCount; ++i) {
         int tag = indexStream.readUnsignedByte(-438436456);
         int type = tag & 7;
         if (type == 1) {
            a = (short)(main.readSmallSignedOffset((byte)-1) + last);
            b = (short)(main.readSmallSignedOffset((byte)-1) + a);
            c = (short)(main.readSmallSignedOffset((byte)-1) + b);
            last = c;
            this.faceVertexA[i] = a;
            this.faceVertexB[i] = b;
            this.faceVertexC[i] = c;
            if (a > this.usedVertexCount) {
               this.usedVertexCount = a;
            }

            if (b > this.usedVertexCount) {
               this.usedVertexCount = b;
            }

            if (c > this.usedVertexCount) {
               this.usedVertexCount = c;
            }
         }

         if (type == 2) {
            b = c;
            c = (short)(main.readSmallSignedOffset((byte)-1) + last);
            last = c;
            this.faceVertexA[i] = a;
            this.faceVertexB[i] = b;
            this.faceVertexC[i] = c;
            if (c > this.usedVertexCount) {
               this.usedVertexCount = c;
            }
         }

         if (type == 3) {
            a = c;
            c = (short)(main.readSmallSignedOffset((byte)-1) + last);
            last = c;
            this.faceVertexA[i] = a;
            this.faceVertexB[i] = b;
            this.faceVertexC[i] = c;
            if (c > this.usedVertexCount) {
               this.usedVertexCount = c;
            }
         }

         if (type == 4) {
            short tmp = a;
            a = b;
            b = tmp;
            c = (short)(main.readSmallSignedOffset((byte)-1) + last);
            last = c;
            this.faceVertexA[i] = a;
            this.faceVertexB[i] = b;
            this.faceVertexC[i] = c;
            if (c > this.usedVertexCount) {
               this.usedVertexCount = c;
            }
         }

         if (this.blendCount > 0 && (tag & 8) != 0) {
            this.blendBytesA[i] = (byte)extraStream.readUnsignedByte(-438436456);
            this.blendBytesB[i] = (byte)extraStream.readUnsignedByte(-438436456);
            this.blendBytesC[i] = (byte)extraStream.readUnsignedByte(-438436456);
         }
      }

      ++this.usedVertexCount;
   }

   /**
    * Reads texTri entries exactly as decodeTexTrisA does.
    */
   void decodeTexTrisD(ByteStream type0Stream, ByteStream vertexStream, ByteStream scaleStream, ByteStream controlAStream, ByteStream controlBStream, ByteStream controlCStream) {
      for(int i = 0; i < this.textureCount; ++i) {
         int type = this.texTriType[i] & 255;
         if (type == 0) {
            this.texTriV1[i] = (short)type0Stream.readShortUnsignedF((short)6064);
            this.texTriV2[i] = (short)type0Stream.readShortUnsignedF((short)32009);
            this.texTriV3[i] = (short)type0Stream.readShortUnsignedF((short)5046);
         }

         if (type == 1) {
            this.texTriV1[i] = (short)vertexStream.readShortUnsignedF((short)32178);
            this.texTriV2[i] = (short)vertexStream.readShortUnsignedF((short)13142);
            this.texTriV3[i] = (short)vertexStream.readShortUnsignedF((short)12229);
            if (this.formatVersion < 15) {
               this.texTriZ[i] = scaleStream.readShortUnsignedF((short)29747);
               if (this.formatVersion < 14) {
                  this.texTriX[i] = scaleStream.readShortUnsignedF((short)24033);
               } else {
                  this.texTriX[i] = scaleStream.readMediumLE((byte)-82);
               }

               this.texTriY[i] = scaleStream.readShortUnsignedF((short)26576);
            } else {
               this.texTriZ[i] = scaleStream.readMediumLE((byte)11);
               this.texTriX[i] = scaleStream.readMediumLE((byte)-91);
               this.texTriY[i] = scaleStream.readMediumLE((byte)99);
            }

            this.texTriControlA[i] = controlAStream.readByte(-1321538672);
            this.texTriControlB[i] = controlBStream.readByte(-1321538672);
            this.texTriControlC[i] = controlCStream.readByte(-1321538672);
         }

         if (type == 2) {
            this.texTriV1[i] = (short)vertexStream.readShortUnsignedF((short)14299);
            this.texTriV2[i] = (short)vertexStream.readShortUnsignedF((short)21884);
            this.texTriV3[i] = (short)vertexStream.readShortUnsignedF((short)4913);
            if (this.formatVersion < 15) {
               this.texTriZ[i] = scaleStream.readShortUnsignedF((short)19646);
               if (this.formatVersion < 14) {
                  this.texTriX[i] = scaleStream.readShortUnsignedF((short)18408);
               } else {
                  this.texTriX[i] = scaleStream.readMediumLE((byte)-53);
               }

               this.texTriY[i] = scaleStream.readShortUnsignedF((short)23892);
            } else {
               this.texTriZ[i] = scaleStream.readMediumLE((byte)-14);
               this.texTriX[i] = scaleStream.readMediumLE((byte)-8);
               this.texTriY[i] = scaleStream.readMediumLE((byte)1);
            }

            this.texTriControlA[i] = controlAStream.readByte(-1321538672);
            this.texTriControlB[i] = controlBStream.readByte(-1321538672);
            this.texTriControlC[i] = controlCStream.readByte(-1321538672);
            this.texTriParamA[i] = controlCStream.readByte(-1321538672);
            this.texTriParamB[i] = controlCStream.readByte(-1321538672);
         }

         if (type == 3) {
            this.texTriV1[i] = (short)vertexStream.readShortUnsignedF((short)22211);
            this.texTriV2[i] = (short)vertexStream.readShortUnsignedF((short)28101);
            this.texTriV3[i] = (short)vertexStream.readShortUnsignedF((short)32558);
            if (this.formatVersion < 15) {
               this.texTriZ[i] = scaleStream.readShortUnsignedF((short)3070);
               if (this.formatVersion < 14) {
                  this.texTriX[i] = scaleStream.readShortUnsignedF((short)13994);
               } else {
                  this.texTriX[i] = scaleStream.readMediumLE((byte)8);
               }

               this.texTriY[i] = scaleStream.readShortUnsignedF((short)14912);
            } else {
               this.texTriZ[i] = scaleStream.readMediumLE((byte)-18);
               this.texTriX[i] = scaleStream.readMediumLE((byte)-1);
               this.texTriY[i] = scaleStream.readMediumLE((byte)67);
            }

            this.texTriControlA[i] = controlAStream.readByte(-1321538672);
            this.texTriControlB[i] = controlBStream.readByte(-1321538672);
            this.texTriControlC[i] = controlCStream.readByte(-1321538672);
         }
      }

   }

   /**
    * Rewrites matching face groups in the same way as replaceFaceGroup.
    */
   public void recolor(short oldGroup, short newGroup) {
      for(int i = 0; i < this.faceCount; ++i) {
         if (this.faceGroup[i] == oldGroup) {
            this.faceGroup[i] = newGroup;
         }
      }

   }

   /**
    * Reads texTri entries exactly as decodeTexTrisA does.
    */
   void decodeTexTrisC(ByteStream type0Stream, ByteStream vertexStream, ByteStream scaleStream, ByteStream controlAStream, ByteStream controlBStream, ByteStream controlCStream) {
      for(int i = 0; i < this.textureCount; ++i) {
         int type = this.texTriType[i] & 255;
         if (type == 0) {
            this.texTriV1[i] = (short)type0Stream.readShortUnsignedF((short)21345);
            this.texTriV2[i] = (short)type0Stream.readShortUnsignedF((short)10054);
            this.texTriV3[i] = (short)type0Stream.readShortUnsignedF((short)12917);
         }

         if (type == 1) {
            this.texTriV1[i] = (short)vertexStream.readShortUnsignedF((short)7735);
            this.texTriV2[i] = (short)vertexStream.readShortUnsignedF((short)4383);
            this.texTriV3[i] = (short)vertexStream.readShortUnsignedF((short)30351);
            if (this.formatVersion < 15) {
               this.texTriZ[i] = scaleStream.readShortUnsignedF((short)15400);
               if (this.formatVersion < 14) {
                  this.texTriX[i] = scaleStream.readShortUnsignedF((short)5973);
               } else {
                  this.texTriX[i] = scaleStream.readMediumLE((byte)80);
               }

               this.texTriY[i] = scaleStream.readShortUnsignedF((short)26484);
            } else {
               this.texTriZ[i] = scaleStream.readMediumLE((byte)-6);
               this.texTriX[i] = scaleStream.readMediumLE((byte)18);
               this.texTriY[i] = scaleStream.readMediumLE((byte)-37);
            }

            this.texTriControlA[i] = controlAStream.readByte(-1321538672);
            this.texTriControlB[i] = controlBStream.readByte(-1321538672);
            this.texTriControlC[i] = controlCStream.readByte(-1321538672);
         }

         if (type == 2) {
            this.texTriV1[i] = (short)vertexStream.readShortUnsignedF((short)27833);
            this.texTriV2[i] = (short)vertexStream.readShortUnsignedF((short)26364);
            this.texTriV3[i] = (short)vertexStream.readShortUnsignedF((short)17499);
            if (this.formatVersion < 15) {
               this.texTriZ[i] = scaleStream.readShortUnsignedF((short)25324);
               if (this.formatVersion < 14) {
                  this.texTriX[i] = scaleStream.readShortUnsignedF((short)3759);
               } else {
                  this.texTriX[i] = scaleStream.readMediumLE((byte)76);
               }

               this.texTriY[i] = scaleStream.readShortUnsignedF((short)17138);
            } else {
               this.texTriZ[i] = scaleStream.readMediumLE((byte)55);
               this.texTriX[i] = scaleStream.readMediumLE((byte)2);
               this.texTriY[i] = scaleStream.readMediumLE((byte)22);
            }

            this.texTriControlA[i] = controlAStream.readByte(-1321538672);
            this.texTriControlB[i] = controlBStream.readByte(-1321538672);
            this.texTriControlC[i] = controlCStream.readByte(-1321538672);
            this.texTriParamA[i] = controlCStream.readByte(-1321538672);
            this.texTriParamB[i] = controlCStream.readByte(-1321538672);
         }

         if (type == 3) {
            this.texTriV1[i] = (short)vertexStream.readShortUnsignedF((short)23702);
            this.texTriV2[i] = (short)vertexStream.readShortUnsignedF((short)25132);
            this.texTriV3[i] = (short)vertexStream.readShortUnsignedF((short)20727);
            if (this.formatVersion < 15) {
               this.texTriZ[i] = scaleStream.readShortUnsignedF((short)30772);
               if (this.formatVersion < 14) {
                  this.texTriX[i] = scaleStream.readShortUnsignedF((short)16965);
               } else {
                  this.texTriX[i] = scaleStream.readMediumLE((byte)-9);
               }

               this.texTriY[i] = scaleStream.readShortUnsignedF((short)3959);
            } else {
               this.texTriZ[i] = scaleStream.readMediumLE((byte)100);
               this.texTriX[i] = scaleStream.readMediumLE((byte)-10);
               this.texTriY[i] = scaleStream.readMediumLE((byte)28);
            }

            this.texTriControlA[i] = controlAStream.readByte(-1321538672);
            this.texTriControlB[i] = controlBStream.readByte(-1321538672);
            this.texTriControlC[i] = controlCStream.readByte(-1321538672);
         }
      }

   }

   /**
    * Scales coordinates and texTri values with the same truncation as scaleModel.
    */
   public void scale(float factor) {
      for(int i = 0; i < this.vertexCount; ++i) {
         this.vertexX[i] = (int)((float)this.vertexX[i] * factor);
         this.vertexY[i] = (int)((float)this.vertexY[i] * factor);
         this.vertexZ[i] = (int)((float)this.vertexZ[i] * factor);
      }

      if (this.textureCount > 0 && this.texTriZ != null) {
         for(int i = 0; i < this.texTriZ.length; ++i) {
            this.texTriZ[i] = (int)((float)this.texTriZ[i] * factor);
            this.texTriX[i] = (int)((float)this.texTriX[i] * factor);
            if (this.texTriType[i] != 1) {
               this.texTriY[i] = (int)((float)this.texTriY[i] * factor);
            }
         }
      }

   }

   /**
    * Returns the index of a vertex already at (x, y, z), or appends one and returns its index. An
    * append sets usedVertexCount to the new count, while a hit leaves it alone. vertexLabel and
    * vertexFlags are not written, so a new vertex keeps whatever those arrays hold at its index.
    */
   public int findOrAddVertex(int x, int y, int z) {
      for(int i = 0; i < this.vertexCount; ++i) {
         if (this.vertexX[i] == x && this.vertexY[i] == y && this.vertexZ[i] == z) {
            return i;
         }
      }

      this.vertexX[this.vertexCount] = x;
      this.vertexY[this.vertexCount] = y;
      this.vertexZ[this.vertexCount] = z;
      this.usedVertexCount = this.vertexCount + 1;
      return this.vertexCount++;
   }

   /**
    * Writes a face in the same way as addFace, with the same capacity needs.
    */
   public int addFaceAlt(int a, int b, int c, byte renderType, byte material, short group, byte alpha, short texture) {
      this.faceVertexA[this.faceCount] = (short)a;
      this.faceVertexB[this.faceCount] = (short)b;
      this.faceVertexC[this.faceCount] = (short)c;
      this.faceRenderType[this.faceCount] = renderType;
      this.faceMaterial[this.faceCount] = (short)material;
      this.faceGroup[this.faceCount] = group;
      this.faceAlpha[this.faceCount] = alpha;
      this.faceTexture[this.faceCount] = texture;
      return this.faceCount++;
   }

   /**
    * Appends a type 0 entry in the same way as addTexture, with the same limit and byte return.
    */
   public byte addTextureA(short v1, short v2, short v3) {
      if (this.textureCount >= 255) {
         throw new IllegalStateException();
      } else {
         this.texTriType[this.textureCount] = 0;
         this.texTriV1[this.textureCount] = v1;
         this.texTriV2[this.textureCount] = v2;
         this.texTriV3[this.textureCount] = v3;
         return (byte)(this.textureCount++);
      }
   }

   /**
    * Appends a type 0 entry in the same way as addTexture, with the same limit and byte return.
    */
   public byte addTextureB(short v1, short v2, short v3) {
      if (this.textureCount >= 255) {
         throw new IllegalStateException();
      } else {
         this.texTriType[this.textureCount] = 0;
         this.texTriV1[this.textureCount] = v1;
         this.texTriV2[this.textureCount] = v2;
         this.texTriV3[this.textureCount] = v3;
         return (byte)(this.textureCount++);
      }
   }

   /**
    * Appends a type 3 entry in the same way as addTextureFull.
    */
   public byte addTextureFullA(short v1, short v2, short v3, short z, short x, short y, byte controlA, byte controlB, byte controlC) {
      if (this.textureCount >= 255) {
         throw new IllegalStateException();
      } else {
         this.texTriType[this.textureCount] = 3;
         this.texTriV1[this.textureCount] = v1;
         this.texTriV2[this.textureCount] = v2;
         this.texTriV3[this.textureCount] = v3;
         this.texTriZ[this.textureCount] = z;
         this.texTriX[this.textureCount] = x;
         this.texTriY[this.textureCount] = y;
         this.texTriControlA[this.textureCount] = controlA;
         this.texTriControlB[this.textureCount] = controlB;
         this.texTriControlC[this.textureCount] = controlC;
         return (byte)(this.textureCount++);
      }
   }

   /**
    * Appends a type 3 entry in the same way as addTextureFull.
    */
   public byte addTextureFullB(short v1, short v2, short v3, short z, short x, short y, byte controlA, byte controlB, byte controlC) {
      if (this.textureCount >= 255) {
         throw new IllegalStateException();
      } else {
         this.texTriType[this.textureCount] = 3;
         this.texTriV1[this.textureCount] = v1;
         this.texTriV2[this.textureCount] = v2;
         this.texTriV3[this.textureCount] = v3;
         this.texTriZ[this.textureCount] = z;
         this.texTriX[this.textureCount] = x;
         this.texTriY[this.textureCount] = y;
         this.texTriControlA[this.textureCount] = controlA;
         this.texTriControlB[this.textureCount] = controlB;
         this.texTriControlC[this.textureCount] = controlC;
         return (byte)(this.textureCount++);
      }
   }

   /**
    * Appends a type 3 entry in the same way as addTextureFull.
    */
   public byte addTextureFullC(short v1, short v2, short v3, short z, short x, short y, byte controlA, byte controlB, byte controlC) {
      if (this.textureCount >= 255) {
         throw new IllegalStateException();
      } else {
         this.texTriType[this.textureCount] = 3;
         this.texTriV1[this.textureCount] = v1;
         this.texTriV2[this.textureCount] = v2;
         this.texTriV3[this.textureCount] = v3;
         this.texTriZ[this.textureCount] = z;
         this.texTriX[this.textureCount] = x;
         this.texTriY[this.textureCount] = y;
         this.texTriControlA[this.textureCount] = controlA;
         this.texTriControlB[this.textureCount] = controlB;
         this.texTriControlC[this.textureCount] = controlC;
         return (byte)(this.textureCount++);
      }
   }

   /**
    * Buckets vertex indices by vertexLabel, skipping -1, over all vertices or only the first
    * usedVertexCount. Labels must be below 400 and vertexLabel non-null. Example: labels 1, -1, 1
    * with allVertices give [[], [0, 2]].
    */
   public int[][] groupVerticesByLabel(boolean allVertices) {
      int[] labelCounts = new int[400];
      int maxIndex = 0;
      // Passing false leaves out vertices past usedVertexCount, such as those that mergeVertex
      // appends after the merge constructor has set it.
      int count = allVertices ? this.vertexCount : this.usedVertexCount;

      int i;
      int labelValue;
      for(i = 0; i < count; ++i) {
         labelValue = this.vertexLabel[i];
         if (labelValue >= 0) {
            ++labelCounts[labelValue];
            if (labelValue > maxIndex) {
               maxIndex = labelValue;
            }
         }
      }

      int[][] labelVertices = new int[maxIndex + 1][];

      for(i = 0; i <= maxIndex; ++i) {
         labelVertices[i] = new int[labelCounts[i]];
         labelCounts[i] = 0;
      }

      for(i = 0; i < count; ++i) {
         labelValue = this.vertexLabel[i];
         if (labelValue >= 0) {
            labelVertices[labelValue][labelCounts[labelValue]++] = i;
         }
      }

      return labelVertices;
   }

   /**
    * Applies the same left shift as shiftModel, including the texTri rule for type 1.
    */
   public void rescale(int shift) {
      int i;
      for(i = 0; i < this.vertexCount; ++i) {
         this.vertexX[i] <<= shift;
         this.vertexY[i] <<= shift;
         this.vertexZ[i] <<= shift;
      }

      if (this.textureCount > 0 && this.texTriZ != null) {
         for(i = 0; i < this.texTriZ.length; ++i) {
            this.texTriZ[i] <<= shift;
            this.texTriX[i] <<= shift;
            if (this.texTriType[i] != 1) {
               this.texTriY[i] <<= shift;
            }
         }
      }

   }

   /**
    * Buckets faces by faceLabel exactly as groupFacesByLabel does.
    */
   public int[][] groupFacesByLabelC() {
      int[] labelCounts = new int[256];
      int maxLength = 0;

      int i;
      int entryLength;
      for(i = 0; i < this.faceCount; ++i) {
         entryLength = this.faceLabel[i];
         if (entryLength >= 0) {
            ++labelCounts[entryLength];
            if (entryLength > maxLength) {
               maxLength = entryLength;
            }
         }
      }

      int[][] labelFaces = new int[maxLength + 1][];

      for(i = 0; i <= maxLength; ++i) {
         labelFaces[i] = new int[labelCounts[i]];
         labelCounts[i] = 0;
      }

      for(i = 0; i < this.faceCount; ++i) {
         entryLength = this.faceLabel[i];
         if (entryLength >= 0) {
            labelFaces[entryLength][labelCounts[entryLength]++] = i;
         }
      }

      return labelFaces;
   }

   /**
    * Buckets faces by faceLabel exactly as groupFacesByLabel does.
    */
   public int[][] groupFacesByLabelD() {
      int[] labelCounts = new int[256];
      int maxLength = 0;

      int i;
      int entryLength;
      for(i = 0; i < this.faceCount; ++i) {
         entryLength = this.faceLabel[i];
         if (entryLength >= 0) {
            ++labelCounts[entryLength];
            if (entryLength > maxLength) {
               maxLength = entryLength;
            }
         }
      }

      int[][] labelFaces = new int[maxLength + 1][];

      for(i = 0; i <= maxLength; ++i) {
         labelFaces[i] = new int[labelCounts[i]];
         labelCounts[i] = 0;
      }

      for(i = 0; i < this.faceCount; ++i) {
         entryLength = this.faceLabel[i];
         if (entryLength >= 0) {
            labelFaces[entryLength][labelCounts[entryLength]++] = i;
         }
      }

      return labelFaces;
   }

   /**
    * Reads texTri entries exactly as decodeTexTrisA does.
    */
   void decodeTexTrisE(ByteStream type0Stream, ByteStream vertexStream, ByteStream scaleStream, ByteStream controlAStream, ByteStream controlBStream, ByteStream controlCStream) {
      for(int i = 0; i < this.textureCount; ++i) {
         int type = this.texTriType[i] & 255;
         if (type == 0) {
            this.texTriV1[i] = (short)type0Stream.readShortUnsignedF((short)13773);
            this.texTriV2[i] = (short)type0Stream.readShortUnsignedF((short)12595);
            this.texTriV3[i] = (short)type0Stream.readShortUnsignedF((short)8184);
         }

         if (type == 1) {
            this.texTriV1[i] = (short)vertexStream.readShortUnsignedF((short)17071);
            this.texTriV2[i] = (short)vertexStream.readShortUnsignedF((short)25858);
            this.texTriV3[i] = (short)vertexStream.readShortUnsignedF((short)10262);
            if (this.formatVersion < 15) {
               this.texTriZ[i] = scaleStream.readShortUnsignedF((short)16854);
               if (this.formatVersion < 14) {
                  this.texTriX[i] = scaleStream.readShortUnsignedF((short)2057);
               } else {
                  this.texTriX[i] = scaleStream.readMediumLE((byte)30);
               }

               this.texTriY[i] = scaleStream.readShortUnsignedF((short)3334);
            } else {
               this.texTriZ[i] = scaleStream.readMediumLE((byte)-113);
               this.texTriX[i] = scaleStream.readMediumLE((byte)-33);
               this.texTriY[i] = scaleStream.readMediumLE((byte)-7);
            }

            this.texTriControlA[i] = controlAStream.readByte(-1321538672);
            this.texTriControlB[i] = controlBStream.readByte(-1321538672);
            this.texTriControlC[i] = controlCStream.readByte(-1321538672);
         }

         if (type == 2) {
            this.texTriV1[i] = (short)vertexStream.readShortUnsignedF((short)5299);
            this.texTriV2[i] = (short)vertexStream.readShortUnsignedF((short)22418);
            this.texTriV3[i] = (short)vertexStream.readShortUnsignedF((short)12286);
            if (this.formatVersion < 15) {
               this.texTriZ[i] = scaleStream.readShortUnsignedF((short)26039);
               if (this.formatVersion < 14) {
                  this.texTriX[i] = scaleStream.readShortUnsignedF((short)18067);
               } else {
                  this.texTriX[i] = scaleStream.readMediumLE((byte)-36);
               }

               this.texTriY[i] = scaleStream.readShortUnsignedF((short)21177);
            } else {
               this.texTriZ[i] = scaleStream.readMediumLE((byte)-93);
               this.texTriX[i] = scaleStream.readMediumLE((byte)-57);
               this.texTriY[i] = scaleStream.readMediumLE((byte)-47);
            }

            this.texTriControlA[i] = controlAStream.readByte(-1321538672);
            this.texTriControlB[i] = controlBStream.readByte(-1321538672);
            this.texTriControlC[i] = controlCStream.readByte(-1321538672);
            this.texTriParamA[i] = controlCStream.readByte(-1321538672);
            this.texTriParamB[i] = controlCStream.readByte(-1321538672);
         }

         if (type == 3) {
            this.texTriV1[i] = (short)vertexStream.readShortUnsignedF((short)17511);
            this.texTriV2[i] = (short)vertexStream.readShortUnsignedF((short)10280);
            this.texTriV3[i] = (short)vertexStream.readShortUnsignedF((short)31129);
            if (this.formatVersion < 15) {
               this.texTriZ[i] = scaleStream.readShortUnsignedF((short)24380);
               if (this.formatVersion < 14) {
                  this.texTriX[i] = scaleStream.readShortUnsignedF((short)13940);
               } else {
                  this.texTriX[i] = scaleStream.readMediumLE((byte)2);
               }

               this.texTriY[i] = scaleStream.readShortUnsignedF((short)22379);
            } else {
               this.texTriZ[i] = scaleStream.readMediumLE((byte)-10);
               this.texTriX[i] = scaleStream.readMediumLE((byte)18);
               this.texTriY[i] = scaleStream.readMediumLE((byte)12);
            }

            this.texTriControlA[i] = controlAStream.readByte(-1321538672);
            this.texTriControlB[i] = controlBStream.readByte(-1321538672);
            this.texTriControlC[i] = controlCStream.readByte(-1321538672);
         }
      }

   }

   /**
    * Buckets vertices by label exactly as groupVerticesByLabel does.
    */
   public int[][] groupVerticesByLabelB(boolean allVertices) {
      int[] labelCounts = new int[400];
      int maxIndex = 0;
      int count = allVertices ? this.vertexCount : this.usedVertexCount;

      int i;
      int labelValue;
      for(i = 0; i < count; ++i) {
         labelValue = this.vertexLabel[i];
         if (labelValue >= 0) {
            ++labelCounts[labelValue];
            if (labelValue > maxIndex) {
               maxIndex = labelValue;
            }
         }
      }

      int[][] labelVertices = new int[maxIndex + 1][];

      for(i = 0; i <= maxIndex; ++i) {
         labelVertices[i] = new int[labelCounts[i]];
         labelCounts[i] = 0;
      }

      for(i = 0; i < count; ++i) {
         labelValue = this.vertexLabel[i];
         if (labelValue >= 0) {
            labelVertices[labelValue][labelCounts[labelValue]++] = i;
         }
      }

      return labelVertices;
   }

   /**
    * Adds the offset to every vertex, like translate.
    */
   public void translateB(int xOffset, int yOffset, int zOffset) {
      for(int i = 0; i < this.vertexCount; ++i) {
         this.vertexX[i] += xOffset;
         this.vertexY[i] += yOffset;
         this.vertexZ[i] += zOffset;
      }

   }

   /**
    * Adds the offset to every vertex, like translate.
    */
   public void translateC(int x, int y, int z) {
      for(int i = 0; i < this.vertexCount; ++i) {
         this.vertexX[i] += x;
         this.vertexY[i] += y;
         this.vertexZ[i] += z;
      }

   }

   /**
    * Fetches and decodes in the same way as loadModel.
    */
   public static ModelData3 loadModelFromArchive(ArchiveCache archive, int groupId, int fileId) {
      byte[] data = archive.getEntryData(groupId, fileId, 220747979);
      return data == null ? null : new ModelData3(data);
   }

   /**
    * Applies the same rotation steps, in the same order, as rotate.
    */
   public void rotateC(int pitch, int yaw, int roll) {
      if (roll != 0) {
         int sin = AngleTables.sinTable[roll];
         int cos = AngleTables.cosTable[roll];

         for(int i = 0; i < this.vertexCount; ++i) {
            int x = this.vertexY[i] * sin + this.vertexX[i] * cos >> 14;
            this.vertexY[i] = this.vertexY[i] * cos - this.vertexX[i] * sin >> 14;
            this.vertexX[i] = x;
         }
      }

      if (pitch != 0) {
         int sin = AngleTables.sinTable[pitch];
         int cos = AngleTables.cosTable[pitch];

         for(int i = 0; i < this.vertexCount; ++i) {
            int y = this.vertexY[i] * cos - this.vertexZ[i] * sin >> 14;
            this.vertexZ[i] = this.vertexY[i] * sin + this.vertexZ[i] * cos >> 14;
            this.vertexY[i] = y;
         }
      }

      if (yaw != 0) {
         int sin = AngleTables.sinTable[yaw];
         int cos = AngleTables.cosTable[yaw];

         for(int i = 0; i < this.vertexCount; ++i) {
            int x = this.vertexZ[i] * sin + this.vertexX[i] * cos >> 14;
            this.vertexZ[i] = this.vertexZ[i] * cos - this.vertexX[i] * sin >> 14;
            this.vertexX[i] = x;
         }
      }

   }

   /**
    * Applies the same rotation steps, in the same order, as rotate.
    */
   public void rotateD(int pitch, int yaw, int roll) {
      if (roll != 0) {
         int sin = AngleTables.sinTable[roll];
         int cos = AngleTables.cosTable[roll];

         for(int i = 0; i < this.vertexCount; ++i) {
            int x = this.vertexY[i] * sin + this.vertexX[i] * cos >> 14;
            this.vertexY[i] = this.vertexY[i] * cos - this.vertexX[i] * sin >> 14;
            this.vertexX[i] = x;
         }
      }

      if (pitch != 0) {
         int sin = AngleTables.sinTable[pitch];
         int cos = AngleTables.cosTable[pitch];

         for(int i = 0; i < this.vertexCount; ++i) {
            int y = this.vertexY[i] * cos - this.vertexZ[i] * sin >> 14;
            this.vertexZ[i] = this.vertexY[i] * sin + this.vertexZ[i] * cos >> 14;
            this.vertexY[i] = y;
         }
      }

      if (yaw != 0) {
         int sin = AngleTables.sinTable[yaw];
         int cos = AngleTables.cosTable[yaw];

         for(int i = 0; i < this.vertexCount; ++i) {
            int x = this.vertexZ[i] * sin + this.vertexX[i] * cos >> 14;
            this.vertexZ[i] = this.vertexZ[i] * cos - this.vertexX[i] * sin >> 14;
            this.vertexX[i] = x;
         }
      }

   }

   /**
    * Adds the offset to every vertex, like translate.
    */
   public void translateD(int x, int y, int z) {
      for(int i = 0; i < this.vertexCount; ++i) {
         this.vertexX[i] += x;
         this.vertexY[i] += y;
         this.vertexZ[i] += z;
      }

   }

   /**
    * Replaces oldTexture with newTexture on every matching face and does nothing when faceTexture
    * is null. Passing -1 as oldTexture retargets the untextured faces.
    */
   public void retexture(short oldTexture, short newTexture) {
      if (this.faceTexture != null) {
         for(int i = 0; i < this.faceCount; ++i) {
            if (this.faceTexture[i] == oldTexture) {
               this.faceTexture[i] = newTexture;
            }
         }

      }
   }

   /**
    * Finds or appends a vertex in the same way as findOrAddVertex, including the usedVertexCount
    * update on append.
    */
   public int findOrAddVertexB(int x, int y, int z) {
      for(int i = 0; i < this.vertexCount; ++i) {
         if (this.vertexX[i] == x && this.vertexY[i] == y && this.vertexZ[i] == z) {
            return i;
         }
      }

      this.vertexX[this.vertexCount] = x;
      this.vertexY[this.vertexCount] = y;
      this.vertexZ[this.vertexCount] = z;
      this.usedVertexCount = this.vertexCount + 1;
      return this.vertexCount++;
   }

   /**
    * Delegates to loadModel, so a missing entry gives null.
    */
   public static ModelData3 load(ArchiveCache archive, int groupId, int fileId) {
      return loadModel(archive, groupId, fileId);
   }
}
