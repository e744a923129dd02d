// Stand-in for NeoForge 21.1's net.neoforged.neoforge.network.handling.IPayloadContext.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

public interface IPayloadContext {
    /**
     * NeoForge's context also offers player() and reply(), but only this method exists here.
     */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
