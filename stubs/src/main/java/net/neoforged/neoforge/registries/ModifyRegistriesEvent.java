// Stand-in for NeoForge's ModifyRegistriesEvent: fired on each mod bus after registration.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class ModifyRegistriesEvent extends Event implements IModBusEvent {
}
