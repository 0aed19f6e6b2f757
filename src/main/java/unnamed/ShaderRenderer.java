/*
 * Binds a named shader program and keeps its matrix and lighting uniforms in step with the shared
 * rendering context. The init methods look up a handle for each uniform by name and let the
 * subclass validate the program. They then size one dirty-bit mask per shader slot. Matrix changes
 * set bits in the current slot's mask, and the flush methods upload only the flagged uniforms
 * before clearing that mask. renderPass instead uploads the per-object model matrices at once,
 * clearing their bits. Lighting and the texture matrix are re-sent on every apply call.
 */
package unnamed;

public abstract class ShaderRenderer extends ViewController
{
	protected	ModelGroup	shader;
	/**
	 * Bits of one dirtyFlags entry, each marking a matrix uniform to re-send for that slot.
	 */
	static final int FLAG_MODEL = 0x1;
	static final int FLAG_VIEW = 0x2;
	static final int FLAG_PROJECTION = 0x4;
	static final int FLAG_NORMAL = 0x8;
	static final int FLAG_MODEL_VIEW = 0x10;
	static final int FLAG_MVP = 0x20;
	static final int FLAG_VIEW_PROJ = 0x40;
	// texture matrix bit of unit 0; unit n uses FLAG_DIRTY << n
	static final int FLAG_DIRTY = 0x80;
	
	/**
	 * One Matrix per texture unit, sized to the context's maxTextureUnits in the constructor.
	 */
	Matrix[]	matrixPool;
	int	slotCount;
	/**
	 * One mask per shader slot, indexed by shader.getCurrentIndex. The init methods allocate it
	 * zeroed, so nothing is dirty until a bit is set.
	 */
	int[]	dirtyFlags;
	/**
	 * Static, so every instance shares it. Its contents hold only between a multiply and the
	 * upload call that follows.
	 */
	static final Matrix	scratchMatrix=new Matrix();
	float[]	scratchVector	=new float[3];
	/**
	 * Handles stay null when the shader lacks the uniform, and each upload path in this class
	 * checks its handle before use.
	 */
	TypedDescriptor	modelMatrixHandle;
	TypedDescriptor	viewMatrixHandle;
	TypedDescriptor	projectionMatrixHandle;
	TypedDescriptor	modelViewMatrixHandle;
	TypedDescriptor	normalMatrixHandle;
	TypedDescriptor	modelViewProjectionMatrixHandle;
	TypedDescriptor	viewProjectionMatrixHandle;
	TypedDescriptor	textureMatrixHandle;
	TypedDescriptor	sunDirectionHandle;
	TypedDescriptor	sunColourHandle;
	TypedDescriptor	antiSunColourHandle;
	TypedDescriptor	ambientColourHandle;
	TypedDescriptor	sunExponentHandle;
	TypedDescriptor	eyePositionHandle;
	TypedDescriptor	eyePositionOSHandle;
	TypedDescriptor	sunDirectionOSHandle;
	
	ShaderRenderer(EffectHost host)
	{
		super(host);
		new Transform2();
		// Every slot is filled, so a texture unit index below maxTextureUnits always finds a
		// Matrix.
		matrixPool	=new Matrix[context.maxTextureUnits];
        for(int i2 = 0; i2< context.maxTextureUnits; i2++) {
            matrixPool[i2] = new Matrix();
        }
	}
	
	@Override
	void onReset()
	{
	}
	@Override
	void onLoad()
	{
		// Stops the shader if one is bound. onDispose, onResize and onTouch do the same.
		if(shader!=null) shader.onStop();
	}
	abstract boolean prepare()
		throws GameException;
	@Override
	void onDispose()
	{
		if(shader!=null) shader.onStop();
	}
	@Override
	void onHide()
	{
		shader.render();
		// Setting the whole mask to -1 marks every matrix and every unit's texture bit dirty for
		// the current slot. This is done before applyDefaultUniforms, so its flush re-sends all of
		// them after render.
		dirtyFlags[shader.getCurrentIndex((byte) 78)]=-1;
		resetMatrixAndFlag(0);
		applyDefaultUniforms();
	}
	@Override
	void onShow()
	{
		// Uploads the object-dependent uniforms with the identity transform, so the model matrix
		// becomes identity.
		renderPass(Transform2.identity);
	}
	@Override
	void onResize()
	{
		if(shader!=null) shader.onStop();
	}
	@Override
	void onEnter()
	{
	}
	@Override
	void onResumed()
	{
	}
	@Override
	void onDraw()
	{
		shader.render();
		dirtyFlags[shader.getCurrentIndex((byte) 122)]=-1;
		resetMatrixAndFlag(0);
		applyDefaultUniforms();
	}
	@Override
	void onUpdate()
	{
		renderPass(Transform2.identity);
	}
	@Override
	void onTouch()
	{
		if(shader!=null) shader.onStop();
	}
	@Override
	void onRefresh()
	{
	}
	void applySceneUniforms()
	{
		// The order matters: applyTextureMatrix clears FLAG_DIRTY first, so flushDirtyUniforms
		// does not send the texture matrix a second time. onEnter is a hook that does nothing in
		// this class. The other apply methods run the same four steps.
		uploadSunAndAmbient(context.lightingEnabled);
		applyTextureMatrix(context.getTextureMatrix());
		flushDirtyUniforms();
		onEnter();
	}
	void applyCameraUniforms()
	{
		uploadSunAndAmbient(context.lightingEnabled);
		applyTextureMatrix(context.getTextureMatrix());
		flushDirtyUniforms();
		onEnter();
	}
	void applyDefaultUniforms()
	{
		uploadSunAndAmbient(context.lightingEnabled);
		applyTextureMatrix(context.getTextureMatrix());
		flushDirtyUniforms();
		onEnter();
	}
	void applyFrameUniforms()
	{
		uploadSunAndAmbient(context.lightingEnabled);
		applyTextureMatrix(context.getTextureMatrix());
		flushDirtyUniforms();
		onEnter();
	}
	// marks the texture matrix of the given unit dirty in every slot
	void setDirtyFlags(int index)
	{
		// Unit n sets bit 7+n, so unit 2 gives 128 << 2 = 512.
		int mask = 128 << index;
		for (int slot = 0; slot < slotCount; slot++)
		{
			dirtyFlags[slot] |= mask;
		}
	}
	void resetMatrixAndFlag(int unit)
	{
		// Only the unit-0 matrix is reset, whatever unit is passed. The texture bit set afterwards
		// is that of unit.
		matrixPool[0].setIdentity();
		setDirtyFlags(unit);
	}
	void flushDirtyUniforms()
	{
		// Does nothing without a bound, ready shader, and the mask is then left as it is.
		if (shader == null || !shader.isReady())
		{
			return;
		}
		int index = shader.getCurrentIndex((byte) 96);
		// A snapshot of the mask decides every test below except the texture test, which reads the
		// array again.
		int flags = dirtyFlags[index];

		if ((flags & FLAG_MODEL) != 0 && modelMatrixHandle != null)
		{
			shader.applyCurrentMesh(modelMatrixHandle,context.modelMatrix,-2110310109);
		}
		if ((flags & FLAG_VIEW) != 0)
		{
			if (viewMatrixHandle != null)
			{
				shader.applyCurrentMesh(viewMatrixHandle,context.getViewMatrix(),-2139915450);
			}
			if (eyePositionHandle != null)
			{
				// Transforming the origin through the camera transform gives that transform's
				// translation, written back into scratchVector as the world eye position.
				scratchVector[0] = 0;
				scratchVector[1] = 0;
				scratchVector[2] = 0;
				context.getCameraTransform().transformPoint(scratchVector[0], scratchVector[1], scratchVector[2], scratchVector);
				shader.drawCurrentPoint(eyePositionHandle,scratchVector[0], scratchVector[1], scratchVector[2],(byte) 56);
			}
		}
		if ((flags & FLAG_MODEL_VIEW) != 0 && modelViewMatrixHandle != null)
		{
			shader.applyCurrentMesh(modelViewMatrixHandle,context.getModelViewMatrix(),-2110399515);
		}
		if ((flags & FLAG_NORMAL) != 0 && normalMatrixHandle != null)
		{
			shader.applyCurrentMesh(normalMatrixHandle,context.cameraMatrix,-2071101478);
		}
		if ((flags & FLAG_PROJECTION) != 0 && projectionMatrixHandle != null)
		{
			shader.applyCurrentMesh(projectionMatrixHandle,context.getProjectionMatrix(),-2096526027);
		}
		if ((flags & FLAG_MVP) != 0 && modelViewProjectionMatrixHandle != null)
		{
			// The MVP uniform is the model-view matrix times the projection, built in the shared
			// scratch matrix just before upload.
			scratchMatrix.multiply(context.getModelViewMatrix(),context.getProjectionMatrix());
			shader.applyCurrentMesh(modelViewProjectionMatrixHandle,scratchMatrix,-2085364689);
		}
		if ((flags & FLAG_VIEW_PROJ) != 0 && viewProjectionMatrixHandle != null)
		{
			scratchMatrix.multiply(context.getViewMatrix(),context.getProjectionMatrix());
			shader.applyCurrentMesh(viewProjectionMatrixHandle,scratchMatrix,-2141563004);
		}
		// The texture matrix is sent only while unit 0 is active. With another unit active, the
		// bit stays set here but is wiped by the reset below.
		if (context.getActiveTextureUnit() == 0 && (dirtyFlags[index] & FLAG_DIRTY) != 0 && textureMatrixHandle != null)
		{
			shader.drawCurrentSpanAlt(textureMatrixHandle,context.getTextureMatrix(),(byte) -26);
			dirtyFlags[index] &= ~FLAG_DIRTY;
		}
		// The whole mask is zeroed, including bits whose handle was null, so those are dropped
		// rather than kept for later.
		dirtyFlags[index] = 0;
	}
	void applyTextureMatrix(Matrix matrix)
	{
		// Skipped unless unit 0 is active. The matrix passed in is sent instead of reading it from
		// the context.
		if (shader == null || !shader.isReady() || context.getActiveTextureUnit() != 0)
		{
			return;
		}
		int index = shader.getCurrentIndex((byte) 53);
		if ((dirtyFlags[index] & FLAG_DIRTY) != 0 && textureMatrixHandle != null)
		{
			shader.drawCurrentSpanAlt(textureMatrixHandle,matrix,(byte) -126);
			dirtyFlags[index] &= ~FLAG_DIRTY;
		}
	}
	void uploadSunDirectionOSCached(int st, Transform2 transform)
	{
		if (sunDirectionOSHandle == null)
		{
			return;
		}
		// Works on a copy, because inverseTransformDirection writes its result into the array and
		// would otherwise overwrite context.sunDirection.
		float[] direction = new float[]
			{
				context.sunDirection[0], context.sunDirection[1], context.sunDirection[2]
			};
		// The copy is turned from world space into the object space of transform.
		transform.inverseTransformDirection(direction);
		shader.drawCurrentPoint(sunDirectionOSHandle, direction[0], direction[1], direction[2],(byte) 8);
	}
	void uploadSunDirectionOSBuffered(int st, Transform2 transform)
	{
		if (sunDirectionOSHandle == null)
		{
			return;
		}
		float[] direction = new float[]
			{
				context.sunDirection[0], context.sunDirection[1], context.sunDirection[2]
			};
		transform.inverseTransformDirection(direction);
		shader.drawCurrentPoint(sunDirectionOSHandle, direction[0], direction[1], direction[2],(byte) 79);
	}
	void uploadSunDirectionOS(int st, Transform2 transform)
	{
		if (sunDirectionOSHandle == null)
		{
			return;
		}
		float[] direction = new float[]
			{
				context.sunDirection[0], context.sunDirection[1], context.sunDirection[2]
			};
		transform.inverseTransformDirection(direction);
		shader.drawCurrentPoint(sunDirectionOSHandle, direction[0], direction[1], direction[2],(byte) 93);
	}
	void uploadSunDirectionOSLegacy(int st, Transform2 transform)
	{
		if (sunDirectionOSHandle == null)
		{
			return;
		}
		float[] direction = new float[]
			{
				context.sunDirection[0], context.sunDirection[1], context.sunDirection[2]
			};
		transform.inverseTransformDirection(direction);
		shader.drawCurrentPoint(sunDirectionOSHandle, direction[0], direction[1], direction[2],(byte) 82);
	}
	void uploadSunDirectionOSLast(int st, Transform2 transform)
	{
		if (sunDirectionOSHandle == null)
		{
			return;
		}
		float[] direction = new float[]
			{
				context.sunDirection[0], context.sunDirection[1], context.sunDirection[2]
			};
		transform.inverseTransformDirection(direction);
		shader.drawCurrentPoint(sunDirectionOSHandle, direction[0], direction[1], direction[2],(byte) 22);
	}
	/**
	 * The reset flag does not change what is sent. Each uniform is sent only when its handle
	 * exists.
	 */
	void uploadSunAndAmbient(boolean reset)
	{
		if (shader == null || !shader.isReady())
		{
			return;
		}
		if (ambientColourHandle != null)
		{
			// Ambient colour is the light colour scaled by ambientIntensity, for example red 1.0
			// times 0.25 gives 0.25.
			shader.drawCurrentPoint(ambientColourHandle,context.lightRed * context.ambientIntensity, context.lightGreen * context.ambientIntensity, context.lightBlue * context.ambientIntensity,(byte) 124);
		}
		if (sunDirectionHandle != null)
		{
			shader.drawCurrentPoint(sunDirectionHandle,context.sunDirection[0], context.sunDirection[1], context.sunDirection[2],(byte) 6);
		}
		if (sunColourHandle != null)
		{
			shader.drawCurrentPoint(sunColourHandle,context.lightRed * context.sunIntensity, context.lightGreen * context.sunIntensity, context.lightBlue * context.sunIntensity,(byte) 102);
		}
		if (antiSunColourHandle != null)
		{
			// The anti-sun colour is the light colour negated and scaled by secondaryIntensity.
			shader.drawCurrentPoint(antiSunColourHandle,-context.lightRed * context.secondaryIntensity, -context.lightGreen * context.secondaryIntensity, -context.lightBlue * context.secondaryIntensity,(byte) 97);
		}
		if (sunExponentHandle != null)
		{
			float mx = Math.abs(context.sunDirection[1]);
			// The exponent grows with the sun's vertical component: y = 0 gives 64, |y| = 0.5
			// gives 528 and |y| = 1 gives 992.
			float ex = 64 + mx * 928;
			shader.drawCurrentAt(sunExponentHandle,ex,(byte) 15);
		}
	}
	void uploadEyePositionOS(int st, Transform2 transform)
	{
		if (eyePositionOSHandle == null)
		{
			return;
		}
		Matrix cameraMatrix = context.cameraMatrix;
		// Elements 12 to 14 are the translation of a column-major 4x4. They are copied out first
		// because line 334 sets that translation to zero until it is restored below.
		float[] eye = new float[]
			{
				cameraMatrix.values[12], cameraMatrix.values[13], cameraMatrix.values[14]
			};
		float[] nrm = new float[]
			{
				0, 0, 0
			};
		// The camera matrix's translation is zeroed here and restored two steps later. Code run in
		// between sees a rotation-only camera.
		cameraMatrix.setTranslation(nrm);
		float[] local = new float[]
			{
				0, 0, 0
			};
		context.getCameraTransform().transformDirection(0, 0, 0, local);
		// A clone is passed, so the in-place inverseTransformPoint on eye afterwards works on a
		// different array from the one given to setTranslation.
		cameraMatrix.setTranslation(eye.clone());
		// Turns the world eye position into the object space of transform.
		transform.inverseTransformPoint(eye);
		shader.drawCurrentPoint(eyePositionOSHandle, eye[0], eye[1], eye[2],(byte) 109);
	}
	void renderPass(Transform2 transform)
	{
		// This is the same object as context.modelMatrix, so set() overwrites the global model
		// matrix.
		Matrix objectMatrix = context.modelMatrix;
		objectMatrix.set(transform);
		// The current slot's index. The bits for uniforms sent here are cleared below, so a later
		// flush does not overwrite them with context values.
		int index = shader.getCurrentIndex((byte) 68);
		if (modelMatrixHandle != null)
		{
			shader.applyCurrentMesh(modelMatrixHandle,objectMatrix,-2095912033);
			dirtyFlags[index] &= ~FLAG_MODEL;
		}
		if (modelViewMatrixHandle != null)
		{
			// Model-view is the object matrix times the view matrix. MVP below uses the context's
			// combined view-projection in the same way.
			scratchMatrix.multiply(objectMatrix,context.getViewMatrix());
			shader.applyCurrentMesh(modelViewMatrixHandle,scratchMatrix,-2089295472);
			dirtyFlags[index] &= ~FLAG_MODEL_VIEW;
		}
		if (modelViewProjectionMatrixHandle != null)
		{
			scratchMatrix.multiply(objectMatrix,context.getViewProjectionMatrix());
			shader.applyCurrentMesh(modelViewProjectionMatrixHandle,scratchMatrix,-2056879606);
			dirtyFlags[index] &= ~FLAG_MVP;
		}
		// The object-space eye and sun are derived from the same transform used for the model
		// matrix.
		uploadEyePositionOS(index, transform);
		uploadSunDirectionOSBuffered(index, transform);
	}
	abstract boolean validateProgram()
		throws GameException;
	boolean initShaderLegacy(String name)
		throws GameException
	{
		// The name must resolve to a shader, or a GameException is thrown before any handle is
		// touched.
		shader = context.getShader(name);
		if (shader == null)
		{
			throw new GameException("");
		}
		textureMatrixHandle = shader.getSecondaryByName("textureMatrix",-2123935413);
		modelMatrixHandle = shader.getSecondaryByName("modelMatrix",-1974383296);
		viewMatrixHandle = shader.getSecondaryByName("viewMatrix",-2116276303);
		projectionMatrixHandle = shader.getSecondaryByName("projectionMatrix",-2086856218);
		modelViewMatrixHandle = shader.getSecondaryByName("modelViewMatrix",-1955019016);
		modelViewProjectionMatrixHandle = shader.getSecondaryByName("modelViewProjectionMatrix",-2137045277);
		viewProjectionMatrixHandle = shader.getSecondaryByName("viewProjectionMatrix",-2044818832);
		ambientColourHandle = shader.getSecondaryByName("ambientColour",-1970926686);
		sunDirectionHandle = shader.getSecondaryByName("sunDirection",-2116649737);
		sunColourHandle = shader.getSecondaryByName("sunColour",-2020084235);
		antiSunColourHandle = shader.getSecondaryByName("antiSunColour",-2058957832);
		sunExponentHandle = shader.getSecondaryByName("sunExponent",-1925402481);
		eyePositionHandle = shader.getSecondaryByName("eyePosition",-1887390523);
		eyePositionOSHandle = shader.getSecondaryByName("eyePositionOS",-2121283172);
		sunDirectionOSHandle = shader.getSecondaryByName("sunDirectionOS",-2064956029);
		// Each lookup may return null when the program lacks that uniform.
		normalMatrixHandle = shader.getSecondaryByName("normalMatrix",-2064956029);
		// The subclass decides whether the bound program can be used. On rejection every handle
		// and the shader are cleared, so every upload path returns early.
		if (!validateProgram())
		{
			shader = null;
			textureMatrixHandle = null;
			modelMatrixHandle = null;
			viewMatrixHandle = null;
			projectionMatrixHandle = null;
			modelViewMatrixHandle = null;
			modelViewProjectionMatrixHandle = null;
			viewProjectionMatrixHandle = null;
			ambientColourHandle = null;
			sunDirectionHandle = null;
			sunColourHandle = null;
			antiSunColourHandle = null;
			sunExponentHandle = null;
			eyePositionHandle = null;
			eyePositionOSHandle = null;
			sunDirectionOSHandle = null;
			normalMatrixHandle = null;
			return false;
		}
		// If the shader has no current entry, the first available one is selected. When none
		// exists, a GameException carrying the shader's label is thrown.
		if (shader.getCurrent(-39979877) == null)
		{
			BaseRenderer ctx = shader.firstAvailable((short) 8908);
			if (ctx == null)
			{
				throw new GameException(shader.getLabel(257952071) + "");
			}
			shader.canAccept(ctx);
		}
		// The mask array is sized to the shader's slot count after validation, and each later
		// getCurrentIndex result must stay below it.
		slotCount = shader.getSize((byte) 6);
		dirtyFlags = new int[slotCount];
		return true;
	}
	/**
	 * Same steps as initShaderLegacy, with different trailing call arguments. initShaderFallback
	 * follows the same pattern.
	 */
	boolean initShader(String name)
		throws GameException
	{
		shader = context.getShader(name);
		if (shader == null)
		{
			throw new GameException("");
		}
		textureMatrixHandle = shader.getSecondaryByName("textureMatrix",-1897691989);
		modelMatrixHandle = shader.getSecondaryByName("modelMatrix",-1920363133);
		viewMatrixHandle = shader.getSecondaryByName("viewMatrix",-2022109612);
		projectionMatrixHandle = shader.getSecondaryByName("projectionMatrix",-2097983151);
		modelViewMatrixHandle = shader.getSecondaryByName("modelViewMatrix",-1902962838);
		modelViewProjectionMatrixHandle = shader.getSecondaryByName("modelViewProjectionMatrix",-1967501150);
		viewProjectionMatrixHandle = shader.getSecondaryByName("viewProjectionMatrix",-1992231817);
		ambientColourHandle = shader.getSecondaryByName("ambientColour",-2107663803);
		sunDirectionHandle = shader.getSecondaryByName("sunDirection",-1951309728);
		sunColourHandle = shader.getSecondaryByName("sunColour",-1907841452);
		antiSunColourHandle = shader.getSecondaryByName("antiSunColour",-1858222191);
		sunExponentHandle = shader.getSecondaryByName("sunExponent",-2055318089);
		eyePositionHandle = shader.getSecondaryByName("eyePosition",-2051865498);
		eyePositionOSHandle = shader.getSecondaryByName("eyePositionOS",-2071984262);
		sunDirectionOSHandle = shader.getSecondaryByName("sunDirectionOS",-1964636804);
		normalMatrixHandle = shader.getSecondaryByName("normalMatrix",-1964636804);
		if (!validateProgram())
		{
			shader = null;
			textureMatrixHandle = null;
			modelMatrixHandle = null;
			viewMatrixHandle = null;
			projectionMatrixHandle = null;
			modelViewMatrixHandle = null;
			modelViewProjectionMatrixHandle = null;
			viewProjectionMatrixHandle = null;
			ambientColourHandle = null;
			sunDirectionHandle = null;
			sunColourHandle = null;
			antiSunColourHandle = null;
			sunExponentHandle = null;
			eyePositionHandle = null;
			eyePositionOSHandle = null;
			sunDirectionOSHandle = null;
			normalMatrixHandle = null;
			return false;
		}
		if (shader.getCurrent(-146838780) == null)
		{
			BaseRenderer ctx = shader.firstAvailable((short) 6204);
			if (ctx == null)
			{
				throw new GameException(shader.getLabel(-1384710945) + "");
			}
			shader.canAccept(ctx);
		}
		slotCount = shader.getSize((byte) 39);
		dirtyFlags = new int[slotCount];
		return true;
	}
	/**
	 * Same lookup, validation and slot sizing as initShader.
	 */
	boolean initShaderFallback(String name)
		throws GameException
	{
		shader = context.getShader(name);
		if (shader == null)
		{
			throw new GameException("");
		}
		textureMatrixHandle = shader.getSecondaryByName("textureMatrix",-1849674970);
		modelMatrixHandle = shader.getSecondaryByName("modelMatrix",-2019519759);
		viewMatrixHandle = shader.getSecondaryByName("viewMatrix",-2018061059);
		projectionMatrixHandle = shader.getSecondaryByName("projectionMatrix",-1944684961);
		modelViewMatrixHandle = shader.getSecondaryByName("modelViewMatrix",-2006589312);
		modelViewProjectionMatrixHandle = shader.getSecondaryByName("modelViewProjectionMatrix",-2114489066);
		viewProjectionMatrixHandle = shader.getSecondaryByName("viewProjectionMatrix",-1884706076);
		ambientColourHandle = shader.getSecondaryByName("ambientColour",-1883926999);
		sunDirectionHandle = shader.getSecondaryByName("sunDirection",-1911063256);
		sunColourHandle = shader.getSecondaryByName("sunColour",-2086351039);
		antiSunColourHandle = shader.getSecondaryByName("antiSunColour",-1979613638);
		sunExponentHandle = shader.getSecondaryByName("sunExponent",-1881229188);
		eyePositionHandle = shader.getSecondaryByName("eyePosition",-1908858814);
		eyePositionOSHandle = shader.getSecondaryByName("eyePositionOS",-1977250732);
		sunDirectionOSHandle = shader.getSecondaryByName("sunDirectionOS",-1890656057);
		normalMatrixHandle = shader.getSecondaryByName("normalMatrix",-1890656057);
		if (!validateProgram())
		{
			shader = null;
			textureMatrixHandle = null;
			modelMatrixHandle = null;
			viewMatrixHandle = null;
			projectionMatrixHandle = null;
			modelViewMatrixHandle = null;
			modelViewProjectionMatrixHandle = null;
			viewProjectionMatrixHandle = null;
			ambientColourHandle = null;
			sunDirectionHandle = null;
			sunColourHandle = null;
			antiSunColourHandle = null;
			sunExponentHandle = null;
			eyePositionHandle = null;
			eyePositionOSHandle = null;
			sunDirectionOSHandle = null;
			normalMatrixHandle = null;
			return false;
		}
		if (shader.getCurrent(-1454564079) == null)
		{
			BaseRenderer ctx = shader.firstAvailable((short) 20466);
			if (ctx == null)
			{
				throw new GameException(shader.getLabel(-1005053579) + "");
			}
			shader.canAccept(ctx);
		}
		slotCount = shader.getSize((byte) -36);
		dirtyFlags = new int[slotCount];
		return true;
	}
	/**
	 * Same uploads as uploadSunAndAmbient, including the exponent range from 64 to 992.
	 */
	void uploadSunAndAmbientAlt(boolean reset)
	{
		if (shader == null || !shader.isReady())
		{
			return;
		}
		if (ambientColourHandle != null)
		{
			shader.drawCurrentPoint(ambientColourHandle,context.lightRed * context.ambientIntensity, context.lightGreen * context.ambientIntensity, context.lightBlue * context.ambientIntensity,(byte) 57);
		}
		if (sunDirectionHandle != null)
		{
			shader.drawCurrentPoint(sunDirectionHandle,context.sunDirection[0], context.sunDirection[1], context.sunDirection[2],(byte) 127);
		}
		if (sunColourHandle != null)
		{
			shader.drawCurrentPoint(sunColourHandle,context.lightRed * context.sunIntensity, context.lightGreen * context.sunIntensity, context.lightBlue * context.sunIntensity,(byte) 32);
		}
		if (antiSunColourHandle != null)
		{
			shader.drawCurrentPoint(antiSunColourHandle,-context.lightRed * context.secondaryIntensity, -context.lightGreen * context.secondaryIntensity, -context.lightBlue * context.secondaryIntensity,(byte) 80);
		}
		if (sunExponentHandle != null)
		{
			float mx = Math.abs(context.sunDirection[1]);
			float ex = 64 + mx * 928;
			shader.drawCurrentAt(sunExponentHandle,ex,(byte) 34);
		}
	}
	/**
	 * Same as applyTextureMatrix: it uploads only while unit 0 is active and clears just the
	 * texture bit.
	 */
	void applyTextureMatrixAlt(Matrix matrix)
	{
		if (shader == null || !shader.isReady() || context.getActiveTextureUnit() != 0)
		{
			return;
		}
		int index = shader.getCurrentIndex((byte) 62);
		if ((dirtyFlags[index] & FLAG_DIRTY) != 0 && textureMatrixHandle != null)
		{
			shader.drawCurrentSpanAlt(textureMatrixHandle,matrix,(byte) -42);
			dirtyFlags[index] &= ~FLAG_DIRTY;
		}
	}
	void setDirtyFlagsThird(int index)
	{
		// Same mask as setDirtyFlags, set on every slot up to slotCount.
		int mask = 128 << index;
		for (int slot = 0; slot < slotCount; slot++)
		{
			dirtyFlags[slot] |= mask;
		}
	}
	void resetMatrixAndFlagSecond(int unit)
	{
		// Same as resetMatrixAndFlag. Fourth and Third below also reset only matrixPool[0].
		matrixPool[0].setIdentity();
		setDirtyFlags(unit);
	}
	void resetMatrixAndFlagThird(int unit)
	{
		matrixPool[0].setIdentity();
		setDirtyFlags(unit);
	}
	void resetMatrixAndFlagFourth(int unit)
	{
		matrixPool[0].setIdentity();
		setDirtyFlags(unit);
	}
	/**
	 * Same flush as flushDirtyUniforms: it uploads the flagged uniforms for the current slot and
	 * then zeroes its whole mask.
	 */
	void flushDirtyUniformsAlt()
	{
		if (shader == null || !shader.isReady())
		{
			return;
		}
		int index = shader.getCurrentIndex((byte) 100);
		int flags = dirtyFlags[index];

		if ((flags & FLAG_MODEL) != 0 && modelMatrixHandle != null)
		{
			shader.applyCurrentMesh(modelMatrixHandle,context.modelMatrix,-2075800066);
		}
		if ((flags & FLAG_VIEW) != 0)
		{
			if (viewMatrixHandle != null)
			{
				shader.applyCurrentMesh(viewMatrixHandle,context.getViewMatrix(),-2078753180);
			}
			if (eyePositionHandle != null)
			{
				scratchVector[0] = 0;
				scratchVector[1] = 0;
				scratchVector[2] = 0;
				context.getCameraTransform().transformPoint(scratchVector[0], scratchVector[1], scratchVector[2], scratchVector);
				shader.drawCurrentPoint(eyePositionHandle,scratchVector[0], scratchVector[1], scratchVector[2],(byte) 97);
			}
		}
		if ((flags & FLAG_MODEL_VIEW) != 0 && modelViewMatrixHandle != null)
		{
			shader.applyCurrentMesh(modelViewMatrixHandle,context.getModelViewMatrix(),-2147178405);
		}
		if ((flags & FLAG_NORMAL) != 0 && normalMatrixHandle != null)
		{
			shader.applyCurrentMesh(normalMatrixHandle,context.cameraMatrix,-2062718274);
		}
		if ((flags & FLAG_PROJECTION) != 0 && projectionMatrixHandle != null)
		{
			shader.applyCurrentMesh(projectionMatrixHandle,context.getProjectionMatrix(),-2092231424);
		}
		if ((flags & FLAG_MVP) != 0 && modelViewProjectionMatrixHandle != null)
		{
			scratchMatrix.multiply(context.getModelViewMatrix(),context.getProjectionMatrix());
			shader.applyCurrentMesh(modelViewProjectionMatrixHandle,scratchMatrix,-2043910853);
		}
		if ((flags & FLAG_VIEW_PROJ) != 0 && viewProjectionMatrixHandle != null)
		{
			scratchMatrix.multiply(context.getViewMatrix(),context.getProjectionMatrix());
			shader.applyCurrentMesh(viewProjectionMatrixHandle,scratchMatrix,-2124224313);
		}
		// The texture upload happens only while unit 0 is active. The final reset clears the bit
		// either way.
		if (context.getActiveTextureUnit() == 0 && (dirtyFlags[index] & FLAG_DIRTY) != 0 && textureMatrixHandle != null)
		{
			shader.drawCurrentSpanAlt(textureMatrixHandle,context.getTextureMatrix(),(byte) -91);
			dirtyFlags[index] &= ~FLAG_DIRTY;
		}
		dirtyFlags[index] = 0;
	}
	void applyTextureMatrixSecond(Matrix matrix)
	{
		if (shader == null || !shader.isReady() || context.getActiveTextureUnit() != 0)
		{
			return;
		}
		int index = shader.getCurrentIndex((byte) 46);
		if ((dirtyFlags[index] & FLAG_DIRTY) != 0 && textureMatrixHandle != null)
		{
			shader.drawCurrentSpanAlt(textureMatrixHandle,matrix,(byte) -107);
			dirtyFlags[index] &= ~FLAG_DIRTY;
		}
	}
	void setDirtyFlagsFourth(int index)
	{
		int mask = 128 << index;
		for (int slot = 0; slot < slotCount; slot++)
		{
			dirtyFlags[slot] |= mask;
		}
	}
	void setDirtyFlagsFifth(int index)
	{
		int mask = 128 << index;
		for (int slot = 0; slot < slotCount; slot++)
		{
			dirtyFlags[slot] |= mask;
		}
	}
	void setDirtyFlagsSixth(int index)
	{
		int mask = 128 << index;
		for (int slot = 0; slot < slotCount; slot++)
		{
			dirtyFlags[slot] |= mask;
		}
	}
	/**
	 * Another copy of the flush with the same order and the same full reset of the slot's mask.
	 */
	void flushDirtyUniformsSecond()
	{
		if (shader == null || !shader.isReady())
		{
			return;
		}
		int index = shader.getCurrentIndex((byte) 123);
		int flags = dirtyFlags[index];

		if ((flags & FLAG_MODEL) != 0 && modelMatrixHandle != null)
		{
			shader.applyCurrentMesh(modelMatrixHandle,context.modelMatrix,-2135092457);
		}
		if ((flags & FLAG_VIEW) != 0)
		{
			if (viewMatrixHandle != null)
			{
				shader.applyCurrentMesh(viewMatrixHandle,context.getViewMatrix(),-2076586910);
			}
			if (eyePositionHandle != null)
			{
				scratchVector[0] = 0;
				scratchVector[1] = 0;
				scratchVector[2] = 0;
				context.getCameraTransform().transformPoint(scratchVector[0], scratchVector[1], scratchVector[2], scratchVector);
				shader.drawCurrentPoint(eyePositionHandle,scratchVector[0], scratchVector[1], scratchVector[2],(byte) 57);
			}
		}
		if ((flags & FLAG_MODEL_VIEW) != 0 && modelViewMatrixHandle != null)
		{
			shader.applyCurrentMesh(modelViewMatrixHandle,context.getModelViewMatrix(),-2097951093);
		}
		if ((flags & FLAG_NORMAL) != 0 && normalMatrixHandle != null)
		{
			shader.applyCurrentMesh(normalMatrixHandle,context.cameraMatrix,-2065101826);
		}
		if ((flags & FLAG_PROJECTION) != 0 && projectionMatrixHandle != null)
		{
			shader.applyCurrentMesh(projectionMatrixHandle,context.getProjectionMatrix(),-2060110088);
		}
		if ((flags & FLAG_MVP) != 0 && modelViewProjectionMatrixHandle != null)
		{
			scratchMatrix.multiply(context.getModelViewMatrix(),context.getProjectionMatrix());
			shader.applyCurrentMesh(modelViewProjectionMatrixHandle,scratchMatrix,-2105887883);
		}
		if ((flags & FLAG_VIEW_PROJ) != 0 && viewProjectionMatrixHandle != null)
		{
			scratchMatrix.multiply(context.getViewMatrix(),context.getProjectionMatrix());
			shader.applyCurrentMesh(viewProjectionMatrixHandle,scratchMatrix,-2140847030);
		}
		if (context.getActiveTextureUnit() == 0 && (dirtyFlags[index] & FLAG_DIRTY) != 0 && textureMatrixHandle != null)
		{
			shader.drawCurrentSpanAlt(textureMatrixHandle,context.getTextureMatrix(),(byte) -29);
			dirtyFlags[index] &= ~FLAG_DIRTY;
		}
		dirtyFlags[index] = 0;
	}
	void setDirtyFlagsSecond(int index)
	{
		int mask = 128 << index;
		for (int slot = 0; slot < slotCount; slot++)
		{
			dirtyFlags[slot] |= mask;
		}
	}
	void uploadEyePositionOSSecond(int st, Transform2 transform)
	{
		if (eyePositionOSHandle == null)
		{
			return;
		}
		Matrix cameraMatrix = context.cameraMatrix;
		// Copies the camera translation before zeroing it. The same array is restored and then
		// turned into object space.
		float[] eye = new float[]
			{
				cameraMatrix.values[12], cameraMatrix.values[13], cameraMatrix.values[14]
			};
		float[] nrm = new float[]
			{
				0, 0, 0
			};
		cameraMatrix.setTranslation(nrm);
		float[] local = new float[]
			{
				0, 0, 0
			};
		context.getCameraTransform().transformDirection(0, 0, 0, local);
		cameraMatrix.setTranslation(eye);
		transform.inverseTransformPoint(eye);
		shader.drawCurrentPoint(eyePositionOSHandle, eye[0], eye[1], eye[2],(byte) 127);
	}
	void uploadEyePositionOSAlt(int st, Transform2 transform)
	{
		if (eyePositionOSHandle == null)
		{
			return;
		}
		Matrix cameraMatrix = context.cameraMatrix;
		// Same steps as uploadEyePositionOSSecond: the world eye is taken from the camera matrix
		// and sent in the space of transform.
		float[] eye = new float[]
			{
				cameraMatrix.values[12], cameraMatrix.values[13], cameraMatrix.values[14]
			};
		float[] nrm = new float[]
			{
				0, 0, 0
			};
		cameraMatrix.setTranslation(nrm);
		float[] local = new float[]
			{
				0, 0, 0
			};
		context.getCameraTransform().transformDirection(0, 0, 0, local);
		cameraMatrix.setTranslation(eye);
		transform.inverseTransformPoint(eye);
		shader.drawCurrentPoint(eyePositionOSHandle, eye[0], eye[1], eye[2],(byte) 56);
	}
}
