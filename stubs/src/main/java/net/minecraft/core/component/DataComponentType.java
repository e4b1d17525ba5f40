// Stand-in for Minecraft's DataComponentType: a key for item stack data.
package net.minecraft.core.component;

import com.mojang.serialization.*;
import net.minecraft.network.codec.*;

public interface DataComponentType<T> {
    static <T> Builder<T> builder() { return new Builder<>(); }

    class Builder<T> {
        public Builder<T> persistent(Codec<T> codec) { return this; }
        public Builder<T> networkSynchronized(StreamCodec<?, T> codec) { return this; }

        /**
         * Codecs are ignored; Minecraft's build fails when neither codec was given.
         */
        public DataComponentType<T> build() {
            return new DataComponentType<>() {};
        }
    }
}
