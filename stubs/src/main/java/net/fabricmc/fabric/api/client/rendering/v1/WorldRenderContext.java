// Stand-in of Fabric API's WorldRenderContext, for building and running without the game.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_9779;

public interface WorldRenderContext {
    class_4587 matrixStack();

    class_9779 tickCounter();

    class_4184 camera();

    class_4597 consumers();
}
