// Stand-in for MineColonies' GetColonyInfoMessage.
package com.minecolonies.core.network.messages.server;

import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.core.colony.Colony;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class GetColonyInfoMessage {
    protected void onExecute(IPayloadContext ctxIn, ServerPlayer sender) {
        sender.told.add(IColonyManager.getInstance().getIColonyByOwner(sender.level, sender) instanceof Colony
                ? "delete or abandon your colony?" : "found a colony?");
    }
}
