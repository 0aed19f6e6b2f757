/*
 * A checked exception carrying a message, plus a static routine that turns an NpcModelHolder's
 * model definition into entries sent through ClientUtils2.sendMessage. The routine first resolves
 * the definition to its variant and may append a coloured level label to the name. It then sends
 * entries in this order: one for the active target selection, one per action in descending index
 * order, and, only when lightMapMode is 1, a second pass for the cancel and walk-here actions.
 */
package unnamed;

public class GameException extends Exception {

    public GameException(String message) {
        super(message);
    }

    /**
     * Returns early once the scaled item count reaches 410, or when the definition is null or
     * lacks castsShadow2. When silent is true no entry is sent, and index is never read.
     */
    static void addMenuActions(NpcModelHolder holder, boolean silent, int index) {
        try {
            if ((2027477025 * ListHolder.itemCount) >= 410) return;
            ModelDefinition def = holder.model;
            String name = holder.modelName;
            // A definition with child ids gives way to the variant picked from the default loader,
            // and that variant also supplies the name.
            if (null != def.childIds) {
                def = def.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1929872675);
                if (null == def) return;
                name = def.name;
            }
            if (!def.castsShadow2) return;
            // A zero sizeClass adds no label. Otherwise the colour comes from getDeltaColor, which
            // is given the holder's sizeClass and the local player's combatLevel.
            if (holder.sizeClass * -475938527 != 0) {
                String levelLabel = client.language == ClientContext.defaultContext ? Localization.primary.getString(LocalizationKeys.STRING_KEY, 578776644) : Localization.secondary.getString(LocalizationKeys.STRING_KEY, 578776644);
                name += ModelCache.getDeltaColor(holder.sizeClass * -475938527, BaseRenderer.localPlayer.combatLevel * -1217975539, -1385244973) + ChatStrings.levelPrefix + levelLabel + (-475938527 * holder.sizeClass) + ChatStrings.levelSuffix;
            }

            if (client.targetMode && !silent) {
                OpcodeDef selectedOption = (162521445 * Selection.selectedIndex != -1) ? YComparator.sharedLoader.get(162521445 * Selection.selectedIndex, 1926206637) : null;
                // Sent only when bit 2 of the sequence flags is set and either no option is
                // selected (index -1) or the definition's parameter for that option differs from
                // the option default. This entry always uses priority 8.
                if (0 != (73167157 * ComponentOps.sequence & 2) && (null == selectedOption || def.paramIntOr(162521445 * Selection.selectedIndex, -263279071 * selectedOption.defaultInt, (byte) -6) != (-263279071 * selectedOption.defaultInt)))
                    ClientUtils2.sendMessage(client.chatTarget, client.playerName + " " + ChatStrings.arrow + " " + LinkedNode3.colorTag(16776960, -1230892486) + name, -427215645 * client.interfaceCursor, 8, -1, holder.sceneId * -1394232007, 0, 0, true, false, -1394232007 * holder.sceneId, false, (byte) -106);
            }

            if (!silent) {
                String[] actions = def.actions;
                // Legacy mode uses the array returned by prefixIndexes instead; a null array sends
                // no action entries.
                if (client.legacyActions) actions = TileLoader.prefixIndexes(actions, -2133382352);
                if (null != actions) {
                    // Walks from the last index down, so higher indexes reach sendMessage first;
                    // null slots are skipped.
                    for (int i = actions.length - 1; i >= 0; --i) {
                        if (null != actions[i]) {
                            // In the non-zero action mode these two actions are added by the second pass below
                            if (def.lightMapMode != 0 && (actions[i].equalsIgnoreCase(Localization.cancel.getString(LocalizationKeys.STRING_KEY, 578776644)) || actions[i].equalsIgnoreCase(Localization.walkHere.getString(LocalizationKeys.STRING_KEY, 578776644)))) continue;
                            int priority = 0;

                            int baseColor = client.textColor * 428002291;
                            // Indexes 0 to 4 give priorities 9 to 13, index 5 gives 1003, and any
                            // other index keeps 0.
                            if (i == 0) priority = 9;
                            if (1 == i) priority = 10;
                            if (2 == i) priority = 11;
                            if (i == 3) priority = 12;
                            if (i == 4) priority = 13;
                            if (i == 5) priority = 1003;
                            int overrideIndex = def.wearSlotOr(i, -383431549);
                            if (overrideIndex != -1) {
                                baseColor = overrideIndex;
                            }

                            // The cancel action passes the scaled modelHash as its third argument.
                            // Every other action passes the colour, which a wearSlotOr result
                            // other than -1 replaces.
                            ClientUtils2.sendMessage(actions[i], LinkedNode3.colorTag(16776960, 475539073) + name, actions[i].equalsIgnoreCase(Localization.cancel.getString(LocalizationKeys.STRING_KEY, 578776644)) ? (1020875505 * def.modelHash) : baseColor, priority, -1, -1394232007 * holder.sceneId, 0, 0, true, false, -1394232007 * holder.sceneId, false, (byte) -47);
                        }
                    }

                    // Runs only when the mode is exactly 1, so under any other non-zero mode the
                    // two actions skipped above get no entry. Here they are sent in ascending
                    // index order.
                    if (def.lightMapMode == 1) {
                        for (int i = 0; i < actions.length; ++i) {
                            if (null != actions[i] && (actions[i].equalsIgnoreCase(Localization.cancel.getString(LocalizationKeys.STRING_KEY, 578776644)) || actions[i].equalsIgnoreCase(Localization.walkHere.getString(LocalizationKeys.STRING_KEY, 578776644)))) {
                                int depthDelta = 0;

                                if (holder.sizeClass * -475938527 > BaseRenderer.localPlayer.combatLevel * -1217975539) {
                                    depthDelta = 2000;
                                }

                                short priority = 0;
                                int baseColor = client.textColor * 428002291;

                                if (0 == i) priority = 9;
                                if (i == 1) priority = 10;
                                if (2 == i) priority = 11;
                                if (3 == i) priority = 12;
                                if (4 == i) priority = 13;
                                if (i == 5) priority = 1003;
                                // Only non-zero priorities get the 2000 bump, and only when the
                                // holder's sizeClass exceeds the local player's combatLevel. For
                                // example, index 1 gives 10 + 2000 = 2010, while index 7 stays 0.
                                if (0 != priority) priority += depthDelta;

                                int overrideIndex = def.wearSlotOr(i, 1252979757);
                                if (overrideIndex != -1) {
                                    baseColor = overrideIndex;
                                }

                                ClientUtils2.sendMessage(actions[i], LinkedNode3.colorTag(16776960, 435140832) + name, actions[i].equalsIgnoreCase(Localization.cancel.getString(LocalizationKeys.STRING_KEY, 578776644)) ? (1020875505 * def.modelHash) : baseColor, priority, -1, -1394232007 * holder.sceneId, 0, 0, true, false, -1394232007 * holder.sceneId, false, (byte) -56);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Runtime failures are rethrown as the exception ErrorWrap builds, tagged with a fixed
            // label.
            throw ErrorWrap.wrapException(e, "ajt.bk(" + ')');
        }
    }
}
