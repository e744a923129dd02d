// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.ListTag (elements share one tag type).
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    @Override public byte getId() { return TAG_LIST; }
    public int getElementType() { return type; }

    @Override public ListTag copy() {
        ListTag c = new ListTag();
        c.type = type;
        for (Tag t : list) c.list.add(t.copy());
        return c;
    }

    private Tag check(Tag t) {
        if (!list.isEmpty() && t.getId() != type) throw new UnsupportedOperationException("Tag type " + t.getId() + " in a list of " + type);
        type = t.getId();
        return t;
    }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    /**
     * Removing the last element leaves the element type as it was, so getElementType keeps
     * reporting it, while the game's ListTag resets it to 0.
     */
    @Override public Tag remove(int i) { return list.remove(i); }
    @Override public void add(int i, Tag t) { list.add(i, check(t)); }
    @Override public Tag set(int i, Tag t) { return list.set(i, check(t)); }

    public CompoundTag getCompound(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }
}
