/* Stand-in for the game's FilledMapItem (intermediary name class_1806); the game cannot be had here. */
package net.minecraft;

public class class_1806 extends class_1792 {
    /** The stack's map id: its map id component, else its NBT "map" int, else null. */
    public static Integer method_8003(class_1799 stack) {
        class_9209 id = stack.method_57824(class_9334.field_49646);
        if (id != null) return id.comp_2315();
        class_2487 nbt = stack.method_7969();
        return nbt != null && nbt.method_10545("map") ? nbt.getInt("map") : null;
    }

    public static class_22 method_7997(Integer id, class_1937 world) {
        return id == null ? null : world.method_17891(method_17440(id));
    }

    public static String method_17440(int id) {
        return "map_" + id;
    }

    /**
     * updateColors, the game's plain drawing while a player carries the map: every map pixel within
     * the radius of the player's map position gets the colour of the column's top block, brighter
     * when higher than the column north of it and darker when lower; with the border flag, every
     * other pixel of the outer ring is left as it was. The mixin changes the radius (int local 5)
     * and the border flag (boolean local 1) at their first store, so keep the locals' order.
     */
    public void method_7998(class_1937 world, class_1297 entity, class_22 state) {
        if (world.method_27983() != state.field_118 || !(entity instanceof class_1657)) return;
        int scale = 1 << state.field_119;
        int centerX = state.field_116;
        int centerZ = state.field_115;
        int entityX = (int) Math.floor((entity.method_19538().field_1352 - centerX) / scale) + 64;
        int entityZ = (int) Math.floor((entity.method_19538().field_1350 - centerZ) / scale) + 64;
        int radius = 128 / scale;
        for (int mapX = entityX - radius + 1; mapX < entityX + radius; mapX++) {
            for (int mapZ = entityZ - radius + 1; mapZ < entityZ + radius; mapZ++) {
                boolean onMap = mapX >= 0 && mapZ >= 0 && mapX < 128 && mapZ < 128;
                int dx = mapX - entityX;
                int dz = mapZ - entityZ;
                boolean border = dx * dx + dz * dz > (radius - 2) * (radius - 2);
                if (!onMap || dx * dx + dz * dz >= radius * radius) continue;
                if (border && (mapX + mapZ & 1) != 0) continue;
                int worldX = centerX + (mapX - 64) * scale;
                int worldZ = centerZ + (mapZ - 64) * scale;
                int height = topY(world, worldX, worldZ);
                int northHeight = topY(world, worldX, worldZ - scale);
                class_3620.class_6594 brightness = height > northHeight ? class_3620.class_6594.field_34761
                        : height < northHeight ? class_3620.class_6594.field_34759 : class_3620.class_6594.field_34760;
                class_3620 color = world.method_8320(new class_2338(worldX, height, worldZ)).field_23171;
                state.method_32370(mapX, mapZ, color.method_38481(brightness));
            }
        }
    }

    private static int topY(class_1937 world, int x, int z) {
        return world.method_8497(x >> 4, z >> 4).method_12005(class_2902.class_2903.field_13202, x, z);
    }
}
