// Stand-in for Minecraft's Gui: only the HUD's hidden flag (F1).
package net.minecraft.client.gui;

public final class Gui {
    public final Hud hud = new Hud();

    public static final class Hud {
        private boolean hidden;

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }
    }
}
