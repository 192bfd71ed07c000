/*
 * Queues twenty-seven items in one deferred register: fifteen coin and note denominations that
 * stack to 64, eight wallet items limited to one per stack, and four block items that let the ATM
 * and banker blocks be held in inventories. Each entry builds Item.Properties, sets the item's
 * resource key from the same namespace and name, and constructs its item class only when the
 * registry event runs after register(eventBus) has been called. Other code, such as the creative
 * tab, reads the entries through the holders' get(), which is only valid after that registration.
 */
package de.zaltatia.sarosmoneymod.init;

import de.zaltatia.sarosmoneymod.item.BlackWalletItem;
import de.zaltatia.sarosmoneymod.item.BlueWalletItem;
import de.zaltatia.sarosmoneymod.item.BrownWalletItem;
import de.zaltatia.sarosmoneymod.item.Cent10Item;
import de.zaltatia.sarosmoneymod.item.Cent1Item;
import de.zaltatia.sarosmoneymod.item.Cent20Item;
import de.zaltatia.sarosmoneymod.item.Cent2Item;
import de.zaltatia.sarosmoneymod.item.Cent50Item;
import de.zaltatia.sarosmoneymod.item.Cent5Item;
import de.zaltatia.sarosmoneymod.item.Euro100Item;
import de.zaltatia.sarosmoneymod.item.Euro10Item;
import de.zaltatia.sarosmoneymod.item.Euro1Item;
import de.zaltatia.sarosmoneymod.item.Euro200Item;
import de.zaltatia.sarosmoneymod.item.Euro20Item;
import de.zaltatia.sarosmoneymod.item.Euro2Item;
import de.zaltatia.sarosmoneymod.item.Euro500Item;
import de.zaltatia.sarosmoneymod.item.Euro50Item;
import de.zaltatia.sarosmoneymod.item.Euro5Item;
import de.zaltatia.sarosmoneymod.item.GreenWalletItem;
import de.zaltatia.sarosmoneymod.item.OrangeWalletItem;
import de.zaltatia.sarosmoneymod.item.PurpleWalletItem;
import de.zaltatia.sarosmoneymod.item.WalletItem;
import de.zaltatia.sarosmoneymod.item.YellowWalletItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
	/**
	 * The namespace string is written out again in every setId call below. It has to stay
	 * identical to this one for each item's key to match its registry entry.
	 */
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "saros__money_mod");
	/**
	 * Each denomination has its own item class, but all share the same properties: a stack limit
	 * of 64, the item description prefix for the translation key, and a resource key built from
	 * the register name.
	 */
	public static final DeferredHolder<Item, Item> EURO_1 = ITEMS.register("euro_1",
			() -> new Euro1Item(new Item.Properties().stacksTo(64).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:euro_1")))));
	public static final DeferredHolder<Item, Item> EURO_2 = ITEMS.register("euro_2",
			() -> new Euro2Item(new Item.Properties().stacksTo(64).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:euro_2")))));
	public static final DeferredHolder<Item, Item> EURO_5 = ITEMS.register("euro_5",
			() -> new Euro5Item(new Item.Properties().stacksTo(64).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:euro_5")))));
	public static final DeferredHolder<Item, Item> EURO_10 = ITEMS.register("euro_10",
			() -> new Euro10Item(new Item.Properties().stacksTo(64).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:euro_10")))));
	public static final DeferredHolder<Item, Item> EURO_20 = ITEMS.register("euro_20",
			() -> new Euro20Item(new Item.Properties().stacksTo(64).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:euro_20")))));
	public static final DeferredHolder<Item, Item> EURO_50 = ITEMS.register("euro_50",
			() -> new Euro50Item(new Item.Properties().stacksTo(64).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:euro_50")))));
	public static final DeferredHolder<Item, Item> EURO_100 = ITEMS.register("euro_100",
			() -> new Euro100Item(new Item.Properties().stacksTo(64).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:euro_100")))));
	public static final DeferredHolder<Item, Item> EURO_200 = ITEMS.register("euro_200",
			() -> new Euro200Item(new Item.Properties().stacksTo(64).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:euro_200")))));
	public static final DeferredHolder<Item, Item> EURO_500 = ITEMS.register("euro_500",
			() -> new Euro500Item(new Item.Properties().stacksTo(64).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:euro_500")))));
	/**
	 * The cent entries follow the euro ones and differ only in name and class. The register name
	 * and the path inside the setId string must be edited together, as with cent_1, which appears
	 * in both places here.
	 */
	public static final DeferredHolder<Item, Item> CENT_1 = ITEMS.register("cent_1",
			() -> new Cent1Item(new Item.Properties().stacksTo(64).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:cent_1")))));
	public static final DeferredHolder<Item, Item> CENT_2 = ITEMS.register("cent_2",
			() -> new Cent2Item(new Item.Properties().stacksTo(64).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:cent_2")))));
	public static final DeferredHolder<Item, Item> CENT_5 = ITEMS.register("cent_5",
			() -> new Cent5Item(new Item.Properties().stacksTo(64).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:cent_5")))));
	public static final DeferredHolder<Item, Item> CENT_10 = ITEMS.register("cent_10",
			() -> new Cent10Item(new Item.Properties().stacksTo(64).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:cent_10")))));
	public static final DeferredHolder<Item, Item> CENT_20 = ITEMS.register("cent_20",
			() -> new Cent20Item(new Item.Properties().stacksTo(64).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:cent_20")))));
	public static final DeferredHolder<Item, Item> CENT_50 = ITEMS.register("cent_50",
			() -> new Cent50Item(new Item.Properties().stacksTo(64).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:cent_50")))));
	/**
	 * Wallets are capped at one per stack with stacksTo(1), so each wallet in an inventory takes
	 * its own slot as a separate stack.
	 */
	public static final DeferredHolder<Item, Item> WALLET = ITEMS.register("wallet",
			() -> new WalletItem(new Item.Properties().stacksTo(1).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:wallet")))));
	/**
	 * The coloured wallets repeat the plain wallet's properties and differ only in class and name.
	 */
	public static final DeferredHolder<Item, Item> WALLET_BLACK = ITEMS.register("wallet_black",
			() -> new BlackWalletItem(new Item.Properties().stacksTo(1).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:wallet_black")))));
	public static final DeferredHolder<Item, Item> WALLET_BLUE = ITEMS.register("wallet_blue",
			() -> new BlueWalletItem(new Item.Properties().stacksTo(1).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:wallet_blue")))));
	public static final DeferredHolder<Item, Item> WALLET_BROWN = ITEMS.register("wallet_brown",
			() -> new BrownWalletItem(new Item.Properties().stacksTo(1).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:wallet_brown")))));
	public static final DeferredHolder<Item, Item> WALLET_GREEN = ITEMS.register("wallet_green",
			() -> new GreenWalletItem(new Item.Properties().stacksTo(1).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:wallet_green")))));
	public static final DeferredHolder<Item, Item> WALLET_ORANGE = ITEMS.register("wallet_orange",
			() -> new OrangeWalletItem(new Item.Properties().stacksTo(1).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:wallet_orange")))));
	public static final DeferredHolder<Item, Item> WALLET_PURPLE = ITEMS.register("wallet_purple",
			() -> new PurpleWalletItem(new Item.Properties().stacksTo(1).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:wallet_purple")))));
	public static final DeferredHolder<Item, Item> WALLET_YELLOW = ITEMS.register("wallet_yellow",
			() -> new YellowWalletItem(new Item.Properties().stacksTo(1).useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:wallet_yellow")))));
	/**
	 * Block items reuse their block's register name, so the item and the block share the id
	 * saros__money_mod:atm in their separate registries. The supplier calls ModBlocks.ATM.get(),
	 * so ModBlocks.register must also have been called and the block registry filled before this
	 * runs.
	 */
	public static final DeferredHolder<Item, Item> ATM_ITEM = ITEMS.register("atm",
			() -> new BlockItem(ModBlocks.ATM.get(), new Item.Properties().useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:atm")))));
	/**
	 * With no stacksTo call, the block items keep the default stack size. useItemDescriptionPrefix
	 * gives them a translation key with the item prefix instead of the block's.
	 */
	public static final DeferredHolder<Item, Item> ATM_2_ITEM = ITEMS.register("atm_2",
			() -> new BlockItem(ModBlocks.ATM_2.get(), new Item.Properties().useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:atm_2")))));
	public static final DeferredHolder<Item, Item> ATM_3_ITEM = ITEMS.register("atm_3",
			() -> new BlockItem(ModBlocks.ATM_3.get(), new Item.Properties().useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:atm_3")))));
	/**
	 * The banker block item follows the same pattern and uses the same name as ModBlocks.BANKER.
	 */
	public static final DeferredHolder<Item, Item> BANKER_ITEM = ITEMS.register("banker",
			() -> new BlockItem(ModBlocks.BANKER.get(), new Item.Properties().useItemDescriptionPrefix().setId(ResourceKey.create(Registries.ITEM, Identifier.parse("saros__money_mod:banker")))));

	/**
	 * Call this once on the mod event bus during setup. Until the registry event has run, the
	 * holders in this class are unbound and no item exists.
	 */
	public static void register(IEventBus eventBus) {
		ITEMS.register(eventBus);
	}
}
