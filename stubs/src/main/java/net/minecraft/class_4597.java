/* Stand-in for the game's VertexConsumerProvider (intermediary name class_4597); the game cannot be had here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Keeps the vertices handed over per render layer, in the order the layers were first asked for. */
    class Immediate implements class_4597 {
        public final Map<class_1921, class_4588.Recorder> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, l -> new class_4588.Recorder());
        }

        /** The vertices of every layer with that name, in drawing order. */
        public List<class_4588.Vertex> vertices(String layerName) {
            List<class_4588.Vertex> result = new ArrayList<>();
            buffers.forEach((layer, recorder) -> {
                if (layer.name.equals(layerName)) result.addAll(recorder.vertices);
            });
            return result;
        }
    }
}
