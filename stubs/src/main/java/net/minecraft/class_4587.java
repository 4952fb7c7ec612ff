/* Stand-in for the game's MatrixStack (intermediary name class_4587); the game cannot be had here. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    /** Stand-in for Entry: the position matrix. */
    public static final class class_4665 {
        private final Matrix4f position;

        class_4665(Matrix4f position) {
            this.position = position;
        }

        /** getPositionMatrix */
        public Matrix4f method_23761() {
            return position;
        }
    }

    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f()));
    }

    /** push */
    public void method_22903() {
        class_4665 top = stack.peek();
        stack.push(new class_4665(new Matrix4f(top.position)));
    }

    /** pop */
    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("matrix stack underflow");
        stack.pop();
    }

    /** peek */
    public class_4665 method_23760() {
        return stack.peek();
    }

    /** translate */
    public void method_46416(float x, float y, float z) {
        stack.peek().position.translate(x, y, z);
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
        stack.peek().position.scale(x, y, z);
    }

    /** multiply by a rotation */
    public void method_22907(Quaternionf rotation) {
        stack.peek().position.rotate(rotation);
    }
}
