package unnamed;

public class Npc extends Actor {
	public Npc(SceneHost host) {
		super(host, Launcher.cacheHandle);
	}

	public Npc(SceneHost host, int slotAmount) {
		super(host, slotAmount, Launcher.cacheHandle);
	}
}
