// Stand-in for Fabric Loader (not the real library): the side a class belongs to.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
