// Stand-in for Minecraft 1.21.11 (not the game's code): PacketCodec, encodes a value to a buffer
// and decodes it back.
package net.minecraft;

import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> class_9139<B, V> method_56438(class_9143<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return decoder.decode(buf);
            }

            @Override
            public void encode(B buf, V value) {
                encoder.encode(value, buf);
            }
        };
    }

    /** Writes nothing and always decodes to the one value. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        return method_56438((v, buf) -> { }, buf -> value);
    }

    default <O> class_9139<B, O> method_56432(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        class_9139<B, V> self = this;
        return method_56438((value, buf) -> self.encode(buf, from.apply(value)), buf -> to.apply(self.decode(buf)));
    }
}
