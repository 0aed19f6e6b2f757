package unnamed;

/**
 * What StateSyncer.buildRenderFlags found while testing the renderers: the flag bits it recorded
 * (a renderer turned off, a driver too old, a test that failed) and each tested renderer's score,
 * by renderer id (-1 where a test gave none).
 */
public class BenchmarkResult {

	int flags;
	final int[] scores = {-1, -1, -1, -1, -1, -1};

	void addFlag(int flag, int dummy) {
		this.flags |= flag;
	}

	void setScore(int renderer, int score, byte dummy) {
		this.scores[renderer] = score;
	}
}
