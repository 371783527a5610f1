/*
 * Sends the server's list of focus-container entries to the client, where it replaces the cached
 * list used by the radial menu. After a leading count, each entry is written as the source enum,
 * container slot, curio id, sub-slot and then the focus item stack. decode reads the fields back
 * in that same order.
 */
package com.core.dream_sakura.network;

import com.core.dream_sakura.compat.goety.FocusEntry;
import com.core.dream_sakura.compat.goety.FocusSource;
import com.core.dream_sakura.compat.goety.client.FocusContainerClientCache;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketFocusContainerList {
  private final List<FocusEntry> entries;

  public PacketFocusContainerList(List<FocusEntry> entries) {
    this.entries = entries;
  }

  public static void encode(PacketFocusContainerList msg, FriendlyByteBuf buffer) {
    // The count goes first so decode can size the list and know how many entries to read; any new
    // field must be added at the same position in both methods.
    buffer.m_130130_(msg.entries.size());
    for (FocusEntry entry : msg.entries) {
      buffer.m_130068_(entry.source());
      buffer.m_130130_(entry.containerSlot());
      buffer.m_130070_(entry.curioId());
      buffer.m_130130_(entry.subSlot());
      buffer.m_130055_(entry.focus());
    }
  }

  public static PacketFocusContainerList decode(FriendlyByteBuf buffer) {
    int size = buffer.m_130242_();
    // A count of zero gives an empty list, which is still passed to the cache and so clears it.
    List<FocusEntry> entries = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      FocusSource source = buffer.m_130066_(FocusSource.class);
      int containerSlot = buffer.m_130242_();
      String curioId = buffer.m_130277_();
      int subSlot = buffer.m_130242_();
      entries.add(new FocusEntry(source, containerSlot, curioId, subSlot, buffer.m_130267_()));
    }
    return new PacketFocusContainerList(entries);
  }

  public static void handle(PacketFocusContainerList msg, Supplier<NetworkEvent.Context> ctx) {
    // The cache is updated on the client main thread, where the radial menu reads it.
    ctx.get().enqueueWork(() -> FocusContainerClientCache.update(msg.entries));
    ctx.get().setPacketHandled(true);
  }
}
