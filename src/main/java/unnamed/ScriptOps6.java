/*
 * Hosts three static operations besides the entry holder. One turns a script argument into a
 * camera angle, one writes a length-prefixed string into a ByteStream, and one stores a table and
 * two scaled coordinates in ListHolder's static fields. The script operation reads its argument
 * from ScriptState's int stack and pushes its results back onto it.
 */
package unnamed;

/**
 * Pairs a flag, flagged (the entries are shuffled, see ShapeTable), with an array of entries.
 * Both are set once in the constructor.
 */
public class ScriptOps6 {

    final boolean flagged;

    final ShapePoint[] entries;

    public static ArchiveCache4 activeScene;

    ScriptOps6(boolean chargeCost, ShapePoint[] entries) {
        try {
            this.flagged = chargeCost;
            this.entries = entries;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zv.<init>(").append(')').toString());
        }
    }

    /**
     * Pops deltaY, then requires the shared AnimatedSprite to be in MODE_ONE with an INT camera
     * kind; otherwise it throws before writing anything to the stack. The secondary controller is
     * cast to FollowCamera and the primary to ModelHolder, so any other controller type fails with
     * a ClassCastException, which the catch wraps.
     */
    static final void applyRotation(ScriptState scriptContext, int i) {
        try {
            int deltaY = scriptContext.intStack[(scriptContext.stackPointer -= -795909107) * 291343045];
            if(AnimatedSprite.sharedInstance.getControlMode(-1821315997) != SessionMode.MODE_ONE || AnimatedSprite.sharedInstance.getCameraKind(-2022365895) != FieldType.INT) {
                throw new RuntimeException();
            }

            FollowCamera nextFollowCamera = (FollowCamera) AnimatedSprite.sharedInstance.getSecondaryController(24095299);
            ModelHolder prevOrbitCamera = (ModelHolder) AnimatedSprite.sharedInstance.getPrimaryController(-308889113);
            Vec3 cameraPos = nextFollowCamera.getPosition(1942862103);
            // lookVector starts from cameraPos and is raised by deltaY on y, while cameraPos
            // itself stays unraised as the sphere centre below.
            Vec3 lookVector = Vec3.obtainCopy(cameraPos);
            lookVector.y += (float)deltaY;
            Vec3 viewDirection = Vec3.differenceCopy(prevOrbitCamera.getPosition(-566412397), lookVector);
            viewDirection.normalize();
            float cameraDistance = nextFollowCamera.getBasePosition(-1164043256).magnitude();
            // Intersects the ray from the primary controller's position along viewDirection with a
            // sphere centred on cameraPos, whose radius is the length of the follow camera's base
            // position. The hits land in the shared ScriptConstants2.hitPoints array, and a
            // missing first hit throws.
            RaySphereIntersector.intersectRaySphereAlt2(prevOrbitCamera.getPosition(-566412397), viewDirection, cameraPos, cameraDistance, ScriptConstants2.hitPoints);
            Object hit0 = null;
            if(ScriptConstants2.hitPoints[0] == null) {
                throw new RuntimeException("");
            }

            // With two hits, take the one farther from the base transform.
            Vec3 front = (null == (ScriptConstants2.hitPoints[1]))?ScriptConstants2.hitPoints[0]:(Vec3.differenceCopy(prevOrbitCamera.getPosition(-566412397), ScriptConstants2.hitPoints[0]).magnitude() < Vec3.differenceCopy(prevOrbitCamera.getPosition(-566412397), ScriptConstants2.hitPoints[1]).magnitude())?ScriptConstants2.hitPoints[1]:ScriptConstants2.hitPoints[0];
            float angle = LevelTable.angleFromVector(cameraPos.x - front.x, cameraPos.z - front.z, (byte) 1);
            // The stack pointer moves the opposite way to the pop above, so this store and the
            // next push two results: 0 first, then the encoded angle on top.
            scriptContext.intStack[(scriptContext.stackPointer -= 795909107) * 291343045 - 1] = 0;
            // Scales the angle and masks it into 0..16383. For example, an angle of 1.5708 gives
            // 4096, a product of 16385 wraps to 1, and negative products also land in range
            // through the mask.
            int encodedAngle = (int)(angle * 2607.5945876176133) & 16383;
            scriptContext.intStack[(scriptContext.stackPointer -= 795909107) * 291343045 - 1] = encodedAngle;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zv.akt(").append(')').toString());
        }
    }

    /**
     * Takes the start position before anything is written, then writes the encoded byte length
     * with writeSmartChecked3. It then encodes the bytes into buffer.data at the current position
     * and advances by the count that encodeRange reports. The return value is the total number of
     * bytes added, length prefix included.
     */
    public static int writeString(ByteStream buffer, String value, byte i) {
        try {
            int startPosition = buffer.position * 1507541229;
            byte[] encodedBytes = AbstractNetworkChannel.encodeLatin1(value, 388120238);
            buffer.writeSmartChecked3(encodedBytes.length, 819818518);
            buffer.position += ScriptSupport.source.encodeRange(encodedBytes, 0, encodedBytes.length, buffer.data, buffer.position * 1507541229, 323525073) * 188292325;
            return 1507541229 * buffer.position - startPosition;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zv.w(").append(')').toString());
        }
    }

    /**
     * Stores the table as ListHolder.tooltipWidget, and the two region values, each multiplied by
     * a fixed constant, as ListHolder.scale and ListHolder.offset.
     */
    static void setCamera(SlotTable cameraOverlayTable, int region_x, int region_y, int i) {
        try {
            ListHolder.tooltipWidget = cameraOverlayTable;
            ListHolder.scale = 1735659851 * region_x;
            ListHolder.offset = 708840935 * region_y;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zv.aa(").append(')').toString());
        }
    }
}
