package unnamed;

import jaggl.OpenGL;

public class SphereEnvironmentPass extends RenderMode
{
    static final float TILT_Z = 0.0F;
    static final int SPHERE_SIZE = 128;
    static final int EXP_LOW = 5;
    static final float TILT_X = 26.0F;
    static final int TEXTURE_SIZE = 128;
    static final char PASS_ENABLE = '\u0000';
    static final char PASS_DISABLE = '\u0001';
    static final float TILT_Y = -12.0F;

    static final int EXP_MID = 24;

    TextureStage sphereTexture;
    boolean enabled = false;
    boolean simpleTexture;
    TextureImage[] sphereMaps;

    @Override
    void enable(final boolean useSphereMap)
    {
        if (sphereTexture != null && useSphereMap)
        {
            if (!simpleTexture)
            {
                renderer.setActiveTexture(2);
                renderer.bindTexture(renderer.stencilState);
                renderer.setActiveTexture(0);
            }
            sphereTexture.callList('\u0000');
            enabled = true;
        }
        else
        {
            renderer.setTexEnvAlpha(0, 34168, 770);
        }
    }

    @Override
    boolean isActive()
    {
        return true;
    }

    @Override
    void reset()
    {
        if (enabled)
        {
            if (!simpleTexture)
            {
                renderer.setActiveTexture(2);
                renderer.bindTexture(null);
            }
            renderer.setActiveTexture(1);
            renderer.bindTexture(null);
            renderer.setActiveTexture(0);
            sphereTexture.callList('\u0001');
            enabled = false;
        }
        else
        {
            renderer.setTexEnvAlpha(0, 5890, 770);
        }
        renderer.setTexEnvModesCached(8448, 8448);
    }

    @Override
    void setEnabled(final boolean useSphereMap)
    {
        if (sphereTexture != null && useSphereMap)
        {
            if (!simpleTexture)
            {
                renderer.setActiveTexture(2);
                renderer.bindTexture(renderer.stencilState);
                renderer.setActiveTexture(0);
            }
            sphereTexture.callList('\u0000');
            enabled = true;
        }
        else
        {
            renderer.setTexEnvAlpha(0, 34168, 770);
        }
    }

    @Override
    void toggle(final boolean useSphereMap)
    {
        if (sphereTexture != null && useSphereMap)
        {
            if (!simpleTexture)
            {
                renderer.setActiveTexture(2);
                renderer.bindTexture(renderer.stencilState);
                renderer.setActiveTexture(0);
            }
            sphereTexture.callList('\u0000');
            enabled = true;
        }
        else
        {
            renderer.setTexEnvAlpha(0, 34168, 770);
        }
    }

    @Override
    void disable()
    {
        if (enabled)
        {
            if (!simpleTexture)
            {
                renderer.setActiveTexture(2);
                renderer.bindTexture(null);
            }
            renderer.setActiveTexture(1);
            renderer.bindTexture(null);
            renderer.setActiveTexture(0);
            sphereTexture.callList('\u0001');
            enabled = false;
        }
        else
        {
            renderer.setTexEnvAlpha(0, 5890, 770);
        }
        renderer.setTexEnvModesCached(8448, 8448);
    }

    @Override
    void setParameters(final int mapIndex, final int pass)
    {
        if (enabled)
        {
            renderer.setActiveTexture(1);
            renderer.bindTexture(sphereMaps[mapIndex - 1]);
            renderer.setActiveTexture(0);
        }
    }

    @Override
    void apply(final BaseTexture texture, final int combineMode)
    {
        renderer.bindTexture(texture);
        renderer.setCombineMode(combineMode);
    }

    @Override
    boolean isSupported()
    {
        return true;
    }

    @Override
    void release()
    {
        if (enabled)
        {
            if (!simpleTexture)
            {
                renderer.setActiveTexture(2);
                renderer.bindTexture(null);
            }
            renderer.setActiveTexture(1);
            renderer.bindTexture(null);
            renderer.setActiveTexture(0);
            sphereTexture.callList('\u0001');
            enabled = false;
        }
        else
        {
            renderer.setTexEnvAlpha(0, 5890, 770);
        }
        renderer.setTexEnvModesCached(8448, 8448);
    }

    @Override
    void setState(final boolean useSphereMap)
    {
        if (sphereTexture != null && useSphereMap)
        {
            if (!simpleTexture)
            {
                renderer.setActiveTexture(2);
                renderer.bindTexture(renderer.stencilState);
                renderer.setActiveTexture(0);
            }
            sphereTexture.callList('\u0000');
            enabled = true;
        }
        else
        {
            renderer.setTexEnvAlpha(0, 34168, 770);
        }
    }

    @Override
    void configure(final boolean useSphereMap)
    {
        renderer.setTexEnvModesCached(8448, 7681);
    }

    SphereEnvironmentPass(final GlRenderer glRenderer)
    {
        super(glRenderer);
        if (glRenderer.dynamicLights)
        {
            final byte[][] exp5Map = new byte[6][16384];
            final byte[][] exp128Map = new byte[6][16384];
            final byte[][] exp24Map = new byte[6][16384];
            int pixel = 0;
            final Vec3 lightDir = new Vec3(0.0F, -1.0F, 0.0F);

            // build the six cube faces of three specular falloff maps
            for (int y = 0; y < 128; ++y)
            {
                for (int x = 0; x < 128; ++x)
                {
                    final float u = 2.0F * x / 128.0F - 1.0F;
                    final float v = 2.0F * y / 128.0F - 1.0F;

                    final float length = (float) (1.0D / Math.sqrt(1.0F + u * u + v * v));
                    final float dirU = u * length;
                    final float dirV = v * length;

                    for (int face = 0; face < 6; ++face)
                    {
                        Vec3 normal;
                        if (face == 0)
                        {
                            normal = new Vec3(-length, -dirU, dirV);
                        }
                        else if (face == 1)
                        {
                            normal = new Vec3(length, dirU, dirV);
                        }
                        else if (face == 2)
                        {
                            normal = new Vec3(-dirU, dirV, -length);
                        }
                        else if (face == 3)
                        {
                            normal = new Vec3(-dirU, -dirV, length);
                        }
                        else if (face == 4)
                        {
                            normal = new Vec3(dirU, length, -dirV);
                        }
                        else
                        {
                            normal = new Vec3(dirU, -length, dirV);
                        }

                        final float dot = Math.max(0.0F, Math.min(1.0F, normal.dot(lightDir)));

                        int exp128Value = 0;
                        int exp24Value = 0;
                        int exp5Value = 0;
                        if (dot > 0.0F)
                        {
                            exp128Value = (int) (Math.pow(dot, 128.0D) * 400.0D);
                            exp128Value = Math.min(255, exp128Value);

                            exp24Value = (int) (Math.pow(dot, 24.0D) * 400.0D);
                            exp24Value = Math.min(255, exp24Value);

                            exp5Value = (int) (Math.pow(dot, 5.0D) * 400.0D);
                            exp5Value = Math.min(255, exp5Value);
                        }

                        exp128Map[face][pixel] = (byte) exp128Value;
                        exp24Map[face][pixel] = (byte) exp24Value;
                        exp5Map[face][pixel] = (byte) exp5Value;
                    }

                    pixel++;
                }
            }

            sphereMaps = new TextureImage[3];
            sphereMaps[0] = new TextureImage(renderer,
                                             PixelFormat.MODE_6_1,
                                             BufferKind.SIZE_2_1,
                                             128,
                                             false,
                                             exp128Map,
                                             PixelFormat.MODE_6_1);

            sphereMaps[1] = new TextureImage(renderer,
                                             PixelFormat.MODE_6_1,
                                             BufferKind.SIZE_2_1,
                                             128,
                                             false,
                                             exp24Map,
                                             PixelFormat.MODE_6_1);

            sphereMaps[2] = new TextureImage(renderer,
                                             PixelFormat.MODE_6_1,
                                             BufferKind.SIZE_2_1,
                                             128,
                                             false,
                                             exp5Map,
                                             PixelFormat.MODE_6_1);

            buildSphereTextureFixed();
        }
    }

    @Override
    void flush()
    {
        if (enabled)
        {
            if (!simpleTexture)
            {
                renderer.setActiveTexture(2);
                renderer.bindTexture(null);
            }
            renderer.setActiveTexture(1);
            renderer.bindTexture(null);
            renderer.setActiveTexture(0);
            sphereTexture.callList('\u0001');
            enabled = false;
        }
        else
        {
            renderer.setTexEnvAlpha(0, 5890, 770);
        }
        renderer.setTexEnvModesCached(8448, 8448);
    }

    @Override
    void resize(final int mapIndex, final int pass)
    {
        if (enabled)
        {
            renderer.setActiveTexture(1);
            renderer.bindTexture(sphereMaps[mapIndex - 1]);
            renderer.setActiveTexture(0);
        }
    }

    @Override
    void prepare(final BaseTexture texture, final int combineMode)
    {
        renderer.bindTexture(texture);
        renderer.setCombineMode(combineMode);
    }

    @Override
    void process(final BaseTexture texture, final int combineMode)
    {
        renderer.bindTexture(texture);
        renderer.setCombineMode(combineMode);
    }

    @Override
    void update(final boolean useSphereMap)
    {
        if (sphereTexture != null && useSphereMap)
        {
            if (!simpleTexture)
            {
                renderer.setActiveTexture(2);
                renderer.bindTexture(renderer.stencilState);
                renderer.setActiveTexture(0);
            }
            sphereTexture.callList('\u0000');
            enabled = true;
        }
        else
        {
            renderer.setTexEnvAlpha(0, 34168, 770);
        }
    }

    @Override
    void setOption(final boolean useSphereMap)
    {
        renderer.setTexEnvModesCached(8448, 7681);
    }

    @Override
    void refresh(final boolean useSphereMap)
    {
        renderer.setTexEnvModesCached(8448, 7681);
    }

    void buildSphereTexture()
    {
        // list 0 turns sphere-map texgen on, list 1 turns it off again
        sphereTexture = new TextureStage(renderer, 2);
        sphereTexture.startList(0);
        renderer.setActiveTexture(1);
        OpenGL.glTexGeni(8192, 9472, 34065);
        OpenGL.glTexGeni(8193, 9472, 34065);
        OpenGL.glTexGeni(8194, 9472, 34065);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        OpenGL.glEnable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
        OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
        OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        OpenGL.glMatrixMode(5888);

        if (!simpleTexture)
        {
            renderer.setTexEnvModesCached(7681, 8448);
            renderer.setTexEnvRgb(0, 34168, 768);
            renderer.setActiveTexture(2);
            renderer.setTexEnvModesCached(260, 7681);
            renderer.setTexEnvRgb(0, 34168, 768);
            renderer.setTexEnvRgb(1, 34168, 770);
            renderer.setTexEnvAlpha(0, 34167, 770);
        }
        else
        {
            renderer.setTexEnvModesCached(260, 7681);
            renderer.setTexEnvRgb(0, 5890, 770);
            renderer.setTexEnvAlpha(0, 34167, 770);
        }

        renderer.setActiveTexture(0);
        sphereTexture.endList();
        sphereTexture.startList(1);
        renderer.setActiveTexture(1);
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        OpenGL.glDisable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);

        if (!simpleTexture)
        {
            renderer.setTexEnvModesCached(8448, 8448);
            renderer.setTexEnvRgb(0, 5890, 768);
            renderer.setActiveTexture(2);
            renderer.setTexEnvModesCached(8448, 8448);
            renderer.setTexEnvRgb(0, 5890, 768);
            renderer.setTexEnvRgb(1, 34168, 768);
            renderer.setTexEnvAlpha(0, 5890, 770);
        }
        else
        {
            renderer.setTexEnvModesCached(8448, 8448);
            renderer.setTexEnvRgb(0, 5890, 768);
            renderer.setTexEnvAlpha(0, 5890, 770);
        }
        renderer.setActiveTexture(0);
        sphereTexture.endList();
    }

    void buildSphereTextureFixed()
    {
        sphereTexture = new TextureStage(renderer, 2);
        sphereTexture.startList(0);
        renderer.setActiveTexture(1);
        OpenGL.glTexGeni(8192, 9472, 34065);
        OpenGL.glTexGeni(8193, 9472, 34065);
        OpenGL.glTexGeni(8194, 9472, 34065);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        OpenGL.glEnable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
        OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
        OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        OpenGL.glMatrixMode(5888);

        if (!simpleTexture)
        {
            renderer.setTexEnvModesCached(7681, 8448);
            renderer.setTexEnvRgb(0, 34168, 768);
            renderer.setActiveTexture(2);
            renderer.setTexEnvModesCached(260, 7681);
            renderer.setTexEnvRgb(0, 34168, 768);
            renderer.setTexEnvRgb(1, 34168, 770);
            renderer.setTexEnvAlpha(0, 34167, 770);
        }
        else
        {
            renderer.setTexEnvModesCached(260, 7681);
            renderer.setTexEnvRgb(0, 5890, 770);
            renderer.setTexEnvAlpha(0, 34167, 770);
        }

        renderer.setActiveTexture(0);
        sphereTexture.endList();
        sphereTexture.startList(1);
        renderer.setActiveTexture(1);
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        OpenGL.glDisable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);

        if (!simpleTexture)
        {
            renderer.setTexEnvModesCached(8448, 8448);
            renderer.setTexEnvRgb(0, 5890, 768);
            renderer.setActiveTexture(2);
            renderer.setTexEnvModesCached(8448, 8448);
            renderer.setTexEnvRgb(0, 5890, 768);
            renderer.setTexEnvRgb(1, 34168, 768);
            renderer.setTexEnvAlpha(0, 5890, 770);
        }
        else
        {
            renderer.setTexEnvModesCached(8448, 8448);
            renderer.setTexEnvRgb(0, 5890, 768);
            renderer.setTexEnvAlpha(0, 5890, 770);
        }
        renderer.setActiveTexture(0);
        sphereTexture.endList();
    }
}
