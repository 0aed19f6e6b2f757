/*
 * Moves pooled particles through a tiled, layered scene, keeping positions in 12-bit fixed point.
 * A projectile is built or re-armed by the constructor or a configure-style method, which stores
 * its start state and claims a slot in its emitter world's 8192-entry ring, evicting that slot's
 * occupant. Each tick an advance variant ages it, animates its packed colour, scale, offsetY and
 * rotation, applies drag, sums forces from the emitter's sources and integrates its position. A
 * collideWithTiles variant then releases it or adds it to the scene's entries list. A release
 * variant frees the slot, pushes the object onto a 1024-entry pool ring in TaskScheduler and nulls
 * its scene, so nothing that reads scene may run on it afterwards.
 */
package unnamed;

import java.util.List;

/**
 * Most particle state lives in fields inherited from ObjectDefinition3. configure puts x, y and z
 * positions in sizeZ, offsetX and offsetZ (12-bit fixed point), packed ARGB colour in sizeY, the
 * brightness argument in offsetY, the size in sizeX, and the angle in rotation. The fields
 * declared here cover timing, motion and registration.
 */
public class Projectile extends ObjectDefinition3 {
    /**
     * Index of this projectile in the world's slots ring, 0 to 8191. A register method writes it,
     * and release uses it to clear exactly that entry.
     */
    short slot;
    /**
     * Speed multiplier used during integration. Growth raises it and drag lowers it. Velocity
     * renormalisation doubles it once per halving, so velocity times scale, and with it the
     * displacement, is kept.
     */
    int scale;
    /**
     * Low byte of each 16-bit colour channel, packed in the same ARGB order as sizeY, which holds
     * the high bytes. It lets small per-tick colour rates add up without being truncated. Java
     * sets it to zero on construction.
     */
    int secondaryColor;
    /**
     * Ticks left before expiry. The advance variants subtract deltaTime and release at zero or
     * below. As a short it holds at most 32767.
     */
    short remainingLife;
    /**
     * Owning emitter. It reaches world (slot ring and effects list), settings (the behaviour
     * definition), particles and currentState. It is null from release until the next
     * configuration.
     */
    Track scene;
    /**
     * Lifetime given at configuration. maxLife minus remainingLife is the age that ends each timed
     * animation window.
     */
    short maxLife;
    /**
     * Added to rotation times deltaTime on each advance, then wrapped to 14 bits.
     */
    short angularVelocity;
    /**
     * Per-axis velocity, stored as shorts. The advance variants accumulate forces in doubles and
     * halve all three components together until each fits within ±32767 before narrowing back.
     */
    short velocityY;
    short velocityZ;
    short velocityX;

    /**
     * Claims the slot at world.count. A projectile already there is released first, so the ring
     * holds at most 8192 registered projectiles and, once it wraps, the slot's previous occupant
     * is evicted. scene must be set before the call. Example: with count 8191 this takes slot 8191
     * and count wraps to 0.
     */
    void register() {
        // claim the next ring slot, evicting whatever occupied it
        int index = scene.world.count;
        // Eviction runs release on the other projectile, which nulls this slot before the next
        // line refills it.
        if (scene.world.slots[index] != null) scene.world.slots[index].release();
        scene.world.slots[index] = this;
        // Read before count moves, so slot equals index; 8191 still fits in a short.
        this.slot = (short) scene.world.count;
        // Addition binds tighter than &, so this is (index + 1) & 8191, which wraps at 8192.
        scene.world.count = index + 1 & 8191;
        // Adds the projectile to the emitter's particles collection. Only this int argument
        // differs between the register variants.
        scene.particles.insert(this, 385834622);
    }

    /**
     * Re-arms a projectile with a new emitter and start state, then registers it. Origins are
     * shifted left by 12 into fixed point, so an x of 100 becomes 409600; magnitudes above 524287
     * overflow int. Lifetime, angle, angular velocity and the three velocities are narrowed to
     * short and wrap outside its range.
     */
    void configure(Track emitter, int originX, int originY, int originZ, int vx, int vy, int vz, int scale, int lifetime, int color, int brightness, int angle, int angularVel, int size, boolean flag, boolean enabled) {
        // Set first because registerInit reaches the slot ring through scene.world.
        this.scene = emitter;
        this.sizeZ = originX << 12;
        this.offsetX = originY << 12;
        this.offsetZ = originZ << 12;
        this.sizeY = color;
        // Both counters start equal, so age starts at zero and every timed window is open.
        this.maxLife = this.remainingLife = (short) lifetime;
        this.offsetY = brightness;
        this.rotation = (short) angle;
        this.angularVelocity = (short) angularVel;
        this.sizeX = size;
        this.enabled = enabled;
        this.velocityX = (short) vx;
        this.velocityY = (short) vy;
        this.velocityZ = (short) vz;
        this.scale = scale;
        // Registration may release whichever projectile held the next slot in the ring.
        registerInit();
    }

    /**
     * Releases the projectile or adds it to world.scene.entries. The scene parameter is a
     * SceneHost that shadows the scene field, so bare scene.x reads the host's grid and this.scene
     * reads the emitter. Release happens when the projectile is out of bounds, past a configured
     * height limit, above layer 0 with castShadow set, too far below the top layer, or inside a
     * tile hitbox when rotationFlag is set. Missing tile objects on the column are created along
     * the way.
     */
    void collideWithTiles(SceneHost scene, RenderContext ctx, long time) {
        // Shift has lower precedence than +, so the fixed-point x is shifted by 12 plus the tile
        // shift in one step, giving a tile index directly. Example: tile shift 7 and sizeZ of 1000
        // << 12 give 1000 >> 7 = tile 7.
        int tileX = this.sizeZ >> 12 + scene.tileShift * 765306937;
        int tileZ = this.offsetZ >> 12 + scene.tileShift * 765306937;
        // Height stays in world units rather than tiles; the ±262144 bound below applies to it.
        int heightY = this.offsetX >> 12;
        // Anything outside the height bound or the tile grid is released before tileX or tileZ
        // index any array.
        if (heightY > 262144 || heightY < -262144 || tileX < 0 || tileX >= scene.sizeX * 1510279471 || tileZ < 0 || tileZ >= scene.sizeY * 2130017723) {
            release();
            return;
        }
        // world and settings come from the emitter, while heightMaps and tiles come from the host
        // parameter.
        EntityTracker world = this.scene.world;
        ObjectDefinition5 settings = this.scene.settings;
        HeightMap[] heightMaps = scene.activeLayers;
        // The reference layer defaults to world.clipX and is replaced by that tile object's type
        // when one exists on the clipX layer.
        int layerIdx = world.clipX;
        MenuAction tileCheck = scene.tiles[world.clipX][tileX][tileZ];
        if (tileCheck != null) layerIdx = tileCheck.type;
        // Floor value of the reference layer at this tile.
        int floorHeight = heightMaps[layerIdx].getRaw(tileX, tileZ, (byte) -29);
        int ceilingHeight;
        // If a layer exists above, its value is the ceiling. On the top layer the ceiling is the
        // floor minus 8 << tile shift; with shift 7 that is 1024 below the floor value.
        if (layerIdx < scene.planeCount * -221717385 - 1) {
            ceilingHeight = heightMaps[layerIdx + 1].getRaw(tileX, tileZ, (byte) -36);
        } else {
            ceilingHeight = floorHeight - (8 << scene.tileShift * 765306937);
        }
        // These limits apply only when dirtyFlag is set. Each limit value selects its source: -1
        // uses the reference floor or ceiling computed above, 0 or more names a layer index, and
        // any other negative value turns that limit off.
        if (settings.dirtyFlag) {
            // Releases when the height exceeds the reference floor.
            if (settings.sizeXRaw * 489847073 == -1 && heightY > floorHeight) {
                release();
                return;
            }
            // The lower limit names a layer directly, so its value must be below the number of
            // active layers or the array access throws.
            if (settings.sizeXRaw * 489847073 >= 0 && heightY > heightMaps[settings.sizeXRaw * 489847073].getRaw(tileX, tileZ, (byte) -85)) {
                release();
                return;
            }
            // Releases when the height is below the reference ceiling.
            if (settings.sizeYRaw * -110357347 == -1 && heightY < ceilingHeight) {
                release();
                return;
            }
            // The upper limit reads the layer one above the named index, so its value must be at
            // most two less than the layer count.
            if (settings.sizeYRaw * -110357347 >= 0 && heightY < heightMaps[settings.sizeYRaw * -110357347 + 1].getRaw(tileX, tileZ, (byte) -25)) {
                release();
                return;
            }
        }
        // Starts at the top layer and, in the loop below, steps down while the height exceeds that
        // layer's value, stopping at 0. Example: with values 0, -100 and -200 for layers 0 to 2
        // and a height of -150, layer 2 is passed because -150 > -200, and the walk stops at layer
        // 1 because -150 > -100 is false.
        int plane = scene.planeCount * -221717385 - 1;
        while (plane > 0 && heightY > heightMaps[plane].getRaw(tileX, tileZ, (byte) -106)) plane--;
        // With castShadow set, a height that still exceeds layer 0's value after the walk releases
        // the projectile.
        if (settings.castShadow && plane == 0 && heightY > heightMaps[0].getRaw(tileX, tileZ, (byte) -6)) {
            release();
            return;
        }
        // If the walk never left the top layer, a layer value more than 8 << tile shift above the
        // height releases it. Example: shift 7, layer value -200 and height -1300 give 1100, which
        // is more than 1024.
        if (plane == scene.planeCount * -221717385 - 1 && heightMaps[plane].getRaw(tileX, tileZ, (byte) -9) - heightY > 8 << scene.tileShift * 765306937) {
            release();
            return;
        }
        // Tile object for the chosen layer. When it is missing, the block below fills the column
        // from layer 0 upward.
        MenuAction menuAction = scene.tiles[plane][tileX][tileZ];
        if (menuAction == null) {
            // The base tile is created when the projectile is on layer 0, or whenever it is
            // missing, because the parent test on the next line reads it.
            if (plane == 0 || scene.tiles[0][tileX][tileZ] == null) {
                menuAction = scene.tiles[0][tileX][tileZ] = new MenuAction(0);
            }
            // When the base tile has a parent, each tile created above it gets its type raised by
            // one, and a projectile on layer 3 drops to layer 2.
            boolean firstLayerHasParent = scene.tiles[0][tileX][tileZ].parent != null;
            if (plane == 3 && firstLayerHasParent) plane--;
            // Creates each missing tile from layer 1 up to the final layer. menuAction ends up
            // holding the last tile created.
            for (int i = 1; i <= plane; i++) {
                if (scene.tiles[i][tileX][tileZ] == null) {
                    menuAction = scene.tiles[i][tileX][tileZ] = new MenuAction(i);
                    if (firstLayerHasParent) menuAction.type++;
                }
            }
            // Reached when nothing was created, for example when layer 3 dropped to an existing
            // layer 2. The existing tile of the final layer is used instead.
            if (menuAction == null) {
                menuAction = scene.tiles[plane][tileX][tileZ];
            }
        }
        // Hitbox tests use the projectile's x and z in world units plus its height. The three
        // single sources and each node of the owner chain are asked for a hitbox, and the first
        // one that contains the point releases the projectile.
        if (settings.rotationFlag) {
            int ox = this.sizeZ >> 12;
            int oz = this.offsetZ >> 12;
            if (menuAction.listeners != null) {
                // A null hitbox means this source has none in this context and is skipped.
                CircularHitbox hitbox = menuAction.listeners.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
            if (menuAction.listener != null) {
                CircularHitbox hitbox = menuAction.listener.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
            if (menuAction.status != null) {
                CircularHitbox hitbox = menuAction.status.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
            // The owner chain is followed through nextFree until it ends in null.
            for (PooledNode2 node = menuAction.owner; node != null; node = node.nextFree) {
                CircularHitbox hitbox = node.target.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
        }
        // Reached only when no test released the projectile; it is added to the scene's entries.
        world.scene.entries.add(this, (byte) 31);
    }

    /**
     * Same assignments and registration as configure; reusing a pooled object through it re-runs
     * the ring claim.
     */
    void reconfigure(Track emitter, int originX, int originY, int originZ, int vx, int vy, int vz, int scale, int lifetime, int color, int brightness, int angle, int angularVel, int size, boolean flag, boolean enabled) {
        this.scene = emitter;
        this.sizeZ = originX << 12;
        this.offsetX = originY << 12;
        this.offsetZ = originZ << 12;
        this.sizeY = color;
        this.maxLife = this.remainingLife = (short) lifetime;
        this.offsetY = brightness;
        this.rotation = (short) angle;
        this.angularVelocity = (short) angularVel;
        this.sizeX = size;
        this.enabled = enabled;
        this.velocityX = (short) vx;
        this.velocityY = (short) vy;
        this.velocityZ = (short) vz;
        this.scale = scale;
        registerInit();
    }

    /**
     * The ring claim used by the constructor and by each configure-style method; it differs from
     * register only in the insert argument.
     */
    void registerInit() {
        // claim the next ring slot, evicting whatever occupied it
        int index = scene.world.count;
        // Releasing the occupant also nulls this slot, so the assignment below never overwrites a
        // live reference still expecting it.
        if (scene.world.slots[index] != null) scene.world.slots[index].release();
        scene.world.slots[index] = this;
        this.slot = (short) scene.world.count;
        // Same wrap at 8192 as in register: (index + 1) & 8191.
        scene.world.count = index + 1 & 8191;
        scene.particles.insert(this, -2126507883);
    }

    /**
     * Same assignments and registration as configure.
     */
    void resetConfig(Track emitter, int originX, int originY, int originZ, int vx, int vy, int vz, int scale, int lifetime, int color, int brightness, int angle, int angularVel, int size, boolean flag, boolean enabled) {
        this.scene = emitter;
        this.sizeZ = originX << 12;
        this.offsetX = originY << 12;
        this.offsetZ = originZ << 12;
        this.sizeY = color;
        this.maxLife = this.remainingLife = (short) lifetime;
        this.offsetY = brightness;
        this.rotation = (short) angle;
        this.angularVelocity = (short) angularVel;
        this.sizeX = size;
        this.enabled = enabled;
        this.velocityX = (short) vx;
        this.velocityY = (short) vy;
        this.velocityZ = (short) vz;
        this.scale = scale;
        registerInit();
    }

    /**
     * Same culling and tile filling as collideWithTiles; only the byte arguments to getRaw and to
     * entries.add differ, so a change to one variant has to be repeated in the others.
     */
    void collideWithTilesFast(SceneHost scene, RenderContext ctx, long time) {
        // One shift of 12 plus the tile shift turns fixed point into a tile index, as in
        // collideWithTiles.
        int tileX = this.sizeZ >> 12 + scene.tileShift * 765306937;
        int tileZ = this.offsetZ >> 12 + scene.tileShift * 765306937;
        int heightY = this.offsetX >> 12;
        // Out-of-range height or tile releases before any grid access.
        if (heightY > 262144 || heightY < -262144 || tileX < 0 || tileX >= scene.sizeX * 1510279471 || tileZ < 0 || tileZ >= scene.sizeY * 2130017723) {
            release();
            return;
        }
        EntityTracker world = this.scene.world;
        ObjectDefinition5 settings = this.scene.settings;
        HeightMap[] heightMaps = scene.activeLayers;
        int layerIdx = world.clipX;
        MenuAction tileCheck = scene.tiles[world.clipX][tileX][tileZ];
        // The tile's own type overrides clipX as the reference layer.
        if (tileCheck != null) layerIdx = tileCheck.type;
        int floorHeight = heightMaps[layerIdx].getRaw(tileX, tileZ, (byte) -128);
        int ceilingHeight;
        // The top layer has no layer above it, so the ceiling is derived from the floor.
        if (layerIdx < scene.planeCount * -221717385 - 1) {
            ceilingHeight = heightMaps[layerIdx + 1].getRaw(tileX, tileZ, (byte) -113);
        } else {
            ceilingHeight = floorHeight - (8 << scene.tileShift * 765306937);
        }
        // Same limit encoding: -1 means the reference floor or ceiling, 0 or more names a layer,
        // any other value skips the limit.
        if (settings.dirtyFlag) {
            if (settings.sizeXRaw * 489847073 == -1 && heightY > floorHeight) {
                release();
                return;
            }
            if (settings.sizeXRaw * 489847073 >= 0 && heightY > heightMaps[settings.sizeXRaw * 489847073].getRaw(tileX, tileZ, (byte) -75)) {
                release();
                return;
            }
            if (settings.sizeYRaw * -110357347 == -1 && heightY < ceilingHeight) {
                release();
                return;
            }
            if (settings.sizeYRaw * -110357347 >= 0 && heightY < heightMaps[settings.sizeYRaw * -110357347 + 1].getRaw(tileX, tileZ, (byte) -124)) {
                release();
                return;
            }
        }
        // Walks down from the top layer while the height exceeds each layer's value.
        int plane = scene.planeCount * -221717385 - 1;
        while (plane > 0 && heightY > heightMaps[plane].getRaw(tileX, tileZ, (byte) -88)) plane--;
        if (settings.castShadow && plane == 0 && heightY > heightMaps[0].getRaw(tileX, tileZ, (byte) -83)) {
            release();
            return;
        }
        // Too far below the top layer's value while still on the top layer releases the
        // projectile.
        if (plane == scene.planeCount * -221717385 - 1 && heightMaps[plane].getRaw(tileX, tileZ, (byte) -3) - heightY > 8 << scene.tileShift * 765306937) {
            release();
            return;
        }
        MenuAction menuAction = scene.tiles[plane][tileX][tileZ];
        if (menuAction == null) {
            // Ensures the base tile exists before its parent is read.
            if (plane == 0 || scene.tiles[0][tileX][tileZ] == null) {
                menuAction = scene.tiles[0][tileX][tileZ] = new MenuAction(0);
            }
            boolean firstLayerHasParent = scene.tiles[0][tileX][tileZ].parent != null;
            if (plane == 3 && firstLayerHasParent) plane--;
            // Fills missing tiles up to the final layer, raising the type when the base tile has a
            // parent.
            for (int i = 1; i <= plane; i++) {
                if (scene.tiles[i][tileX][tileZ] == null) {
                    menuAction = scene.tiles[i][tileX][tileZ] = new MenuAction(i);
                    if (firstLayerHasParent) menuAction.type++;
                }
            }
            if (menuAction == null) {
                menuAction = scene.tiles[plane][tileX][tileZ];
            }
        }
        // The first hitbox that contains the point releases the projectile.
        if (settings.rotationFlag) {
            int ox = this.sizeZ >> 12;
            int oz = this.offsetZ >> 12;
            if (menuAction.listeners != null) {
                CircularHitbox hitbox = menuAction.listeners.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
            if (menuAction.listener != null) {
                CircularHitbox hitbox = menuAction.listener.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
            if (menuAction.status != null) {
                CircularHitbox hitbox = menuAction.status.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
            for (PooledNode2 node = menuAction.owner; node != null; node = node.nextFree) {
                CircularHitbox hitbox = node.target.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
        }
        // Survivors are added to the scene's entries.
        world.scene.entries.add(this, (byte) 15);
    }

    /**
     * Same ring claim as register, differing only in the insert argument.
     */
    void registerExpiry() {
        // claim the next ring slot, evicting whatever occupied it
        int index = scene.world.count;
        // The evicted occupant frees this slot through its own release.
        if (scene.world.slots[index] != null) scene.world.slots[index].release();
        scene.world.slots[index] = this;
        this.slot = (short) scene.world.count;
        // Count wraps to 0 after 8191.
        scene.world.count = index + 1 & 8191;
        scene.particles.insert(this, 1551171088);
    }

    /**
     * Same ring claim as register, differing only in the insert argument.
     */
    void registerDeferred() {
        // claim the next ring slot, evicting whatever occupied it
        int index = scene.world.count;
        // Evicts any projectile still holding the slot.
        if (scene.world.slots[index] != null) scene.world.slots[index].release();
        scene.world.slots[index] = this;
        this.slot = (short) scene.world.count;
        scene.world.count = index + 1 & 8191;
        scene.particles.insert(this, -1574055400);
    }

    /**
     * Steps one projectile by deltaTime ticks. It ages the projectile, animates colour, alpha,
     * scale, offsetY and rotation within their age windows, applies drag, sums forces from
     * matching world effects, TaskScheduler.cache chains and fixed models, then integrates
     * position from velocity and scale. A force either feeds velocity or, when its source's hidden
     * value is non-zero, moves position directly. It returns right after release because release
     * nulls scene, which every later step reads.
     */
    void advance(long time, int deltaTime) {
        // The compound assignment narrows back to short, so remainingLife minus deltaTime must fit
        // in a short. Otherwise it wraps to a positive value and the expiry test below misses it.
        this.remainingLife -= deltaTime;
        if (this.remainingLife <= 0) {
            release();
            return;
        }
        // Integer world coordinates taken at the start of the tick. Every distance test below uses
        // them, even after a direct position push earlier in the same tick.
        int rx = this.sizeZ >> 12;
        int ry = this.offsetX >> 12;
        int rz = this.offsetZ >> 12;
        EntityTracker world = this.scene.world;
        ObjectDefinition5 def = this.scene.settings;
        // Colour and alpha animation are skipped when the moveSpeedRaw product is zero.
        if (def.moveSpeedRaw * 1186604829 != 0) {
            // RGB changes only while the age has not passed the scaleX threshold. Example: maxLife
            // 100 and remainingLife 70 give age 30.
            if (this.maxLife - this.remainingLife <= def.scaleX * -1584110263) {
                // Each channel is rebuilt as a 16-bit value, with its high byte from sizeY and its
                // low byte from secondaryColor, plus rate times deltaTime. Example: red 0x80 in
                // sizeY and 0x40 in secondaryColor give 0x8040; rate 0x100 with deltaTime 2 makes
                // 0x8240.
                int r = (this.sizeY >> 8 & 0xff00) + (this.secondaryColor >> 16 & 0xff) + def.offsetA * -1718973351 * deltaTime;
                int g = (this.sizeY & 0xff00) + (this.secondaryColor >> 8 & 0xff) + def.offsetB * 419563847 * deltaTime;
                int b = (this.sizeY << 8 & 0xff00) + (this.secondaryColor & 0xff) + def.offsetC * 353869841 * deltaTime;
                // Clamping to 0..0xffff keeps a channel from spilling into its neighbours when it
                // is split back.
                if (r < 0) r = 0;
                else if (r > 0xffff) r = 0xffff;
                if (g < 0) g = 0;
                else if (g > 0xffff) g = 0xffff;
                if (b < 0) b = 0;
                else if (b > 0xffff) b = 0xffff;
                // Clears RGB but keeps the alpha byte. High bytes go back into sizeY and low bytes
                // into secondaryColor, so red 0x8240 stores 0x82 and 0x40. Using + here gives the
                // same result as | because the target bits were cleared.
                this.sizeY &= 0xff000000;
                this.sizeY |= (r & 0xff00) << 8;
                this.sizeY += g & 0xff00;
                this.sizeY += (b & 0xff00) >> 8;
                this.secondaryColor &= 0xff000000;
                this.secondaryColor |= (r & 0xff) << 16;
                this.secondaryColor += (g & 0xff) << 8;
                this.secondaryColor += b & 0xff;
            }
            // Alpha is updated the same way until the age passes the scaleY threshold.
            if (this.maxLife - this.remainingLife <= def.scaleY * -190752525) {
                // sizeY >> 16 sign-extends, but & 0xff00 keeps only the former bits 24 to 31, so a
                // negative sizeY still yields a channel in 0..0xffff before the rate is added.
                int alpha = (this.sizeY >> 16 & 0xff00) + (this.secondaryColor >> 24 & 0xff) + def.offsetD * 1173834843 * deltaTime;
                if (alpha < 0) alpha = 0;
                else if (alpha > 0xffff) alpha = 0xffff;
                // Clears the top byte of both words while keeping RGB, then writes the alpha high
                // byte into sizeY and the low byte into secondaryColor.
                this.sizeY &= 0xffffff;
                this.sizeY |= (alpha & 0xff00) << 16;
                this.secondaryColor &= 0xffffff;
                this.secondaryColor |= (alpha & 0xff) << 24;
            }
        }
        // Scale grows by a per-tick rate until the age passes heightScale; a lightLevelTarget
        // product of -1 turns this off.
        if (def.lightLevelTarget * 1074731565 != -1 && this.maxLife - this.remainingLife <= def.heightScale * 121283127) {
            this.scale += def.lightOffsetX * 2018063695 * deltaTime;
        }
        // The offsetY value grows the same way, with rotZ as the rate and shadowX as the age
        // limit, unless the lightRadius product is -1.
        if (def.lightRadius * -1391832827 != -1 && this.maxLife - this.remainingLife <= def.shadowX * -402569245) {
            this.offsetY += def.rotZ * 1602795777 * deltaTime;
        }
        if (this.angularVelocity != 0) {
            // Rotation wraps into 0..16383. Example: 16000 + 500 × 1 = 16500, and 16500 & 16383 =
            // 116.
            this.rotation = (short) (this.rotation + this.angularVelocity * deltaTime & 16383);
        }
        // Velocity is accumulated in doubles so several forces can sum past short range before
        // renormalisation.
        double dVX = this.velocityX;
        double dVY = this.velocityY;
        double dVZ = this.velocityZ;
        boolean velocityDirty = false;
        // Drag mode 1 grows linearly with distance to currentState's target, and mode 2 with the
        // squared distance; other modes apply no drag. Drag changes only scale, never velocity.
        if (def.opacity * -271399209 == 1) {
            int dx = rx - this.scene.currentState.targetX * -1342344045;
            int dy = ry - this.scene.currentState.targetY * 556833967;
            int dz = rz - this.scene.currentState.targetZ * -665464581;
            // The root is truncated and then divided by 4. Example: offset (300, 400, 0) gives
            // 500, then 125.
            int dist = (int) Math.sqrt(dx * dx + dy * dy + dz * dz) >> 2;
            // With rate 1 and deltaTime 2 on that distance, decay is 250; a scale of 65536 then
            // loses 65536 × 250 >> 18 = 62, leaving 65474.
            long decay = def.tintIndex * 402027389 * dist * deltaTime;
            // scale × decay is a long product because decay is long; only the final result is
            // narrowed to int.
            this.scale = (int) (this.scale - (this.scale * decay >> 18));
        } else if (def.opacity * -271399209 == 2) {
            int dx = rx - this.scene.currentState.targetX * -1342344045;
            int dy = ry - this.scene.currentState.targetY * 556833967;
            int dz = rz - this.scene.currentState.targetZ * -665464581;
            // Quadratic mode uses the raw squared distance and a shift of 28. Example: offset
            // (100, 0, 0), rate 1 and deltaTime 1 give decay 10000, so a scale of 65536 loses
            // 65536 × 10000 >> 28 = 2.
            long decay = def.tintIndex * 402027389 * (dx * dx + dy * dy + dz * dz) * deltaTime;
            this.scale = (int) (this.scale - (this.scale * decay >> 28));
        }
        // Force sources taken from world.effects whose bounds fileKey appears in modelIds.
        if (def.modelIds != null) {
            for (TransformState trackedEntity : (List<TransformState>) world.effects) {
                ModelData5 modelData = trackedEntity.bounds;
                // Effects whose bounds type product is 1 never act here.
                if (modelData.type * 328125031 == 1) continue;
                boolean modelMatch = false;
                // Linear search that stops at the first matching id.
                for (int i = 0; i < def.modelIds.length; i++) {
                    if (def.modelIds[i] == modelData.fileKey * -818776225) {
                        modelMatch = true;
                        break;
                    }
                }
                if (modelMatch) {
                    // Offset from the effect's origin to the projectile. dy pairs with originZ and
                    // dz with originY; the direction fields used below follow the same axis order.
                    double dx = rx - trackedEntity.originX * 1486076783;
                    double dy = ry - trackedEntity.originZ * -100245775;
                    double dz = rz - trackedEntity.originY * 1408056189;
                    double distSq = dx * dx + dy * dy + dz * dz;
                    // Effects whose squared distance exceeds bounds.weight are skipped, which
                    // avoids a square root for them.
                    if (distSq > modelData.weight * -6260140821322254879L) continue;
                    double dist = Math.sqrt(distSq);
                    // A projectile sitting exactly on the origin gets distance 1 so the divisions
                    // below stay finite.
                    if (dist == 0.0) dist = 1.0;
                    // Dot product of the offset with the effect's direction (scaleX, bounds
                    // offsetY, scaleZ).
                    double dot = dx * trackedEntity.scaleX + dy * (modelData.offsetY * -1772257441) + dz * trackedEntity.scaleZ;
                    // Normalises the dot product by distance and by the radius product, then
                    // scales it to 65535. A result below the lightness threshold means the
                    // projectile does not lie far enough along the direction for its distance, and
                    // the effect is skipped.
                    double cutoff = dot * 65535.0 / (modelData.radius * -246565609 * dist);
                    if (cutoff < modelData.lightness * -1716218223) continue;
                    double falloff = 0.0;
                    // Falloff reduces the directional push with distance, counted in units of 16:
                    // mode 1 is linear and mode 2 squared. Example: distance 64 and scale 3 give
                    // 12 in mode 1 and 48 in mode 2; any other mode gives 0.
                    if (modelData.shadeMode * -515822359 == 1) {
                        falloff = dist / 16.0 * (modelData.scale * 835991941);
                    } else if (modelData.shadeMode * -515822359 == 2) {
                        falloff = dist / 16.0 * (dist / 16.0) * (modelData.scale * 835991941);
                    }
                    // lightMode 0 pushes along the fixed direction less the falloff; any other
                    // value pushes radially away from the origin with magnitude radius.
                    if (modelData.lightMode * -1779040001 == 0) {
                        // With hidden 0 the push feeds velocity and flags renormalisation.
                        // Otherwise it is added straight to the fixed-point position, moving the
                        // projectile by push × deltaTime / 4096 world units.
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += (trackedEntity.scaleX - falloff) * deltaTime;
                            dVY += (modelData.offsetY * -1772257441 - falloff) * deltaTime;
                            dVZ += (trackedEntity.scaleZ - falloff) * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + (trackedEntity.scaleX - falloff) * deltaTime);
                            this.offsetX = (int) (this.offsetX + (modelData.offsetY * -1772257441 - falloff) * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + (trackedEntity.scaleZ - falloff) * deltaTime);
                        }
                    } else {
                        // Unit offset times radius. Example: a point 10 units out along x with a
                        // radius of 50 gets (50, 0, 0).
                        double nx = dx / dist * (modelData.radius * -246565609);
                        double ny = dy / dist * (modelData.radius * -246565609);
                        double nz = dz / dist * (modelData.radius * -246565609);
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += nx * deltaTime;
                            dVY += ny * deltaTime;
                            dVZ += nz * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + nx * deltaTime);
                            this.offsetX = (int) (this.offsetX + ny * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + nz * deltaTime);
                        }
                    }
                }
            }
        }
        // Sources found in TaskScheduler.cache under each textureIds key. find starts a chain for
        // that key and next walks it until null.
        if (def.textureIds != null) {
            for (int i = 0; i < def.textureIds.length; i++) {
                // These entries get no fileKey or type filter; each one in the chain is tested
                // only for range and direction.
                TransformState trackedEntity = (TransformState) TaskScheduler.cache.find(def.textureIds[i]);
                while (trackedEntity != null) {
                    ModelData5 modelData = trackedEntity.bounds;
                    double dx = rx - trackedEntity.originX * 1486076783;
                    double dy = ry - trackedEntity.originZ * -100245775;
                    double dz = rz - trackedEntity.originY * 1408056189;
                    double distSq = dx * dx + dy * dy + dz * dz;
                    // Each skip advances the cursor before continue; without it the loop would
                    // test the same entry forever.
                    if (distSq > modelData.weight * -6260140821322254879L) {
                        trackedEntity = (TransformState) TaskScheduler.cache.next(501943574);
                        continue;
                    }
                    double dist = Math.sqrt(distSq);
                    if (dist == 0.0) dist = 1.0;
                    double dot = dx * trackedEntity.scaleX + dy * (modelData.offsetY * -1772257441) + dz * trackedEntity.scaleZ;
                    double cutoff = dot * 65535.0 / (modelData.radius * -246565609 * dist);
                    // Below the directional threshold, the cursor also has to move on before
                    // continue.
                    if (cutoff < modelData.lightness * -1716218223) {
                        trackedEntity = (TransformState) TaskScheduler.cache.next(1266218844);
                        continue;
                    }
                    double falloff = 0.0;
                    if (modelData.shadeMode * -515822359 == 1) {
                        falloff = dist / 16.0 * (modelData.scale * 835991941);
                    } else if (modelData.shadeMode * -515822359 == 2) {
                        falloff = dist / 16.0 * (dist / 16.0) * (modelData.scale * 835991941);
                    }
                    if (modelData.lightMode * -1779040001 == 0) {
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += (trackedEntity.scaleX - falloff) * deltaTime;
                            dVY += (modelData.offsetY * -1772257441 - falloff) * deltaTime;
                            dVZ += (trackedEntity.scaleZ - falloff) * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + (trackedEntity.scaleX - falloff) * deltaTime);
                            this.offsetX = (int) (this.offsetX + (modelData.offsetY * -1772257441 - falloff) * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + (trackedEntity.scaleZ - falloff) * deltaTime);
                        }
                    } else {
                        double nx = dx / dist * (modelData.radius * -246565609);
                        double ny = dy / dist * (modelData.radius * -246565609);
                        double nz = dz / dist * (modelData.radius * -246565609);
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += nx * deltaTime;
                            dVY += ny * deltaTime;
                            dVZ += nz * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + nx * deltaTime);
                            this.offsetX = (int) (this.offsetX + ny * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + nz * deltaTime);
                        }
                    }
                    // Moves to the next entry for the same key.
                    trackedEntity = (TransformState) TaskScheduler.cache.next(-193525633);
                }
            }
        }
        // Constant forces from the models listed in colorIds, applied without any distance or
        // direction test.
        if (def.colorIds != null) {
            // altIds is built once per definition and then shared by every projectile using it.
            // Each model is loaded and its node's bufferId product is stored as the index into
            // modelCache.
            if (def.altIds == null) {
                def.altIds = new int[def.colorIds.length];
                for (int i = 0; i < def.colorIds.length; i++) {
                    ModelData5.loadModel(def.colorIds[i]);
                    // The node found under this key must be a ThreadController, or the cast or the
                    // bufferId read throws.
                    def.altIds[i] = ((ThreadController) ModelData5.nodeTable.find(def.colorIds[i])).bufferId * 1847169885;
                }
            }
            for (int i = 0; i < def.altIds.length; i++) {
                // Each cached model adds its offsets times deltaTime to velocity, or directly to
                // position when hidden is non-zero.
                ModelData5 modelData = ModelData5.modelCache[def.altIds[i]];
                if (modelData.hidden * -579796861 == 0) {
                    dVX += (double) (modelData.offsetX * 1864442193 * deltaTime);
                    dVY += (double) (modelData.offsetY * -1772257441 * deltaTime);
                    dVZ += (double) (modelData.offsetZ * 1626775693 * deltaTime);
                    velocityDirty = true;
                } else {
                    // Direct moves here use int arithmetic on the fixed-point position.
                    this.sizeZ += modelData.offsetX * 1864442193 * deltaTime;
                    this.offsetX += modelData.offsetY * -1772257441 * deltaTime;
                    this.offsetZ += modelData.offsetZ * 1626775693 * deltaTime;
                }
            }
        }
        // Renormalisation runs only when some force touched velocity; drag alone leaves the
        // existing shorts untouched.
        if (velocityDirty) {
            // Halves all three components together until each fits in a short, doubling scale each
            // time so velocity × scale is kept. Example: (70000, 1000, 0) halves twice to (17500,
            // 250, 0) while scale is multiplied by 4.
            while (dVX > 32767.0 || dVY > 32767.0 || dVZ > 32767.0 || dVX < -32767.0 || dVY < -32767.0 || dVZ < -32767.0) {
                dVX /= 2.0;
                dVY /= 2.0;
                dVZ /= 2.0;
                this.scale <<= 1;
            }
            // The cast to short truncates toward zero, dropping fractional velocity.
            this.velocityX = (short) dVX;
            this.velocityY = (short) dVY;
            this.velocityZ = (short) dVZ;
        }
        // Displacement per tick is velocity × scale × 4 >> 23 in fixed-point units, computed in
        // long. Example: velocity 16384 and scale 65536 give 2^14 × 2^18 >> 23 = 512, an eighth of
        // a world unit per tick.
        this.sizeZ = (int) (this.sizeZ + ((long) this.velocityX * (this.scale << 2) >> 23) * deltaTime);
        this.offsetX = (int) (this.offsetX + ((long) this.velocityY * (this.scale << 2) >> 23) * deltaTime);
        this.offsetZ = (int) (this.offsetZ + ((long) this.velocityZ * (this.scale << 2) >> 23) * deltaTime);
    }

    /**
     * Same tick as advance; only the arguments to cache.next differ. advance, advanceFast,
     * advanceSlow, advanceTimed and advanceBasic share this body, so an edit to one has to be
     * repeated in all five.
     */
    void advanceFast(long time, int deltaTime) {
        // remainingLife minus deltaTime must fit in a short for expiry to be detected.
        this.remainingLife -= deltaTime;
        if (this.remainingLife <= 0) {
            release();
            return;
        }
        // Whole world units used for every distance test this tick.
        int rx = this.sizeZ >> 12;
        int ry = this.offsetX >> 12;
        int rz = this.offsetZ >> 12;
        EntityTracker world = this.scene.world;
        ObjectDefinition5 def = this.scene.settings;
        if (def.moveSpeedRaw * 1186604829 != 0) {
            // Age window for the RGB animation.
            if (this.maxLife - this.remainingLife <= def.scaleX * -1584110263) {
                int r = (this.sizeY >> 8 & 0xff00) + (this.secondaryColor >> 16 & 0xff) + def.offsetA * -1718973351 * deltaTime;
                int g = (this.sizeY & 0xff00) + (this.secondaryColor >> 8 & 0xff) + def.offsetB * 419563847 * deltaTime;
                int b = (this.sizeY << 8 & 0xff00) + (this.secondaryColor & 0xff) + def.offsetC * 353869841 * deltaTime;
                if (r < 0) r = 0;
                else if (r > 0xffff) r = 0xffff;
                if (g < 0) g = 0;
                else if (g > 0xffff) g = 0xffff;
                if (b < 0) b = 0;
                else if (b > 0xffff) b = 0xffff;
                this.sizeY &= 0xff000000;
                this.sizeY |= (r & 0xff00) << 8;
                this.sizeY += g & 0xff00;
                this.sizeY += (b & 0xff00) >> 8;
                this.secondaryColor &= 0xff000000;
                this.secondaryColor |= (r & 0xff) << 16;
                this.secondaryColor += (g & 0xff) << 8;
                this.secondaryColor += b & 0xff;
            }
            // Age window for alpha.
            if (this.maxLife - this.remainingLife <= def.scaleY * -190752525) {
                int alpha = (this.sizeY >> 16 & 0xff00) + (this.secondaryColor >> 24 & 0xff) + def.offsetD * 1173834843 * deltaTime;
                if (alpha < 0) alpha = 0;
                else if (alpha > 0xffff) alpha = 0xffff;
                this.sizeY &= 0xffffff;
                this.sizeY |= (alpha & 0xff00) << 16;
                this.secondaryColor &= 0xffffff;
                this.secondaryColor |= (alpha & 0xff) << 24;
            }
        }
        if (def.lightLevelTarget * 1074731565 != -1 && this.maxLife - this.remainingLife <= def.heightScale * 121283127) {
            this.scale += def.lightOffsetX * 2018063695 * deltaTime;
        }
        if (def.lightRadius * -1391832827 != -1 && this.maxLife - this.remainingLife <= def.shadowX * -402569245) {
            this.offsetY += def.rotZ * 1602795777 * deltaTime;
        }
        if (this.angularVelocity != 0) {
            // 14-bit rotation wrap.
            this.rotation = (short) (this.rotation + this.angularVelocity * deltaTime & 16383);
        }
        double dVX = this.velocityX;
        double dVY = this.velocityY;
        double dVZ = this.velocityZ;
        boolean velocityDirty = false;
        if (def.opacity * -271399209 == 1) {
            int dx = rx - this.scene.currentState.targetX * -1342344045;
            int dy = ry - this.scene.currentState.targetY * 556833967;
            int dz = rz - this.scene.currentState.targetZ * -665464581;
            // Linear drag: truncated distance divided by 4, then shifted by 18.
            int dist = (int) Math.sqrt(dx * dx + dy * dy + dz * dz) >> 2;
            long decay = def.tintIndex * 402027389 * dist * deltaTime;
            this.scale = (int) (this.scale - (this.scale * decay >> 18));
        } else if (def.opacity * -271399209 == 2) {
            int dx = rx - this.scene.currentState.targetX * -1342344045;
            int dy = ry - this.scene.currentState.targetY * 556833967;
            int dz = rz - this.scene.currentState.targetZ * -665464581;
            // Quadratic drag on the raw squared distance, shifted by 28.
            long decay = def.tintIndex * 402027389 * (dx * dx + dy * dy + dz * dz) * deltaTime;
            this.scale = (int) (this.scale - (this.scale * decay >> 28));
        }
        if (def.modelIds != null) {
            for (TransformState trackedEntity : (List<TransformState>) world.effects) {
                ModelData5 modelData = trackedEntity.bounds;
                // Effects with bounds type product 1 are ignored.
                if (modelData.type * 328125031 == 1) continue;
                boolean modelMatch = false;
                for (int i = 0; i < def.modelIds.length; i++) {
                    if (def.modelIds[i] == modelData.fileKey * -818776225) {
                        modelMatch = true;
                        break;
                    }
                }
                if (modelMatch) {
                    double dx = rx - trackedEntity.originX * 1486076783;
                    double dy = ry - trackedEntity.originZ * -100245775;
                    double dz = rz - trackedEntity.originY * 1408056189;
                    double distSq = dx * dx + dy * dy + dz * dz;
                    // Out-of-range effects are skipped by squared distance.
                    if (distSq > modelData.weight * -6260140821322254879L) continue;
                    double dist = Math.sqrt(distSq);
                    // Avoids division by zero at the origin.
                    if (dist == 0.0) dist = 1.0;
                    double dot = dx * trackedEntity.scaleX + dy * (modelData.offsetY * -1772257441) + dz * trackedEntity.scaleZ;
                    double cutoff = dot * 65535.0 / (modelData.radius * -246565609 * dist);
                    if (cutoff < modelData.lightness * -1716218223) continue;
                    double falloff = 0.0;
                    if (modelData.shadeMode * -515822359 == 1) {
                        falloff = dist / 16.0 * (modelData.scale * 835991941);
                    } else if (modelData.shadeMode * -515822359 == 2) {
                        falloff = dist / 16.0 * (dist / 16.0) * (modelData.scale * 835991941);
                    }
                    if (modelData.lightMode * -1779040001 == 0) {
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += (trackedEntity.scaleX - falloff) * deltaTime;
                            dVY += (modelData.offsetY * -1772257441 - falloff) * deltaTime;
                            dVZ += (trackedEntity.scaleZ - falloff) * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + (trackedEntity.scaleX - falloff) * deltaTime);
                            this.offsetX = (int) (this.offsetX + (modelData.offsetY * -1772257441 - falloff) * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + (trackedEntity.scaleZ - falloff) * deltaTime);
                        }
                    } else {
                        double nx = dx / dist * (modelData.radius * -246565609);
                        double ny = dy / dist * (modelData.radius * -246565609);
                        double nz = dz / dist * (modelData.radius * -246565609);
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += nx * deltaTime;
                            dVY += ny * deltaTime;
                            dVZ += nz * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + nx * deltaTime);
                            this.offsetX = (int) (this.offsetX + ny * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + nz * deltaTime);
                        }
                    }
                }
            }
        }
        if (def.textureIds != null) {
            for (int i = 0; i < def.textureIds.length; i++) {
                // Each chain must call next on every path or the while loop never ends.
                TransformState trackedEntity = (TransformState) TaskScheduler.cache.find(def.textureIds[i]);
                while (trackedEntity != null) {
                    ModelData5 modelData = trackedEntity.bounds;
                    double dx = rx - trackedEntity.originX * 1486076783;
                    double dy = ry - trackedEntity.originZ * -100245775;
                    double dz = rz - trackedEntity.originY * 1408056189;
                    double distSq = dx * dx + dy * dy + dz * dz;
                    if (distSq > modelData.weight * -6260140821322254879L) {
                        // Advances the chain before skipping an out-of-range entry.
                        trackedEntity = (TransformState) TaskScheduler.cache.next(-812422055);
                        continue;
                    }
                    double dist = Math.sqrt(distSq);
                    if (dist == 0.0) dist = 1.0;
                    double dot = dx * trackedEntity.scaleX + dy * (modelData.offsetY * -1772257441) + dz * trackedEntity.scaleZ;
                    double cutoff = dot * 65535.0 / (modelData.radius * -246565609 * dist);
                    if (cutoff < modelData.lightness * -1716218223) {
                        // Advances the chain before skipping an entry outside the direction
                        // threshold.
                        trackedEntity = (TransformState) TaskScheduler.cache.next(-607610870);
                        continue;
                    }
                    double falloff = 0.0;
                    if (modelData.shadeMode * -515822359 == 1) {
                        falloff = dist / 16.0 * (modelData.scale * 835991941);
                    } else if (modelData.shadeMode * -515822359 == 2) {
                        falloff = dist / 16.0 * (dist / 16.0) * (modelData.scale * 835991941);
                    }
                    if (modelData.lightMode * -1779040001 == 0) {
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += (trackedEntity.scaleX - falloff) * deltaTime;
                            dVY += (modelData.offsetY * -1772257441 - falloff) * deltaTime;
                            dVZ += (trackedEntity.scaleZ - falloff) * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + (trackedEntity.scaleX - falloff) * deltaTime);
                            this.offsetX = (int) (this.offsetX + (modelData.offsetY * -1772257441 - falloff) * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + (trackedEntity.scaleZ - falloff) * deltaTime);
                        }
                    } else {
                        double nx = dx / dist * (modelData.radius * -246565609);
                        double ny = dy / dist * (modelData.radius * -246565609);
                        double nz = dz / dist * (modelData.radius * -246565609);
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += nx * deltaTime;
                            dVY += ny * deltaTime;
                            dVZ += nz * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + nx * deltaTime);
                            this.offsetX = (int) (this.offsetX + ny * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + nz * deltaTime);
                        }
                    }
                    trackedEntity = (TransformState) TaskScheduler.cache.next(-699812658);
                }
            }
        }
        if (def.colorIds != null) {
            // Lazy one-time fill of altIds, shared through the definition.
            if (def.altIds == null) {
                def.altIds = new int[def.colorIds.length];
                for (int i = 0; i < def.colorIds.length; i++) {
                    ModelData5.loadModel(def.colorIds[i]);
                    def.altIds[i] = ((ThreadController) ModelData5.nodeTable.find(def.colorIds[i])).bufferId * 1847169885;
                }
            }
            for (int i = 0; i < def.altIds.length; i++) {
                ModelData5 modelData = ModelData5.modelCache[def.altIds[i]];
                if (modelData.hidden * -579796861 == 0) {
                    dVX += (double) (modelData.offsetX * 1864442193 * deltaTime);
                    dVY += (double) (modelData.offsetY * -1772257441 * deltaTime);
                    dVZ += (double) (modelData.offsetZ * 1626775693 * deltaTime);
                    velocityDirty = true;
                } else {
                    this.sizeZ += modelData.offsetX * 1864442193 * deltaTime;
                    this.offsetX += modelData.offsetY * -1772257441 * deltaTime;
                    this.offsetZ += modelData.offsetZ * 1626775693 * deltaTime;
                }
            }
        }
        if (velocityDirty) {
            // Keeps each component within short range by trading magnitude into scale.
            while (dVX > 32767.0 || dVY > 32767.0 || dVZ > 32767.0 || dVX < -32767.0 || dVY < -32767.0 || dVZ < -32767.0) {
                dVX /= 2.0;
                dVY /= 2.0;
                dVZ /= 2.0;
                this.scale <<= 1;
            }
            this.velocityX = (short) dVX;
            this.velocityY = (short) dVY;
            this.velocityZ = (short) dVZ;
        }
        // Fixed-point integration using the renormalised velocity and scale.
        this.sizeZ = (int) (this.sizeZ + ((long) this.velocityX * (this.scale << 2) >> 23) * deltaTime);
        this.offsetX = (int) (this.offsetX + ((long) this.velocityY * (this.scale << 2) >> 23) * deltaTime);
        this.offsetZ = (int) (this.offsetZ + ((long) this.velocityZ * (this.scale << 2) >> 23) * deltaTime);
    }

    /**
     * Same tick as advance; only the arguments to cache.next differ.
     */
    void advanceSlow(long time, int deltaTime) {
        // Expiry test; release clears scene, so the method returns at once.
        this.remainingLife -= deltaTime;
        if (this.remainingLife <= 0) {
            release();
            return;
        }
        int rx = this.sizeZ >> 12;
        int ry = this.offsetX >> 12;
        int rz = this.offsetZ >> 12;
        EntityTracker world = this.scene.world;
        ObjectDefinition5 def = this.scene.settings;
        if (def.moveSpeedRaw * 1186604829 != 0) {
            // RGB window driven by the scaleX threshold.
            if (this.maxLife - this.remainingLife <= def.scaleX * -1584110263) {
                int r = (this.sizeY >> 8 & 0xff00) + (this.secondaryColor >> 16 & 0xff) + def.offsetA * -1718973351 * deltaTime;
                int g = (this.sizeY & 0xff00) + (this.secondaryColor >> 8 & 0xff) + def.offsetB * 419563847 * deltaTime;
                int b = (this.sizeY << 8 & 0xff00) + (this.secondaryColor & 0xff) + def.offsetC * 353869841 * deltaTime;
                if (r < 0) r = 0;
                else if (r > 0xffff) r = 0xffff;
                if (g < 0) g = 0;
                else if (g > 0xffff) g = 0xffff;
                if (b < 0) b = 0;
                else if (b > 0xffff) b = 0xffff;
                this.sizeY &= 0xff000000;
                this.sizeY |= (r & 0xff00) << 8;
                this.sizeY += g & 0xff00;
                this.sizeY += (b & 0xff00) >> 8;
                this.secondaryColor &= 0xff000000;
                this.secondaryColor |= (r & 0xff) << 16;
                this.secondaryColor += (g & 0xff) << 8;
                this.secondaryColor += b & 0xff;
            }
            if (this.maxLife - this.remainingLife <= def.scaleY * -190752525) {
                // Alpha channel rebuilt from the top bytes of both words.
                int alpha = (this.sizeY >> 16 & 0xff00) + (this.secondaryColor >> 24 & 0xff) + def.offsetD * 1173834843 * deltaTime;
                if (alpha < 0) alpha = 0;
                else if (alpha > 0xffff) alpha = 0xffff;
                this.sizeY &= 0xffffff;
                this.sizeY |= (alpha & 0xff00) << 16;
                this.secondaryColor &= 0xffffff;
                this.secondaryColor |= (alpha & 0xff) << 24;
            }
        }
        if (def.lightLevelTarget * 1074731565 != -1 && this.maxLife - this.remainingLife <= def.heightScale * 121283127) {
            this.scale += def.lightOffsetX * 2018063695 * deltaTime;
        }
        if (def.lightRadius * -1391832827 != -1 && this.maxLife - this.remainingLife <= def.shadowX * -402569245) {
            this.offsetY += def.rotZ * 1602795777 * deltaTime;
        }
        if (this.angularVelocity != 0) {
            // Wrap keeps rotation within 0..16383.
            this.rotation = (short) (this.rotation + this.angularVelocity * deltaTime & 16383);
        }
        double dVX = this.velocityX;
        double dVY = this.velocityY;
        double dVZ = this.velocityZ;
        boolean velocityDirty = false;
        if (def.opacity * -271399209 == 1) {
            int dx = rx - this.scene.currentState.targetX * -1342344045;
            int dy = ry - this.scene.currentState.targetY * 556833967;
            int dz = rz - this.scene.currentState.targetZ * -665464581;
            // Linear drag distance, truncated and divided by 4.
            int dist = (int) Math.sqrt(dx * dx + dy * dy + dz * dz) >> 2;
            long decay = def.tintIndex * 402027389 * dist * deltaTime;
            this.scale = (int) (this.scale - (this.scale * decay >> 18));
        } else if (def.opacity * -271399209 == 2) {
            int dx = rx - this.scene.currentState.targetX * -1342344045;
            int dy = ry - this.scene.currentState.targetY * 556833967;
            int dz = rz - this.scene.currentState.targetZ * -665464581;
            long decay = def.tintIndex * 402027389 * (dx * dx + dy * dy + dz * dz) * deltaTime;
            this.scale = (int) (this.scale - (this.scale * decay >> 28));
        }
        if (def.modelIds != null) {
            for (TransformState trackedEntity : (List<TransformState>) world.effects) {
                ModelData5 modelData = trackedEntity.bounds;
                if (modelData.type * 328125031 == 1) continue;
                boolean modelMatch = false;
                for (int i = 0; i < def.modelIds.length; i++) {
                    if (def.modelIds[i] == modelData.fileKey * -818776225) {
                        modelMatch = true;
                        break;
                    }
                }
                if (modelMatch) {
                    double dx = rx - trackedEntity.originX * 1486076783;
                    double dy = ry - trackedEntity.originZ * -100245775;
                    double dz = rz - trackedEntity.originY * 1408056189;
                    double distSq = dx * dx + dy * dy + dz * dz;
                    // Squared-range cut-off from bounds.weight.
                    if (distSq > modelData.weight * -6260140821322254879L) continue;
                    double dist = Math.sqrt(distSq);
                    if (dist == 0.0) dist = 1.0;
                    double dot = dx * trackedEntity.scaleX + dy * (modelData.offsetY * -1772257441) + dz * trackedEntity.scaleZ;
                    double cutoff = dot * 65535.0 / (modelData.radius * -246565609 * dist);
                    if (cutoff < modelData.lightness * -1716218223) continue;
                    double falloff = 0.0;
                    if (modelData.shadeMode * -515822359 == 1) {
                        falloff = dist / 16.0 * (modelData.scale * 835991941);
                    } else if (modelData.shadeMode * -515822359 == 2) {
                        falloff = dist / 16.0 * (dist / 16.0) * (modelData.scale * 835991941);
                    }
                    if (modelData.lightMode * -1779040001 == 0) {
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += (trackedEntity.scaleX - falloff) * deltaTime;
                            dVY += (modelData.offsetY * -1772257441 - falloff) * deltaTime;
                            dVZ += (trackedEntity.scaleZ - falloff) * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + (trackedEntity.scaleX - falloff) * deltaTime);
                            this.offsetX = (int) (this.offsetX + (modelData.offsetY * -1772257441 - falloff) * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + (trackedEntity.scaleZ - falloff) * deltaTime);
                        }
                    } else {
                        double nx = dx / dist * (modelData.radius * -246565609);
                        double ny = dy / dist * (modelData.radius * -246565609);
                        double nz = dz / dist * (modelData.radius * -246565609);
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += nx * deltaTime;
                            dVY += ny * deltaTime;
                            dVZ += nz * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + nx * deltaTime);
                            this.offsetX = (int) (this.offsetX + ny * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + nz * deltaTime);
                        }
                    }
                }
            }
        }
        if (def.textureIds != null) {
            for (int i = 0; i < def.textureIds.length; i++) {
                TransformState trackedEntity = (TransformState) TaskScheduler.cache.find(def.textureIds[i]);
                while (trackedEntity != null) {
                    ModelData5 modelData = trackedEntity.bounds;
                    double dx = rx - trackedEntity.originX * 1486076783;
                    double dy = ry - trackedEntity.originZ * -100245775;
                    double dz = rz - trackedEntity.originY * 1408056189;
                    double distSq = dx * dx + dy * dy + dz * dz;
                    // Range skip that still advances the cursor.
                    if (distSq > modelData.weight * -6260140821322254879L) {
                        trackedEntity = (TransformState) TaskScheduler.cache.next(137340113);
                        continue;
                    }
                    double dist = Math.sqrt(distSq);
                    if (dist == 0.0) dist = 1.0;
                    double dot = dx * trackedEntity.scaleX + dy * (modelData.offsetY * -1772257441) + dz * trackedEntity.scaleZ;
                    double cutoff = dot * 65535.0 / (modelData.radius * -246565609 * dist);
                    if (cutoff < modelData.lightness * -1716218223) {
                        // Direction skip that still advances the cursor.
                        trackedEntity = (TransformState) TaskScheduler.cache.next(95282365);
                        continue;
                    }
                    double falloff = 0.0;
                    if (modelData.shadeMode * -515822359 == 1) {
                        falloff = dist / 16.0 * (modelData.scale * 835991941);
                    } else if (modelData.shadeMode * -515822359 == 2) {
                        falloff = dist / 16.0 * (dist / 16.0) * (modelData.scale * 835991941);
                    }
                    if (modelData.lightMode * -1779040001 == 0) {
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += (trackedEntity.scaleX - falloff) * deltaTime;
                            dVY += (modelData.offsetY * -1772257441 - falloff) * deltaTime;
                            dVZ += (trackedEntity.scaleZ - falloff) * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + (trackedEntity.scaleX - falloff) * deltaTime);
                            this.offsetX = (int) (this.offsetX + (modelData.offsetY * -1772257441 - falloff) * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + (trackedEntity.scaleZ - falloff) * deltaTime);
                        }
                    } else {
                        double nx = dx / dist * (modelData.radius * -246565609);
                        double ny = dy / dist * (modelData.radius * -246565609);
                        double nz = dz / dist * (modelData.radius * -246565609);
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += nx * deltaTime;
                            dVY += ny * deltaTime;
                            dVZ += nz * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + nx * deltaTime);
                            this.offsetX = (int) (this.offsetX + ny * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + nz * deltaTime);
                        }
                    }
                    trackedEntity = (TransformState) TaskScheduler.cache.next(809348239);
                }
            }
        }
        if (def.colorIds != null) {
            // altIds is filled only on first use by any projectile sharing the definition.
            if (def.altIds == null) {
                def.altIds = new int[def.colorIds.length];
                for (int i = 0; i < def.colorIds.length; i++) {
                    ModelData5.loadModel(def.colorIds[i]);
                    def.altIds[i] = ((ThreadController) ModelData5.nodeTable.find(def.colorIds[i])).bufferId * 1847169885;
                }
            }
            for (int i = 0; i < def.altIds.length; i++) {
                ModelData5 modelData = ModelData5.modelCache[def.altIds[i]];
                if (modelData.hidden * -579796861 == 0) {
                    dVX += (double) (modelData.offsetX * 1864442193 * deltaTime);
                    dVY += (double) (modelData.offsetY * -1772257441 * deltaTime);
                    dVZ += (double) (modelData.offsetZ * 1626775693 * deltaTime);
                    velocityDirty = true;
                } else {
                    this.sizeZ += modelData.offsetX * 1864442193 * deltaTime;
                    this.offsetX += modelData.offsetY * -1772257441 * deltaTime;
                    this.offsetZ += modelData.offsetZ * 1626775693 * deltaTime;
                }
            }
        }
        if (velocityDirty) {
            // Halving loop; scale doubles per pass.
            while (dVX > 32767.0 || dVY > 32767.0 || dVZ > 32767.0 || dVX < -32767.0 || dVY < -32767.0 || dVZ < -32767.0) {
                dVX /= 2.0;
                dVY /= 2.0;
                dVZ /= 2.0;
                this.scale <<= 1;
            }
            this.velocityX = (short) dVX;
            this.velocityY = (short) dVY;
            this.velocityZ = (short) dVZ;
        }
        // Integrates all three axes with the same scale.
        this.sizeZ = (int) (this.sizeZ + ((long) this.velocityX * (this.scale << 2) >> 23) * deltaTime);
        this.offsetX = (int) (this.offsetX + ((long) this.velocityY * (this.scale << 2) >> 23) * deltaTime);
        this.offsetZ = (int) (this.offsetZ + ((long) this.velocityZ * (this.scale << 2) >> 23) * deltaTime);
    }

    /**
     * Frees this projectile's ring slot and pushes the object onto TaskScheduler's 1024-entry pool
     * ring at queueTail. The slot is cleared before clearState because clearState nulls scene,
     * which the slot lookup needs. After it returns, scene is null and the caller must stop using
     * the projectile, which is why the tick and collision methods return right after calling it.
     */
    void release() {
        // free the slot and return this projectile to the shared pool
        this.scene.world.slots[this.slot] = null;
        // The projectile itself becomes the pool entry at the current tail.
        TaskScheduler.taskTypes[TaskScheduler.queueTail * -261097739] = this;
        // The tail advances by one and wraps at 1024: a tail of 1023 becomes (1023 + 1) & 1023 =
        // 0.
        TaskScheduler.queueTail = (TaskScheduler.queueTail * -261097739 + 1 & 1023) * 741246301;
        // Runs after the slot is cleared, because the slot lookup reads scene.
        clearState(-48696017);
        // detach calls the inherited release(int), not this no-argument method, so there is no
        // recursion.
        detach((byte) 100);
    }

    /**
     * Same tick as advance; only the arguments to cache.next differ.
     */
    void advanceTimed(long time, int deltaTime) {
        // Narrowed to short; deltaTime must not make the difference leave short range.
        this.remainingLife -= deltaTime;
        if (this.remainingLife <= 0) {
            release();
            return;
        }
        int rx = this.sizeZ >> 12;
        int ry = this.offsetX >> 12;
        int rz = this.offsetZ >> 12;
        EntityTracker world = this.scene.world;
        ObjectDefinition5 def = this.scene.settings;
        if (def.moveSpeedRaw * 1186604829 != 0) {
            // RGB window ends once the age passes the scaleX threshold.
            if (this.maxLife - this.remainingLife <= def.scaleX * -1584110263) {
                int r = (this.sizeY >> 8 & 0xff00) + (this.secondaryColor >> 16 & 0xff) + def.offsetA * -1718973351 * deltaTime;
                int g = (this.sizeY & 0xff00) + (this.secondaryColor >> 8 & 0xff) + def.offsetB * 419563847 * deltaTime;
                int b = (this.sizeY << 8 & 0xff00) + (this.secondaryColor & 0xff) + def.offsetC * 353869841 * deltaTime;
                if (r < 0) r = 0;
                else if (r > 0xffff) r = 0xffff;
                if (g < 0) g = 0;
                else if (g > 0xffff) g = 0xffff;
                if (b < 0) b = 0;
                else if (b > 0xffff) b = 0xffff;
                this.sizeY &= 0xff000000;
                this.sizeY |= (r & 0xff00) << 8;
                this.sizeY += g & 0xff00;
                this.sizeY += (b & 0xff00) >> 8;
                this.secondaryColor &= 0xff000000;
                this.secondaryColor |= (r & 0xff) << 16;
                this.secondaryColor += (g & 0xff) << 8;
                this.secondaryColor += b & 0xff;
            }
            // Alpha window ends once the age passes the scaleY threshold.
            if (this.maxLife - this.remainingLife <= def.scaleY * -190752525) {
                int alpha = (this.sizeY >> 16 & 0xff00) + (this.secondaryColor >> 24 & 0xff) + def.offsetD * 1173834843 * deltaTime;
                if (alpha < 0) alpha = 0;
                else if (alpha > 0xffff) alpha = 0xffff;
                this.sizeY &= 0xffffff;
                this.sizeY |= (alpha & 0xff00) << 16;
                this.secondaryColor &= 0xffffff;
                this.secondaryColor |= (alpha & 0xff) << 24;
            }
        }
        if (def.lightLevelTarget * 1074731565 != -1 && this.maxLife - this.remainingLife <= def.heightScale * 121283127) {
            this.scale += def.lightOffsetX * 2018063695 * deltaTime;
        }
        if (def.lightRadius * -1391832827 != -1 && this.maxLife - this.remainingLife <= def.shadowX * -402569245) {
            this.offsetY += def.rotZ * 1602795777 * deltaTime;
        }
        if (this.angularVelocity != 0) {
            this.rotation = (short) (this.rotation + this.angularVelocity * deltaTime & 16383);
        }
        double dVX = this.velocityX;
        double dVY = this.velocityY;
        double dVZ = this.velocityZ;
        boolean velocityDirty = false;
        // Drag modes 1 and 2 change only scale.
        if (def.opacity * -271399209 == 1) {
            int dx = rx - this.scene.currentState.targetX * -1342344045;
            int dy = ry - this.scene.currentState.targetY * 556833967;
            int dz = rz - this.scene.currentState.targetZ * -665464581;
            int dist = (int) Math.sqrt(dx * dx + dy * dy + dz * dz) >> 2;
            long decay = def.tintIndex * 402027389 * dist * deltaTime;
            this.scale = (int) (this.scale - (this.scale * decay >> 18));
        } else if (def.opacity * -271399209 == 2) {
            int dx = rx - this.scene.currentState.targetX * -1342344045;
            int dy = ry - this.scene.currentState.targetY * 556833967;
            int dz = rz - this.scene.currentState.targetZ * -665464581;
            long decay = def.tintIndex * 402027389 * (dx * dx + dy * dy + dz * dz) * deltaTime;
            this.scale = (int) (this.scale - (this.scale * decay >> 28));
        }
        if (def.modelIds != null) {
            for (TransformState trackedEntity : (List<TransformState>) world.effects) {
                ModelData5 modelData = trackedEntity.bounds;
                // Type product 1 excludes the effect.
                if (modelData.type * 328125031 == 1) continue;
                boolean modelMatch = false;
                for (int i = 0; i < def.modelIds.length; i++) {
                    if (def.modelIds[i] == modelData.fileKey * -818776225) {
                        modelMatch = true;
                        break;
                    }
                }
                if (modelMatch) {
                    double dx = rx - trackedEntity.originX * 1486076783;
                    double dy = ry - trackedEntity.originZ * -100245775;
                    double dz = rz - trackedEntity.originY * 1408056189;
                    double distSq = dx * dx + dy * dy + dz * dz;
                    if (distSq > modelData.weight * -6260140821322254879L) continue;
                    double dist = Math.sqrt(distSq);
                    // Distance 0 is replaced by 1 before dividing.
                    if (dist == 0.0) dist = 1.0;
                    double dot = dx * trackedEntity.scaleX + dy * (modelData.offsetY * -1772257441) + dz * trackedEntity.scaleZ;
                    double cutoff = dot * 65535.0 / (modelData.radius * -246565609 * dist);
                    if (cutoff < modelData.lightness * -1716218223) continue;
                    double falloff = 0.0;
                    if (modelData.shadeMode * -515822359 == 1) {
                        falloff = dist / 16.0 * (modelData.scale * 835991941);
                    } else if (modelData.shadeMode * -515822359 == 2) {
                        falloff = dist / 16.0 * (dist / 16.0) * (modelData.scale * 835991941);
                    }
                    // Directional push when lightMode is 0, radial push otherwise.
                    if (modelData.lightMode * -1779040001 == 0) {
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += (trackedEntity.scaleX - falloff) * deltaTime;
                            dVY += (modelData.offsetY * -1772257441 - falloff) * deltaTime;
                            dVZ += (trackedEntity.scaleZ - falloff) * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + (trackedEntity.scaleX - falloff) * deltaTime);
                            this.offsetX = (int) (this.offsetX + (modelData.offsetY * -1772257441 - falloff) * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + (trackedEntity.scaleZ - falloff) * deltaTime);
                        }
                    } else {
                        double nx = dx / dist * (modelData.radius * -246565609);
                        double ny = dy / dist * (modelData.radius * -246565609);
                        double nz = dz / dist * (modelData.radius * -246565609);
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += nx * deltaTime;
                            dVY += ny * deltaTime;
                            dVZ += nz * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + nx * deltaTime);
                            this.offsetX = (int) (this.offsetX + ny * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + nz * deltaTime);
                        }
                    }
                }
            }
        }
        if (def.textureIds != null) {
            for (int i = 0; i < def.textureIds.length; i++) {
                // Chain walk over cache entries for this key.
                TransformState trackedEntity = (TransformState) TaskScheduler.cache.find(def.textureIds[i]);
                while (trackedEntity != null) {
                    ModelData5 modelData = trackedEntity.bounds;
                    double dx = rx - trackedEntity.originX * 1486076783;
                    double dy = ry - trackedEntity.originZ * -100245775;
                    double dz = rz - trackedEntity.originY * 1408056189;
                    double distSq = dx * dx + dy * dy + dz * dz;
                    if (distSq > modelData.weight * -6260140821322254879L) {
                        // Cursor advances before the range skip.
                        trackedEntity = (TransformState) TaskScheduler.cache.next(-1859129870);
                        continue;
                    }
                    double dist = Math.sqrt(distSq);
                    if (dist == 0.0) dist = 1.0;
                    double dot = dx * trackedEntity.scaleX + dy * (modelData.offsetY * -1772257441) + dz * trackedEntity.scaleZ;
                    double cutoff = dot * 65535.0 / (modelData.radius * -246565609 * dist);
                    if (cutoff < modelData.lightness * -1716218223) {
                        // Cursor advances before the direction skip.
                        trackedEntity = (TransformState) TaskScheduler.cache.next(1333772369);
                        continue;
                    }
                    double falloff = 0.0;
                    if (modelData.shadeMode * -515822359 == 1) {
                        falloff = dist / 16.0 * (modelData.scale * 835991941);
                    } else if (modelData.shadeMode * -515822359 == 2) {
                        falloff = dist / 16.0 * (dist / 16.0) * (modelData.scale * 835991941);
                    }
                    if (modelData.lightMode * -1779040001 == 0) {
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += (trackedEntity.scaleX - falloff) * deltaTime;
                            dVY += (modelData.offsetY * -1772257441 - falloff) * deltaTime;
                            dVZ += (trackedEntity.scaleZ - falloff) * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + (trackedEntity.scaleX - falloff) * deltaTime);
                            this.offsetX = (int) (this.offsetX + (modelData.offsetY * -1772257441 - falloff) * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + (trackedEntity.scaleZ - falloff) * deltaTime);
                        }
                    } else {
                        double nx = dx / dist * (modelData.radius * -246565609);
                        double ny = dy / dist * (modelData.radius * -246565609);
                        double nz = dz / dist * (modelData.radius * -246565609);
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += nx * deltaTime;
                            dVY += ny * deltaTime;
                            dVZ += nz * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + nx * deltaTime);
                            this.offsetX = (int) (this.offsetX + ny * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + nz * deltaTime);
                        }
                    }
                    trackedEntity = (TransformState) TaskScheduler.cache.next(-708857735);
                }
            }
        }
        if (def.colorIds != null) {
            // One-time build of altIds shared by every projectile on this definition.
            if (def.altIds == null) {
                def.altIds = new int[def.colorIds.length];
                for (int i = 0; i < def.colorIds.length; i++) {
                    ModelData5.loadModel(def.colorIds[i]);
                    def.altIds[i] = ((ThreadController) ModelData5.nodeTable.find(def.colorIds[i])).bufferId * 1847169885;
                }
            }
            for (int i = 0; i < def.altIds.length; i++) {
                ModelData5 modelData = ModelData5.modelCache[def.altIds[i]];
                if (modelData.hidden * -579796861 == 0) {
                    dVX += (double) (modelData.offsetX * 1864442193 * deltaTime);
                    dVY += (double) (modelData.offsetY * -1772257441 * deltaTime);
                    dVZ += (double) (modelData.offsetZ * 1626775693 * deltaTime);
                    velocityDirty = true;
                } else {
                    this.sizeZ += modelData.offsetX * 1864442193 * deltaTime;
                    this.offsetX += modelData.offsetY * -1772257441 * deltaTime;
                    this.offsetZ += modelData.offsetZ * 1626775693 * deltaTime;
                }
            }
        }
        if (velocityDirty) {
            // Halving preserves velocity × scale.
            while (dVX > 32767.0 || dVY > 32767.0 || dVZ > 32767.0 || dVX < -32767.0 || dVY < -32767.0 || dVZ < -32767.0) {
                dVX /= 2.0;
                dVY /= 2.0;
                dVZ /= 2.0;
                this.scale <<= 1;
            }
            this.velocityX = (short) dVX;
            this.velocityY = (short) dVY;
            this.velocityZ = (short) dVZ;
        }
        // Long arithmetic avoids overflow of velocity × scale before the shift.
        this.sizeZ = (int) (this.sizeZ + ((long) this.velocityX * (this.scale << 2) >> 23) * deltaTime);
        this.offsetX = (int) (this.offsetX + ((long) this.velocityY * (this.scale << 2) >> 23) * deltaTime);
        this.offsetZ = (int) (this.offsetZ + ((long) this.velocityZ * (this.scale << 2) >> 23) * deltaTime);
    }

    /**
     * Same tick as advance; only the arguments to cache.next differ.
     */
    void advanceBasic(long time, int deltaTime) {
        // Ages the projectile; a non-positive result means expiry.
        this.remainingLife -= deltaTime;
        if (this.remainingLife <= 0) {
            release();
            return;
        }
        int rx = this.sizeZ >> 12;
        int ry = this.offsetX >> 12;
        int rz = this.offsetZ >> 12;
        EntityTracker world = this.scene.world;
        ObjectDefinition5 def = this.scene.settings;
        if (def.moveSpeedRaw * 1186604829 != 0) {
            // RGB window by age.
            if (this.maxLife - this.remainingLife <= def.scaleX * -1584110263) {
                int r = (this.sizeY >> 8 & 0xff00) + (this.secondaryColor >> 16 & 0xff) + def.offsetA * -1718973351 * deltaTime;
                int g = (this.sizeY & 0xff00) + (this.secondaryColor >> 8 & 0xff) + def.offsetB * 419563847 * deltaTime;
                int b = (this.sizeY << 8 & 0xff00) + (this.secondaryColor & 0xff) + def.offsetC * 353869841 * deltaTime;
                if (r < 0) r = 0;
                else if (r > 0xffff) r = 0xffff;
                if (g < 0) g = 0;
                else if (g > 0xffff) g = 0xffff;
                if (b < 0) b = 0;
                else if (b > 0xffff) b = 0xffff;
                this.sizeY &= 0xff000000;
                this.sizeY |= (r & 0xff00) << 8;
                this.sizeY += g & 0xff00;
                this.sizeY += (b & 0xff00) >> 8;
                this.secondaryColor &= 0xff000000;
                this.secondaryColor |= (r & 0xff) << 16;
                this.secondaryColor += (g & 0xff) << 8;
                this.secondaryColor += b & 0xff;
            }
            // Alpha window by age.
            if (this.maxLife - this.remainingLife <= def.scaleY * -190752525) {
                int alpha = (this.sizeY >> 16 & 0xff00) + (this.secondaryColor >> 24 & 0xff) + def.offsetD * 1173834843 * deltaTime;
                if (alpha < 0) alpha = 0;
                else if (alpha > 0xffff) alpha = 0xffff;
                this.sizeY &= 0xffffff;
                this.sizeY |= (alpha & 0xff00) << 16;
                this.secondaryColor &= 0xffffff;
                this.secondaryColor |= (alpha & 0xff) << 24;
            }
        }
        if (def.lightLevelTarget * 1074731565 != -1 && this.maxLife - this.remainingLife <= def.heightScale * 121283127) {
            this.scale += def.lightOffsetX * 2018063695 * deltaTime;
        }
        if (def.lightRadius * -1391832827 != -1 && this.maxLife - this.remainingLife <= def.shadowX * -402569245) {
            this.offsetY += def.rotZ * 1602795777 * deltaTime;
        }
        // Rotation wraps to 14 bits when angular velocity is non-zero.
        if (this.angularVelocity != 0) {
            this.rotation = (short) (this.rotation + this.angularVelocity * deltaTime & 16383);
        }
        double dVX = this.velocityX;
        double dVY = this.velocityY;
        double dVZ = this.velocityZ;
        boolean velocityDirty = false;
        if (def.opacity * -271399209 == 1) {
            int dx = rx - this.scene.currentState.targetX * -1342344045;
            int dy = ry - this.scene.currentState.targetY * 556833967;
            int dz = rz - this.scene.currentState.targetZ * -665464581;
            // Linear drag distance, truncated and divided by 4.
            int dist = (int) Math.sqrt(dx * dx + dy * dy + dz * dz) >> 2;
            long decay = def.tintIndex * 402027389 * dist * deltaTime;
            this.scale = (int) (this.scale - (this.scale * decay >> 18));
        } else if (def.opacity * -271399209 == 2) {
            int dx = rx - this.scene.currentState.targetX * -1342344045;
            int dy = ry - this.scene.currentState.targetY * 556833967;
            int dz = rz - this.scene.currentState.targetZ * -665464581;
            long decay = def.tintIndex * 402027389 * (dx * dx + dy * dy + dz * dz) * deltaTime;
            this.scale = (int) (this.scale - (this.scale * decay >> 28));
        }
        if (def.modelIds != null) {
            for (TransformState trackedEntity : (List<TransformState>) world.effects) {
                ModelData5 modelData = trackedEntity.bounds;
                // Skips effects whose bounds type product is 1.
                if (modelData.type * 328125031 == 1) continue;
                boolean modelMatch = false;
                for (int i = 0; i < def.modelIds.length; i++) {
                    if (def.modelIds[i] == modelData.fileKey * -818776225) {
                        modelMatch = true;
                        break;
                    }
                }
                if (modelMatch) {
                    double dx = rx - trackedEntity.originX * 1486076783;
                    double dy = ry - trackedEntity.originZ * -100245775;
                    double dz = rz - trackedEntity.originY * 1408056189;
                    double distSq = dx * dx + dy * dy + dz * dz;
                    if (distSq > modelData.weight * -6260140821322254879L) continue;
                    double dist = Math.sqrt(distSq);
                    if (dist == 0.0) dist = 1.0;
                    double dot = dx * trackedEntity.scaleX + dy * (modelData.offsetY * -1772257441) + dz * trackedEntity.scaleZ;
                    double cutoff = dot * 65535.0 / (modelData.radius * -246565609 * dist);
                    // Direction threshold skip.
                    if (cutoff < modelData.lightness * -1716218223) continue;
                    double falloff = 0.0;
                    if (modelData.shadeMode * -515822359 == 1) {
                        falloff = dist / 16.0 * (modelData.scale * 835991941);
                    } else if (modelData.shadeMode * -515822359 == 2) {
                        falloff = dist / 16.0 * (dist / 16.0) * (modelData.scale * 835991941);
                    }
                    if (modelData.lightMode * -1779040001 == 0) {
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += (trackedEntity.scaleX - falloff) * deltaTime;
                            dVY += (modelData.offsetY * -1772257441 - falloff) * deltaTime;
                            dVZ += (trackedEntity.scaleZ - falloff) * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + (trackedEntity.scaleX - falloff) * deltaTime);
                            this.offsetX = (int) (this.offsetX + (modelData.offsetY * -1772257441 - falloff) * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + (trackedEntity.scaleZ - falloff) * deltaTime);
                        }
                    } else {
                        double nx = dx / dist * (modelData.radius * -246565609);
                        double ny = dy / dist * (modelData.radius * -246565609);
                        double nz = dz / dist * (modelData.radius * -246565609);
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += nx * deltaTime;
                            dVY += ny * deltaTime;
                            dVZ += nz * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + nx * deltaTime);
                            this.offsetX = (int) (this.offsetX + ny * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + nz * deltaTime);
                        }
                    }
                }
            }
        }
        if (def.textureIds != null) {
            for (int i = 0; i < def.textureIds.length; i++) {
                // Cache chain walk; each path must call next.
                TransformState trackedEntity = (TransformState) TaskScheduler.cache.find(def.textureIds[i]);
                while (trackedEntity != null) {
                    ModelData5 modelData = trackedEntity.bounds;
                    double dx = rx - trackedEntity.originX * 1486076783;
                    double dy = ry - trackedEntity.originZ * -100245775;
                    double dz = rz - trackedEntity.originY * 1408056189;
                    double distSq = dx * dx + dy * dy + dz * dz;
                    if (distSq > modelData.weight * -6260140821322254879L) {
                        // Advances the cursor before the range skip.
                        trackedEntity = (TransformState) TaskScheduler.cache.next(311848100);
                        continue;
                    }
                    double dist = Math.sqrt(distSq);
                    if (dist == 0.0) dist = 1.0;
                    double dot = dx * trackedEntity.scaleX + dy * (modelData.offsetY * -1772257441) + dz * trackedEntity.scaleZ;
                    double cutoff = dot * 65535.0 / (modelData.radius * -246565609 * dist);
                    if (cutoff < modelData.lightness * -1716218223) {
                        // Advances the cursor before the direction skip.
                        trackedEntity = (TransformState) TaskScheduler.cache.next(-332762970);
                        continue;
                    }
                    double falloff = 0.0;
                    if (modelData.shadeMode * -515822359 == 1) {
                        falloff = dist / 16.0 * (modelData.scale * 835991941);
                    } else if (modelData.shadeMode * -515822359 == 2) {
                        falloff = dist / 16.0 * (dist / 16.0) * (modelData.scale * 835991941);
                    }
                    if (modelData.lightMode * -1779040001 == 0) {
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += (trackedEntity.scaleX - falloff) * deltaTime;
                            dVY += (modelData.offsetY * -1772257441 - falloff) * deltaTime;
                            dVZ += (trackedEntity.scaleZ - falloff) * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + (trackedEntity.scaleX - falloff) * deltaTime);
                            this.offsetX = (int) (this.offsetX + (modelData.offsetY * -1772257441 - falloff) * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + (trackedEntity.scaleZ - falloff) * deltaTime);
                        }
                    } else {
                        double nx = dx / dist * (modelData.radius * -246565609);
                        double ny = dy / dist * (modelData.radius * -246565609);
                        double nz = dz / dist * (modelData.radius * -246565609);
                        if (modelData.hidden * -579796861 == 0) {
                            dVX += nx * deltaTime;
                            dVY += ny * deltaTime;
                            dVZ += nz * deltaTime;
                            velocityDirty = true;
                        } else {
                            this.sizeZ = (int) (this.sizeZ + nx * deltaTime);
                            this.offsetX = (int) (this.offsetX + ny * deltaTime);
                            this.offsetZ = (int) (this.offsetZ + nz * deltaTime);
                        }
                    }
                    trackedEntity = (TransformState) TaskScheduler.cache.next(-76316951);
                }
            }
        }
        if (def.colorIds != null) {
            // altIds is built once and reused.
            if (def.altIds == null) {
                def.altIds = new int[def.colorIds.length];
                for (int i = 0; i < def.colorIds.length; i++) {
                    ModelData5.loadModel(def.colorIds[i]);
                    def.altIds[i] = ((ThreadController) ModelData5.nodeTable.find(def.colorIds[i])).bufferId * 1847169885;
                }
            }
            for (int i = 0; i < def.altIds.length; i++) {
                ModelData5 modelData = ModelData5.modelCache[def.altIds[i]];
                if (modelData.hidden * -579796861 == 0) {
                    dVX += (double) (modelData.offsetX * 1864442193 * deltaTime);
                    dVY += (double) (modelData.offsetY * -1772257441 * deltaTime);
                    dVZ += (double) (modelData.offsetZ * 1626775693 * deltaTime);
                    velocityDirty = true;
                } else {
                    this.sizeZ += modelData.offsetX * 1864442193 * deltaTime;
                    this.offsetX += modelData.offsetY * -1772257441 * deltaTime;
                    this.offsetZ += modelData.offsetZ * 1626775693 * deltaTime;
                }
            }
        }
        if (velocityDirty) {
            // Halves until each component fits in a short, doubling scale each time.
            while (dVX > 32767.0 || dVY > 32767.0 || dVZ > 32767.0 || dVX < -32767.0 || dVY < -32767.0 || dVZ < -32767.0) {
                dVX /= 2.0;
                dVY /= 2.0;
                dVZ /= 2.0;
                this.scale <<= 1;
            }
            this.velocityX = (short) dVX;
            this.velocityY = (short) dVY;
            this.velocityZ = (short) dVZ;
        }
        // Position moves by velocity × scale × 4 >> 23 per tick.
        this.sizeZ = (int) (this.sizeZ + ((long) this.velocityX * (this.scale << 2) >> 23) * deltaTime);
        this.offsetX = (int) (this.offsetX + ((long) this.velocityY * (this.scale << 2) >> 23) * deltaTime);
        this.offsetZ = (int) (this.offsetZ + ((long) this.velocityZ * (this.scale << 2) >> 23) * deltaTime);
    }

    /**
     * Same culling and tile filling as collideWithTiles; only the byte arguments to getRaw and
     * entries.add differ.
     */
    void collideWithTilesSlow(SceneHost scene, RenderContext ctx, long time) {
        // Single shift by 12 plus the tile shift, since + binds tighter than >>.
        int tileX = this.sizeZ >> 12 + scene.tileShift * 765306937;
        int tileZ = this.offsetZ >> 12 + scene.tileShift * 765306937;
        int heightY = this.offsetX >> 12;
        // Bounds check before any grid indexing.
        if (heightY > 262144 || heightY < -262144 || tileX < 0 || tileX >= scene.sizeX * 1510279471 || tileZ < 0 || tileZ >= scene.sizeY * 2130017723) {
            release();
            return;
        }
        EntityTracker world = this.scene.world;
        ObjectDefinition5 settings = this.scene.settings;
        HeightMap[] heightMaps = scene.activeLayers;
        int layerIdx = world.clipX;
        MenuAction tileCheck = scene.tiles[world.clipX][tileX][tileZ];
        if (tileCheck != null) layerIdx = tileCheck.type;
        int floorHeight = heightMaps[layerIdx].getRaw(tileX, tileZ, (byte) -119);
        int ceilingHeight;
        if (layerIdx < scene.planeCount * -221717385 - 1) {
            ceilingHeight = heightMaps[layerIdx + 1].getRaw(tileX, tileZ, (byte) -53);
        } else {
            ceilingHeight = floorHeight - (8 << scene.tileShift * 765306937);
        }
        // Height limits only when dirtyFlag is set; -1, 0 or more, and other negatives choose the
        // source as in collideWithTiles.
        if (settings.dirtyFlag) {
            if (settings.sizeXRaw * 489847073 == -1 && heightY > floorHeight) {
                release();
                return;
            }
            if (settings.sizeXRaw * 489847073 >= 0 && heightY > heightMaps[settings.sizeXRaw * 489847073].getRaw(tileX, tileZ, (byte) -61)) {
                release();
                return;
            }
            if (settings.sizeYRaw * -110357347 == -1 && heightY < ceilingHeight) {
                release();
                return;
            }
            if (settings.sizeYRaw * -110357347 >= 0 && heightY < heightMaps[settings.sizeYRaw * -110357347 + 1].getRaw(tileX, tileZ, (byte) -19)) {
                release();
                return;
            }
        }
        // Downward walk from the top layer while the height exceeds each layer's value.
        int plane = scene.planeCount * -221717385 - 1;
        while (plane > 0 && heightY > heightMaps[plane].getRaw(tileX, tileZ, (byte) -7)) plane--;
        if (settings.castShadow && plane == 0 && heightY > heightMaps[0].getRaw(tileX, tileZ, (byte) -58)) {
            release();
            return;
        }
        if (plane == scene.planeCount * -221717385 - 1 && heightMaps[plane].getRaw(tileX, tileZ, (byte) -12) - heightY > 8 << scene.tileShift * 765306937) {
            release();
            return;
        }
        MenuAction menuAction = scene.tiles[plane][tileX][tileZ];
        // Fills a missing column and picks the tile whose hitboxes are tested.
        if (menuAction == null) {
            if (plane == 0 || scene.tiles[0][tileX][tileZ] == null) {
                menuAction = scene.tiles[0][tileX][tileZ] = new MenuAction(0);
            }
            boolean firstLayerHasParent = scene.tiles[0][tileX][tileZ].parent != null;
            if (plane == 3 && firstLayerHasParent) plane--;
            for (int i = 1; i <= plane; i++) {
                if (scene.tiles[i][tileX][tileZ] == null) {
                    menuAction = scene.tiles[i][tileX][tileZ] = new MenuAction(i);
                    if (firstLayerHasParent) menuAction.type++;
                }
            }
            if (menuAction == null) {
                menuAction = scene.tiles[plane][tileX][tileZ];
            }
        }
        // Hitbox tests run only when rotationFlag is set.
        if (settings.rotationFlag) {
            int ox = this.sizeZ >> 12;
            int oz = this.offsetZ >> 12;
            if (menuAction.listeners != null) {
                CircularHitbox hitbox = menuAction.listeners.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
            if (menuAction.listener != null) {
                CircularHitbox hitbox = menuAction.listener.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
            if (menuAction.status != null) {
                CircularHitbox hitbox = menuAction.status.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
            for (PooledNode2 node = menuAction.owner; node != null; node = node.nextFree) {
                CircularHitbox hitbox = node.target.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
        }
        // Survivors are added to the scene's entries.
        world.scene.entries.add(this, (byte) 44);
    }

    /**
     * Same culling and tile filling as collideWithTiles; only the byte arguments to getRaw and
     * entries.add differ.
     */
    void collideWithTilesChecked(SceneHost scene, RenderContext ctx, long time) {
        // Tile index from one combined shift.
        int tileX = this.sizeZ >> 12 + scene.tileShift * 765306937;
        int tileZ = this.offsetZ >> 12 + scene.tileShift * 765306937;
        int heightY = this.offsetX >> 12;
        // Out-of-bounds height or tile releases before any array access.
        if (heightY > 262144 || heightY < -262144 || tileX < 0 || tileX >= scene.sizeX * 1510279471 || tileZ < 0 || tileZ >= scene.sizeY * 2130017723) {
            release();
            return;
        }
        EntityTracker world = this.scene.world;
        ObjectDefinition5 settings = this.scene.settings;
        HeightMap[] heightMaps = scene.activeLayers;
        int layerIdx = world.clipX;
        MenuAction tileCheck = scene.tiles[world.clipX][tileX][tileZ];
        if (tileCheck != null) layerIdx = tileCheck.type;
        int floorHeight = heightMaps[layerIdx].getRaw(tileX, tileZ, (byte) -45);
        int ceilingHeight;
        if (layerIdx < scene.planeCount * -221717385 - 1) {
            ceilingHeight = heightMaps[layerIdx + 1].getRaw(tileX, tileZ, (byte) -60);
        } else {
            ceilingHeight = floorHeight - (8 << scene.tileShift * 765306937);
        }
        // Optional height limits driven by sizeXRaw and sizeYRaw.
        if (settings.dirtyFlag) {
            if (settings.sizeXRaw * 489847073 == -1 && heightY > floorHeight) {
                release();
                return;
            }
            if (settings.sizeXRaw * 489847073 >= 0 && heightY > heightMaps[settings.sizeXRaw * 489847073].getRaw(tileX, tileZ, (byte) -28)) {
                release();
                return;
            }
            if (settings.sizeYRaw * -110357347 == -1 && heightY < ceilingHeight) {
                release();
                return;
            }
            if (settings.sizeYRaw * -110357347 >= 0 && heightY < heightMaps[settings.sizeYRaw * -110357347 + 1].getRaw(tileX, tileZ, (byte) -118)) {
                release();
                return;
            }
        }
        // Finds the highest layer whose value is not below the height, or 0.
        int plane = scene.planeCount * -221717385 - 1;
        while (plane > 0 && heightY > heightMaps[plane].getRaw(tileX, tileZ, (byte) -29)) plane--;
        if (settings.castShadow && plane == 0 && heightY > heightMaps[0].getRaw(tileX, tileZ, (byte) -44)) {
            release();
            return;
        }
        if (plane == scene.planeCount * -221717385 - 1 && heightMaps[plane].getRaw(tileX, tileZ, (byte) -107) - heightY > 8 << scene.tileShift * 765306937) {
            release();
            return;
        }
        MenuAction menuAction = scene.tiles[plane][tileX][tileZ];
        // Creates missing base and upper tiles on this column.
        if (menuAction == null) {
            if (plane == 0 || scene.tiles[0][tileX][tileZ] == null) {
                menuAction = scene.tiles[0][tileX][tileZ] = new MenuAction(0);
            }
            boolean firstLayerHasParent = scene.tiles[0][tileX][tileZ].parent != null;
            if (plane == 3 && firstLayerHasParent) plane--;
            for (int i = 1; i <= plane; i++) {
                if (scene.tiles[i][tileX][tileZ] == null) {
                    menuAction = scene.tiles[i][tileX][tileZ] = new MenuAction(i);
                    if (firstLayerHasParent) menuAction.type++;
                }
            }
            if (menuAction == null) {
                menuAction = scene.tiles[plane][tileX][tileZ];
            }
        }
        // Hitbox tests in world units against each source and the owner chain.
        if (settings.rotationFlag) {
            int ox = this.sizeZ >> 12;
            int oz = this.offsetZ >> 12;
            if (menuAction.listeners != null) {
                CircularHitbox hitbox = menuAction.listeners.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
            if (menuAction.listener != null) {
                CircularHitbox hitbox = menuAction.listener.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
            if (menuAction.status != null) {
                CircularHitbox hitbox = menuAction.status.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
            for (PooledNode2 node = menuAction.owner; node != null; node = node.nextFree) {
                CircularHitbox hitbox = node.target.getHitbox(ctx, (short) 146);
                if (hitbox != null && hitbox.contains(ox, heightY, oz)) {
                    release();
                    return;
                }
            }
        }
        // Survivors are added to the scene's entries.
        world.scene.entries.add(this, (byte) 111);
    }

    /**
     * Builds a fresh projectile with the same assignments as configure and registers it
     * immediately, so constructing one can release whichever projectile held the next ring slot.
     */
    Projectile(Track emitter, int originX, int originY, int originZ, int vx, int vy, int vz, int scale, int lifetime, int color, int brightness, int angle, int angularVel, int size, boolean flag, boolean enabled) {
        this.scene = emitter;
        this.sizeZ = originX << 12;
        this.offsetX = originY << 12;
        this.offsetZ = originZ << 12;
        this.sizeY = color;
        this.maxLife = this.remainingLife = (short) lifetime;
        this.offsetY = brightness;
        this.rotation = (short) angle;
        this.angularVelocity = (short) angularVel;
        this.sizeX = size;
        this.enabled = enabled;
        this.velocityX = (short) vx;
        this.velocityY = (short) vy;
        this.velocityZ = (short) vz;
        this.scale = scale;
        registerInit();
    }

    /**
     * Same slot freeing and pooling as release, differing only in the detach argument; scene is
     * null once it returns.
     */
    void recycle() {
        // free the slot and return this projectile to the shared pool
        this.scene.world.slots[this.slot] = null;
        // Pushes this object onto the pool ring at the tail.
        TaskScheduler.taskTypes[TaskScheduler.queueTail * -261097739] = this;
        // Tail wraps at 1024.
        TaskScheduler.queueTail = (TaskScheduler.queueTail * -261097739 + 1 & 1023) * 741246301;
        // Must follow the slot clear, which still reads scene.
        clearState(-48696017);
        detach((byte) 16);
    }

    /**
     * Same slot freeing and pooling as release, differing only in the detach argument.
     */
    void recycleDelayed() {
        // free the slot and return this projectile to the shared pool
        this.scene.world.slots[this.slot] = null;
        // Pool ring push at the tail.
        TaskScheduler.taskTypes[TaskScheduler.queueTail * -261097739] = this;
        TaskScheduler.queueTail = (TaskScheduler.queueTail * -261097739 + 1 & 1023) * 741246301;
        // Runs after the slot is cleared because it nulls scene.
        clearState(-48696017);
        detach((byte) 28);
    }

    /**
     * Drops the emitter reference a released projectile kept from registration, so a pooled
     * projectile holds none until configure sets the next one.
     */
    void clearState(int dummy) {
        // Because the release variants call this before detach, any code reached from detach sees
        // scene already null.
        this.scene = null;
    }

    /**
     * Takes the projectile out of its emitter's particles list.
     */
    void detach(byte dummy) {
        // The int argument selects the inherited release(int) overload, so this does not call back
        // into the pooling release().
        this.release(-1);
    }
}
