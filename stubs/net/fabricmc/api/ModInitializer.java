// Stand-in for Fabric Loader (not the real library): a main entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
