// Stand-in of FML's class (not FML): only the members the mod calls.
package net.neoforged.fml;

public class ModContainer {
    private final ModInfo info;

    public ModContainer(String modId, String version) {
        this.info = new ModInfo(modId, version);
    }

    public ModInfo getModInfo() {
        return info;
    }

    /** The mod's entry of its mods.toml. */
    public record ModInfo(String modId, String version) {
        public String getVersion() {
            return version;
        }
    }
}
