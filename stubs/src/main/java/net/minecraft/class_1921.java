/* Stand-in for the game's RenderLayer (intermediary name class_1921); the game cannot be had here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1921 {
    public final String name;

    public class_1921(String name) {
        this.name = name;
    }

    /** The layer's texture id, or null; not a game member, for tests. */
    public class_2960 texture() {
        return null;
    }

    @Override
    public String toString() {
        return "RenderLayer[" + name + ", " + texture() + "]";
    }

    /** of: a layer with the given name and phases. */
    public static class_4687 method_24049(String name, class_293 vertexFormat, class_293.class_5596 drawMode, int expectedBufferSize, boolean hasCrumbling, boolean translucent, class_4688 phases) {
        // expectedBufferSize, hasCrumbling and translucent are dropped here, while the game's
        // layer keeps all three.
        return new class_4687(name, vertexFormat, drawMode, phases);
    }

    /** Stand-in for MultiPhase. */
    public static class class_4687 extends class_1921 {
        public final class_293 vertexFormat;
        public final class_293.class_5596 drawMode;
        public final class_4688 phases;

        public class_4687(String name, class_293 vertexFormat, class_293.class_5596 drawMode, class_4688 phases) {
            super(name);
            this.vertexFormat = vertexFormat;
            this.drawMode = drawMode;
            this.phases = phases;
        }

        @Override
        public class_2960 texture() {
            return phases.texture == null ? null : phases.texture.id;
        }
    }

    /** Stand-in for MultiPhaseParameters. */
    public static class class_4688 {
        public final class_4668.class_4683 texture;
        public final List<class_4668> phases;

        class_4688(class_4668.class_4683 texture, List<class_4668> phases) {
            this.texture = texture;
            this.phases = phases;
        }

        /** builder */
        public static Builder method_23598() {
            return new Builder();
        }

        public static class Builder {
            private class_4668.class_4683 texture;
            private final List<class_4668> phases = new ArrayList<>();

            /**
             * Each setter appends to one list, so setting the same kind of phase twice keeps both.
             * The game's builder keeps one field per kind, and a later call replaces the earlier
             * one.
             */
            private Builder add(class_4668 phase) {
                phases.add(phase);
                return this;
            }

            /** texture */
            public Builder method_34577(class_4668 texture) {
                if (texture instanceof class_4668.class_4683 t) this.texture = t;
                return add(texture);
            }

            /** shader program */
            public Builder method_34578(class_4668 program) {
                return add(program);
            }

            /** transparency */
            public Builder method_23615(class_4668 transparency) {
                return add(transparency);
            }

            public Builder method_23604(class_4668 phase) {
                return add(phase);
            }

            public Builder method_23616(class_4668 phase) {
                return add(phase);
            }

            public Builder method_23608(class_4668 phase) {
                return add(phase);
            }

            /** build */
            public class_4688 method_23617(boolean affectsOutline) {
                return new class_4688(texture, List.copyOf(phases));
            }
        }
    }
}
