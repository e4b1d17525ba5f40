// Stand-in for FML's EventBusSubscriber: the loader reads it from class files.
package net.neoforged.fml.common;

import java.lang.annotation.*;
import net.neoforged.api.distmarker.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    Dist[] value();
    String modid();
    Bus bus();

    enum Bus {
        MOD
    }
}
