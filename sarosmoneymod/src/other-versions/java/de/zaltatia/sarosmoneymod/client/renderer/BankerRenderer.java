/*
 * Registers nothing itself; it supplies a block entity renderer for BankerBlockEntity whose
 * drawing method has an empty body, so nothing is drawn for the block entity.
 */
package de.zaltatia.sarosmoneymod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import de.zaltatia.sarosmoneymod.blocks.entity.BankerBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class BankerRenderer implements BlockEntityRenderer<BankerBlockEntity> {
    /**
     * The context is accepted but not stored, since the renderer keeps no state.
     */
    public BankerRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * Ignores all arguments, including pose stack and light values, so calling it has no effect.
     */
    @Override
    public void m_6922_(BankerBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Keine Items-Anzeige
    }
}
