// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.CompoundTag: named values with the game's type ids
// (1 byte, 3 int, 4 long, 8 string, 9 list, 10 compound, 11 int array); a missing or mistyped value reads as
// the type's default.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class CompoundTag implements Tag {
    final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return 10;
    }

    static byte typeOf(Object value) {
        if (value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof Long) return 4;
        if (value instanceof String) return 8;
        if (value instanceof Tag t) return t.getId();
        return 11;
    }

    /**
     * Type 99, which the game treats as matching any numeric tag, matches nothing in this stub,
     * and each getter accepts only its exact type, where the game's number getters read any
     * numeric type.
     */
    public boolean m_128425_(String key, int type) {
        return values.containsKey(key) && typeOf(values.get(key)) == type;
    }

    private Object get(String key, int type, Object fallback) {
        return m_128425_(key, type) ? values.get(key) : fallback;
    }

    public void m_128365_(String key, Tag tag) {
        values.put(key, tag);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public String m_128461_(String key) {
        return (String) get(key, 8, "");
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        return (Integer) get(key, 3, 0);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public long m_128454_(String key) {
        return (Long) get(key, 4, 0L);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public boolean m_128471_(String key) {
        return (Byte) get(key, 1, (byte) 0) != 0;
    }

    // a UUID is kept as an int array of four
    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        values.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public UUID m_128342_(String key) {
        // A missing key reads as a UUID of zeros in this stub, where the game throws.
        int[] a = (int[]) get(key, 11, new int[4]);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public CompoundTag m_128469_(String key) {
        return (CompoundTag) get(key, 10, new CompoundTag());
    }

    public ListTag m_128437_(String key, int elementType) {
        ListTag list = (ListTag) get(key, 9, new ListTag());
        return list.isEmpty() || list.getElementType() == elementType ? list : new ListTag();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && values.keySet().equals(c.values.keySet())
                && values.keySet().stream().allMatch(k -> Objects.deepEquals(values.get(k), c.values.get(k)));
    }

    @Override
    public int hashCode() {
        return values.keySet().hashCode();
    }
}
