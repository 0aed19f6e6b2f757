/*
 * Represents a decoration placed on a tile grid. The constructor looks up its tile definition in
 * world, builds a model from the shared height-map layers, keeps the model as renderable and any
 * built entry as pendingState, and copies the model when the placement is active or bounded. Hit
 * tests use the definition's hitModel when it has one and otherwise fall back to a model requested
 * with flag 131072. The attach and detach methods hand the pending entry, or a freshly built one
 * when animated, to tileData, and the link methods join this model to a neighbouring decoration or
 * wall model. Static helpers pick overlay bit masks, reset a model cache seed, ease the camera
 * zoom and push values onto a script stack.
 */
package unnamed;

public class DecorPlacement extends DecorEntity implements InteractiveLoc {
	/**
	 * Stored in scaled form: the constructor multiplies the definition id by one constant, and
	 * every read multiplies by another before passing the value to world.getDef or returning it.
	 */
	final int slot;
	/**
	 * High-nibble masks 16, 32, 64 and 128, used for the two overlay kinds checked in getBitMask
	 * and its twins.
	 */
	static final int[] highMasks;
	/**
	 * Source of the tile definition, looked up by the scaled slot on each build and hit test.
	 */
	TileGrid world;
	/**
	 * Narrowed to a byte from kindA in the constructor, then passed to buildModel and returned by
	 * getIndex, getWidth2 and getSlot.
	 */
	final byte sizeX;
	/**
	 * Null when the constructor's build returned null, and in that case every query below falls
	 * back to a fixed default.
	 */
	Frame3 renderable;
	/**
	 * Created on the first call to getHitbox, resolveTile or getTileState and reused by all three
	 * afterwards, so it keeps the position and model of that first call.
	 */
	CircularHitbox cachedRender;
	/**
	 * Entry from the constructor's build; the first attach or detach call takes it and sets it
	 * back to null, so it is handed over only once.
	 */
	AbstractEntry pendingState;
	/**
	 * Narrowed to a byte from kindB; returned by getValueAt, getHeight2, getCount and getTotal.
	 */
	final byte sizeY;
	/**
	 * Low-nibble masks, one bit each, indexed by index&3.
	 */
	static final int[] bitMasks;
	/**
	 * When set, builds read the base layer at this level plus overlay 0 instead of two overlay
	 * levels; it also rules out shadowed and animated.
	 */
	final boolean flipped;
	boolean shadowed;
	/**
	 * Mirrors flag 65536 on renderable; resetLayer, flush and rejectMove clear the field and the
	 * flag together.
	 */
	boolean active;
	static{
		bitMasks=new int[]{1, 2, 4, 8};
		highMasks=new int[]{16, 32, 64, 128};
	}

	/**
	 * Each try/catch in this class rethrows any RuntimeException wrapped with a short tag string,
	 * so the caller sees where it came from.
	 */
	@Override boolean canInteract(int index){
		try{
			return active;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.gp("+')');
		}
	}

	/**
	 * Reports true when there is no model, and otherwise the inverse of the model's culled state.
	 */
	@Override boolean canPass(int index){
		try{
			if(renderable!=null)
				return!renderable.isCulled();
			return true;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.bg("+')');
		}
	}

	/**
	 * Links only to another DecorPlacement or a WallPlacement, and only when both models exist;
	 * any other neighbour type is ignored.
	 */
	@Override void pullFrom(RenderContext ctx,TileLayerBase neighbor,int x,int y,int z,boolean value){
		if(neighbor instanceof DecorPlacement){
			DecorPlacement other=(DecorPlacement)neighbor;
			if(null!=renderable&&null!=other.renderable)
				renderable.link(other.renderable,x,y,z,value);
		}else if(neighbor instanceof WallPlacement){
			WallPlacement wall=(WallPlacement)neighbor;
			if(renderable!=null&&null!=wall.model)
				renderable.link(wall.model,x,y,z,value);
		}
	}

	/**
	 * Model height, or 0 when no model was built; getOffsetA, getOffsetB and getHeight return the
	 * same value.
	 */
	@Override public int getOffset(int index){
		try{
			return null!=renderable?renderable.getModelHeight():0;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.bn("+')');
		}
	}

	/**
	 * The definition's dedicated hitModel takes priority; without one the point is tested against
	 * the renderable model, and false is returned when no model can be obtained.
	 */
	@Override boolean canAttach(RenderContext ctx,int x,int y){
		ModelHitTester clip=world.getDef(2038167347*slot,-1371136191).hitModel;
		if(null!=clip)
			return ctx.hitTest(x,y,getMatrix(),clip,1282008868);
		Frame3 frame=getOrCreateModel(ctx,131072,(byte)0);
		if(frame!=null)
			return frame.containsPoint(x,y,getMatrix(),false,0);
		return false;
	}

	/**
	 * Builds a model for this placement's level. Non-flipped example: layer 1 uses
	 * overlayLayers[1] and [2], while layer 3 uses overlayLayers[3] with null above it because of
	 * the layer<3 guard. Flipped always pairs baseLayers[layer] with overlayLayers[0].
	 */
	CacheResult buildModelData(RenderContext ctx,int flags,boolean value,int extra){
		try{
			Tile def=this.world.getDef(slot*2038167347,-1010066212);
			HeightMap layer1,layer2;
			if(flipped){
				layer1=tileData.baseLayers[layer];
				layer2=tileData.overlayLayers[0];
			}else{
				layer1=tileData.overlayLayers[layer];
				if(layer<3)
					layer2=tileData.overlayLayers[layer+1];
				else
					layer2=null;
			}
			// The coordinates come from the transform's rotation vector, truncated to int.
			Vec3 pos=getTransform().rotation;
			return def.buildModel(ctx,flags,sizeX,sizeY,layer1,layer2,(int)pos.x,(int)pos.y,(int)pos.z,value,null,404734932);
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.by("+')');
		}
	}

	/**
	 * Later calls return the cached hitbox even if the transform or model has changed since.
	 */
	@Override public CircularHitbox getHitbox(RenderContext ctx,short s){
		try{
			Vec3 pos=getTransform().rotation;
			if(null==cachedRender)
				cachedRender=PlayerStateValue.createFromDescriptor((int)pos.x,(int)pos.y,(int)pos.z,getOrCreateModel(ctx,0,(byte)0),-579229942);
			return cachedRender;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.gc("+')');
		}
	}
	/**
	 * Attaches the entry to tileData at this level and the truncated x and z position.
	 */
	@Override public void moveToBack(RenderContext ctx){
		Object o=null;
		AbstractEntry entity;
		// With no pending entry and animation on, a fresh entry is built with flag 262144;
		// otherwise the pending one is taken and cleared. When neither applies the entity stays
		// null and nothing is attached.
		if(null==pendingState&&animated){
			CacheResult result=buildModelData(ctx,262144,true,-1351026775);
			entity=(AbstractEntry)(result!=null?result.entry:null);
		}else{
			entity=pendingState;
			pendingState=null;
		}
		Vec3 pos=getTransform().rotation;
		if(null!=entity)
			tileData.attachEntry(entity,layer,(int)pos.x,(int)pos.z,null,2097378676);
	}

	/**
	 * Does nothing.
	 */
	@Override void pushTo(RenderContext ctx,byte b){
		try{
			return;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.gk("+')');
		}
	}

	/**
	 * Same test as canAttach, wrapped in the exception tag.
	 */
	@Override boolean tryPlace(RenderContext ctx,int x,int y,byte b){
		try{
			ModelHitTester clip=this.world.getDef(2038167347*slot,-1019806874).hitModel;
			if(null!=clip)
				return ctx.hitTest(x,y,getMatrix(),clip,1282008868);
			Frame3 frame=getOrCreateModel(ctx,131072,(byte)0);
			if(frame!=null)
				return frame.containsPoint(x,y,getMatrix(),false,0);
			return false;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.gx("+')');
		}
	}

	/**
	 * Same layer selection and build as buildModelData, without the exception wrapping.
	 */
	CacheResult buildModelDataAt(RenderContext ctx,int flags,boolean value){
		Tile def=world.getDef(slot*2038167347,1696817914);
		HeightMap layer1,layer2;
		if(flipped){
			layer1=tileData.baseLayers[layer];
			layer2=tileData.overlayLayers[0];
		}else{
			layer1=tileData.overlayLayers[layer];
			if(layer<3)
				layer2=tileData.overlayLayers[layer+1];
			else
				layer2=null;
		}
		Vec3 pos=getTransform().rotation;
		return def.buildModel(ctx,flags,sizeX,sizeY,layer1,layer2,(int)pos.x,(int)pos.y,(int)pos.z,value,null,-1485735466);
	}

	/**
	 * Same linking as pullFrom, wrapped in the exception tag.
	 */
	@Override void rejectRemove(RenderContext ctx,TileLayerBase neighbor,int x,int y,int z,boolean value,int extra){
		try{
			if(neighbor instanceof DecorPlacement){
				DecorPlacement other=(DecorPlacement)neighbor;
				if(null!=renderable&&null!=other.renderable)
					renderable.link(other.renderable,x,y,z,value);
			}else if(neighbor instanceof WallPlacement){
				WallPlacement wall=(WallPlacement)neighbor;
				if(renderable!=null&&null!=wall.model)
					renderable.link(wall.model,x,y,z,value);
			}
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.ge("+')');
		}
	}

	/**
	 * Reuses renderable when missingFlags reports none of the requested flags absent; otherwise it
	 * builds a new model without storing it, so each such call builds again.
	 */
	Frame3 getOrCreateModel(RenderContext ctx,int flags,byte b){
		try{
			if(null!=renderable&&ctx.missingFlags(renderable.getFlags(),flags)==0)
				return renderable;
			CacheResult result=buildModelData(ctx,flags,false,-44631341);
			if(null!=result)
				return(Frame3)result.model;
			return null;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.bw("+')');
		}
	}

	/**
	 * Returns the definition id in read form, as getOffset(), getCapacity, getLimit and getSize
	 * also do.
	 */
	@Override public int getMode(byte b){
		try{
			return 2038167347*slot;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.p("+')');
		}
	}

	@Override public int getOffset(){
		return 2038167347*slot;
	}

	@Override public int getValueAt(int index){
		try{
			return sizeY;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.f("+')');
		}
	}

	/**
	 * Always true, whatever the index.
	 */
	@Override public boolean hasItem(int index){
		try{
			return true;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.g("+')');
		}
	}

	/**
	 * Returns animated, not active.
	 */
	@Override public boolean isActive(byte b){
		try{
			return animated;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.t("+')');
		}
	}

	/**
	 * Set once in the constructor and only true when animation is enabled, the definition defers
	 * loading, the placement isn't flipped and the tri-state setting is non-zero.
	 */
	boolean animated;
	/**
	 * Same entry choice as moveToBack, but the entry is detached from tileData.
	 */
	@Override public void removeItem(RenderContext ctx,int index){
		try{
			Object o=null;
			AbstractEntry entity;
			if(null==this.pendingState&&animated){
				CacheResult result=buildModelData(ctx,262144,true,-1827969181);
				entity=(AbstractEntry)(null!=result?result.entry:null);
			}else{
				entity=this.pendingState;
				this.pendingState=null;
			}
			Vec3 pos=getTransform().rotation;
			if(entity!=null)
				tileData.detachEntry(entity,layer,(int)pos.x,(int)pos.z,null,(byte)42);
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.o("+')');
		}
	}

	/**
	 * Same entry choice as moveToBack, attaching the entry.
	 */
	@Override public void insertItem(RenderContext ctx,int index){
		try{
			Object o=null;
			AbstractEntry entity;
			if(null==this.pendingState&&animated){
				CacheResult result=buildModelData(ctx,262144,true,-328839676);
				entity=(AbstractEntry)(result!=null?result.entry:null);
			}else{
				entity=this.pendingState;
				this.pendingState=null;
			}
			Vec3 pos=getTransform().rotation;
			if(null!=entity)
				tileData.attachEntry(entity,layer,(int)pos.x,(int)pos.z,null,1948869089);
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.z("+')');
		}
	}

	@Override public boolean isEmpty2(){
		return animated;
	}

	@Override public int getCapacity(){
		return 2038167347*slot;
	}

	/**
	 * The fields must be set before the build, since buildModelData reads world, slot, flipped,
	 * sizeX and sizeY.
	 */
	public DecorPlacement(SceneHost sceneHost,RenderContext ctx,TileGrid host,Tile def,int level,int tileX,int tileY,int tileZ,int rotation,boolean flipped,int kindA,int kindB,boolean active){
		super(sceneHost,tileY,tileZ,rotation,level,tileX,ItemKind.pickTable(kindA,kindB,(byte)2));
		try{
			this.world=host;
			slot=-911034467*def.id;
			this.flipped=flipped;
			sizeX=(byte)kindA;
			sizeY=(byte)kindB;
			// Shadowed only when the def's interaction type is non-zero and the placement is not
			// flipped.
			shadowed=!(0==def.actionCount*-1793072717||flipped);
			this.active=active;
			// Decides whether the build below also yields an entry to keep in pendingState.
			animated=ctx.isAnimationEnabled()&&def.deferLoad&&!this.flipped&&ClientSettings.networkSender.worldTiles.getTriStateValue((byte) 5)!=0;
			// Example: an active placement with bounds gets 2048|65536|524288 = 591872.
			int flags=2048;
			if(this.active)
				flags|=65536;
			if(def.hasBounds)
				flags|=524288;
			CacheResult result=buildModelData(ctx,flags,animated,959217017);
			if(result!=null){
				renderable=(Frame3)result.model;
				pendingState=(AbstractEntry)result.entry;
				// The built model is replaced by a copy made with the same flags before any
				// dimensions are set.
				if(this.active||def.hasBounds){
					renderable=renderable.copy((byte)0,flags,false);
					if(def.hasBounds){
						// The dimensions come from a freshly made BoxSize, with each field scaled
						// by its own constant.
						BoxSize size=new BoxSize();
						renderable.setDimensions(-1270548477*size.width,size.height*-142870181,885732111*size.depth,size.spacing*-14860103);
					}
				}
			}
			// lookupInfo and getLinkInfo read cells[0], which comes after this call.
			resizeCells(1,228355365);
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.<init>("+')');
		}
	}

	/**
	 * Returns null without a model. With a hitModel the model renders with no cell and the context
	 * renders the hitModel into cells[0]; otherwise the model renders into cells[0] itself. The
	 * record comes from obtainRecord with the shadowed flag.
	 */
	@Override CollisionProbe lookupInfo(RenderContext ctx,int index){
		try{
			if(null==renderable)
				return null;
			Transform2 transform=this.getMatrix();
			CollisionProbe pending=ImageSpriteLoader.obtainRecord(shadowed,1137621757);
			ModelHitTester clip=this.world.getDef(2038167347*slot,190208824).hitModel;
			if(clip!=null){
				renderable.render(transform,null,0);
				ctx.renderModel(transform,cells[0],clip);
			}else
				renderable.render(transform,cells[0],0);
			return pending;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.gq("+')');
		}
	}

	@Override public int getLimit(){
		return 2038167347*slot;
	}

	@Override public int getIndex(){
		return sizeX;
	}

	@Override public int getWidth2(){
		return sizeX;
	}

	@Override public int getHeight2(){
		return sizeY;
	}

	@Override public int getCount(){
		return sizeY;
	}

	/**
	 * Does nothing.
	 */
	@Override void clearTile(RenderContext ctx){
	}

	/**
	 * Releases the model but keeps the reference, so later calls still see a non-null renderable.
	 */
	@Override public void clearAll(){
		if(null!=renderable)
			renderable.release();
	}

	@Override public boolean isReady(){
		return true;
	}

	@Override public boolean isFull2(){
		return true;
	}

	/**
	 * Detaches the chosen entry; the choice follows the same rule as moveToBack.
	 */
	@Override public void addFirst(RenderContext ctx){
		Object o=null;
		AbstractEntry entity;
		if(null==pendingState&&animated){
			CacheResult result=buildModelData(ctx,262144,true,-1060642394);
			entity=(AbstractEntry)(null!=result?result.entry:null);
		}else{
			entity=pendingState;
			pendingState=null;
		}
		Vec3 pos=getTransform().rotation;
		if(entity!=null)
			tileData.detachEntry(entity,layer,(int)pos.x,(int)pos.z,null,(byte)65);
	}

	@Override public int getTotal(){
		return sizeY;
	}

	/**
	 * Attaches the chosen entry; the choice follows the same rule as moveToBack.
	 */
	@Override public void moveToFront(RenderContext ctx){
		Object o=null;
		AbstractEntry entity;
		if(null==pendingState&&animated){
			CacheResult result=buildModelData(ctx,262144,true,7067309);
			entity=(AbstractEntry)(result!=null?result.entry:null);
		}else{
			entity=pendingState;
			pendingState=null;
		}
		Vec3 pos=getTransform().rotation;
		if(null!=entity)
			tileData.attachEntry(entity,layer,(int)pos.x,(int)pos.z,null,254907845);
	}

	@Override boolean isLocked(){
		if(renderable!=null)
			return!renderable.isCulled();
		return true;
	}

	/**
	 * False without a model, otherwise the model's translucency; canHold, isEmpty, isLinked,
	 * canExit and isMoving match it.
	 */
	@Override boolean isSolid(){
		if(renderable!=null)
			return renderable.isTranslucent();
		return false;
	}

	@Override boolean canHold(){
		if(renderable!=null)
			return renderable.isTranslucent();
		return false;
	}

	/**
	 * Same reuse-or-build rule as getOrCreateModel, without the exception wrapping.
	 */
	Frame3 getModelFor(RenderContext ctx,int flags){
		if(null!=renderable&&ctx.missingFlags(renderable.getFlags(),flags)==0)
			return renderable;
		CacheResult result=buildModelData(ctx,flags,false,-1153471927);
		if(null!=result)
			return(Frame3)result.model;
		return null;
	}

	/**
	 * Same neighbour linking as pullFrom.
	 */
	@Override void spreadTo(RenderContext ctx,TileLayerBase neighbor,int x,int y,int z,boolean value){
		if(neighbor instanceof DecorPlacement){
			DecorPlacement other=(DecorPlacement)neighbor;
			if(null!=renderable&&null!=other.renderable)
				renderable.link(other.renderable,x,y,z,value);
		}else if(neighbor instanceof WallPlacement){
			WallPlacement wall=(WallPlacement)neighbor;
			if(renderable!=null&&null!=wall.model)
				renderable.link(wall.model,x,y,z,value);
		}
	}

	@Override boolean isEmpty(){
		if(renderable!=null)
			return renderable.isTranslucent();
		return false;
	}

	/**
	 * Shares cachedRender with getHitbox and getTileState, so whichever runs first fixes the
	 * result.
	 */
	@Override public CircularHitbox resolveTile(RenderContext ctx){
		Vec3 pos=getTransform().rotation;
		if(null==cachedRender)
			cachedRender=PlayerStateValue.createFromDescriptor((int)pos.x,(int)pos.y,(int)pos.z,getOrCreateModel(ctx,0,(byte)0),-579229942);
		return cachedRender;
	}

	@Override public CircularHitbox getTileState(RenderContext ctx){
		Vec3 pos=getTransform().rotation;
		if(null==cachedRender)
			cachedRender=PlayerStateValue.createFromDescriptor((int)pos.x,(int)pos.y,(int)pos.z,getOrCreateModel(ctx,0,(byte)0),-579229942);
		return cachedRender;
	}

	/**
	 * Same render and record steps as lookupInfo, without the exception wrapping.
	 */
	@Override CollisionProbe getLinkInfo(RenderContext ctx){
		if(null==renderable)
			return null;
		Transform2 transform=this.getMatrix();
		CollisionProbe pending=ImageSpriteLoader.obtainRecord(shadowed,-251614798);
		ModelHitTester clip=world.getDef(2038167347*slot,-1169939436).hitModel;
		if(clip!=null){
			renderable.render(transform,null,0);
			ctx.renderModel(transform,cells[0],clip);
		}else
			renderable.render(transform,cells[0],0);
		return pending;
	}

	/**
	 * Ignores index and only releases the model.
	 */
	@Override public void setSlot(int index){
		try{
			if(null!=renderable)
				renderable.release();
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.q("+')');
		}
	}

	/**
	 * Same hit test as canAttach.
	 */
	@Override boolean canSpawn(RenderContext ctx,int x,int y){
		ModelHitTester clip=world.getDef(2038167347*slot,1703264423).hitModel;
		if(null!=clip)
			return ctx.hitTest(x,y,getMatrix(),clip,1282008868);
		Frame3 frame=getOrCreateModel(ctx,131072,(byte)0);
		if(frame!=null)
			return frame.containsPoint(x,y,getMatrix(),false,0);
		return false;
	}

	/**
	 * Detaches the chosen entry; the choice follows the same rule as moveToBack.
	 */
	@Override public void addLast(RenderContext ctx){
		Object o=null;
		AbstractEntry entity;
		if(null==pendingState&&animated){
			CacheResult result=buildModelData(ctx,262144,true,-1042337814);
			entity=(AbstractEntry)(null!=result?result.entry:null);
		}else{
			entity=pendingState;
			pendingState=null;
		}
		Vec3 pos=getTransform().rotation;
		if(entity!=null)
			tileData.detachEntry(entity,layer,(int)pos.x,(int)pos.z,null,(byte)122);
	}

	/**
	 * Reports the active flag, as isHidden does.
	 */
	@Override boolean isDirty(){
		return active;
	}

	@Override boolean isHidden(){
		return active;
	}

	@Override boolean isLinked(){
		if(renderable!=null)
			return renderable.isTranslucent();
		return false;
	}

	@Override public int getSize(){
		return 2038167347*slot;
	}

	@Override void moveFrom(RenderContext ctx,TileLayerBase neighbor,int x,int y,int z,boolean value){
		if(neighbor instanceof DecorPlacement){
			DecorPlacement other=(DecorPlacement)neighbor;
			if(null!=renderable&&null!=other.renderable)
				renderable.link(other.renderable,x,y,z,value);
		}else if(neighbor instanceof WallPlacement){
			WallPlacement wall=(WallPlacement)neighbor;
			if(renderable!=null&&null!=wall.model)
				renderable.link(wall.model,x,y,z,value);
		}
	}

	/**
	 * Clears active and drops flag 65536 from the model, so the field and the model flag stay in
	 * step.
	 */
	@Override void resetLayer(){
		active=false;
		if(renderable!=null)
			renderable.setFlags(renderable.getFlags()&~65536);
	}

	@Override void flush(){
		active=false;
		if(renderable!=null)
			renderable.setFlags(renderable.getFlags()&~65536);
	}

	@Override boolean canExit(int index){
		try{
			if(renderable!=null)
				return renderable.isTranslucent();
			return false;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.bu("+')');
		}
	}

	@Override public boolean isClosed2(){
		return animated;
	}

	@Override boolean isRaised(){
		if(renderable!=null)
			return!renderable.isCulled();
		return true;
	}

	/**
	 * Same layer selection and build as buildModelData.
	 */
	CacheResult buildModelDataFor(RenderContext ctx,int flags,boolean value){
		Tile def=world.getDef(slot*2038167347,-478538193);
		HeightMap layer1,layer2;
		if(flipped){
			layer1=tileData.baseLayers[layer];
			layer2=tileData.overlayLayers[0];
		}else{
			layer1=tileData.overlayLayers[layer];
			if(layer<3)
				layer2=tileData.overlayLayers[layer+1];
			else
				layer2=null;
		}
		Vec3 pos=getTransform().rotation;
		return def.buildModel(ctx,flags,sizeX,sizeY,layer1,layer2,(int)pos.x,(int)pos.y,(int)pos.z,value,null,-777430561);
	}

	@Override public int getOffsetA(){
		return null!=renderable?renderable.getModelHeight():0;
	}

	@Override public int getOffsetB(){
		return null!=renderable?renderable.getModelHeight():0;
	}

	@Override public int getHeight(){
		return null!=renderable?renderable.getModelHeight():0;
	}

	// the two overlay kinds use the high nibble masks, all others the low nibble
	static int getBitMask(int flag,int index){
		// Unless flag matches one of the two overlay codes, the low table is used. Example: index
		// 5 gives 5&3=1, so the result is 2, or 32 for an overlay kind; index -1 masks to 3 and
		// gives 8 or 128.
		if(Overlays.BOOL.code*-709709013!=flag&&Overlays.BYTE_SET.code*-709709013!=flag)
			return bitMasks[index&3];
		return highMasks[index&3];
	}

	/**
	 * Same selection as getBitMask.
	 */
	static int getShiftMask(int flag,int index){
		if(Overlays.BOOL.code*-709709013!=flag&&Overlays.BYTE_SET.code*-709709013!=flag)
			return bitMasks[index&3];
		return highMasks[index&3];
	}

	/**
	 * Same selection as getBitMask.
	 */
	static int getFlagMask(int flag,int index){
		if(Overlays.BOOL.code*-709709013!=flag&&Overlays.BYTE_SET.code*-709709013!=flag)
			return bitMasks[index&3];
		return highMasks[index&3];
	}

	/**
	 * Same reset as resetLayer; the index is ignored.
	 */
	@Override void rejectMove(int index){
		try{
			active=false;
			if(renderable!=null)
				renderable.setFlags(renderable.getFlags()&~65536);
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.gi("+')');
		}
	}

	/**
	 * Same reuse-or-build rule as getOrCreateModel.
	 */
	Frame3 getModelOrNull(RenderContext ctx,int flags){
		if(null!=renderable&&ctx.missingFlags(renderable.getFlags(),flags)==0)
			return renderable;
		CacheResult result=buildModelData(ctx,flags,false,-1685161774);
		if(null!=result)
			return(Frame3)result.model;
		return null;
	}

	/**
	 * Same layer selection and build as buildModelData.
	 */
	CacheResult buildModelDataForced(RenderContext ctx,int flags,boolean value){
		Tile def=world.getDef(slot*2038167347,-1133296658);
		HeightMap layer1,layer2;
		if(flipped){
			layer1=tileData.baseLayers[layer];
			layer2=tileData.overlayLayers[0];
		}else{
			layer1=tileData.overlayLayers[layer];
			if(layer<3)
				layer2=tileData.overlayLayers[layer+1];
			else
				layer2=null;
		}
		Vec3 pos=getTransform().rotation;
		return def.buildModel(ctx,flags,sizeX,sizeY,layer1,layer2,(int)pos.x,(int)pos.y,(int)pos.z,value,null,179088938);
	}

	@Override boolean isMoving(){
		if(renderable!=null)
			return renderable.isTranslucent();
		return false;
	}

	@Override public int getSlot(int index){
		try{
			return sizeX;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.w("+')');
		}
	}

	/**
	 * Sets the scaled seed, then clears the cache while holding its monitor, so the clear can't
	 * interleave with other code synchronized on the same object; index is unused.
	 */
	static void storeValue(int value,int index){
		try{
			ModelCache4.seed=-892754953*value;
			synchronized(ModelCache4.cache){
				ModelCache4.cache.clear((byte)-93);
			}
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.f("+')');
		}
	}

	/**
	 * Moves zoomLevel halfway toward 12 once, for example from 4 to 8. The call then sets
	 * zoomSnapped, so later calls return at once until that flag is cleared.
	 */
	public static final void smoothCameraZoom(int value){
		try{
			if(client.zoomSnapped)
				return;
			client.zoomLevel+=(12.0F-client.zoomLevel)/2.0F;
			client.zoomChanged=true;
			client.zoomSnapped=true;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.go("+')');
		}
	}

	/**
	 * Reads a definition id from the script stack and writes the length of that definition's stat
	 * id array back into the same slot.
	 */
	static void pushArrayLength(ScriptState frame,int index){
		try{
			// The two stackPointer adjustments cancel, so the stack depth ends where it started
			// and the result overwrites the id that was read. A definition with no stat rows
			// pushes 0.
			ComponentDef def=ModelSpawn.unitCache.get(frame.intStack[(frame.stackPointer-=-795909107)*291343045],(byte)-126);
			frame.intStack[(frame.stackPointer-=795909107)*291343045-1]=def.statIds==null?0:def.statIds.length;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.a("+')');
		}
	}

	/**
	 * Reads a widget id from the stack and writes that widget's scaled height back into the same
	 * slot, using the same stack-pointer steps as pushArrayLength.
	 */
	static final void pushItemCount(ScriptState frame,byte b){
		try{
			SlotTable slot=SceneObjectList.getWidgetById(frame.intStack[(frame.stackPointer-=-795909107)*291343045],(short)23963);
			frame.intStack[(frame.stackPointer-=795909107)*291343045-1]=-2043561287*slot.height;
		}catch(RuntimeException runtimeexception){
			throw ErrorWrap.wrapException(runtimeexception,"afh.rr("+')');
		}
	}
}
