/*
 * Script command handlers that move strings and ints between a ScriptState's stacks and
 * client-wide state, plus a builder for a site address that depends on the shared pool mode. Each
 * handler reads its operands from ctx's stacks and pushes its results back at the adjusted mark,
 * so the number of pops and pushes per handler must stay fixed for its callers. Every method
 * rethrows any RuntimeException through ErrorWrap with a short method tag.
 */
package unnamed;

public class ScriptCommands {

    public static final ScriptCommands TYPE_A = new ScriptCommands(0);
    public static final ScriptCommands TYPE_B = new ScriptCommands(1);
    static int counter;
    public static final ScriptCommands TYPE_C;
    static int[] scratch;

    /**
     * The type argument is not kept, so TYPE_A, TYPE_B and TYPE_C differ only by identity.
     */
    ScriptCommands(int type) {
        try {
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sz.<init>(").append(')').toString());
        }
    }

    static final void setStringResult(SlotTable slotTable, EntryTable entryTable, ScriptState ctx, byte kind) {
        try {
            // Takes the string at the lowered object-stack mark; when readIntArrayOperand returns
            // non-null, the last character is cut before buildArgs parses the rest.
            String text = (String) ctx.objectStack[(ctx.mark -= 306091383) * -644688825];
            if (PlacementMode.readIntArrayOperand(text, ctx, (byte) 53) != null) {
                text = text.substring(0, text.length() - 1);
            }
            slotTable.textValue = ItemDef.buildArgs(text, ctx, (byte) 88);
            slotTable.decodedFlag = true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sz.ow(").append(')').toString());
        }
    }

    static final void runConsoleOp(ScriptState ctx, int padding) {
        try {
            String command = (String) ctx.objectStack[(ctx.mark -= 306091383) * -644688825];
            IdKey.selectByName(command, 742860124);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sz.tj(").append(')').toString());
        }
    }

    static final void pushPlayerNameInfo(ScriptState ctx, short padding) {
        try {
            int index = ctx.intStack[(ctx.stackPointer -= -795909107) * 291343045];
            // Both branches push exactly two strings, the name first and the previous name on top,
            // so callers can pop a fixed pair; a listState of zero or an index at or past listSize
            // gives two empty strings.
            if (0 != client.listState * 636735923 && index < 1465703501 * client.listSize) {
                SecondaryEntry source = client.listEntries[index];
                ctx.objectStack[(ctx.mark += 306091383) * -644688825
                        - 1] = source.name;
                if (source.previousName != null) {
                    ctx.objectStack[(ctx.mark += 306091383) * -644688825
                            - 1] = source.previousName;
                } else {
                    ctx.objectStack[(ctx.mark += 306091383) * -644688825
                            - 1] = "";
                }
            } else {
                ctx.objectStack[(ctx.mark += 306091383) * -644688825
                        - 1] = "";
                ctx.objectStack[(ctx.mark += 306091383) * -644688825
                        - 1] = "";
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sz.ym(").append(')').toString());
        }
    }

    static String buildWorldUrl(String prefix, boolean secure, int padding) {
        try {
            String protocol = secure ? "https://" : "http://";
            if (LocModel2.sharedPool == ItemKind3.KEY) {
                prefix = prefix + "-wtrc";
            } else if (LocModel2.sharedPool == ItemKind3.HELM) {
                prefix = prefix + "-wtqa";
            } else if (ItemKind3.WEAPON == LocModel2.sharedPool) {
                prefix = prefix + "-wtwip";
            } else if (ItemKind3.ARMOR_MAGIC == LocModel2.sharedPool) {
                prefix = prefix + "-wti";
            } else if (ItemKind3.RING == LocModel2.sharedPool) {
                prefix = prefix + "-demo";
            } else if (ItemKind3.NONE == LocModel2.sharedPool) {
                prefix = "local";
            }
            String worldFlags = "";
            // The /p= segment appears only when a URL parameter is set, and it sits just before
            // the closing slash.
            if (client.urlParameter != null) {
                worldFlags = "/p=" + client.urlParameter;
            }
            String host = client.siteConfig.domainBase + ".com";
            return protocol + prefix + "." + host + "/l=" + -2336759 * PhraseKeys.language.id + "/a=" + client.affiliateId * 1183398437 + worldFlags + "/";
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sz.mx(").append(')').toString());
        }
    }

    static {
        TYPE_C = new ScriptCommands(2);
    }
}
