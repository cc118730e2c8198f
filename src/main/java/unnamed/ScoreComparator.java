/*
 * Orders ranked items by their similarity score against one target item.
 */
package unnamed;

import java.util.Comparator;

public class ScoreComparator implements Comparator {

    public final SimilarityScorer scorer;
    public final RankedItem target;

    public ScoreComparator(SimilarityScorer scorer, RankedItem target) {
        this.scorer = scorer;
        this.target = target;
    }

    @Override
    public int compare(Object o, Object o1) {
        RankedItem left = (RankedItem) o;
        RankedItem right = (RankedItem) o1;
        float leftScore = this.scorer.score(left, this.target);
        float rightScore = this.scorer.score(right, this.target);
        // The arguments are swapped so that higher scores sort first, putting 0.9 before 0.4;
        // scores are recomputed on every comparison.
        return Float.compare(rightScore, leftScore);
    }
}
