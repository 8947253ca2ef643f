package ru.elbevia.games.effects.tower.particle;

/**
 * Emitter of a rectangle's sides; the effect settings hold which sides emit.
 */
public class RectangleSideParticleEmitter
{
	public static class EnableSides
	{
		public boolean left, top, right, bottom;

		public EnableSides(boolean left, boolean top, boolean right, boolean bottom)
		{
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
	}
}
