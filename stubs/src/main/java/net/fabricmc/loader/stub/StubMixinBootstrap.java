/* Stand-in for the Fabric loader's Mixin service bootstrap; nothing to boot here. */
package net.fabricmc.loader.stub;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class StubMixinBootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "Stand-in loader";
    }

    @Override
    public String getServiceClassName() {
        return StubMixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
