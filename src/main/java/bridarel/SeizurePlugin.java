/*
 * On every game load it reads the settings and registers a new RaidListener, removing any earlier
 * instance of that class first so reloads never stack listeners. With Nexerelin enabled, NexBridge
 * is loaded by name and registered the same way, and any failure stops the load with a
 * RuntimeException.
 */
package bridarel;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;

public class SeizurePlugin extends BaseModPlugin {

	public void onGameLoad(boolean newGame) {
		Settings.load();
		Global.getSector().getListenerManager().removeListenerOfClass(RaidListener.class);
		Global.getSector().getListenerManager().addListener(new RaidListener(), true);
		if (Global.getSettings().getModManager().isModEnabled("nexerelin")) {
			try {
				Class<?> bridge = Class.forName("bridarel.NexBridge");
				Global.getSector().getListenerManager().removeListenerOfClass(bridge);
				Global.getSector().getListenerManager().addListener(bridge.newInstance(), true);
			} catch (Exception e) {
				throw new RuntimeException("舰船缴获：Nexerelin 兼容接口加载失败", e);
			}
		}
	}
}
