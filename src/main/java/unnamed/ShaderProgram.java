/*
 * Wraps a GLSL vertex-and-fragment program for the GlFormats renderer. The constructor builds each
 * stage's source from a definition's #define entries followed by text read through the renderer,
 * and the first call to isReady, isAvailable or isValid compiles, links and activates the program.
 * It then finds its own index among its ProgramState's children and passes that index to each
 * non-null primary and secondary descriptor. The descriptor-based setters resolve a location
 * through UniformLocations and skip location -1. The scalar, vector and sampler setters also skip
 * uploads that match the values last recorded for that location, while the int-location setters
 * call OpenGL directly; release, dispose and releaseAll delete the GL objects through the renderer
 * and zero the ids.
 */
package unnamed;

import jaggl.OpenGL;

import java.util.HashMap;
import java.util.Map;

public class ShaderProgram extends BaseRenderer {
    /**
     * GL name of the compiled fragment stage, or 0 when it has not been compiled; it is zeroed
     * together with programId after a failed link and on release.
     */
    int fragmentShaderId;
    /**
     * 0 means no program exists; the release methods test it before deleting anything.
     */
    int programId = 0;
    /**
     * The fragment defines followed by the hint's text. It is null when the definition has no
     * hint, and it is cleared after a successful link.
     */
    String fragmentSource;
    /**
     * The shader type compileShader receives for the stage built from fragmentSource.
     */
    static final int fragmentShaderType = 35632;
    /**
     * Once true, the three readiness checks return true at once without any GL calls. It is set
     * only after a link succeeds and the descriptors have been visited.
     */
    boolean linked = false;
    /**
     * The vertex defines followed by the label's text. It is null when the definition has no
     * label, and it is cleared after a successful link.
     */
    String vertexSource;
    int vertexShaderId = 0;
    /**
     * The shader type compileShader receives for the stage built from vertexSource.
     */
    static final int vertexShaderType = 35633;
    /**
     * Assigned only by the three-argument constructor; the readiness checks search its children
     * for this object and walk its descriptor lists.
     */
    ProgramState shaderSet;
    /**
     * Assigned only by the three-argument constructor; it is used to clear activeProgram, to bind
     * textures and to delete the GL objects.
     */
    GlFormats renderer;
    /**
     * Sized by maxTextureUnits; the constructor sets every entry to -1.
     */
    int[] textureUnitSlots;
    static final int maxTextureUnits = 13;
    /**
     * A static buffer shared by all instances that receives both compile and link status. Only
     * index 0 is read, and 0 there means failure.
     */
    static final int[] compileStatus = new int[2];
    // Last values uploaded per uniform location, used to skip redundant uploads.
    final Map xValues = new HashMap();
    /**
     * Second components, keyed by the same Integer locations as xValues. A vector setter treats
     * its value as unchanged only if every component it writes matches.
     */
    final Map yValues = new HashMap();
    /**
     * Third components, written only by the three- and four-component setters.
     */
    final Map zValues = new HashMap();
    /**
     * Fourth components, written only by the four-component setters.
     */
    final Map wValues = new HashMap();
    /**
     * The last texture unit number written to each sampler location with glUniform1i.
     */
    final Map textureUnits = new HashMap();
    /**
     * A static 16-float buffer handed to copyTo4x4, copyTo4x2 and copyTo3x3; the matrix uploads
     * read 16, 8 or 9 floats of it respectively.
     */
    static final float[] matrixScratch = new float[16];

    /**
     * Runs the two-argument constructor to build the sources, then records the set and the
     * renderer. The two-argument constructor leaves both fields null, yet the readiness checks
     * dereference both.
     */
    ShaderProgram(GlFormats renderer, ProgramState shaderSet, ItemDef definition) {
        this(renderer, definition);
        this.shaderSet = shaderSet;
        this.renderer = renderer;
    }

    /**
     * Delegates to release, so it does nothing once programId is 0.
     */
    void releaseProgram() {
        release();
    }


    @Override
    void setFloat3(TypedDescriptor descriptor, float x, float y,
                      float z) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            // All three maps need an entry for a skip. A location last written by setFloat holds
            // only x, so the first three-component write there always uploads.
            if (xValues.get(uniformLocation) != null && yValues.get(uniformLocation) != null && zValues.get(uniformLocation) != null && (Float) xValues.get(uniformLocation) == x && (Float) yValues.get(uniformLocation) == y && (Float) zValues.get(uniformLocation) == z) {
                return;
            }
            xValues.put(uniformLocation, x);
            yValues.put(uniformLocation, y);
            zValues.put(uniformLocation, z);
            // Only a primary type ref of ItemKind2.kind102 accepts three floats; any other kind
            // throws UniformTypeException with an empty message.
            if ((descriptor.getPrimaryTypeRef(-1952189683)) == (ItemKind2.kind102)) {
                OpenGL
                        .glUniform3f(uniformLocation, x, y, z);
            } else {
                throw new UniformTypeException(descriptor, "");
            }
        }
    }


    /**
     * Compiles and links on the first call and returns true from then on. It returns false if
     * either stage fails to compile, if the link fails, or if this object is not among shaderSet's
     * children. Sources are kept on every false return, so a later call runs the whole sequence
     * again.
     */
    @Override
    public boolean isReady() {
        if (linked) {
            return true;
        } else {
            // glUseProgram below changes the current GL program, so the renderer's record of the
            // active program is cleared first.
            renderer.activeProgram = null;
            // compileShader gives 0 for a null source or a failed compile, so a definition without
            // a label or hint can never link.
            vertexShaderId = compileShader(vertexShaderType, vertexSource,
                    label);
            fragmentShaderId = compileShader(fragmentShaderType,
                    fragmentSource, hint);
            if (vertexShaderId != 0 && fragmentShaderId != 0) {
                programId = OpenGL.glCreateProgram();
                if (vertexShaderId != 0) {
                    OpenGL.glAttachShader(programId, vertexShaderId);
                }

                if (fragmentShaderId != 0) {
                    OpenGL.glAttachShader(programId, fragmentShaderId);
                }

                OpenGL.glLinkProgram(programId);
                // The link status lands in compileStatus[0], where 0 means the link failed.
                OpenGL.glGetProgramiv(programId, 35714, compileStatus, 0);
                if (compileStatus[0] == 0) {
                    // After a failed link, both shaders are detached and deleted and the program
                    // is deleted. All three ids end up at 0, so release has nothing left to free.
                    if (vertexShaderId != 0) {
                        OpenGL.glDetachShader(programId, vertexShaderId);
                        OpenGL.glDeleteShader(vertexShaderId);
                    }

                    if (fragmentShaderId != 0) {
                        OpenGL
                                .glDetachShader(programId, fragmentShaderId);
                        OpenGL.glDeleteShader(fragmentShaderId);
                    }

                    OpenGL.glDeleteProgram(programId);
                    programId = vertexShaderId = fragmentShaderId = 0;
                    return false;
                } else {
                    // The new program becomes current before the descriptors are visited.
                    OpenGL.glUseProgram(programId);
                    int programIndex = -1;
                    // programIndex is this object's position among shaderSet's children, matched
                    // by identity, and the first hit wins. For example, with children [A, this, B]
                    // it is 1; with no match it stays -1.
                    for (int i = 0; i < shaderSet.getSize((byte) 23); i++) {
                        if (shaderSet.getChildAt(i, (short) -21743) == this) {
                            programIndex = i;
                            break;
                        }
                    }

                    if (programIndex == -1) {
                        return false;
                    } else {
                        int descriptorIndex;
                        // Both descriptor lists are walked, null entries are skipped, and each
                        // descriptor gets programIndex through isMatching; the returned value is
                        // ignored.
                        for (descriptorIndex = 0; descriptorIndex < shaderSet.getPrimaryCount(1365333679); descriptorIndex++) {
                            TypedDescriptor descriptor = shaderSet.getPrimaryAtIndex(descriptorIndex, 2130425069);
                            if (descriptor != null) {
                                descriptor.isMatching(programIndex);
                            }
                        }

                        for (descriptorIndex = 0; descriptorIndex < shaderSet.getSecondaryCount((byte) 99); descriptorIndex++) {
                            TypedDescriptor descriptor = shaderSet.getSecondaryAt(descriptorIndex, (byte) 1);
                            if (descriptor != null) {
                                descriptor.isMatching(programIndex);
                            }
                        }

                        // Sources are dropped only here, after everything has succeeded.
                        vertexSource = null;
                        fragmentSource = null;
                        linked = true;
                        return true;
                    }
                }
            } else {
                // Reached when at least one stage is 0; whichever stage did compile is deleted
                // before returning false.
                if (vertexShaderId != 0) {
                    OpenGL.glDeleteShader(vertexShaderId);
                }

                if (fragmentShaderId != 0) {
                    OpenGL.glDeleteShader(fragmentShaderId);
                }

                return false;
            }
        }
    }


    /**
     * Uploads a single float. It accepts the primary kinds kind15 and kind42 and throws for any
     * other. Because xValues is shared by every setter, an x cached by a vector setter at the same
     * location can suppress this upload.
     */
    @Override
    void setFloat(TypedDescriptor descriptor, float x) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            // Uploads when no x is cached or the cached x differs; a NaN never equals itself, so
            // it is always sent.
            if (xValues.get(uniformLocation) == null || (Float) xValues.get(uniformLocation) != x) {
                xValues.put(uniformLocation, x);
                if ((descriptor.getPrimaryTypeRef(-1381624778)) == (ItemKind2.kind15)
                        || (descriptor.getPrimaryTypeRef(-2025493449)) == (ItemKind2.kind42)) {
                    OpenGL.glUniform1f(uniformLocation, x);
                } else {
                    throw new UniformTypeException(descriptor, "");
                }
            }
        }
    }


    /**
     * Uploads a vec2 and requires primary kind kind40. Any z or w entries cached for the same
     * location are ignored and left as they are.
     */
    @Override
    void setFloat2(TypedDescriptor descriptor, float x, float y) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            if (xValues.get(uniformLocation) != null && yValues.get(uniformLocation) != null && (Float) xValues.get(uniformLocation) == x && (Float) yValues.get(uniformLocation) == y) {
                return;
            }
            xValues.put(uniformLocation, x);
            yValues.put(uniformLocation, y);
            // Any kind other than kind40 throws UniformTypeException.
            if ((descriptor.getPrimaryTypeRef(384910906)) == (ItemKind2.kind40)) {
                OpenGL.glUniform2f(uniformLocation, x, y);
            } else {
                throw new UniformTypeException(descriptor, "");
            }
        }
    }


    /**
     * Follows the same rules as setFloat3: kind102 only, with x, y and z cached per location.
     */
    @Override
    void moveTarget(TypedDescriptor descriptor, float x, float y, float z) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            if (xValues.get(uniformLocation) != null && yValues.get(uniformLocation) != null && zValues.get(uniformLocation) != null && (Float) xValues.get(uniformLocation) == x && (Float) yValues.get(uniformLocation) == y && (Float) zValues.get(uniformLocation) == z) {
                return;
            }
            xValues.put(uniformLocation, x);
            yValues.put(uniformLocation, y);
            zValues.put(uniformLocation, z);
            if ((descriptor.getPrimaryTypeRef(1229122228)) == (ItemKind2.kind102)) {
                OpenGL.glUniform3f(uniformLocation, x, y, z);
            } else {
                throw new UniformTypeException(descriptor, "");
            }
        }
    }


    /**
     * Uploads a vec4 and requires primary kind kind14. It skips only when all four cached
     * components match; for example, (0, 0, 0, 1) sent after (0, 0, 0, 0) uploads because w
     * differs.
     */
    @Override
    void setFloat4(TypedDescriptor descriptor, float x, float y,
                      float z, float w) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            if (xValues.get(uniformLocation) != null && yValues.get(uniformLocation) != null && zValues.get(uniformLocation) != null && wValues.get(uniformLocation) != null && (Float) xValues.get(uniformLocation) == x && (Float) yValues.get(uniformLocation) == y && (Float) zValues.get(uniformLocation) == z && (Float) wValues.get(uniformLocation) == w) {
                return;
            }
            xValues.put(uniformLocation, x);
            yValues.put(uniformLocation, y);
            zValues.put(uniformLocation, z);
            wValues.put(uniformLocation, w);
            if ((descriptor.getPrimaryTypeRef(1191267486)) == (ItemKind2.kind14)) {
                OpenGL.glUniform4f(uniformLocation, x, y, z,
                        w);
            } else {
                throw new UniformTypeException(descriptor, "");
            }
        }
    }


    /**
     * Sends a 4x4 matrix as four vec4 values, 16 floats from copyTo4x4. No cache is kept, so every
     * call uploads. The kind33 check is an assert, active only when the JVM runs with assertions
     * enabled.
     */
    @Override
    void applyMatrix(TypedDescriptor descriptor, Matrix matrix) {
        assert descriptor.getPrimaryTypeRef(1028890088) == ItemKind2.kind33;

        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            OpenGL.glUniform4fv(uniformLocation, 4,
                    matrix.copyTo4x4(matrixScratch), 0);
        }
    }


    /**
     * Sends four vec2 values, 8 floats from copyTo4x2. The kind114 check is an assert only, and
     * there is no cache.
     */
    @Override
    void setMatrix(TypedDescriptor descriptor, Matrix matrix) {
        assert descriptor.getPrimaryTypeRef(-438465398) == ItemKind2.kind114;

        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            OpenGL.glUniform2fv(uniformLocation, 4,
                    matrix.copyTo4x2(matrixScratch), 0);
        }
    }


    /**
     * count is in vec4 units, so values must hold at least 4*count floats from index 0; for
     * example, count 3 reads values[0] through values[11].
     */
    @Override
    void setFloatArray(TypedDescriptor descriptor, float[] values, int count) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            OpenGL.glUniform4fv(uniformLocation, count, values, 0);
        }
    }


    /**
     * Uses the raw location with no -1 test, no cache and no kind check. Because the raw setters
     * never update the caches, a later cached setter at the same location can skip a value this
     * call has overwritten.
     */
    @Override
    void setColorArray(int location, float[] values, int count) {
        OpenGL.glUniform4fv(location, count, values, 0);
    }


    /**
     * Follows the same rules as setFloat2: kind40 only, with x and y cached.
     */
    @Override
    void setTargetPos(TypedDescriptor descriptor, float x, float y) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            if (xValues.get(uniformLocation) != null && yValues.get(uniformLocation) != null && (Float) xValues.get(uniformLocation) == x && (Float) yValues.get(uniformLocation) == y) {
                return;
            }
            xValues.put(uniformLocation, x);
            yValues.put(uniformLocation, y);
            if ((descriptor.getPrimaryTypeRef(1058174092)) == (ItemKind2.kind40)) {
                OpenGL.glUniform2f(uniformLocation, x, y);
            } else {
                throw new UniformTypeException(descriptor, "");
            }
        }
    }


    /**
     * Writes four floats straight to location and leaves the caches untouched.
     */
    @Override
    void setFloat4At(int location, float x, float y,
                        float z, float w) {
        OpenGL.glUniform4f(location, x, y, z, w);
    }


    /**
     * Uploads count vec4 values, reading 4*count floats from values.
     */
    @Override
    void setFloatArrayAt(int location, float[] values, int count) {
        OpenGL.glUniform4fv(location, count, values, 0);
    }


    /**
     * Uploads count vec4 values from values at offset 0, with no cache.
     */
    @Override
    void setFloatsB(int location, float[] values, int count) {
        OpenGL.glUniform4fv(location, count, values, 0);
    }


    /**
     * Follows the same path as setFloatArray: the descriptor's location, a -1 skip, and count vec4
     * values.
     */
    @Override
    void setTargetFloats(TypedDescriptor descriptor, float[] values, int count) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            OpenGL.glUniform4fv(uniformLocation, count, values, 0);
        }
    }


    /**
     * Uploads 16 floats from copyTo4x4, with no kind check.
     */
    @Override
    void loadMatrixAt(int location, Matrix matrix) {
        OpenGL.glUniform4fv(location, 4, matrix.copyTo4x4(matrixScratch), 0);
    }


    /**
     * Binds through the renderer without bindHandler's null-texture fallback or unit-range test.
     * It always rewrites the sampler uniform and does not update textureUnits.
     */
    @Override
    void bindHandlerAt(int location, int unit, LockHandler texture) {
        renderer.bindUnit(unit);
        renderer.bindTexture(texture);
        OpenGL.glUniform1i(location, unit);
    }


    /**
     * Deletes through the renderer's helpers and does nothing while programId is 0, so repeated
     * calls are harmless. linked and the uniform caches are left unchanged.
     */
    @Override
    public void release() {
        if (programId != 0) {
            renderer.deleteProgram(programId);
            if (vertexShaderId != 0) {
                renderer.deleteShader(vertexShaderId);
            }

            if (fragmentShaderId != 0) {
                renderer.deleteShader(fragmentShaderId);
            }

            programId = vertexShaderId = fragmentShaderId = 0;
        }
    }

    /**
     * Frees the GL objects when the object is collected; if release already ran, programId is 0
     * and this does nothing.
     */
    @Override
    protected void finalize() {
        release();
    }


    /**
     * Follows the same rules as setFloat4: kind14 only, with all four components cached.
     */
    @Override
    void setTargetRect(TypedDescriptor descriptor, float x, float y, float z, float w) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            if (xValues.get(uniformLocation) != null && yValues.get(uniformLocation) != null && zValues.get(uniformLocation) != null && wValues.get(uniformLocation) != null && (Float) xValues.get(uniformLocation) == x && (Float) yValues.get(uniformLocation) == y && (Float) zValues.get(uniformLocation) == z && (Float) wValues.get(uniformLocation) == w) {
                return;
            }
            xValues.put(uniformLocation, x);
            yValues.put(uniformLocation, y);
            zValues.put(uniformLocation, z);
            wValues.put(uniformLocation, w);
            if ((descriptor.getPrimaryTypeRef(1810197497)) == (ItemKind2.kind14)) {
                OpenGL.glUniform4f(uniformLocation, x, y, z,
                        w);
            } else {
                throw new UniformTypeException(descriptor, "");
            }
        }
    }


    /**
     * Takes the same steps as release; whichever of the two runs second finds programId 0.
     */
    @Override
    public void dispose() {
        if (programId != 0) {
            renderer.deleteProgram(programId);
            if (vertexShaderId != 0) {
                renderer.deleteShader(vertexShaderId);
            }

            if (fragmentShaderId != 0) {
                renderer.deleteShader(fragmentShaderId);
            }

            programId = vertexShaderId = fragmentShaderId = 0;
        }
    }


    /**
     * Sends the vec3 directly, with no -1 test or cache.
     */
    @Override
    void setFloat3At(int location, float x, float y, float z) {
        OpenGL.glUniform3f(location, x, y, z);
    }

    /**
     * Delegates to release, which frees the shaders only when programId is non-zero.
     */
    void releaseShadersNow() {
        release();
    }

    /**
     * Also delegates to release.
     */
    void releaseHandlesNow() {
        release();
    }


    /**
     * Sends the vec3 directly and bypasses the caches.
     */
    @Override
    void setPoint(int location, float x, float y, float z) {
        OpenGL.glUniform3f(location, x, y, z);
    }


    @Override
    public boolean isAvailable() {
        // Same sequence as isReady(): compile both stages, link, make the program current, then give
        // every descriptor the program's index in its set.
        if (linked) {
            return true;
        } else {
            renderer.activeProgram = null;
            vertexShaderId = compileShader(vertexShaderType, vertexSource,
                    label);
            fragmentShaderId = compileShader(fragmentShaderType,
                    fragmentSource, hint);
            if (vertexShaderId != 0 && fragmentShaderId != 0) {
                programId = OpenGL.glCreateProgram();
                if (vertexShaderId != 0) {
                    OpenGL.glAttachShader(programId, vertexShaderId);
                }

                if (fragmentShaderId != 0) {
                    OpenGL.glAttachShader(programId, fragmentShaderId);
                }

                OpenGL.glLinkProgram(programId);
                OpenGL.glGetProgramiv(programId, 35714, compileStatus, 0);
                if (compileStatus[0] == 0) {
                    if (vertexShaderId != 0) {
                        OpenGL.glDetachShader(programId, vertexShaderId);
                        OpenGL.glDeleteShader(vertexShaderId);
                    }

                    if (fragmentShaderId != 0) {
                        OpenGL
                                .glDetachShader(programId, fragmentShaderId);
                        OpenGL.glDeleteShader(fragmentShaderId);
                    }

                    OpenGL.glDeleteProgram(programId);
                    programId = vertexShaderId = fragmentShaderId = 0;
                    return false;
                } else {
                    OpenGL.glUseProgram(programId);
                    int programIndex = -1;
                    for (int i = 0; i < shaderSet.getSize((byte) -8); i++) {
                        if (shaderSet.getChildAt(i, (short) 20872) == this) {
                            programIndex = i;
                            break;
                        }
                    }

                    // A program missing from shaderSet returns false, and its sources stay set, as
                    // in isReady.
                    if (programIndex == -1) {
                        return false;
                    } else {
                        int descriptorIndex;
                        for (descriptorIndex = 0; descriptorIndex < shaderSet.getPrimaryCount(-500568592); descriptorIndex++) {
                            TypedDescriptor descriptor = shaderSet.getPrimaryAtIndex(descriptorIndex, 2101542014);
                            if (descriptor != null) {
                                descriptor.isMatching(programIndex);
                            }
                        }

                        for (descriptorIndex = 0; descriptorIndex < shaderSet.getSecondaryCount((byte) 84); descriptorIndex++) {
                            TypedDescriptor descriptor = shaderSet.getSecondaryAt(descriptorIndex, (byte) 1);
                            if (descriptor != null) {
                                descriptor.isMatching(programIndex);
                            }
                        }

                        // As in isReady, the sources survive every earlier false return.
                        vertexSource = null;
                        fragmentSource = null;
                        linked = true;
                        return true;
                    }
                }
            } else {
                if (vertexShaderId != 0) {
                    OpenGL.glDeleteShader(vertexShaderId);
                }

                if (fragmentShaderId != 0) {
                    OpenGL.glDeleteShader(fragmentShaderId);
                }

                return false;
            }
        }
    }

    @Override
    public boolean isValid() {
        // Same sequence and failure rules as isReady().
        if (linked) {
            return true;
        } else {
            renderer.activeProgram = null;
            vertexShaderId = compileShader(vertexShaderType, vertexSource,
                    label);
            fragmentShaderId = compileShader(fragmentShaderType,
                    fragmentSource, hint);
            if (vertexShaderId != 0 && fragmentShaderId != 0) {
                programId = OpenGL.glCreateProgram();
                if (vertexShaderId != 0) {
                    OpenGL.glAttachShader(programId, vertexShaderId);
                }

                if (fragmentShaderId != 0) {
                    OpenGL.glAttachShader(programId, fragmentShaderId);
                }

                OpenGL.glLinkProgram(programId);
                OpenGL.glGetProgramiv(programId, 35714, compileStatus, 0);
                if (compileStatus[0] == 0) {
                    if (vertexShaderId != 0) {
                        OpenGL.glDetachShader(programId, vertexShaderId);
                        OpenGL.glDeleteShader(vertexShaderId);
                    }

                    if (fragmentShaderId != 0) {
                        OpenGL
                                .glDetachShader(programId, fragmentShaderId);
                        OpenGL.glDeleteShader(fragmentShaderId);
                    }

                    OpenGL.glDeleteProgram(programId);
                    programId = vertexShaderId = fragmentShaderId = 0;
                    return false;
                } else {
                    OpenGL.glUseProgram(programId);
                    int programIndex = -1;
                    for (int i = 0; i < shaderSet.getSize((byte) 20); i++) {
                        if (shaderSet.getChildAt(i, (short) 8845) == this) {
                            programIndex = i;
                            break;
                        }
                    }

                    // If this object is not found, the check fails even though the link succeeded.
                    if (programIndex == -1) {
                        return false;
                    } else {
                        int descriptorIndex;
                        for (descriptorIndex = 0; descriptorIndex < shaderSet.getPrimaryCount(-938423374); descriptorIndex++) {
                            TypedDescriptor descriptor = shaderSet.getPrimaryAtIndex(descriptorIndex, 2123439567);
                            if (descriptor != null) {
                                descriptor.isMatching(programIndex);
                            }
                        }

                        for (descriptorIndex = 0; descriptorIndex < shaderSet.getSecondaryCount((byte) 115); descriptorIndex++) {
                            TypedDescriptor descriptor = shaderSet.getSecondaryAt(descriptorIndex, (byte) 1);
                            if (descriptor != null) {
                                descriptor.isMatching(programIndex);
                            }
                        }

                        vertexSource = null;
                        fragmentSource = null;
                        linked = true;
                        return true;
                    }
                }
            } else {
                if (vertexShaderId != 0) {
                    OpenGL.glDeleteShader(vertexShaderId);
                }

                if (fragmentShaderId != 0) {
                    OpenGL.glDeleteShader(fragmentShaderId);
                }

                return false;
            }
        }
    }


    /**
     * Follows the same rules as setFloat: kind15 or kind42, with x cached.
     */
    @Override
    void setTargetAlpha(TypedDescriptor descriptor, float x) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            if (xValues.get(uniformLocation) == null || (Float) xValues.get(uniformLocation) != x) {
                xValues.put(uniformLocation, x);
                if ((descriptor.getPrimaryTypeRef(-1791863559)) == (ItemKind2.kind15)
                        || (descriptor.getPrimaryTypeRef(-1117448906)) == (ItemKind2.kind42)) {
                    OpenGL.glUniform1f(uniformLocation, x);
                } else {
                    throw new UniformTypeException(descriptor, "");
                }
            }
        }
    }


    /**
     * Follows the same rules as setFloat: kind15 or kind42, with x cached.
     */
    @Override
    void setTargetWidth(TypedDescriptor descriptor, float x) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            if (xValues.get(uniformLocation) == null || (Float) xValues.get(uniformLocation) != x) {
                xValues.put(uniformLocation, x);
                if ((descriptor.getPrimaryTypeRef(-1754517319)) == (ItemKind2.kind15)
                        || (descriptor.getPrimaryTypeRef(82184770)) == (ItemKind2.kind42)) {
                    OpenGL.glUniform1f(uniformLocation, x);
                } else {
                    throw new UniformTypeException(descriptor, "");
                }
            }
        }
    }


    /**
     * Binds a texture to unit and points the sampler at it, using renderer.defaultTexture when
     * texture is null. The texture is bound on every call; only glUniform1i is skipped when
     * textureUnits already holds this unit. For example, two calls with unit 2 at location 7 bind
     * twice but set the sampler once.
     */
    @Override
    void bindHandler(TypedDescriptor descriptor, int unit, LockHandler texture) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            LockHandler boundTexture = texture;
            if (texture == null) {
                boundTexture = renderer.defaultTexture;
            }

            // Units below textureUnitCount go through the renderer's bindUnit and bindTexture.
            if (unit < renderer.textureUnitCount) {
                renderer.bindUnit(unit);
                renderer.bindTexture(boundTexture);
            } else {
                // Units beyond the renderer's tracked range are bound directly.
                OpenGL.glActiveTexture(33984 + unit);
                // This path casts to GlFormatsTexture, so the texture, or the default texture,
                // must be one of those.
                OpenGL.glBindTexture(((GlFormatsTexture) boundTexture).target, ((GlFormatsTexture) boundTexture).textureId);
            }

            // Only the sampler's unit number is cached, not which texture was bound.
            if (textureUnits.get(uniformLocation) != null && (Integer) textureUnits.get(uniformLocation) == unit) {
                return;
            }
            textureUnits.put(uniformLocation, unit);
            OpenGL.glUniform1i(uniformLocation, unit);
        }
    }


    /**
     * Follows the same rules as setFloat3: kind102 only, with x, y and z cached.
     */
    @Override
    void offsetTarget(TypedDescriptor descriptor, float x, float y, float z) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            if (xValues.get(uniformLocation) != null && yValues.get(uniformLocation) != null && zValues.get(uniformLocation) != null && (Float) xValues.get(uniformLocation) == x && (Float) yValues.get(uniformLocation) == y && (Float) zValues.get(uniformLocation) == z) {
                return;
            }
            xValues.put(uniformLocation, x);
            yValues.put(uniformLocation, y);
            zValues.put(uniformLocation, z);
            if ((descriptor.getPrimaryTypeRef(-857875846)) == (ItemKind2.kind102)) {
                OpenGL
                        .glUniform3f(uniformLocation, x, y, z);
            } else {
                throw new UniformTypeException(descriptor, "");
            }
        }
    }


    /**
     * Follows the same rules as setFloat3: kind102 only, with x, y and z cached.
     */
    @Override
    void skewTarget(TypedDescriptor descriptor, float x, float y, float z) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            if (xValues.get(uniformLocation) != null && yValues.get(uniformLocation) != null && zValues.get(uniformLocation) != null && (Float) xValues.get(uniformLocation) == x && (Float) yValues.get(uniformLocation) == y && (Float) zValues.get(uniformLocation) == z) {
                return;
            }
            xValues.put(uniformLocation, x);
            yValues.put(uniformLocation, y);
            zValues.put(uniformLocation, z);
            if ((descriptor.getPrimaryTypeRef(1911993552)) == (ItemKind2.kind102)) {
                OpenGL
                        .glUniform3f(uniformLocation, x, y, z);
            } else {
                throw new UniformTypeException(descriptor, "");
            }
        }
    }

    /**
     * Builds the two stage sources but makes no GL calls; compiling waits for the first readiness
     * check.
     */
    ShaderProgram(GlFormats renderer, ItemDef definition) {
        linked = false;
        textureUnitSlots = new int[maxTextureUnits];
        text = definition.name;
        StringBuilder source = new StringBuilder();
        // A null label leaves vertexSource null, so compileShader yields 0 and the program never
        // links.
        if (definition.label != null) {
            label = definition.label;
            if (definition.entries != null) {
                ShaderDefine[] defines = definition.entries;
                // Each define becomes its own line ahead of the source, in array order; for
                // example, name WIDTH and value 4 give "#define WIDTH 4" followed by a newline.
                for (int i = 0; i < defines.length; i++) {
                    ShaderDefine define = defines[i];
                    source.append("#define " + define.name + " " + define.value
                            + '\n');
                }
            }

            // label is also the key passed to readSource, and the text it returns follows the
            // defines.
            source.append(new String(renderer.readSource(label)));
            vertexSource = source.toString();
        }

        // A null hint leaves fragmentSource null, with the same effect as a missing label.
        if (definition.hint != null) {
            hint = definition.hint;
            // The builder is reused, so it is emptied here; otherwise the vertex text would prefix
            // the fragment source.
            source.setLength(0);
            if (definition.subEntries != null) {
                ShaderDefine[] defines = definition.subEntries;
                for (int i = 0; i < defines.length; i++) {
                    ShaderDefine define = defines[i];
                    source.append("#define " + define.name + " " + define.value
                            + '\n');
                }
            }

            source.append(new String(renderer.readSource(hint)));
            fragmentSource = source.toString();
        }

        java.util.Arrays.fill(textureUnitSlots, 0, textureUnitSlots.length, -1);
    }


    /**
     * Follows the same rules as setFloat4: kind14 only, with all four components cached.
     */
    @Override
    void setTargetBox(TypedDescriptor descriptor, float x, float y, float z, float w) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            if (xValues.get(uniformLocation) != null && yValues.get(uniformLocation) != null && zValues.get(uniformLocation) != null && wValues.get(uniformLocation) != null && (Float) xValues.get(uniformLocation) == x && (Float) yValues.get(uniformLocation) == y && (Float) zValues.get(uniformLocation) == z && (Float) wValues.get(uniformLocation) == w) {
                return;
            }
            xValues.put(uniformLocation, x);
            yValues.put(uniformLocation, y);
            zValues.put(uniformLocation, z);
            wValues.put(uniformLocation, w);
            if ((descriptor.getPrimaryTypeRef(2025752072)) == (ItemKind2.kind14)) {
                OpenGL.glUniform4f(uniformLocation, x, y, z,
                        w);
            } else {
                throw new UniformTypeException(descriptor, "");
            }
        }
    }


    /**
     * Sends three vec3 values, 9 floats from copyTo3x3.
     */
    @Override
    void applyMatrixAt(int location, Matrix matrix) {
        OpenGL.glUniform3fv(location, 3, matrix.copyTo3x3(matrixScratch), 0);
    }


    /**
     * Follows the same rules as setFloat4: kind14 only, with all four components cached.
     */
    @Override
    void setTargetRange(TypedDescriptor descriptor, float x, float y, float z, float w) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            if (xValues.get(uniformLocation) != null && yValues.get(uniformLocation) != null && zValues.get(uniformLocation) != null && wValues.get(uniformLocation) != null && (Float) xValues.get(uniformLocation) == x && (Float) yValues.get(uniformLocation) == y && (Float) zValues.get(uniformLocation) == z && (Float) wValues.get(uniformLocation) == w) {
                return;
            }
            xValues.put(uniformLocation, x);
            yValues.put(uniformLocation, y);
            zValues.put(uniformLocation, z);
            wValues.put(uniformLocation, w);
            if ((descriptor.getPrimaryTypeRef(-297879949)) == (ItemKind2.kind14)) {
                OpenGL.glUniform4f(uniformLocation, x, y, z,
                        w);
            } else {
                throw new UniformTypeException(descriptor, "");
            }
        }
    }


    /**
     * Uploads count vec4 values directly, with no cache.
     */
    @Override
    void setFloatsC(int location, float[] values, int count) {
        OpenGL.glUniform4fv(location, count, values, 0);
    }


    /**
     * Sends four vec2 values, 8 floats, and asserts kind114.
     */
    @Override
    void setTargetBuffer(TypedDescriptor descriptor, Matrix matrix) {
        assert descriptor.getPrimaryTypeRef(-548453347) == ItemKind2.kind114;

        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            OpenGL.glUniform2fv(uniformLocation, 4,
                    matrix.copyTo4x2(matrixScratch), 0);
        }
    }


    /**
     * Sends four vec2 values, 8 floats, and asserts kind114.
     */
    @Override
    void setTargetData(TypedDescriptor descriptor, Matrix matrix) {
        assert descriptor.getPrimaryTypeRef(1403424918) == ItemKind2.kind114;

        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            OpenGL.glUniform2fv(uniformLocation, 4,
                    matrix.copyTo4x2(matrixScratch), 0);
        }
    }


    /**
     * Sends 16 floats from copyTo4x4 and asserts kind33.
     */
    @Override
    void setTargetBufferB(TypedDescriptor descriptor, Matrix matrix) {
        assert descriptor.getPrimaryTypeRef(1256607307) == ItemKind2.kind33;

        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            OpenGL.glUniform4fv(uniformLocation, 4,
                    matrix.copyTo4x4(matrixScratch), 0);
        }
    }


    /**
     * Follows the same steps as bindHandler: the null fallback, the unit-range split, and a cached
     * sampler unit.
     */
    @Override
    void bindOption(TypedDescriptor descriptor, int unit, LockHandler texture) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            LockHandler boundTexture = texture;
            if (texture == null) {
                boundTexture = renderer.defaultTexture;
            }

            if (unit < renderer.textureUnitCount) {
                renderer.bindUnit(unit);
                renderer.bindTexture(boundTexture);
            } else {
                OpenGL.glActiveTexture(33984 + unit);
                OpenGL.glBindTexture(((GlFormatsTexture) boundTexture).target, ((GlFormatsTexture) boundTexture).textureId);
            }

            if (textureUnits.get(uniformLocation) != null && (Integer) textureUnits.get(uniformLocation) == unit) {
                return;
            }
            textureUnits.put(uniformLocation, unit);
            OpenGL.glUniform1i(uniformLocation, unit);
        }
    }


    /**
     * Follows the same steps as bindHandler: the null fallback, the unit-range split, and a cached
     * sampler unit.
     */
    @Override
    void setTargetOption(TypedDescriptor descriptor, int unit, LockHandler texture) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            LockHandler boundTexture = texture;
            if (texture == null) {
                boundTexture = renderer.defaultTexture;
            }

            if (unit < renderer.textureUnitCount) {
                renderer.bindUnit(unit);
                renderer.bindTexture(boundTexture);
            } else {
                OpenGL.glActiveTexture(33984 + unit);
                OpenGL.glBindTexture(((GlFormatsTexture) boundTexture).target, ((GlFormatsTexture) boundTexture).textureId);
            }

            if (textureUnits.get(uniformLocation) != null && (Integer) textureUnits.get(uniformLocation) == unit) {
                return;
            }
            textureUnits.put(uniformLocation, unit);
            OpenGL.glUniform1i(uniformLocation, unit);
        }
    }


    /**
     * Sends the vec3 straight to location, with no cache.
     */
    @Override
    void setPointB(int location, float x, float y, float z) {
        OpenGL.glUniform3f(location, x, y, z);
    }


    /**
     * Sends the vec3 straight to location, with no cache.
     */
    @Override
    void setPointC(int location, float x, float y, float z) {
        OpenGL.glUniform3f(location, x, y, z);
    }


    /**
     * Sends the vec4 straight to location, with no cache.
     */
    @Override
    void setRectB(int location, float x, float y,
                         float z, float w) {
        OpenGL.glUniform4f(location, x, y, z, w);
    }


    /**
     * Uploads four vec2 values, 8 floats, with no kind check.
     */
    @Override
    void setMatrixAt(int location, Matrix matrix) {
        OpenGL.glUniform2fv(location, 4, matrix.copyTo4x2(matrixScratch), 0);
    }


    /**
     * Sends the vec4 straight to location, with no cache.
     */
    @Override
    void setRectC(int location, float x, float y,
                         float z, float w) {
        OpenGL.glUniform4f(location, x, y, z, w);
    }


    /**
     * Sends the vec4 straight to location, with no cache.
     */
    @Override
    void setRectD(int location, float x, float y,
                         float z, float w) {
        OpenGL.glUniform4f(location, x, y, z, w);
    }


    /**
     * Uploads four vec2 values, 8 floats from copyTo4x2.
     */
    @Override
    void setBufferD(int location, Matrix matrix) {
        OpenGL.glUniform2fv(location, 4, matrix.copyTo4x2(matrixScratch), 0);
    }


    /**
     * Sends the vec4 straight to location, with no cache.
     */
    @Override
    void setRectE(int location, float x, float y,
                         float z, float w) {
        OpenGL.glUniform4f(location, x, y, z, w);
    }


    /**
     * Uploads count vec4 values, reading 4*count floats.
     */
    @Override
    void setFloatsD(int location, float[] values, int count) {
        OpenGL.glUniform4fv(location, count, values, 0);
    }


    /**
     * Sends the vec3 straight to location, with no cache.
     */
    @Override
    void setPointD(int location, float x, float y,
                         float z) {
        OpenGL.glUniform3f(location, x, y, z);
    }


    /**
     * Performs the same steps as bindHandlerAt: no null fallback, no unit-range test, and no
     * textureUnits update.
     */
    @Override
    void setOptionAt(int location, int unit, LockHandler texture) {
        renderer.bindUnit(unit);
        renderer.bindTexture(texture);
        OpenGL.glUniform1i(location, unit);
    }


    /**
     * Uploads count vec4 values, reading 4*count floats.
     */
    @Override
    void setFloatsE(int location, float[] values, int count) {
        OpenGL.glUniform4fv(location, count, values, 0);
    }


    /**
     * Uploads count vec4 values, reading 4*count floats.
     */
    @Override
    void setFloatsF(int location, float[] values, int count) {
        OpenGL.glUniform4fv(location, count, values, 0);
    }


    /**
     * Uploads three vec3 values, 9 floats from copyTo3x3.
     */
    @Override
    void setBufferC(int location, Matrix matrix) {
        OpenGL.glUniform3fv(location, 3, matrix.copyTo3x3(matrixScratch), 0);
    }


    /**
     * Takes the same steps as release and dispose, and does nothing once programId is 0.
     */
    @Override
    public void releaseAll() {
        if (programId != 0) {
            renderer.deleteProgram(programId);
            if (vertexShaderId != 0) {
                renderer.deleteShader(vertexShaderId);
            }

            if (fragmentShaderId != 0) {
                renderer.deleteShader(fragmentShaderId);
            }

            programId = vertexShaderId = fragmentShaderId = 0;
        }
    }


    /**
     * Uploads 16 floats from copyTo4x4 as four vec4 values.
     */
    @Override
    void setIndices(int location, Matrix matrix) {
        OpenGL.glUniform4fv(location, 4, matrix.copyTo4x4(matrixScratch), 0);
    }


    /**
     * Uploads four vec2 values, 8 floats.
     */
    @Override
    void setBufferE(int location, Matrix matrix) {
        OpenGL.glUniform2fv(location, 4, matrix.copyTo4x2(matrixScratch), 0);
    }


    /**
     * Uploads four vec2 values, 8 floats.
     */
    @Override
    void setBufferF(int location, Matrix matrix) {
        OpenGL.glUniform2fv(location, 4, matrix.copyTo4x2(matrixScratch), 0);
    }


    /**
     * Uploads 16 floats from copyTo4x4.
     */
    @Override
    void setBufferA(int location, Matrix matrix) {
        OpenGL.glUniform4fv(location, 4, matrix.copyTo4x4(matrixScratch), 0);
    }


    /**
     * Resolves the descriptor's location, skips -1, then uploads count vec4 values.
     */
    @Override
    void setTargetArray(TypedDescriptor descriptor, float[] values, int count) {
        int uniformLocation = ((UniformLocations) descriptor).currentLocation();
        if (uniformLocation != -1) {
            OpenGL.glUniform4fv(uniformLocation, count, values, 0);
        }
    }


    /**
     * Uploads 16 floats from copyTo4x4.
     */
    @Override
    void setBufferB(int location, Matrix matrix) {
        OpenGL.glUniform4fv(location, 4, matrix.copyTo4x4(matrixScratch), 0);
    }

    /**
     * Returns a compiled shader's GL name, or 0, and the caller treats 0 as a missing stage. The
     * hint argument is not read here.
     */
    int compileShader(int shaderType, String source, String hint) {
        // A null source creates no GL object at all.
        if (source == null) {
            return 0;
        } else {
            int shaderId = OpenGL.glCreateShader(shaderType);
            OpenGL.glShaderSource(shaderId, source);
            OpenGL.glCompileShader(shaderId);
            // The compile status goes into the shared compileStatus[0], where 0 means failure.
            OpenGL.glGetShaderiv(shaderId, 35713, compileStatus, 0);
            // A failed shader is deleted at once, so the caller never has to free it.
            if (compileStatus[0] == 0) {
                OpenGL.glDeleteShader(shaderId);
                shaderId = 0;
            }

            return shaderId;
        }
    }
}
