/* Stand-in for the game's VertexConsumer (intermediary name class_4588); the game cannot be had here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    /** vertex: starts a vertex at the position transformed by the matrix. */
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z);

    /** color */
    class_4588 method_1336(int red, int green, int blue, int alpha);

    /** texture */
    class_4588 method_22913(float u, float v);

    /** light (older form) */
    class_4588 method_22916(int light);

    /** light (newer form) */
    class_4588 method_60803(int light);

    /** next (older form): ends the vertex. */
    void method_1344();

    /** A vertex as it was handed over. */
    final class Vertex {
        public float x, y, z;
        public int red = 255, green = 255, blue = 255, alpha = 255;
        public float u, v;
        public int light;

        @Override
        public String toString() {
            return "Vertex(" + x + ", " + y + ", " + z + " rgba " + red + "," + green + "," + blue + "," + alpha + " uv " + u + "," + v + " light " + light + ")";
        }
    }

    /** Keeps every vertex handed to it. */
    class Recorder implements class_4588 {
        public final List<Vertex> vertices = new ArrayList<>();

        private Vertex current() {
            if (vertices.isEmpty()) throw new IllegalStateException("no vertex started");
            return vertices.get(vertices.size() - 1);
        }

        @Override
        public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
            Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
            Vertex vertex = new Vertex();
            vertex.x = p.x;
            vertex.y = p.y;
            vertex.z = p.z;
            vertices.add(vertex);
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            Vertex vertex = current();
            vertex.red = red;
            vertex.green = green;
            vertex.blue = blue;
            vertex.alpha = alpha;
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            current().u = u;
            current().v = v;
            return this;
        }

        @Override
        public class_4588 method_22916(int light) {
            current().light = light;
            return this;
        }

        @Override
        public class_4588 method_60803(int light) {
            current().light = light;
            return this;
        }

        @Override
        public void method_1344() {}
    }
}
