package unnamed;

/**
 * A record whose codes CodeTable.getCodes reads and TextCodec decodes into display text
 * (Camera2.toDisplayText). The tree uses it only as that parameter's type; no member of it is
 * read.
 */
public class TextRecord {
}
