// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    @Override public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }

    public Set<String> getAllKeys() { return tags.keySet(); }
    public Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }

    public boolean contains(String key, int type) {
        int id = tags.containsKey(key) ? tags.get(key).getId() : 0;
        return id == type || type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    public Tag put(String key, Tag value) { return tags.put(key, value); }
    private void val(String key, byte id, Object v) { tags.put(key, new ValueTag(id, v)); }
    public void putByte(String key, byte v) { val(key, TAG_BYTE, v); }
    public void putBoolean(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }
    public void putInt(String key, int v) { val(key, TAG_INT, v); }
    public void putLong(String key, long v) { val(key, TAG_LONG, v); }
    public void putFloat(String key, float v) { val(key, TAG_FLOAT, v); }
    public void putDouble(String key, double v) { val(key, TAG_DOUBLE, v); }
    public void putString(String key, String v) { val(key, TAG_STRING, v); }
    public void putIntArray(String key, int[] v) { val(key, TAG_INT_ARRAY, v); }

    public void putUUID(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        putIntArray(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    private Number num(String key) {
        return tags.get(key) instanceof ValueTag t && t.value() instanceof Number n ? n : 0;
    }

    public byte getByte(String key) { return num(key).byteValue(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public int getInt(String key) { return num(key).intValue(); }
    public long getLong(String key) { return num(key).longValue(); }
    public float getFloat(String key) { return num(key).floatValue(); }
    public double getDouble(String key) { return num(key).doubleValue(); }

    public String getString(String key) {
        return tags.get(key) instanceof ValueTag t && t.value() instanceof String s ? s : "";
    }

    public int[] getIntArray(String key) {
        return tags.get(key) instanceof ValueTag t && t.value() instanceof int[] a ? a : new int[0];
    }

    public boolean hasUUID(String key) { return getIntArray(key).length == 4; }

    public UUID getUUID(String key) {
        int[] a = getIntArray(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    // The stored (live) compound, or a new detached one.
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }

    @Override public boolean equals(Object o) { return o == this || o instanceof CompoundTag c && tags.equals(c.tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints the map's own form, key=value pairs joined by commas, not Minecraft's SNBT text such
     * as {key:1b}.
     */
    @Override public String toString() { return tags.toString(); }
}
