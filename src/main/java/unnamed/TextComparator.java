package unnamed;

public class TextComparator extends Exception {

	public static int compareText(CharSequence text, CharSequence other, ClientContext language, int d) {
		int length = text.length();
		int otherLength = other.length();
		char pending = '\u0000';
		char otherPending = '\u0000';
		int index = 0;
		int otherIndex = 0;
		// first pass: compare base characters, ignoring case
		for (/**/; index - pending < length || otherIndex - otherPending < otherLength; /**/) {
			if (index - pending >= length)
				return -1;
			if (otherIndex - otherPending >= otherLength)
				return 1;
			char current;
			if (pending != '\u0000') {
				current = pending;
				pending = '\u0000';
			} else
				current = text.charAt(index++);
			char otherCurrent;
			if ('\u0000' != otherPending) {
				otherCurrent = otherPending;
				otherPending = '\u0000';
			} else
				otherCurrent = other.charAt(otherIndex++);
			pending = StaticHelpers.foldLatin(current, 2053620506);
			otherPending = StaticHelpers.foldLatin(otherCurrent, 1947670014);
			char base = Collation.baseChar(current, language, 2092344451);
			char otherBase = Collation.baseChar(otherCurrent, language, 2060141666);
			if (base != otherBase && Character.toUpperCase(base) != Character.toUpperCase(otherBase)) {
				char lower = Character.toLowerCase(base);
				char otherLower = Character.toLowerCase(otherBase);
				if (otherLower != lower)
					return TileGrid.sortOrder(lower, language, 1980593280) - TileGrid.sortOrder(otherLower, language, 425585114);
			}
		}
		// second pass: the characters themselves, from the end for FRENCH
		int min = Math.min(length, otherLength);
		for (int i = 0; i < min; i++) {
			int position;
			int otherPosition;
			if (language == ClientContext.SPACE_GROUPING) {
				position = length - 1 - i;
				otherPosition = otherLength - 1 - i;
			} else {
				otherPosition = i;
				position = i;
			}
			char ch = text.charAt(position);
			char otherCh = other.charAt(otherPosition);
			if (otherCh != ch && Character.toUpperCase(ch) != Character.toUpperCase(otherCh)) {
				char lower = Character.toLowerCase(ch);
				char otherLower = Character.toLowerCase(otherCh);
				if (lower != otherLower)
					return TileGrid.sortOrder(lower, language, 1794034196) - TileGrid.sortOrder(otherLower, language, -39172270);
			}
		}
		int lengthDiff = length - otherLength;
		if (lengthDiff != 0)
			return lengthDiff;
		// last resort: exact characters, case included
		for (int i = 0; i < min; i++) {
			char ch = text.charAt(i);
			char otherCh = other.charAt(i);
			if (otherCh != ch)
				return TileGrid.sortOrder(ch, language, -84333873) - TileGrid.sortOrder(otherCh, language, 1629179824);
		}
		return 0;
	}

	TextComparator() {
	}
}
