// Stand-in for Minecraft 1.21.1's leaf tags (ByteTag, IntTag, ..., StringTag, IntArrayTag) folded into one type.
package net.minecraft.nbt;

import java.util.Arrays;

record ValueTag(byte id, Object value) implements Tag {
    @Override public byte getId() { return id; }
    @Override public Tag copy() { return value instanceof int[] a ? new ValueTag(id, a.clone()) : this; }

    @Override public boolean equals(Object o) {
        return o instanceof ValueTag t && id == t.id && Arrays.deepEquals(new Object[] {value}, new Object[] {t.value});
    }
    @Override public int hashCode() { return Arrays.deepHashCode(new Object[] {value}); }
    @Override public String toString() { return value instanceof int[] a ? Arrays.toString(a) : String.valueOf(value); }
}
