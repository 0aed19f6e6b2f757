/*
 * Draws a horizontal bar widget from six image parts whose archive IDs come from a ParsedEntryA,
 * and also holds three static helpers. A loader method (loadModel, loadIcons, loadLabels,
 * loadSprites or reloadPanel) fetches the parts after super.loadModel. isLoaded, isReady and
 * isAvailable report whether the same six archive entries are available. The drawing methods
 * dereference the parts, so a loader must run before any draw. The edge methods draw thumb and
 * bottomButton at the two ends with topButton and border strips between them, while the fill
 * methods split the inner area at a progress value, showing frame on the filled part and track on
 * the rest.
 */
package unnamed;

public class ScrollBarWidget extends WidgetBase {

	/**
	 * Its height sets how far the fill area starts below y, and the edge methods stretch it across
	 * the middle, limited to a strip of that height at the top.
	 */
	RenderPart topButton;
	/**
	 * Drawn at the right end by the edge methods, vertically centred; its width is taken off the
	 * right of both the middle strips and the fill area.
	 */
	RenderPart bottomButton;
	/**
	 * Drawn at the left end by the edge methods, vertically centred; its width is the left inset
	 * of the middle strips and the fill area.
	 */
	RenderPart thumb;
	/**
	 * Stretched over the whole fill area, but drawn only while the rectangle covers the columns
	 * right of the filled width.
	 */
	RenderPart track;
	/**
	 * Drawn by fillRegion and the drawBox family; in the fill methods it shows only over the
	 * filled columns.
	 */
	RenderPart frame;
	/**
	 * Its height is the bottom inset of the fill area, and the edge methods stretch it across the
	 * middle in a strip of that height at the bottom.
	 */
	RenderPart border;

	/**
	 * Fill drawing: the inner area runs from thumb's width past x to bottomButton's width short of
	 * the right edge, and from topButton's height below y to border's height above the bottom.
	 * With progress 2500 and barWidth 200, filledWidth is 2500*200/10000 = 50, so frame shows in
	 * the first 50 columns and track in the other 150. The visible flag is not read.
	 */
	@Override
	void drawCursor(boolean visible, int x, int y) {
		int left = x + this.thumb.getWidth();
		int right = x + 1506042431 * this.context.width - this.bottomButton.getWidth();
		int top = y + this.topButton.getHeight();
		int bottom = y + -1008739941 * this.context.height - this.border.getHeight();
		int barWidth = right - left;
		int barHeight = bottom - top;
		// progress is given in parts of 10000
		int filledWidth = this.getProgressPercentAt( -156573069) * barWidth / 10000;
		// fillBuffer captures the BoxSize.cache rectangle here and it is restored as the last
		// step, so the narrower rectangles set below do not stay set for the caller.
		int[] savedBounds = new int[4];
		BoxSize.cache.fillBuffer(savedBounds);
		// frame is drawn over the whole inner area while the rectangle holds only the filled
		// columns. The rectangle then moves to the unfilled columns and track is drawn over the
		// whole area, so each part covers only its own share and neither is scaled to the split.
		BoxSize.cache.drawRect(left, top, left + filledWidth, bottom);
		this.fillRegion(left, top, barWidth, barHeight,-1622669514);
		BoxSize.cache.drawRect(filledWidth + left, top, right, bottom);
		this.track.drawScaled(left, top, barWidth, barHeight);
		BoxSize.cache.drawRect(savedBounds[0], savedBounds[1], savedBounds[2], savedBounds[3]);
	}

	/**
	 * Runs super.loadModel, then loads each of the six parts from primaryArchive using IDs taken
	 * from the entry. The cast assumes context holds a ParsedEntryA. Any RuntimeException is
	 * passed to ErrorWrap.wrapException with a label string, and the result is thrown.
	 */
	@Override
	public void loadModel(int unused) {
		try {
			super.loadModel(-1954164838);
			ParsedEntryA entry = (ParsedEntryA)this.context;
			// Each part ID is an entry field times a fixed multiplier. The same field-to-part
			// pairs (fieldK frame, fieldN track, fieldJ thumb, fieldX bottomButton, fieldE
			// topButton, fieldY border) appear in every loader and readiness check, so a change to
			// one must be copied to all of them.
			this.frame = PartLoader.load(this.primaryArchive, entry.fieldK * 1952556557, 1017146873);
			this.track = PartLoader.load(this.primaryArchive, entry.fieldN * -1546414537, 2024965280);
			this.thumb = PartLoader.load(this.primaryArchive, entry.fieldJ * -1086267425, 1454064423);
			this.bottomButton = PartLoader.load(this.primaryArchive, -1400119723 * entry.fieldX, 2011911694);
			this.topButton = PartLoader.load(this.primaryArchive, entry.fieldE * 159781963, 1489629495);
			this.border = PartLoader.load(this.primaryArchive, entry.fieldY * 1715108255, 1014794270);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adz.p(" + ')');
		}
	}

	/**
	 * Edge drawing, done only when visible is true. The rectangle is first limited to the widget's
	 * own bounds, thumb and bottomButton go at the two ends, and topButton and border are
	 * stretched across the middle. For a height of 30 and a thumb 20 high, thumb is drawn at y +
	 * (30 - 20) / 2 = y + 5.
	 */
	@Override
	void drawLayer(boolean visible, int x, int y, int unused) {
		try {
			if (visible) {
				int[] savedBounds = new int[4];
				BoxSize.cache.fillBuffer(savedBounds);
				BoxSize.cache.drawRect(x, y, this.context.width * 1506042431 + x, y + this.context.height * -1008739941);
				int leftWidth = this.thumb.getWidth();
				int leftHeight = this.thumb.getHeight();
				int rightWidth = this.bottomButton.getWidth();
				int rightHeight = this.bottomButton.getHeight();
				this.thumb.drawAt(x, y + (this.context.height * -1008739941 - leftHeight) / 2);
				this.bottomButton.drawAt(x + 1506042431 * this.context.width - rightWidth, y + (-1008739941 * this.context.height - rightHeight) / 2);
				// topButton is scaled to the full height, but the rectangle has just been cut to a
				// strip of topButton's own height at the top, so only that strip shows.
				BoxSize.cache.drawRect(x, y, this.context.width * 1506042431 + x, y + this.topButton.getHeight());
				// The middle width is the total minus both end widths; for a width of 100 with
				// ends 10 and 12 wide, topButton is stretched over 78 columns starting at x + 10.
				this.topButton.drawScaled(x + leftWidth, y, 1506042431 * this.context.width - leftWidth - rightWidth, -1008739941 * this.context.height);
				int borderHeight = this.border.getHeight();
				// The bottom strip uses the same scheme: the rectangle covers the last
				// borderHeight rows, and border is drawn starting at the first of those rows.
				BoxSize.cache.drawRect(x, y + this.context.height * -1008739941 - borderHeight, this.context.width * 1506042431 + x, -1008739941 * this.context.height + y);
				this.border.drawScaled(x + leftWidth, y + this.context.height * -1008739941 - borderHeight, 1506042431 * this.context.width - leftWidth - rightWidth, this.context.height * -1008739941);
				BoxSize.cache.drawRect(savedBounds[0], savedBounds[1], savedBounds[2], savedBounds[3]);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adz.x(" + ')');
		}
	}

	/**
	 * This constructor sets none of the six parts; they are assigned only by the loader methods.
	 */
	ScrollBarWidget(ArchiveCache primary, ArchiveCache secondary, ParsedEntryA entry) {
		super(primary, secondary, entry);
	}

	/**
	 * Same edge drawing as drawLayer, without the exception wrapping.
	 */
	@Override
	void drawBackground(boolean visible, int x, int y) {
		if(visible) {
			int[] savedBounds = new int[4];
			BoxSize.cache.fillBuffer(savedBounds);
			BoxSize.cache.drawRect(x, y, this.context.width * 1506042431 + x, y + this.context.height * -1008739941);
			int leftWidth = this.thumb.getWidth();
			int leftHeight = this.thumb.getHeight();
			int rightWidth = this.bottomButton.getWidth();
			int rightHeight = this.bottomButton.getHeight();
			this.thumb.drawAt(x, y + (this.context.height * -1008739941 - leftHeight) / 2);
			this.bottomButton.drawAt(x + 1506042431 * this.context.width - rightWidth, y + (-1008739941 * this.context.height - rightHeight) / 2);
			BoxSize.cache.drawRect(x, y, this.context.width * 1506042431 + x, y + this.topButton.getHeight());
			this.topButton.drawScaled(x + leftWidth, y, 1506042431 * this.context.width - leftWidth - rightWidth, -1008739941 * this.context.height);
			int borderHeight = this.border.getHeight();
			BoxSize.cache.drawRect(x, y + this.context.height * -1008739941 - borderHeight, this.context.width * 1506042431 + x, -1008739941 * this.context.height + y);
			this.border.drawScaled(x + leftWidth, y + this.context.height * -1008739941 - borderHeight, 1506042431 * this.context.width - leftWidth - rightWidth, this.context.height * -1008739941);
			BoxSize.cache.drawRect(savedBounds[0], savedBounds[1], savedBounds[2], savedBounds[3]);
		}

	}

	/**
	 * Returns true only when super.isLoaded and all six ensureEntryLoaded calls return true. The
	 * checks run in the loaders' order and stop at the first false, so later entries are not
	 * queried on that call. Failures are wrapped through ErrorWrap, as in loadModel.
	 */
	@Override
	public boolean isLoaded(int unused) {
		try {
			if(!super.isLoaded(1689237615)) {
				return false;
			} else {
				ParsedEntryA entry = (ParsedEntryA)this.context;
				if(!this.primaryArchive.ensureEntryLoaded(1952556557 * entry.fieldK,  -1472255829)) {
					return false;
				} else if(!this.primaryArchive.ensureEntryLoaded(entry.fieldN *  -1546414537, 977427491)) {
					return false;
				} else if(!this.primaryArchive.ensureEntryLoaded(-1086267425 * entry.fieldJ, 1488728508)) {
					return false;
				} else if(!this.primaryArchive.ensureEntryLoaded(-1400119723 * entry.fieldX, -464217020)) {
					return false;
				} else if(!this.primaryArchive.ensureEntryLoaded(entry.fieldE * 159781963,  -1758324233)) {
					return false;
				} else if(!this.primaryArchive.ensureEntryLoaded(1715108255 * entry.fieldY, 2021290436)) {
					return false;
				} else {
					return true;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adz.f(" + ')');
		}
	}

	/**
	 * Draws frame stretched over the given rectangle; the fill methods call it for the whole inner
	 * area while the rectangle is limited to the filled part.
	 */
	void fillRegion(int x, int y, int width, int height,int unused) {
		try {
			this.frame.drawScaled(x, y, width, height);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adz.l(" + ')');
		}
	}

	/**
	 * Same loading as loadModel, without exception wrapping; super.loadModel here reaches
	 * WidgetBase's version, not the override above.
	 */
	@Override
	public void loadIcons() {
		super.loadModel(-1738225006);
		ParsedEntryA entry = (ParsedEntryA)this.context;
		this.frame = PartLoader.load(this.primaryArchive, entry.fieldK * 1952556557, 1907347852);
		this.track = PartLoader.load(this.primaryArchive, entry.fieldN * -1546414537, 1313830579);
		this.thumb = PartLoader.load(this.primaryArchive, entry.fieldJ * -1086267425, 1780216010);
		this.bottomButton = PartLoader.load(this.primaryArchive, -1400119723 * entry.fieldX, 1550326388);
		this.topButton = PartLoader.load(this.primaryArchive, entry.fieldE * 159781963, 1962998365);
		this.border = PartLoader.load(this.primaryArchive, entry.fieldY * 1715108255, 1247192168);
	}

	/**
	 * Same as fillRegion, without the exception wrapping.
	 */
	void drawBox(int x, int y, int width, int height) {
		this.frame.drawScaled(x, y, width, height);
	}

	/**
	 * Same six-entry check as isLoaded, which also starts from super.isLoaded.
	 */
	@Override
	public boolean isReady() {
		if(!super.isLoaded(1746727776)) {
			return false;
		} else {
			ParsedEntryA entry = (ParsedEntryA)this.context;
			if(!this.primaryArchive.ensureEntryLoaded(1952556557 * entry.fieldK, 989829572)) {
				return false;
			} else if(!this.primaryArchive.ensureEntryLoaded(entry.fieldN *  -1546414537, 688569464)) {
				return false;
			} else if(!this.primaryArchive.ensureEntryLoaded(-1086267425 * entry.fieldJ, -2124435587)) {
				return false;
			} else if(!this.primaryArchive.ensureEntryLoaded(-1400119723 * entry.fieldX, -1524102628)) {
				return false;
			} else if(!this.primaryArchive.ensureEntryLoaded(entry.fieldE * 159781963,  1556840959)) {
				return false;
			} else if(!this.primaryArchive.ensureEntryLoaded(1715108255 * entry.fieldY, 1900148845)) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Another copy of the isLoaded check, with the same order and early exits.
	 */
	@Override
	public boolean isAvailable() {
		if(!super.isLoaded(1685320968)) {
			return false;
		} else {
			ParsedEntryA entry = (ParsedEntryA)this.context;
			if(!this.primaryArchive.ensureEntryLoaded(1952556557 * entry.fieldK, 1928685962)) {
				return false;
			} else if(!this.primaryArchive.ensureEntryLoaded(entry.fieldN *  -1546414537, 1305967042)) {
				return false;
			} else if(!this.primaryArchive.ensureEntryLoaded(-1086267425 * entry.fieldJ, 1499112546)) {
				return false;
			} else if(!this.primaryArchive.ensureEntryLoaded(-1400119723 * entry.fieldX, 1707285886)) {
				return false;
			} else if(!this.primaryArchive.ensureEntryLoaded(entry.fieldE * 159781963,  -263281343)) {
				return false;
			} else if(!this.primaryArchive.ensureEntryLoaded(1715108255 * entry.fieldY, 1842646009)) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Same edge drawing as drawLayer and drawBackground.
	 */
	@Override
	void drawHighlight(boolean visible, int x, int y) {
		if(visible) {
			int[] savedBounds = new int[4];
			BoxSize.cache.fillBuffer(savedBounds);
			BoxSize.cache.drawRect(x, y, this.context.width * 1506042431 + x, y + this.context.height * -1008739941);
			int leftWidth = this.thumb.getWidth();
			int leftHeight = this.thumb.getHeight();
			int rightWidth = this.bottomButton.getWidth();
			int rightHeight = this.bottomButton.getHeight();
			this.thumb.drawAt(x, y + (this.context.height * -1008739941 - leftHeight) / 2);
			this.bottomButton.drawAt(x + 1506042431 * this.context.width - rightWidth, y + (-1008739941 * this.context.height - rightHeight) / 2);
			BoxSize.cache.drawRect(x, y, this.context.width * 1506042431 + x, y + this.topButton.getHeight());
			this.topButton.drawScaled(x + leftWidth, y, 1506042431 * this.context.width - leftWidth - rightWidth, -1008739941 * this.context.height);
			int borderHeight = this.border.getHeight();
			BoxSize.cache.drawRect(x, y + this.context.height * -1008739941 - borderHeight, this.context.width * 1506042431 + x, -1008739941 * this.context.height + y);
			this.border.drawScaled(x + leftWidth, y + this.context.height * -1008739941 - borderHeight, 1506042431 * this.context.width - leftWidth - rightWidth, this.context.height * -1008739941);
			BoxSize.cache.drawRect(savedBounds[0], savedBounds[1], savedBounds[2], savedBounds[3]);
		}

	}

	/**
	 * Same fill drawing as drawCursor. barWidth or barHeight come out zero or negative when the
	 * end parts are larger than the widget, and they are passed on unchanged.
	 */
	@Override
	void drawIcon(boolean visible, int x, int y) {
		int left = x + this.thumb.getWidth();
		int right = x + 1506042431 * this.context.width - this.bottomButton.getWidth();
		int top = y + this.topButton.getHeight();
		int bottom = y + -1008739941 * this.context.height - this.border.getHeight();
		int barWidth = right - left;
		int barHeight = bottom - top;
		int filledWidth = this.getProgressPercentAt( -156573069) * barWidth / 10000;
		int[] savedBounds = new int[4];
		BoxSize.cache.fillBuffer(savedBounds);
		BoxSize.cache.drawRect(left, top, left + filledWidth, bottom);
		this.fillRegion(left, top, barWidth, barHeight,-1098393618);
		BoxSize.cache.drawRect(filledWidth + left, top, right, bottom);
		this.track.drawScaled(left, top, barWidth, barHeight);
		BoxSize.cache.drawRect(savedBounds[0], savedBounds[1], savedBounds[2], savedBounds[3]);
	}

	/**
	 * Same fill drawing as drawCursor and drawIcon.
	 */
	@Override
	void drawTitle(boolean visible, int x, int y) {
		int left = x + this.thumb.getWidth();
		int right = x + 1506042431 * this.context.width - this.bottomButton.getWidth();
		int top = y + this.topButton.getHeight();
		int bottom = y + -1008739941 * this.context.height - this.border.getHeight();
		int barWidth = right - left;
		int barHeight = bottom - top;
		int filledWidth = this.getProgressPercentAt( -156573069) * barWidth / 10000;
		int[] savedBounds = new int[4];
		BoxSize.cache.fillBuffer(savedBounds);
		BoxSize.cache.drawRect(left, top, left + filledWidth, bottom);
		this.fillRegion(left, top, barWidth, barHeight,-574763686);
		BoxSize.cache.drawRect(filledWidth + left, top, right, bottom);
		this.track.drawScaled(left, top, barWidth, barHeight);
		BoxSize.cache.drawRect(savedBounds[0], savedBounds[1], savedBounds[2], savedBounds[3]);
	}

	/**
	 * The fill drawing again, with any RuntimeException wrapped through ErrorWrap.
	 */
	@Override
	void drawPanel(boolean visible, int x, int y, int unused) {
		try {
			int left = x + this.thumb.getWidth();
			int right = x + 1506042431 * this.context.width - this.bottomButton.getWidth();
			int top = y + this.topButton.getHeight();
			int bottom = y + -1008739941 * this.context.height - this.border.getHeight();
			int barWidth = right - left;
			int barHeight = bottom - top;
			int filledWidth = this.getProgressPercentAt( -156573069) * barWidth / 10000;
			int[] savedBounds = new int[4];
			BoxSize.cache.fillBuffer(savedBounds);
			BoxSize.cache.drawRect(left, top, left + filledWidth, bottom);
			this.fillRegion(left, top, barWidth, barHeight,-1761918532);
			BoxSize.cache.drawRect(filledWidth + left, top, right, bottom);
			this.track.drawScaled(left, top, barWidth, barHeight);
			BoxSize.cache.drawRect(savedBounds[0], savedBounds[1], savedBounds[2], savedBounds[3]);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adz.e(" + ')');
		}
	}

	/**
	 * Same loader sequence as loadModel.
	 */
	@Override
	public void loadLabels() {
		super.loadModel(-1770704130);
		ParsedEntryA entry = (ParsedEntryA)this.context;
		this.frame = PartLoader.load(this.primaryArchive, entry.fieldK * 1952556557, 1347706921);
		this.track = PartLoader.load(this.primaryArchive, entry.fieldN *  -1546414537, 1553514600);
		this.thumb = PartLoader.load(this.primaryArchive, entry.fieldJ * -1086267425, 1486459038);
		this.bottomButton = PartLoader.load(this.primaryArchive, -1400119723 * entry.fieldX, 1507429748);
		this.topButton = PartLoader.load(this.primaryArchive, entry.fieldE * 159781963, 1772918005);
		this.border = PartLoader.load(this.primaryArchive, entry.fieldY * 1715108255, 1596033247);
	}

	/**
	 * Same edge drawing as drawLayer.
	 */
	@Override
	void drawBorder(boolean visible, int x, int y) {
		if(visible) {
			int[] savedBounds = new int[4];
			BoxSize.cache.fillBuffer(savedBounds);
			BoxSize.cache.drawRect(x, y, this.context.width * 1506042431 + x, y + this.context.height * -1008739941);
			int leftWidth = this.thumb.getWidth();
			int leftHeight = this.thumb.getHeight();
			int rightWidth = this.bottomButton.getWidth();
			int rightHeight = this.bottomButton.getHeight();
			this.thumb.drawAt(x, y + (this.context.height * -1008739941 - leftHeight) / 2);
			this.bottomButton.drawAt(x + 1506042431 * this.context.width - rightWidth, y + (-1008739941 * this.context.height - rightHeight) / 2);
			BoxSize.cache.drawRect(x, y, this.context.width * 1506042431 + x, y + this.topButton.getHeight());
			this.topButton.drawScaled(x + leftWidth, y, 1506042431 * this.context.width - leftWidth - rightWidth, -1008739941 * this.context.height);
			int borderHeight = this.border.getHeight();
			BoxSize.cache.drawRect(x, y + this.context.height * -1008739941 - borderHeight, this.context.width * 1506042431 + x, -1008739941 * this.context.height + y);
			this.border.drawScaled(x + leftWidth, y + this.context.height * -1008739941 - borderHeight, 1506042431 * this.context.width - leftWidth - rightWidth, this.context.height * -1008739941);
			BoxSize.cache.drawRect(savedBounds[0], savedBounds[1], savedBounds[2], savedBounds[3]);
		}

	}

	/**
	 * Same loader sequence again, reassigning all six parts.
	 */
	@Override
	public void loadSprites() {
		super.loadModel(-2003069225);
		ParsedEntryA entry = (ParsedEntryA)this.context;
		this.frame = PartLoader.load(this.primaryArchive, entry.fieldK * 1952556557, 1522167022);
		this.track = PartLoader.load(this.primaryArchive, entry.fieldN * -1546414537, 1451133372);
		this.thumb = PartLoader.load(this.primaryArchive, entry.fieldJ * -1086267425, 1905572935);
		this.bottomButton = PartLoader.load(this.primaryArchive, -1400119723 * entry.fieldX, 1414017339);
		this.topButton = PartLoader.load(this.primaryArchive, entry.fieldE * 159781963, 2068226482);
		this.border = PartLoader.load(this.primaryArchive, entry.fieldY * 1715108255, 1562182477);
	}

	/**
	 * Same loader sequence; each call reassigns all six parts from PartLoader.
	 */
	@Override
	public void reloadPanel() {
		super.loadModel(-2094882350);
		ParsedEntryA entry = (ParsedEntryA)this.context;
		this.frame = PartLoader.load(this.primaryArchive, entry.fieldK * 1952556557, 1816593398);
		this.track = PartLoader.load(this.primaryArchive, entry.fieldN * -1546414537, 1862668424);
		this.thumb = PartLoader.load(this.primaryArchive, entry.fieldJ * -1086267425, 1446203922);
		this.bottomButton = PartLoader.load(this.primaryArchive, -1400119723 * entry.fieldX, 1069390314);
		this.topButton = PartLoader.load(this.primaryArchive, entry.fieldE * 159781963, 1083870404);
		this.border = PartLoader.load(this.primaryArchive, entry.fieldY * 1715108255, 2032676669);
	}

	/**
	 * Same as drawBox.
	 */
	void drawPanelRect(int x, int y, int width, int height) {
		this.frame.drawScaled(x, y, width, height);
	}

	/**
	 * Same as drawBox.
	 */
	void drawRect(int x, int y, int width, int height){this.frame.drawScaled(x, y, width, height);}

	/**
	 * Builds a label text and, when ListHolder.tooltipWidget is set, draws it with that widget's
	 * font and layout values. Nothing is built while client.activeOverlay is set, or when there
	 * are fewer than two items and no selection is active.
	 */
	static void drawChatMessage(RenderContext renderContext, byte unused) {
		try {
			if(2027477025 * ListHolder.itemCount < 2 && !client.selectionActive || null != client.activeOverlay) {
				return;
			}

			String text;
			ScheduledTask task;
			// The text has three sources. With a selection and fewer than two items, it is the
			// selected action and target joined by the localized separator. With
			// ViewportBase.checkFlag true and more than two items, it is the label of
			// TaskHolder.currentTask. Otherwise it is the current task's label plus any colours
			// from CacheKey.resolveColors, and the method returns if there is no current task. An
			// item count of exactly two always takes the last branch.
			if(client.selectionActive && 2027477025 * ListHolder.itemCount < 2) {
				text = client.selectedActionText + Localization.selectionSeparator.translate(LocalizationKeys.currentLanguage, 578776644) + client.selectedTargetName + " " + ChatStrings.selectionSuffix;
			} else if(ViewportBase.checkFlag( -801169593) && 2027477025 * ListHolder.itemCount > 2) {
				text =ModelHolder.buildLabel(TaskHolder.currentTask, (byte)0);
			} else {
				task =TaskHolder.currentTask;
				if(null == task) {
					return;
				}

				text =ModelHolder.buildLabel(task, (byte)0);
				int[] colors = CacheKey.resolveColors(task, (byte) -69);
				if(colors != null) {
					text = text + ColorText.formatColors(colors, 659144734);
				}
			}

			// With more than two items, a colour tag and " / N" are appended, N being the count
			// minus two; with five items the text ends in " / 3" followed by the localized suffix.
			if(2027477025 * ListHolder.itemCount > 2) {
				text = text + LinkedNode3.colorTag(16777215,-1113052384) + " / " + (2027477025 * ListHolder.itemCount - 2) + Localization.moreOptionsSuffix.translate(LocalizationKeys.currentLanguage, 578776644);
			}

			if(ListHolder.tooltipWidget != null) {
				RichTextRenderer font = ListHolder.tooltipWidget.getSequenceModel(InterfaceHandler.sharedLoader, client.loaderContext, (byte) 59);
				// If the tooltip widget resolves no font, FontSet.fontRenderer is used instead, so
				// drawText always has a renderer.
				if(null == font) {
					font = FontSet.fontRenderer;
				}

				// drawText receives ListHolder scale and offset, the tooltip widget's size and
				// style fields, and client.textBounds; the four values in textBounds afterwards
				// are passed to ComponentNode.invalidate.
				font.drawText(text, 1347809379 * ListHolder.scale, ListHolder.offset * -425675305, -1846767001 * ListHolder.tooltipWidget.width, -2043561287 * ListHolder.tooltipWidget.height, 671536831 * ListHolder.tooltipWidget.rawTypeId, -34373305 * ListHolder.tooltipWidget.colorTint3, -341351371 * ListHolder.tooltipWidget.dimB, 1189277407 * ListHolder.tooltipWidget.dimC, client.textEffects,ActionHelper.loadCounter, client.textBounds, PacketFactory.buffers, DimensionMeasurerHolder.scratchSlots, 1391278677);
				ComponentNode.invalidate(client.textBounds[0], client.textBounds[1], client.textBounds[2], client.textBounds[3],(byte) -30);
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adz.am(" + ')');
		}
	}

	/**
	 * Fetches a node via PooledNode2.cachedLookup with first argument 6 and the slot, calls
	 * flushNode on it, and only then stores value times a fixed multiplier in node.value, so the
	 * new value is set after the flush. A null node or any other RuntimeException is wrapped
	 * through ErrorWrap.
	 */
	static void setMenuSlot(int slot, int value, byte unused) {
		try {
			CacheNode node = PooledNode2.cachedLookup(6, slot);
			node.flushNode((byte)1);
			node.value = value * -1311271909;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adz.at(" + ')');
		}
	}

	/**
	 * Reads three operands from the top of intStack, count from the deepest slot, then firstIndex
	 * and secondIndex, and then adjusts stackPointer by a fixed amount.
	 */
	static void sortStackEntries(ScriptState state, byte unused) {
		try {
			int count = state.intStack[state.stackPointer * 291343045 - 3];
			int firstIndex = state.intStack[state.stackPointer * 291343045 - 2];
			int secondIndex = state.intStack[state.stackPointer * 291343045 - 1];
			state.stackPointer -= 1907239975;
			// count may not exceed the smallIntStack value at either index, and the two indices
			// must differ. Any violation throws a plain RuntimeException, which the catch wraps
			// like other failures.
			if(count > state.smallIntStack[firstIndex]) {
				throw new RuntimeException();
			} else if(count > state.smallIntStack[secondIndex]) {
				throw new RuntimeException();
			} else if(secondIndex == firstIndex) {
				throw new RuntimeException();
			} else {
				// Passes both grid rows with the inclusive bounds 0 and count - 1; a count of 4
				// gives 0 to 3, and a count of 0 gives 0 to -1.
				LoginController.sortPairs(state.grid[firstIndex], state.grid[secondIndex], 0, count - 1,-1430116344);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adz.avo(" + ')');
		}
	}

}
