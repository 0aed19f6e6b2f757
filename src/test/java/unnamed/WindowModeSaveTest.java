package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job: the window mode an options script chooses (op 987, after op 109 lays the window out in it)
 * is kept in the preferences file and read back at the next start; a mode other than fixed (1) or
 * resizable (2) is dropped.
 */
class WindowModeSaveTest {

	static void run(int mode) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		out.writeByte(0); // no name
		out.writeShort(15); // push int
		out.writeInt(mode);
		out.writeShort(987); // keep the window mode
		out.writeByte(0);
		out.writeShort(191); // return
		out.writeByte(0);
		out.writeInt(3);
		out.write(new byte[12]);
		out.writeByte(0);
		out.writeShort(1);
		ScriptUtil.execute(new ObjectDefinition4(new ByteStream(body.toByteArray()), null), 100, new ScriptState(), (byte) 0);
	}

	@Test
	void theChosenWindowModeIsInThePreferencesAtTheNextStart(@TempDir File home) throws Exception {
		Context.primaryDefinitions = new DefinitionCache(null, BaseFilter.NONE, null, null);
		CacheResource.defaultLoader = new LevelTable(null, null, 0);
		SlotDrawer.cacheFile = home;
		client.assets = ClientMode2.MODE_0; // game=0
		ClientSettings.networkSender = new SettingsState(client.assets, 0);

		run(1);
		ClientSettings.networkSender = ClientStateManager.loadDefinitionFile(); // the next start
		assertEquals(1, ClientSettings.networkSender.playerModel.getIndex(0));

		run(2);
		run(3);
		ClientSettings.networkSender = ClientStateManager.loadDefinitionFile();
		assertEquals(2, ClientSettings.networkSender.playerModel.getIndex(0));
	}
}
