// Stand-in for FML's FMLClientSetupEvent: queued work runs after the event.
package net.neoforged.fml.event.lifecycle;

import java.util.*;
import net.neoforged.bus.api.*;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();
    public void enqueueWork(Runnable runnable) { work.add(runnable); }
    public void runQueuedWork() { work.forEach(Runnable::run); }
}
