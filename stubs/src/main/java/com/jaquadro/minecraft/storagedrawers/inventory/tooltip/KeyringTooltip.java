// Stand-in for Storage Drawers' KeyringTooltip.
package com.jaquadro.minecraft.storagedrawers.inventory.tooltip;

import com.jaquadro.minecraft.storagedrawers.components.item.*;
import net.minecraft.world.inventory.tooltip.*;

public record KeyringTooltip(KeyringContents contents) implements TooltipComponent {
}
