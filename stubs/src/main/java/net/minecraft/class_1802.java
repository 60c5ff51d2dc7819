// Stand-in of Minecraft 1.21.1's Items (class_1802), for building and running without the game.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8713 = new class_1792("coal");
    public static final class_1792 field_33400 = new class_1792("raw_iron");
    public static final class_1792 field_33401 = new class_1792("raw_copper");
    public static final class_1792 field_33402 = new class_1792("raw_gold");
    public static final class_1792 field_8477 = new class_1792("diamond");
    public static final class_1792 field_8687 = new class_1792("emerald");
    public static final class_1792 field_8759 = new class_1792("lapis_lazuli");
    /**
     * A plain item here, though in the game redstone is a block item.
     */
    public static final class_1792 field_8725 = new class_1792("redstone");
    public static final class_1792 field_8155 = new class_1792("quartz");
    public static final class_1792 field_22021 = new class_1747("ancient_debris");
    public static final class_1792 field_8397 = new class_1792("gold_nugget");
    public static final class_1792 field_8288 = new class_1792("totem_of_undying");
    /**
     * A plain item here, though the game makes the shield a ShieldItem.
     */
    public static final class_1792 field_8255 = new class_1792("shield");
}
