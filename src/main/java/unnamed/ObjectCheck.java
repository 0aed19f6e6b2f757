package unnamed;

/**
 * Texts of the chat, the friend and ignore lists, the menus and the skill and level labels, as
 * Localization constants: the chat prefixes (primaryPrefix0 to 11 pick the message's kind in that
 * order, secondaryPrefix1 to 5 its effect), the list notices, the labels. Their words are not in
 * the tree, so each is built with none.
 */
public class ObjectCheck {

	/**
	 * All fields are created in declaration order when the class is first initialised; being
	 * final, each reference never changes, so code may hold one and compare it by identity. The
	 * twelve primary prefixes run 0 to 11, and their order is the order of the message kinds.
	 */
	static final Localization primaryPrefix0 = new Localization();
	static final Localization primaryPrefix1 = new Localization();
	static final Localization primaryPrefix2 = new Localization();
	static final Localization primaryPrefix3 = new Localization();
	static final Localization primaryPrefix4 = new Localization();
	static final Localization primaryPrefix5 = new Localization();
	static final Localization primaryPrefix6 = new Localization();
	static final Localization primaryPrefix7 = new Localization();
	static final Localization primaryPrefix8 = new Localization();
	static final Localization primaryPrefix9 = new Localization();
	static final Localization primaryPrefix10 = new Localization();
	static final Localization primaryPrefix11 = new Localization();
	/**
	 * The effect prefixes start at 1; there is no secondaryPrefix0, so counting from zero needs an
	 * offset of one.
	 */
	static final Localization secondaryPrefix1 = new Localization();
	static final Localization secondaryPrefix2 = new Localization();
	static final Localization secondaryPrefix3 = new Localization();
	static final Localization secondaryPrefix4 = new Localization();
	static final Localization secondaryPrefix5 = new Localization();
	static final Localization levelLabel = new Localization();
	static final Localization secondaryLevelLabel = new Localization();
	static final Localization skillLabel = new Localization();
	static final Localization selfLabel = new Localization();
	static final Localization combatOption = new Localization();
	static final Localization defaultLabel = new Localization();
	static final Localization title = new Localization();
	static final Localization skipLabel = new Localization();
	static final Localization translator = new Localization();
	static final Localization phrases = new Localization();
	static final Localization textTable = new Localization();
	static final Localization units = new Localization();
	static final Localization thousands = new Localization();
	/**
	 * The list notices follow the labels; adding one means a new field, since each text has its
	 * own instance.
	 */
	static final Localization friendListFull = new Localization();
	static final Localization friendListFullMembers = new Localization();
	static final Localization alreadyFriendSuffix = new Localization();
	static final Localization removeIgnorePrefix = new Localization();
	static final Localization removeIgnoreSuffix = new Localization();
	static final Localization cannotAddSelf = new Localization();
	static final Localization NAME_A = new Localization();
	static final Localization NAME_B = new Localization();
	static final Localization NAME_C = new Localization();
}
