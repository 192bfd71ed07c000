// Stand-in for Minecraft: the server console; loads the mod, starts the integrated server and runs one line of input at a time.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.SignEditScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Score;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/**
 * Runs a text console that drives the game by hand, one line at a time. A line is a slash command,
 * a player's "name: /command", or a keyword that joins players, places or breaks blocks, fills
 * containers, presses screen buttons or prints state; queued server tasks run after each line.
 * Minecraft's own Main instead parses launch options and boots a dedicated server, and has no such
 * console.
 */
public final class Main {
    private final Path gameDir;
    private final Set<String> ops = new HashSet<>();
    private MinecraftServer server;

    public Main(Path gameDir) {
        this.gameDir = gameDir;
        ModLoader.load(gameDir);
    }

    /** The game folder (config and world) is -DgameDir, by default the current folder. */
    public static void main(String[] args) throws IOException {
        Main console = new Main(Path.of(System.getProperty("gameDir", ".")));
        console.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && console.run(line)) {
            // each line is run by run()
        }
        if (console.server != null) {
            console.run("stop");
        }
    }

    /** Prints a console line, without the § colour codes the game would show as colours. */
    public static void print(String line) {
        System.out.println(line.replaceAll("\u00a7.", ""));
    }

    public void start() {
        server = new MinecraftServer(gameDir);
        server.start();
        print("[Server] Done: world " + server.getWorldPath(LevelResource.ROOT).getFileName());
    }

    public MinecraftServer server() {
        return server;
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean run(String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) {
            return true;
        }
        try {
            boolean going = dispatch(trimmed);
            if (going) {
                server.runAllTasks();
            }
            return going;
        } catch (IllegalArgumentException | IllegalStateException | IndexOutOfBoundsException e) {
            print("[Server] Error: " + e.getMessage());
            return true;
        }
    }

    private boolean dispatch(String line) {
        if (line.startsWith("/")) {
            server.performCommand(server.createCommandSourceStack(), line.substring(1));
            return true;
        }
        int colon = line.indexOf(": /");
        if (colon > 0) {
            ServerPlayer player = player(line.substring(0, colon));
            server.performCommand(new CommandSourceStack(server, player, ops.contains(player.getScoreboardName()) ? 4 : 0), line.substring(colon + 3));
            return true;
        }
        String[] a = line.split(" ", -1);
        switch (a[0]) {
            case "join" -> {
                if (server.getPlayerList().getPlayerByName(a[1]) != null) {
                    throw new IllegalArgumentException(a[1] + " is already online");
                }
                server.login(a[1]);
                print("[Server] " + a[1] + " joined the game");
            }
            case "op" -> {
                ops.add(player(a[1]).getScoreboardName());
                print("[Server] Made " + a[1] + " a server operator");
            }
            case "leave" -> {
                server.logout(player(a[1]));
                print("[Server] " + a[1] + " left the game");
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    server.tick();
                }
            }
            case "give" -> {
                ItemStack stack = new ItemStack(item(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1);
                if (!player(a[1]).getInventory().add(stack)) {
                    print("[Server] " + a[1] + "'s inventory is full, " + stack.getCount() + " left over");
                }
            }
            case "hold" -> player(a[1]).setItemInHand(a.length > 3 && a[3].equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND,
                    new ItemStack(item(a[2])));
            case "tp" -> player(a[1]).setPos(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
            case "mode" -> player(a[1]).setCreative(a[2].equals("creative"));
            case "place" -> place(player(a[1]), block(a[2]), pos(a, 3), a.length > 6 ? a[6] : null);
            case "sign" -> sign(player(a[1]), pos(a, 2), join(a, 5));
            case "use" -> use(player(a[1]), pos(a, 2));
            case "useitem" -> useItem(player(a[1]));
            case "break" -> breakBlock(player(a[1]), pos(a, 2));
            case "fill" -> fill(pos(a, 1), item(a[4]), Integer.parseInt(a[5]));
            case "put" -> put(player(a[1]), Integer.parseInt(a[2]), item(a[3]), Integer.parseInt(a[4]));
            case "type" -> type(player(a[1]), join(a, 2));
            case "press" -> press(player(a[1]), join(a, 2));
            case "screen" -> printScreen(player(a[1]));
            case "close" -> close(player(a[1]));
            // Only the death event is posted, so the player keeps health and items, unlike a real
            // death.
            case "kill" -> NeoForge.EVENT_BUS.post(new LivingDeathEvent(player(a[1])));
            case "villager" -> {
                Villager villager = new Villager(server.overworld());
                BlockPos pos = pos(a, 1);
                villager.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                server.overworld().addFreshEntity(villager);
                print("[Server] Spawned villager " + villager.getId());
            }
            case "interact" -> interact(player(a[1]), Integer.parseInt(a[2]));
            case "inv" -> printInventory(player(a[1]));
            case "look" -> look(pos(a, 1));
            case "entities" -> server.overworld().getEntities().forEach(e -> print("[Server] " + describe(e)));
            case "scores" -> {
                for (Map.Entry<Objective, Score> e : server.getScoreboard().listPlayerScores(a[1]).entrySet()) {
                    print("[Server] " + e.getKey().getName() + " = " + e.getValue().getScore());
                }
            }
            case "tab" -> {
                for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
                    print("[Server] Tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + ": " + tab.getDisplayName().getString()
                            + " (icon " + tab.getIconItem().getHoverName().getString() + ")");
                    tab.getDisplayItems().forEach(s -> print("[Server]   " + BuiltInRegistries.ITEM.getKey(s.getItem()) + " " + s.getHoverName().getString()));
                }
            }
            case "stop" -> {
                server.stop();
                server = null;
                print("[Server] Stopped and saved");
                return false;
            }
            default -> throw new IllegalArgumentException("Unknown console line: " + line);
        }
        return true;
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name + " is online");
        }
        // Points the shared client instance at this player's own client, since each player here
        // has one, while a Minecraft game runs a single client.
        Minecraft.setInstance(player.client());
        return player;
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    /** An item by id; a bare name is looked up in every namespace, the game's last. */
    private static Item item(String name) {
        Identifier id = name.contains(":") ? Identifier.parse(name) : null;
        for (Map.Entry<Identifier, Item> e : BuiltInRegistries.ITEM.entries().entrySet()) {
            if (id != null ? e.getKey().equals(id) : e.getKey().getPath().equals(name) && !e.getKey().getNamespace().equals("minecraft")) {
                return e.getValue();
            }
        }
        Item vanilla = BuiltInRegistries.ITEM.entries().get(Identifier.withDefaultNamespace(name));
        if (id != null || vanilla == null) {
            throw new IllegalArgumentException("Unknown item " + name);
        }
        return vanilla;
    }

    private static Block block(String name) {
        Identifier id = Identifier.parse(name.contains(":") || BuiltInRegistries.BLOCK.containsKey(Identifier.withDefaultNamespace(name))
                ? name : ModLoader.getMods().get(0).getModId() + ":" + name);
        if (!BuiltInRegistries.BLOCK.containsKey(id)) {
            throw new IllegalArgumentException("Unknown block " + name);
        }
        return BuiltInRegistries.BLOCK.getValue(id);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void place(ServerPlayer player, Block block, BlockPos pos, String facing) {
        ServerLevel level = server.overworld();
        BlockState old = level.getBlockState(pos);
        BlockState state = block.defaultBlockState();
        if (facing != null) {
            for (Property property : block.getStateDefinition().getProperties()) {
                Comparable value = property.parse(facing);
                if (value == null) {
                    throw new IllegalArgumentException("Bad " + property.getName() + " " + facing);
                }
                state = state.setValue(property, value);
            }
        }
        level.setBlock(pos, state, 3);
        block.setPlacedBy(level, pos, state, player, new ItemStack(block.asItem()));
        if (NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, player)).isCanceled()) {
            level.setBlock(pos, old, 3);
            print("[Server] Placing at " + xyz(pos) + " was cancelled");
        }
    }

    /** The sign editor opens, the typed lines go onto the sign, the editor closes. */
    private void sign(ServerPlayer player, BlockPos pos, String text) {
        if (!(server.overworld().getBlockEntity(pos) instanceof SignBlockEntity sign)) {
            throw new IllegalArgumentException("No sign at " + xyz(pos));
        }
        SignEditScreen editor = new SignEditScreen(sign, true, false);
        player.client().setScreen(editor);
        String[] lines = text.split("\\|", -1);
        for (int i = 0; i < 4; i++) {
            editor.setMessage(i, i < lines.length ? lines[i] : "");
        }
        player.client().setScreen(null);
    }

    private void use(ServerPlayer player, BlockPos pos) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
            return;
        }
        BlockState state = server.overworld().getBlockState(pos);
        state.getBlock().use(state, server.overworld(), pos, player, new BlockHitResult(pos, Direction.UP));
    }

    private void useItem(ServerPlayer player) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack held = player.getItemInHand(hand);
            if (held.getItem().use(server.overworld(), player, hand) != InteractionResult.PASS) {
                return;
            }
        }
        print("[Server] Nothing to use in " + player.getScoreboardName() + "'s hands");
    }

    private void breakBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = server.overworld().getBlockState(pos);
        if (NeoForge.EVENT_BUS.post(new BreakBlockEvent(server.overworld(), pos, player)).isCanceled()) {
            print("[Server] " + player.getScoreboardName() + " could not break " + blockId(state) + " at " + xyz(pos));
            return;
        }
        // Sets air with no drops and no destroy hooks, unlike survival breaking in Minecraft,
        // which drops the block's loot.
        server.overworld().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        print("[Server] " + player.getScoreboardName() + " broke " + blockId(state) + " at " + xyz(pos));
    }

    private void fill(BlockPos pos, Item item, int count) {
        if (!(server.overworld().getBlockEntity(pos) instanceof Container container)) {
            throw new IllegalArgumentException("No container at " + xyz(pos));
        }
        int left = count;
        for (int i = 0; i < container.getContainerSize() && left > 0; i++) {
            ItemStack held = container.getItem(i);
            if (held.isEmpty() || held.is(item)) {
                int moved = Math.min(left, item.getDefaultMaxStackSize() - held.getCount());
                container.setItem(i, new ItemStack(item, held.getCount() + moved));
                left -= moved;
            }
        }
        if (left > 0) {
            print("[Server] The container at " + xyz(pos) + " is full, " + left + " left over");
        }
    }

    /** Moves items from the player's inventory into a slot of the open menu, if the slot takes them. */
    private void put(ServerPlayer player, int slotIndex, Item item, int count) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu == player.inventoryMenu) {
            throw new IllegalStateException(player.getScoreboardName() + " has no menu open");
        }
        Slot slot = menu.getSlot(slotIndex);
        Inventory inventory = player.getInventory();
        int have = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            have += inventory.getItem(i).is(item) ? inventory.getItem(i).getCount() : 0;
        }
        ItemStack moving = new ItemStack(item, count);
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (inventory.getItem(i).is(item)) {
                moving = inventory.getItem(i).copyWithCount(count);
                break;
            }
        }
        if (have < count) {
            throw new IllegalArgumentException(player.getScoreboardName() + " has only " + have + " " + BuiltInRegistries.ITEM.getKey(item));
        }
        ItemStack inSlot = slot.getItem();
        if (!slot.mayPlace(moving) || !inSlot.isEmpty() && !ItemStack.isSameItemSameComponents(inSlot, moving)
                || inSlot.getCount() + count > moving.getMaxStackSize()) {
            print("[" + player.getScoreboardName() + "] Slot " + slotIndex + " does not take " + count + " " + moving.getHoverName().getString());
            return;
        }
        int left = count;
        for (int i = 0; i < inventory.getContainerSize() && left > 0; i++) {
            if (inventory.getItem(i).is(item)) {
                left -= inventory.removeItem(i, left).getCount();
            }
        }
        slot.set(inSlot.isEmpty() ? moving : inSlot.copyWithCount(inSlot.getCount() + count));
        menu.broadcastChanges();
    }

    private Screen screen(ServerPlayer player) {
        Screen screen = player.client().screen;
        if (screen == null) {
            throw new IllegalStateException(player.getScoreboardName() + " has no screen open");
        }
        return screen;
    }

    private void type(ServerPlayer player, String text) {
        for (AbstractWidget widget : screen(player).widgets()) {
            if (widget instanceof EditBox box) {
                box.setValue(text);
                return;
            }
        }
        throw new IllegalStateException("The screen has no text box");
    }

    private void press(ServerPlayer player, String label) {
        for (AbstractWidget widget : screen(player).widgets()) {
            if (widget instanceof Button button && button.getMessage().getString().toLowerCase().contains(label.toLowerCase())) {
                button.onPress();
                return;
            }
        }
        throw new IllegalStateException("The screen has no button labelled " + label);
    }

    private void printScreen(ServerPlayer player) {
        Screen screen = screen(player);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        print("[" + player.getScoreboardName() + " screen] " + screen.getTitle().getString());
        graphics.drawn().forEach(d -> print("[" + player.getScoreboardName() + " screen]   " + d));
    }

    private void close(ServerPlayer player) {
        Screen screen = player.client().screen;
        if (screen != null) {
            screen.onClose();
        }
        if (player.containerMenu != player.inventoryMenu) {
            player.closeContainer();
        }
    }

    private void interact(ServerPlayer player, int id) {
        Entity target = server.overworld().getEntity(id);
        if (target == null) {
            throw new IllegalArgumentException("No entity " + id);
        }
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(player, InteractionHand.MAIN_HAND, target));
    }

    private void printInventory(ServerPlayer player) {
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (!inventory.getItem(i).isEmpty()) {
                print("[Server] " + player.getScoreboardName() + " slot " + i + ": " + describe(inventory.getItem(i)));
            }
        }
    }

    private void look(BlockPos pos) {
        BlockState state = server.overworld().getBlockState(pos);
        print("[Server] " + xyz(pos) + ": " + blockId(state) + state.toString().replaceFirst("^Block\\{[^}]*\\}", ""));
        BlockEntity blockEntity = server.overworld().getBlockEntity(pos);
        if (blockEntity instanceof SignBlockEntity sign) {
            Component[] lines = sign.getText(true).getMessages(false);
            for (int i = 0; i < lines.length; i++) {
                print("[Server]   line " + (i + 1) + ": " + lines[i].getString() + lines[i].getStyle().describe());
            }
        }
        if (blockEntity instanceof Container container) {
            for (int i = 0; i < container.getContainerSize(); i++) {
                if (!container.getItem(i).isEmpty()) {
                    print("[Server]   slot " + i + ": " + describe(container.getItem(i)));
                }
            }
        }
    }

    private static String describe(Entity e) {
        String text = e.getId() + ": " + e.getTypeName() + " at " + xyz(e.blockPosition());
        if (e.getCustomName() != null) {
            text += " named \"" + e.getCustomName().getString() + "\"";
        }
        if (e instanceof Villager villager) {
            text += " profession " + BuiltInRegistries.VILLAGER_PROFESSION.getKey(villager.getVillagerData().profession().value());
        }
        if (e instanceof ItemEntity item) {
            text += " holding " + describe(item.getItem());
        }
        return text;
    }

    private static String describe(ItemStack stack) {
        return stack.getHoverName().getString() + " x" + stack.getCount() + " (" + BuiltInRegistries.ITEM.getKey(stack.getItem()) + ")";
    }

    private static String blockId(BlockState state) {
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
    }

    private static String xyz(BlockPos pos) {
        return pos.getX() + " " + pos.getY() + " " + pos.getZ();
    }

    private static String join(String[] parts, int from) {
        return String.join(" ", Arrays.copyOfRange(parts, from, parts.length));
    }
}
