// Stand-in of Minecraft 1.21.1's Entity (class_1297), for building and running without the game.
package net.minecraft;

public abstract class class_1297 {
    public double field_6014;
    public double field_6036;
    public double field_5969;
    public float field_6017;
    public class_243 pos = new class_243(0.0D, 0.0D, 0.0D);
    /**
     * The unit look vector.
     */
    public class_243 look = new class_243(0.0D, 0.0D, 1.0D);
    public boolean onGround = true;
    public boolean touchingWater;
    public boolean riding;
    public boolean alive = true;
    public boolean spectator;
    public String name = "Entity";
    public class_1937 world;

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public class_243 method_19538() {
        return pos;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    public class_243 method_5720() {
        return look;
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5799() {
        return touchingWater;
    }

    public boolean method_5765() {
        return riding;
    }

    public boolean method_5805() {
        return alive;
    }

    public boolean method_7325() {
        return spectator;
    }

    public double method_5858(class_1297 other) {
        return pos.method_1020(other.pos).method_1027();
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1937 method_37908() {
        return world;
    }

    /**
     * Played on this client, at the entity's position.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        // The category is fixed and silent entities still play, unlike the game, which uses the
        // entity's own sound category and plays nothing for a silent entity.
        world.method_8486(method_23317(), method_23318(), method_23321(), sound, class_3419.field_15248, volume, pitch, false);
    }
}
