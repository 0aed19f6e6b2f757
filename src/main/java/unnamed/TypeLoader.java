/*
 * Implements DrawTarget by splitting each packed xy into x (upper 16 bits, sign kept by the
 * arithmetic shift) and y (lower 16 bits) and queuing a MapObject.obtain result on
 * EventQueues.queue. setEnabled and setVisible queue nothing. The static createWidget reads a type
 * id byte, finds the TypeDefinition with that id, and builds the ParticleType subclass its opcode
 * selects. drawProgressBar paints a centred progress bar with a message, preferring a cached
 * off-screen image and falling back to the canvas itself.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

final class TypeLoader implements DrawTarget
{

	// xy packs x in the high 16 bits and y in the low 16 bits
	@Override
	public void setAlpha(final int xy, final int alpha, final int flags)
	{
		// xy 0x00030005 gives x 3 and y 5; if the top bit is set, x comes out negative.
		int x = xy >> 16;
		int y = xy & 0xFFFF;

		// Adds are made while holding the queue's monitor, so a reader that locks the same object
		// sees each entry fully added.
		synchronized (EventQueues.queue)
		{
			EventQueues.queue.add(MapObject.obtain(x, y, alpha, flags));
		}
	}

	@Override
	public void setBounds(int xy, int flags, int x2, int y2)
	{
		try
		{
			int x = xy >> 16;
			int y = xy & 0xFFFF;

			synchronized (EventQueues.queue)
			{
				// After x and y, only flags and x2 reach the queued entry, in that order.
				EventQueues.queue.add(MapObject.obtain(x, y, flags, x2));
			}

		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "up.w(" + ')');
		}
	}

	@Override
	public void setEnabled(boolean enabled)
	{
	}

	@Override
	public void setPosition(int xy, int x2, int y2)
	{
		int x = xy >> 16;
		int y = xy & 0xFFFF;

		synchronized (EventQueues.queue)
		{
			// Queues an entry of the same form as setSize, so nothing on the queue tells the two
			// calls apart.
			EventQueues.queue.add(MapObject.obtain(x, y, x2, y2));
		}
	}

	@Override
	public void setSize(int xy, int x2, int y2)
	{
		int x = xy >> 16;
		int y = xy & 0xFFFF;

		synchronized (EventQueues.queue)
		{
			EventQueues.queue.add(MapObject.obtain(x, y, x2, y2));
		}

	}

	@Override
	public void setVisible(boolean visible, int id)
	{
		try
		{
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "up.p(" + ')');
		}
	}

	static ParticleType createWidget(ByteStream in, int id)
	{
		try
		{
			// If no definition has this id, the lookup returns null and the opcode access below
			// throws NullPointerException, which reaches the caller wrapped.
			TypeDefinition definition = findDefinitionById(in.readUnsignedByte(-438436456), -1985990556);

			ParticleType type = null;

			// Opcodes without a case, such as 2, 20, 27 or anything above 30, leave type null, so
			// callers get null back.
			switch(-723401731 * definition.opcode)
			{
			case 0:
				type = new GraphicEffect(in, 1, 0);
				break;
			case 16:
				type = new GraphicEffect(in, 0, 1);
				break;
			case 28:
				type = new GraphicEffect(in, 1, 1);
				break;
			case 13:
				type = new GraphicEffect(in, 0, 0);
				break;
			case 11:
				type = new SlotUpdateTask(in, true);
				break;
			case 23:
				type = new SlotUpdateTask(in, false);
				break;
			case 4:
				type = new ClientResetAction(in);
				break;
			case 15:
				type = new WidgetAction(in);
				break;
			case 18:
				type = new ModelSpawn(in);
				break;
			case 7:
				type = new AnimatedSprite(in);
				break;
			case 24:
				type = new SpawnRegion(in);
				break;
			case 25:
				type = new SoundEffect(in);
				break;
			case 21:
				type = new MapLoader(in);
				break;
			case 3:
				type = new SlotEntry2(in);
				break;
			case 22:
				type = new NpcsAction(in);
				break;
			case 10:
				type = new RenderCommand(in);
				break;
			case 6:
				type = new SceneUpdateHandler(in);
				break;
			case 19:
				type = new NamedCommand(in);
				break;
			case 30:
				type = new InputActions(in);
				break;
			case 5:
				type = new MessageAction(in);
				break;
			case 26:
				type = new DebugCommands(in);
				break;
			case 8:
				type = new WorldLoadTask(in);
				break;
			case 9:
				type = new ScriptEntry(in);
				break;
			case 17:
				type = new TimerEffect(in);
				break;
			case 1:
				type = new ModelEffect(in);
				break;
			case 29:
				type = new SpriteSequence(in);
				break;
			case 12:
				type = new EntityAction(in);
				break;
			case 14:
				type = new LabelledTask(in);
				break;
			}

			return type;

		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "up.p(" + ')');
		}

	}

	public static TypeDefinition findDefinitionById(int id, int difficulty)
	{
		try
		{
			TypeDefinition[] array = ClientUtils.getTypeValues(-107867482);

			// A linear scan that returns the first definition whose read-back id matches, or null
			// when none does.
			for (int i = 0; i < array.length; ++i)
			{
				TypeDefinition definition = array[i];

				if (id == definition.id * 787073223)
				{
					return definition;
				}
			}

			return null;


		}
		catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "up.w(" + ')');
		}
	}

	/**
	 * The form the particle record reader looks its type up by.
	 */
	public static TypeDefinition lookup(int id, int difficulty)
	{
		return findDefinitionById(id, difficulty);
	}

	static final void throwError(ScriptState state, byte b) {
		try {
			// Never returns normally: the exception is caught at once and rethrown through
			// ErrorWrap.wrapException with this method's tag.
			throw new RuntimeException("");
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "up.afp(" + ')');
		}
	}

	// The form the loading screens call drawProgressBar by.
	public static final void drawLoadingBar(int percent, String message, Color fillColor,
			Color outlineColor, Color textColor, int dummy) {
		drawProgressBar(percent, message, fillColor, outlineColor, textColor, dummy);
	}

	public static final void drawProgressBar(int percent, String message, Color fillColor,
			Color outlineColor, Color textColor, int dummy) {
		try {
			try {
				// If getGraphics returns null or any later step fails outside the inner handler,
				// the outer catch asks the canvas to repaint instead.
				Graphics g = ClientUtil.gameCanvas.getGraphics();
				// The font is created once and reused on later calls; style 1 is Font.BOLD.
				// Missing colours default to dark red for fill and outline and white for text.
				if (null == SpriteCache2.defaultFont)
					SpriteCache2.defaultFont = new Font("Helvetica", 1, 13);
				if (fillColor == null)
					fillColor = new Color(140, 17, 17);
				if (null == outlineColor)
					outlineColor = new Color(140, 17, 17);
				if (null == textColor)
					textColor = new Color(255, 255, 255);
				try {
					// The image is created only once, so it keeps the size the canvas reported on
					// the first call.
					if (null == SpriteWidget.cachedImage) {
						SpriteWidget.cachedImage = (ClientUtil.gameCanvas.createImage(
								ObjectConfig.pendingCount * 1885351551, GameOpcodes.tickCounter * -464047481));

					}

					Graphics rg = SpriteWidget.cachedImage.getGraphics();

					rg.setColor(Color.black);
					rg.fillRect(0, 0, ObjectConfig.pendingCount * 1885351551,
							GameOpcodes.tickCounter * -464047481);
					// The outline is 304 by 34 pixels, centred on the canvas. For a 765 by 503
					// canvas, xpos = 382 - 152 = 230 and ypos = 251 - 18 = 233.
					int xpos = ObjectConfig.pendingCount * 1885351551 / 2 - 152;
					int ypos = (-464047481 * GameOpcodes.tickCounter) / 2 - 18;
					rg.setColor(outlineColor);
					rg.drawRect(xpos, ypos, 303, 33);
					rg.setColor(fillColor);
					// The filled part is 3 pixels per percent and the rest of the 300-pixel track
					// is painted black. At 40 percent, 120 pixels are filled and 180 are black.
					rg.fillRect(xpos + 2, 2 + ypos, percent * 3, 30);
					rg.setColor(Color.black);
					rg.drawRect(1 + xpos, ypos + 1, 301, 31);
					rg.fillRect(xpos + 2 + percent * 3, ypos + 2, 300 - 3 * percent, 30);
					rg.setFont(SpriteCache2.defaultFont);
					rg.setColor(textColor);
					// Centring assumes 6 pixels per character: a 10-character message starts (304
					// - 60) / 2 = 122 pixels into the bar.
					rg.drawString(message, xpos + (304 - message.length() * 6) / 2, ypos + 22);
					if (null != ArraySorter.subtitle) {

						rg.setFont(SpriteCache2.defaultFont);
						rg.setColor(textColor);
						// The subtitle sits 26 pixels above the canvas centre, which is 8 pixels
						// above the bar's top edge.
						rg.drawString(ArraySorter.subtitle,
								1885351551 * ObjectConfig.pendingCount / 2 - (ArraySorter.subtitle.length() * 6)
								/ 2,
								-464047481 * GameOpcodes.tickCounter / 2 - 26);
					}

					// The whole frame is built off screen first, so the canvas receives it in one
					// draw.
					g.drawImage(SpriteWidget.cachedImage, 0, 0, null);
				} catch (Exception exception) {
					// fall back to drawing straight onto the canvas
					g.setColor(Color.black);
					g.fillRect(0, 0, ObjectConfig.pendingCount * 1885351551,
							GameOpcodes.tickCounter * -464047481);
					int xpos = ObjectConfig.pendingCount * 1885351551 / 2 - 152;
					int ypos = (-464047481 * GameOpcodes.tickCounter) / 2 - 18;
					g.setColor(outlineColor);
					g.drawRect(xpos, ypos, 303, 33);
					g.setColor(fillColor);
					g.fillRect(xpos + 2, ypos + 2, 3 * percent, 30);
					g.setColor(Color.black);
					g.drawRect(1 + xpos, 1 + ypos, 301, 31);
					g.fillRect(3 * percent + xpos + 2, ypos + 2, 300 - 3 * percent, 30);
					g.setFont(SpriteCache2.defaultFont);
					g.setColor(textColor);
					if (ArraySorter.subtitle != null) {
						g.setFont(SpriteCache2.defaultFont);
						g.setColor(textColor);
						g.drawString(ArraySorter.subtitle,
								1885351551 * ObjectConfig.pendingCount / 2 - (ArraySorter.subtitle.length() * 6) / 2,
								-464047481 * GameOpcodes.tickCounter / 2 - 26);
					}
					// Here the message is drawn after the subtitle, but both positions match the
					// off-screen path.
					g.drawString(message, xpos + (304 - message.length() * 6) / 2, 22 + ypos);
				}
			} catch (Exception exception) {
				ClientUtil.gameCanvas.repaint();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "up.ac(" + ')');
		}
	}
}
