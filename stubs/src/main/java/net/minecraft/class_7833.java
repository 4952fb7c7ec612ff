/* Stand-in for the game's RotationAxis (intermediary name class_7833); the game cannot be had here. */
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    /** Turns about +Y. */
    class_7833 field_40716 = radians -> new Quaternionf().rotationY(radians);
    /** Turns about +Z. */
    class_7833 field_40718 = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
