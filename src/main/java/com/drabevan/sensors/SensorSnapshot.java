/*
 * Holds one sensor reading and converts it to and from a CompoundTag. SensorService fills it; save
 * writes every field, and load reads them back, capping list sizes, clamping kinds and replacing
 * non-finite or out-of-range values with 0. Contacts and echoes are offsets from the stored
 * origin.
 */
package com.drabevan.sensors;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public record SensorSnapshot(float depth, float heading, float speed, boolean wet,
    List<Contact> contacts, double x, double y, double z, long time,
    List<Echo> obstacles) {
  /** Also sizes the contact search box and sphere in SensorService. */
  public static final int RANGE = 48;
  public static final int MAX_CONTACTS = 16;
  public static final int MAX_ECHOES = 20;
  /**
   * Built through the short constructor, so origin and time are zero and both lists are empty.
   */
  public static final SensorSnapshot EMPTY =
      new SensorSnapshot(0, 0, 0, false, List.of());

  public SensorSnapshot(float depth, float heading, float speed, boolean wet,
      List<Contact> contacts) {
    this(depth, heading, speed, wet, contacts, 0, 0, 0, 0L, List.of());
  }

  /**
   * Components run x, z, kind, y; the short constructor sets y to 0 and entityId to -1, the same
   * -1 that load uses when no Entity is stored.
   */
  public record Contact(float x, float z, int kind, float y, int entityId) {
    public Contact(float x, float z, int kind) {
      this(x, z, kind, 0f, -1);
    }
  }

  public record Echo(float x, float y, float z) {
  }

  public CompoundTag save() {
    CompoundTag tag = new CompoundTag();
    tag.m_128350_("Depth", depth);
    tag.m_128350_("Heading", heading);
    tag.m_128350_("Speed", speed);
    tag.m_128379_("Wet", wet);
    tag.m_128347_("OriginX", x);
    tag.m_128347_("OriginY", y);
    tag.m_128347_("OriginZ", z);
    tag.m_128356_("Time", time);
    ListTag list = new ListTag();
    for (Contact contact : contacts) {
      CompoundTag entry = new CompoundTag();
      entry.m_128350_("X", contact.x);
      entry.m_128350_("Y", contact.y);
      entry.m_128350_("Z", contact.z);
      // Kinds 0 to 3 fit a byte, and load clamps anything else back into that range.
      entry.m_128344_("Kind", (byte) contact.kind);
      entry.m_128405_("Entity", contact.entityId);
      list.add(entry);
    }
    tag.m_128365_("Contacts", list);
    ListTag echoes = new ListTag();
    for (Echo echo : obstacles) {
      CompoundTag entry = new CompoundTag();
      entry.m_128350_("X", echo.x);
      entry.m_128350_("Y", echo.y);
      entry.m_128350_("Z", echo.z);
      echoes.add(entry);
    }
    tag.m_128365_("Echoes", echoes);
    return tag;
  }

  public static SensorSnapshot load(CompoundTag tag) {
    ArrayList<Contact> result = new ArrayList<>();
    // Type 10 is the compound tag id, so entries of other types are not read.
    ListTag list = tag.m_128437_("Contacts", 10);
    // Only the first 16 entries are examined before validation, so an invalid entry leaves a gap:
    // 20 stored contacts with entry 3 invalid load as 15.
    for (int i = 0; i < Math.min(MAX_CONTACTS, list.size()); i++) {
      CompoundTag entry = list.m_128728_(i);
      float x = entry.m_128457_("X"), y = entry.m_128457_("Y"),
          z = entry.m_128457_("Z");
      if (valid(x, y, z)) result.add(new Contact(x, z,
          Math.max(0, Math.min(3, entry.m_128445_("Kind"))), y,
          entry.m_128441_("Entity") ? entry.m_128451_("Entity") : -1));
    }
    ArrayList<Echo> echoes = new ArrayList<>();
    ListTag echoList = tag.m_128437_("Echoes", 10);
    for (int i = 0; i < Math.min(MAX_ECHOES, echoList.size()); i++) {
      CompoundTag entry = echoList.m_128728_(i);
      float x = entry.m_128457_("X"), y = entry.m_128457_("Y"),
          z = entry.m_128457_("Z");
      if (valid(x, y, z)) echoes.add(new Echo(x, y, z));
    }
    // A negative stored time is raised to 0, and each scalar passes through finite.
    return new SensorSnapshot(finite(tag.m_128457_("Depth")),
        finite(tag.m_128457_("Heading")), finite(tag.m_128457_("Speed")),
        tag.m_128471_("Wet"), List.copyOf(result), finite(tag.m_128459_("OriginX")),
        finite(tag.m_128459_("OriginY")), finite(tag.m_128459_("OriginZ")),
        Math.max(0L, tag.m_128454_("Time")), List.copyOf(echoes));
  }

  // Accepts offsets within slightly more than the sensor range (48.1 squared).
  private static boolean valid(float x, float y, float z) {
    // 48.1 squared is 2313.61, just above 48 squared (2304). An offset of (40, 20, 20) gives 2400
    // and is rejected.
    return Float.isFinite(x) && Float.isFinite(y) && Float.isFinite(z)
        && x * x + y * y + z * z <= 2313.61;
  }

  private static float finite(float f) {
    // NaN or infinity becomes 0.
    return Float.isFinite(f) ? f : 0;
  }

  private static double finite(double f) {
    // Magnitudes of 30,000,000 or more are also zeroed, so an origin x of 3.1e7 loads as 0.
    return Double.isFinite(f) && Math.abs(f) < 30_000_000 ? f : 0;
  }
}
