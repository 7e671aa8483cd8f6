/*
 * Holds one note and converts it to and from two forms: a network buffer for packets and an NBT
 * compound for world saves. Both forms carry the same eleven fields, and both readers start from a
 * new NoteEntry and then overwrite every field, so the random id and current time the constructor
 * sets are replaced by the stored ones.
 */
package com.example.adventurenotes.common.note;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

/**
 * One journal note: title, text, category, optional coordinates and dimension.
 */
public class NoteEntry {

    /**
     * NotesWorldData matches notes by this id on update and removal. It has no setter, so only the
     * constructor and the two readers assign it.
     */
    private UUID noteId;
    private String title = "";
    private String text = "";
    private NoteCategory category = NoteCategory.GENERAL;
    /**
     * x, y and z are written and read whether or not this flag is set. While it is false they
     * still hold whatever was last assigned, which is 0 for a new note.
     */
    private boolean hasCoordinates = false;
    private int x, y, z;
    private String dimension = "";
    private long createdTime;
    private long modifiedTime;

    /**
     * created and modified start equal, so a new note counts as never edited.
     */
    public NoteEntry() {
        this.noteId = UUID.randomUUID();
        this.createdTime = System.currentTimeMillis();
        this.modifiedTime = this.createdTime;
    }

    public UUID getNoteId() { return noteId; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    public NoteCategory getCategory() { return category; }
    public void setCategory(NoteCategory category) { this.category = category; }

    public boolean hasCoordinates() { return hasCoordinates; }
    public void setHasCoordinates(boolean hasCoordinates) { this.hasCoordinates = hasCoordinates; }

    public int getX() { return x; }
    public void setX(int x) { this.x = x; }

    public int getY() { return y; }
    public void setY(int y) { this.y = y; }

    public int getZ() { return z; }
    public void setZ(int z) { this.z = z; }

    public String getDimension() { return dimension; }
    public void setDimension(String dimension) { this.dimension = dimension; }

    public long getCreatedTime() { return createdTime; }

    /**
     * modifiedTime has no getter; it leaves the object only through writeToNetwork and save.
     */
    public void setModifiedTime(long modifiedTime) { this.modifiedTime = modifiedTime; }

    // ---- Network ----

    public void writeToNetwork(FriendlyByteBuf buf) {
        // The buffer carries no field names, so this order must match readFromNetwork exactly;
        // swapping two writes would shift every later read.
        buf.m_130077_(noteId);
        buf.m_130070_(title);
        buf.m_130070_(text);
        buf.m_130068_(category);
        buf.writeBoolean(hasCoordinates);
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
        buf.m_130070_(dimension);
        buf.writeLong(createdTime);
        buf.writeLong(modifiedTime);
    }

    public static NoteEntry readFromNetwork(FriendlyByteBuf buf) {
        NoteEntry note = new NoteEntry();
        note.noteId = buf.m_130259_();
        note.title = buf.m_130277_();
        note.text = buf.m_130277_();
        // The reader resolves the category against NoteCategory.class, so both ends need the same
        // NoteCategory constants.
        note.category = buf.m_130066_(NoteCategory.class);
        note.hasCoordinates = buf.readBoolean();
        note.x = buf.readInt();
        note.y = buf.readInt();
        note.z = buf.readInt();
        note.dimension = buf.m_130277_();
        note.createdTime = buf.readLong();
        note.modifiedTime = buf.readLong();
        return note;
    }

    // ---- NBT ----

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("NoteId", noteId);
        tag.m_128359_("Title", title);
        tag.m_128359_("Text", text);
        // The category is saved by its constant name, so renaming a NoteCategory constant breaks
        // loading of notes saved under the old name.
        tag.m_128359_("Category", category.name());
        tag.m_128379_("HasCoordinates", hasCoordinates);
        tag.m_128405_("X", x);
        tag.m_128405_("Y", y);
        tag.m_128405_("Z", z);
        tag.m_128359_("Dimension", dimension);
        tag.m_128356_("CreatedTime", createdTime);
        tag.m_128356_("ModifiedTime", modifiedTime);
        return tag;
    }

    public static NoteEntry load(CompoundTag tag) {
        NoteEntry note = new NoteEntry();
        note.noteId = tag.m_128342_("NoteId");
        note.title = tag.m_128461_("Title");
        note.text = tag.m_128461_("Text");
        // valueOf throws IllegalArgumentException for a name no NoteCategory constant has. Neither
        // this method nor NotesWorldData.load catches it, so it escapes the whole load.
        note.category = NoteCategory.valueOf(tag.m_128461_("Category"));
        note.hasCoordinates = tag.m_128471_("HasCoordinates");
        note.x = tag.m_128451_("X");
        note.y = tag.m_128451_("Y");
        note.z = tag.m_128451_("Z");
        note.dimension = tag.m_128461_("Dimension");
        note.createdTime = tag.m_128454_("CreatedTime");
        note.modifiedTime = tag.m_128454_("ModifiedTime");
        return note;
    }
}
