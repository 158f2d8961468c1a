// Stand-in for MineColonies' CreateColonyMessage.
package com.minecolonies.core.network.messages.server;

import com.minecolonies.api.colony.IColonyManager;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class CreateColonyMessage {
    protected void onExecute(IPayloadContext ctxIn, ServerPlayer sender) {
        boolean founds = IColonyManager.getInstance().getIColonyByOwner(sender.level, sender) == null;
        if (founds) {
            IColonyManager.COLONIES.add(new com.minecolonies.core.colony.Colony(sender.level, sender));
        }
        sender.told.add(founds ? "colony founded" : "founding failed");
    }
}
