// Stand-in for Fabric Loader (not the real library): a client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
