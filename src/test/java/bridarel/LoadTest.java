/*
 * The job of loading the mod: the game creates mod_info.json's plugin and calls onGameLoad.
 */
package bridarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoadTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void reloadsReplaceTheListenersAndNexBridgeComesWithNexerelin() throws Exception {
		ExampleGame.newGame();
		// newGame already loads the mod once, so this is a second load; one RaidListener
		// afterwards means a reload replaces its listeners rather than adding more.
		ExampleGame.loadMod();
		ListenerManagerAPI listeners = Global.getSector().getListenerManager();
		assertEquals(1, listeners.getListeners(RaidListener.class).size());
		assertEquals(0, listeners.getListeners(NexBridge.class).size());

		// newGame builds a new sector through Global.setUp, so the listener manager is fetched
		// again.
		ExampleGame.newGame("nexerelin");
		ExampleGame.loadMod();
		listeners = Global.getSector().getListenerManager();
		assertEquals(1, listeners.getListeners(RaidListener.class).size());
		assertEquals(1, listeners.getListeners(NexBridge.class).size());
	}

	@Test
	public void aConfigWithoutARequiredKeyStopsTheLoad() throws Exception {
		ExampleGame.newGame();
		File config = new File(folder.getRoot(), "data/config/market_ship_seizure.json");
		config.getParentFile().mkdirs();
		// The config has no captureCooldownDays key.
		Files.write(config.toPath(), "{\"raidEnabled\": true, \"captureEnabled\": true, \"raidChance\": 0.5, \"captureChance\": 0.5}"
				.getBytes(StandardCharsets.UTF_8));
		// Enables the mod's id again with the temporary folder, so the load is expected to read
		// this config.
		Global.getSettings().getModManager().enable("market_ship_seizure", folder.getRoot());
		try {
			ExampleGame.loadMod();
			// fail throws an AssertionError, which is not a RuntimeException, so the catch below
			// cannot hide a load that succeeded.
			fail("the load went on without captureCooldownDays");
		} catch (RuntimeException e) {
			assertEquals("舰船缴获配置读取失败", e.getMessage());
		}
	}
}
