package unnamed;

import java.util.HashMap;
import java.util.Set;

// Background thread that periodically polls all sound pools and calls yieldAudible on managers.
class PollTask implements Runnable {

    public static ArchiveCache sharedRegistry;

    // Parent audio engine whose state is polled.
    final AudioEngine engine;

    /**
     * run, runPollLoop and pollLoop share this loop and differ only in the byte passed to
     * yieldAudible.
     */
    public void runPollLoop() {
        try {
            // Runs until the engine is stopping.
            while (!engine.stopping) {
                // Gets the current map of all voice pools and priorities.
                HashMap<UpdateMode, SoundPlayer[]> poolMap = engine.getVoicePools(-97208584);

                // Iterates over all priority levels.
                for (UpdateMode priority : poolMap.keySet()) {
                    // Skips persistent priority levels.
                    if (priority.persistent) {
                        continue;
                    }

                    // Gets the pool array for this priority.
                    SoundPlayer[] pool = poolMap.get(priority);

                    // Polls each manager in the pool for yields.
                    for (int i = 0; i < pool.length; i++) {
                        // Each player in the pool is polled once per pass, in array order.
                        pool[i].yieldAudible((byte) 15);
                    }
                }

                // Sleeps before the next poll cycle.
                ToggleState3.sleepTicks(10L);
            }
        } catch (Exception e) {
            // Any exception ends polling for good. It is reported and printed, not retried.
            DisplayMode.reportError(null, e, 2134185890);
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            // This catch takes every Exception, so a failure stops the thread's polling rather
            // than escaping run.
            try {
                // Runs until the engine is stopping.
                while (!engine.stopping) {
                    // Gets the current map of all voice pools and priorities.
                    HashMap<UpdateMode, SoundPlayer[]> poolMap = engine.getVoicePools(-97208584);

                    // Iterates over all priority levels.
                    for (UpdateMode priority : poolMap.keySet()) {
                        // Skips persistent priority levels.
                        if (priority.persistent) {
                            continue;
                        }

                        // Gets the pool array for this priority.
                        SoundPlayer[] pool = poolMap.get(priority);

                        // Polls each manager in the pool for yields.
                        for (int i = 0; i < pool.length; i++) {
                            pool[i].yieldAudible((byte) 40);
                        }
                    }

                    // Sleeps before the next poll cycle.
                    ToggleState3.sleepTicks(10L);
                }
            } catch (Exception e) {
                DisplayMode.reportError(null, e, 1922587212);
                e.printStackTrace();
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qe.run(" + ')');
        }
    }

    public void pollLoop() {
        try {
            // Runs until the engine is stopping.
            while (!engine.stopping) {
                // Gets the current map of all voice pools and priorities.
                HashMap<UpdateMode, SoundPlayer[]> poolMap = engine.getVoicePools(-97208584);

                // Iterates over all priority levels.
                for (UpdateMode priority : poolMap.keySet()) {
                    // Skips persistent priority levels.
                    if (priority.persistent) {
                        continue;
                    }

                    // Gets the pool array for this priority.
                    SoundPlayer[] pool = poolMap.get(priority);

                    // Polls each manager in the pool for yields.
                    for (int i = 0; i < pool.length; i++) {
                        pool[i].yieldAudible((byte) 28);
                    }
                }

                // Sleeps before the next poll cycle.
                ToggleState3.sleepTicks(10L);
            }
        } catch (Exception e) {
            DisplayMode.reportError(null, e, 2016073905);
            e.printStackTrace();
        }
    }

    PollTask(AudioEngine audioClient) {
        this.engine = audioClient;
    }

    static final void dispatchOpcode(ScriptState frame, short unused) {
        try {
            int targetUid = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];

            SlotTable targetWidget = SceneObjectList.getWidgetById(targetUid, (short) 7332);

            TaskScheduler.opSetText(targetWidget, SlotTable.modelCaches[targetUid >> 16], frame, 445545266);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qe.of(" + ')');
        }
    }

    static IdTag[] getSeverities(int unused) {
        try {
            // A new array on every call, always in this order, so callers may change it freely.
            return new IdTag[]{IdTag.SPECIAL_TYPE_D, IdTag.SPECIAL_TYPE_A, IdTag.SPECIAL_TYPE_F, IdTag.SPECIAL_TYPE_B, IdTag.SPECIAL_TYPE_G, IdTag.SPECIAL_TYPE_C, IdTag.SPECIAL_TYPE_E};
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qe.p(" + ')');
        }
    }
}
