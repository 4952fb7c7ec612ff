/* Stand-in for the game's LivingEntity (intermediary name class_1309); the game cannot be had here. */
package net.minecraft;

import java.util.List;

public class class_1309 extends class_1297 {
    public class_1799 mainHandStack = class_1799.EMPTY;
    public class_1799 offHandStack = class_1799.EMPTY;

    public class_1309(class_1937 world) {
        super(world);
    }

    public class_1799 method_6047() { return mainHandStack; }

    public class_1799 method_6079() { return offHandStack; }

    public Iterable<class_1799> method_5877() { return List.of(mainHandStack, offHandStack); }
}
