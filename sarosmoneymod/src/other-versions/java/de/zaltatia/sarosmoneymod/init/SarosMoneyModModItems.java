/*
 * Registers the mod's items under the same namespace as the blocks: nine euro and six cent
 * denominations, eight wallets, and one block item for each of the four blocks. Money and wallet
 * items come from their own constructors. The block items come from the private block helper,
 * which reuses each block's registry id. Reading the SarosMoneyModModBlocks fields loads that
 * class while this one initialises. The blocks themselves are fetched only when the item suppliers
 * run at registration time.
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

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SarosMoneyModModItems {
	/**
	 * The helper below takes only part of each block id. Items and blocks therefore share ids only
	 * while this namespace string matches the one in SarosMoneyModModBlocks.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "saros__money_mod");
	public static final RegistryObject<Item> EURO_1 = REGISTRY.register("euro_1", Euro1Item::new);
	public static final RegistryObject<Item> EURO_2 = REGISTRY.register("euro_2", Euro2Item::new);
	public static final RegistryObject<Item> EURO_5 = REGISTRY.register("euro_5", Euro5Item::new);
	public static final RegistryObject<Item> EURO_10 = REGISTRY.register("euro_10", Euro10Item::new);
	public static final RegistryObject<Item> EURO_20 = REGISTRY.register("euro_20", Euro20Item::new);
	public static final RegistryObject<Item> EURO_50 = REGISTRY.register("euro_50", Euro50Item::new);
	public static final RegistryObject<Item> EURO_100 = REGISTRY.register("euro_100", Euro100Item::new);
	public static final RegistryObject<Item> EURO_200 = REGISTRY.register("euro_200", Euro200Item::new);
	public static final RegistryObject<Item> EURO_500 = REGISTRY.register("euro_500", Euro500Item::new);
	public static final RegistryObject<Item> CENT_1 = REGISTRY.register("cent_1", Cent1Item::new);
	public static final RegistryObject<Item> CENT_2 = REGISTRY.register("cent_2", Cent2Item::new);
	public static final RegistryObject<Item> CENT_5 = REGISTRY.register("cent_5", Cent5Item::new);
	public static final RegistryObject<Item> CENT_10 = REGISTRY.register("cent_10", Cent10Item::new);
	public static final RegistryObject<Item> CENT_20 = REGISTRY.register("cent_20", Cent20Item::new);
	public static final RegistryObject<Item> CENT_50 = REGISTRY.register("cent_50", Cent50Item::new);
	/**
	 * Block items sit between the other items here. Each one needs its block's RegistryObject
	 * field, which is already set because reading SarosMoneyModModBlocks runs that class's static
	 * initialisation first.
	 */
	public static final RegistryObject<Item> ATM = block(SarosMoneyModModBlocks.ATM);
	public static final RegistryObject<Item> WALLET = REGISTRY.register("wallet", WalletItem::new);
	public static final RegistryObject<Item> WALLET_BLACK = REGISTRY.register("wallet_black", BlackWalletItem::new);
	public static final RegistryObject<Item> WALLET_BLUE = REGISTRY.register("wallet_blue", BlueWalletItem::new);
	public static final RegistryObject<Item> WALLET_BROWN = REGISTRY.register("wallet_brown", BrownWalletItem::new);
	public static final RegistryObject<Item> WALLET_GREEN = REGISTRY.register("wallet_green", GreenWalletItem::new);
	public static final RegistryObject<Item> WALLET_ORANGE = REGISTRY.register("wallet_orange", OrangeWalletItem::new);
	public static final RegistryObject<Item> WALLET_PURPLE = REGISTRY.register("wallet_purple", PurpleWalletItem::new);
	public static final RegistryObject<Item> WALLET_YELLOW = REGISTRY.register("wallet_yellow", YellowWalletItem::new);
	/**
	 * ATM_2, ATM_3 and BANKER follow the wallets. The creative tab lists entries in this same
	 * field order, so keep the two in step when adding items.
	 */
	public static final RegistryObject<Item> ATM_2 = block(SarosMoneyModModBlocks.ATM_2);
	public static final RegistryObject<Item> ATM_3 = block(SarosMoneyModModBlocks.ATM_3);
	public static final RegistryObject<Item> BANKER = block(SarosMoneyModModBlocks.BANKER);

	/**
	 * Registers a BlockItem whose name is taken from the block's id through m_135815_, built with
	 * default Item.Properties.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		// block.get() stays inside the supplier because the block exists only after the block
		// register has fired. Calling it while this field initialises would fail.
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
	}
}
