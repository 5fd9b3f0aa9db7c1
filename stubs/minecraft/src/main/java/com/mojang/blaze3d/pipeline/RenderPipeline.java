// Stand-in of the game's class (not the game): only the members the mod calls.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {
}
